package com.talrotro.activity;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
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
import org.robolectric.shadows.ShadowDialog;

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
}
