package com.talrotro.activity;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.webkit.WebView;
import android.widget.ListView;

import com.talrotro.R;
import com.talrotro.utils.StoreUserData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    final Application app = RuntimeEnvironment.getApplication();
    final SharedPreferences settings = app.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);

    static WebView webView(MainActivity activity) {
        return activity.findViewById(R.id.webview);
    }

    static String loaded(MainActivity activity) {
        return shadowOf(webView(activity)).getLastLoadedUrl();
    }

    MainActivity started(String language) {
        new StoreUserData(app).setString("language", language);
        return Robolectric.setupActivity(MainActivity.class);
    }

    static void clickDrawer(MainActivity activity, int position) {
        ((ListView) activity.findViewById(R.id.list_item)).performItemClick(null, position, 0);
    }

    // Job 1: start
    @Test
    public void startAppliesThemeAndLoadsStoredLanguageHomepage() {
        new StoreUserData(app).setString("language", "ru");
        settings.edit().putString("THEME", "3").commit();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        assertEquals(activity.getString(R.string.homepage3), loaded(activity));
        assertNull(ShadowDialog.getLatestDialog());
        TypedValue primary = new TypedValue();
        activity.getTheme().resolveAttribute(R.attr.colorPrimary, primary, true);
        assertEquals(activity.getResources().getColor(R.color.colorRedPrimary), primary.data);
        assertEquals(8, ((ListView) activity.findViewById(R.id.list_item)).getCount());
    }

    @Test
    public void startWithNoLanguageOpensLanguageDialogThatCannotBeCancelled() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(activity.getString(R.string.homepage6), loaded(activity));
    }

    // Jobs 2 and 9: Home after a language is picked from the lang icon's dialog
    @Test
    public void homeAfterPickingLanguageLoadsThatLanguage() {
        MainActivity activity = started("en");
        activity.findViewById(R.id.lang).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(dialog).isCancelable());
        dialog.findViewById(R.id.spanish).performClick();
        webView(activity).loadUrl("http://www.newsportal.example/other");

        clickDrawer(activity, 0);
        assertEquals(activity.getString(R.string.homepage4), loaded(activity));
    }

    // Job 9: the drawer's colour
    @Test
    public void drawerTakesTheThemeColour() {
        settings.edit().putString("THEME", "2").commit();
        MainActivity activity = started("en");
        ColorDrawable background = (ColorDrawable) activity.findViewById(R.id.list_item).getBackground();
        assertEquals(activity.getResources().getColor(R.color.colorBluePrimary), background.getColor());
    }

    // Job 10: action bar menu
    @Test
    public void menuItemsDoWhatTheirNamesSay() {
        MainActivity activity = started("en");
        ShadowWebView web = shadowOf(webView(activity));
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        web.pushEntryToHistory("http://www.newsportal.example/one");
        web.pushEntryToHistory("http://www.newsportal.example/two");
        webView(activity).loadUrl("http://www.newsportal.example/two");

        activity.onOptionsItemSelected(menu.getItem(0));
        activity.onOptionsItemSelected(menu.getItem(1));
        activity.onOptionsItemSelected(menu.getItem(2));
        assertEquals(1, web.getGoBackInvocations());
        assertEquals(1, web.getReloadInvocations());
        assertEquals(1, web.getGoForwardInvocations());
        activity.onOptionsItemSelected(menu.getItem(3));
        assertEquals(activity.getString(R.string.homepage2), web.getLastLoadedUrl());
        activity.onOptionsItemSelected(menu.getItem(4));
        assertEquals(activity.getString(R.string.about_us), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        activity.onOptionsItemSelected(menu.getItem(5));
        assertEquals(activity.getString(R.string.exit_asking), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }
}
