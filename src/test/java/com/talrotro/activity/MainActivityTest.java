/*
 * Drives MainActivity through Robolectric and checks what it visibly does: the URL the web view
 * loads, the dialogs, toasts and intents it opens, and how the drawer, menu and web view settings
 * act. At start the activity reads the SETTINGS preferences (theme and web switches) and
 * StoreUserData's "language" key. Each test sets these before starting the activity, and
 * Robolectric gives every test a fresh application. The helpers find the web view, start the
 * activity with a language, click drawer rows and run work that dialogs post.
 */
package com.talrotro.activity;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.TypedValue;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.talrotro.R;
import com.talrotro.utils.StoreUserData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboWebSettings;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * This is the application the activity under test also runs in, so preferences written through
     * it are the ones the activity reads.
     */
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * SETTINGS stores every value as a string, such as "3" for a theme or "false" for a switch,
     * and the tests write and compare them as strings.
     */
    final SharedPreferences settings = app.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);

    static WebView webView(MainActivity activity) {
        return activity.findViewById(R.id.webview);
    }

    /**
     * This gives the last URL passed to loadUrl on the activity's web view.
     */
    static String loaded(MainActivity activity) {
        return shadowOf(webView(activity)).getLastLoadedUrl();
    }

    /**
     * The language has to be stored before setupActivity, because the activity picks its homepage,
     * and decides whether to ask for a language, while it starts.
     */
    MainActivity started(String language) {
        new StoreUserData(app).setString("language", language);
        return Robolectric.setupActivity(MainActivity.class);
    }

    /**
     * performItemClick with a null view and id 0 runs the list's item-click listener for that row,
     * as a tap would.
     */
    static void clickDrawer(MainActivity activity, int position) {
        ((ListView) activity.findViewById(R.id.list_item)).performItemClick(null, position, 0);
    }

    /**
     * This consumes the next started intent, so each call checks a newer one; if nothing was
     * started, the null intent throws NullPointerException.
     */
    static void assertViewed(MainActivity activity, String url) {
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(url, view.getDataString());
    }

    /**
     * Idling the main looper runs the work a dialog button posts, such as the dismiss, before the
     * test goes on to its asserts.
     */
    static void press(View button) {
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * This resolves colorPrimary through the given context's theme; with resolveRefs true, a
     * colour reference comes back as its ARGB value in data.
     */
    static int primaryColour(Context activity) {
        TypedValue primary = new TypedValue();
        activity.getTheme().resolveAttribute(R.attr.colorPrimary, primary, true);
        return primary.data;
    }

    // Start, in the stored theme, the drawer too
    @Test
    public void startAppliesThemeAndLoadsStoredLanguageHomepage() {
        // commit writes synchronously, so theme "3" (red, as SettingsActivityTest also shows) is
        // stored before the activity reads it.
        settings.edit().putString("THEME", "3").commit();
        MainActivity activity = started("ru");

        // Each language has its own homepage string: "ru" gives homepage3, English gives homepage2
        // and Spanish gives homepage4.
        assertEquals(activity.getString(R.string.homepage3), loaded(activity));
        assertNull(ShadowDialog.getLatestDialog());
        int red = activity.getResources().getColor(R.color.colorRedPrimary);
        assertEquals(red, primaryColour(activity));
        // The drawer's background must be a plain ColorDrawable in the theme's primary colour for
        // this cast and comparison to hold.
        assertEquals(red, ((ColorDrawable) activity.findViewById(R.id.list_item).getBackground()).getColor());
        // There are eight drawer rows, positions 0 to 7, and drawerEntriesDoTheirJobs uses each of
        // them.
        assertEquals(8, ((ListView) activity.findViewById(R.id.list_item)).getCount());
    }

    @Test
    public void startWithNoLanguageOpensLanguageDialogThatCannotBeCancelled() {
        // No language is stored here, so the activity asks for one as it starts.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // This first dialog can't be cancelled, while the one opened later from the lang icon can,
        // as pickedLanguageIsStoredTaggedLoadedAndKept checks.
        assertFalse(shadowOf(dialog).isCancelable());
        // The homepage6 page is already loading behind the open dialog.
        assertEquals(activity.getString(R.string.homepage6), loaded(activity));
    }

    // Language, and Home after the lang icon's dialog picks another
    @Test
    public void pickedLanguageIsStoredTaggedLoadedAndKept() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The choice takes effect during the click, so the asserts below need no looper idle.
        dialog.findViewById(R.id.english).performClick();

        assertFalse(dialog.isShowing());
        assertEquals("en", new StoreUserData(app).getString("language"));
        // The OneSignal class in use only logs sendTag, so the tag is read back from the log
        // tagged OneSignal; get(0) expects it to be the first tag sent in this test.
        assertEquals("sendTag Lang=1", ShadowLog.getLogsForTag("OneSignal").get(0).msg);
        assertEquals(activity.getString(R.string.homepage2), loaded(activity));

        activity.findViewById(R.id.lang).performClick();
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(dialog).isCancelable());
        dialog.findViewById(R.id.spanish).performClick();
        // Going to another page first shows that drawer row 0 reloads the new language's homepage
        // instead of keeping the page already shown.
        webView(activity).loadUrl("http://www.newsportal.example/other");
        clickDrawer(activity, 0);
        assertEquals(activity.getString(R.string.homepage4), loaded(activity));
        // A newly started activity also gets homepage4, which shows the Spanish choice was stored
        // and not only applied to the running activity.
        assertEquals(activity.getString(R.string.homepage4), loaded(Robolectric.setupActivity(MainActivity.class)));
    }

    // Action bar menu
    @Test
    public void menuItemsDoWhatTheirNamesSay() {
        MainActivity activity = started("en");
        ShadowWebView web = shadowOf(webView(activity));
        // RoboMenu keeps the items onCreateOptionsMenu adds, in order; the indexes below expect
        // back, reload, forward, home, about and exit at positions 0 to 5.
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        // Gives the shadow a history of two pages with the second one current, so there is a page
        // to go back to.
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
        // Home loads the stored language's homepage, here "en", so homepage2.
        assertEquals(activity.getString(R.string.homepage2), web.getLastLoadedUrl());
        activity.onOptionsItemSelected(menu.getItem(4));
        // The about and exit dialogs are told apart by their titles.
        assertEquals(activity.getString(R.string.about_us), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        activity.onOptionsItemSelected(menu.getItem(5));
        assertEquals(activity.getString(R.string.exit_asking), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    // Link routing, both shouldOverrideUrlLoading forms
    @Test
    public void linksWithAMarkerOrNoParsableUrlOpenOutside() {
        MainActivity activity = started("en");
        WebView view = webView(activity);
        WebViewClient client = shadowOf(view).getWebViewClient();
        String home = activity.getString(R.string.homepage2);

        // Pages that stay inside the app, such as the homepage, return false so the WebView loads
        // them itself, and they start no activity.
        assertFalse(client.shouldOverrideUrlLoading(view, home));
        // request() wraps the URL so that the WebResourceRequest overload is checked with the same
        // links.
        assertFalse(client.shouldOverrideUrlLoading(view, request(home)));
        assertNull(shadowOf(activity).getNextStartedActivity());
        for (String url : new String[]{"https://play.google.com/store", "http://telephone.example/", "http://mailto.example/",
                "https://www.youtube.com/watch", "http://tel.example/", "http://geo.example/", "tel:123", "geo:0,0"}) {
            assertTrue(client.shouldOverrideUrlLoading(view, url));
            assertViewed(activity, url);
            assertTrue(client.shouldOverrideUrlLoading(view, request(url)));
            assertViewed(activity, url);
        }
        // With checkActivities(true), startActivity throws when no app resolves the intent; both
        // overloads must still return true without throwing.
        shadowOf(app).checkActivities(true); // no app can open the link
        assertTrue(client.shouldOverrideUrlLoading(view, "tel:123"));
        assertTrue(client.shouldOverrideUrlLoading(view, request("tel:123")));
    }

    /**
     * Implements WebResourceRequest with a dynamic proxy whose every method returns
     * Uri.parse(url); only getUrl() gives a meaningful answer, and a method returning boolean or a
     * Map would throw ClassCastException.
     */
    static WebResourceRequest request(final String url) {
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> Uri.parse(url));
    }

    // Page progress
    @Test
    public void progressBarAndSpinnerFollowThePage() {
        MainActivity activity = started("en");
        WebView view = webView(activity);
        ProgressBar bar = activity.findViewById(R.id.progressBar);
        SwipeRefreshLayout refresh = activity.findViewById(R.id.refresh_browser);

        // The chrome client is called directly, as the WebView would call it with progress, so no
        // real page load is needed.
        shadowOf(view).getWebChromeClient().onProgressChanged(view, 40);
        assertEquals(40, bar.getProgress());
        // The shadow's client is AdvancedWebView's outer client, set through super in its
        // constructor; it tells the activity's listener and then the activity's own client, and a
        // page start must show both the swipe spinner and the bar.
        shadowOf(view).getWebViewClient().onPageStarted(view, "http://www.newsportal.example/a", null);
        assertTrue(refresh.isRefreshing());
        assertEquals(View.VISIBLE, bar.getVisibility());
        shadowOf(view).getWebViewClient().onPageFinished(view, "http://www.newsportal.example/a");
        assertFalse(refresh.isRefreshing());
        assertEquals(View.GONE, bar.getVisibility());
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
        // The refresh listener was read from SwipeRefreshLayout's private mListener field, which
        // has no getter, and calling onRefresh as a pull would must reload exactly once.
        assertEquals(1, shadowOf(view).getReloadInvocations());
    }

    // Page error
    @Test
    public void pageErrorShowsTheErrorPage() {
        MainActivity activity = started("en");
        WebView view = webView(activity);
        // The four-argument onReceivedError is the form the outer client passes on to the
        // listener's onPageError; the error page is loaded as data, so it is read from
        // getLastLoadData.
        shadowOf(view).getWebViewClient().onReceivedError(view, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR", "http://www.newsportal.example/a");
        assertTrue(shadowOf(view).getLastLoadData().data.contains("There was an error!"));
    }

    // Offline start
    @Test
    public void offlineStartAsksToOpenTheSettings() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the activity sees that it is offline at start.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity activity = started("en");
        // This alert is the support library's AlertDialog, so it is cast to that class to reach
        // its buttons.
        android.support.v7.app.AlertDialog alert = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();

        press(alert.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(alert.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // noInternetAlert is called directly to open a fresh alert, because the first one is gone;
        // its positive button must open the system settings screen.
        activity.noInternetAlert();
        press(((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    // Download
    @Test
    public void downloadIsEnqueuedOrOpenedOutside() {
        MainActivity activity = started("en");
        DownloadListener download = shadowOf(webView(activity)).getDownloadListener();

        // AdvancedWebView's download listener first guesses a file name from the URL, the empty
        // content disposition and the MIME type; an http link must then be enqueued as exactly one
        // DownloadManager request, with the downloading toast shown.
        download.onDownloadStart("http://www.newsportal.example/a.pdf", "agent", "", "application/pdf", 10);
        assertEquals(1, shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
        assertEquals(activity.getString(R.string.downloading_file), ShadowToast.getTextOfLatestToast());
        // DownloadManager.Request accepts only http and https, so the ftp link is expected to open
        // elsewhere through an ACTION_VIEW intent instead.
        download.onDownloadStart("ftp://www.newsportal.example/a.pdf", "agent", "", "application/pdf", 10);
        assertViewed(activity, "ftp://www.newsportal.example/a.pdf");
    }

    // Web view settings, a missing value counting as on
    @Test
    public void settingsTurnTheWebViewOnStartAndResume() {
        // Keeping the controller lets the same activity be paused and resumed later in the test.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        RoboWebSettings web = (RoboWebSettings) webView(controller.get()).getSettings();
        // In the first pass nothing is stored and every setting must be on; in the second pass all
        // six keys are "false" and the activity is resumed, so it must read them again on resume
        // and turn every setting off. The key names, COOCKIE included, are the ones
        // SettingsActivity stores.
        for (boolean on : new boolean[]{true, false}) {
            if (!on) {
                for (String key : new String[]{"CACHE", "LOCATION", "COOCKIE", "JAVASCRIPT", "ZOOM", "DESKTOPMODE"}) {
                    settings.edit().putString(key, "false").commit();
                }
                controller.pause().resume();
            }
            assertEquals(on, web.getAppCacheEnabled());
            assertEquals(on, web.getGeolocationEnabled());
            // Cookies are a process-wide CookieManager switch, not a WebSettings value.
            assertEquals(on, CookieManager.getInstance().acceptCookie());
            assertEquals(on, web.getJavaScriptEnabled());
            // Zoom is checked through three settings, and desktop mode through the wide viewport,
            // which AdvancedWebView.setDesktopMode changes.
            assertEquals(on, web.supportZoom());
            assertEquals(on, web.getBuiltInZoomControls());
            assertEquals(on, web.getDisplayZoomControls());
            assertEquals(on, web.getUseWideViewPort());
        }
    }

    // Drawer
    @Test
    public void drawerEntriesDoTheirJobs() {
        MainActivity activity = started("en");
        // Store links end in details?id= followed by the app's own package name.
        String store = "details?id=" + activity.getPackageName();

        // The row positions are 0 home, 1 settings, 2 about, 3 call, 4 mail, 5 rate, 6 share and 7
        // exit, as the checks here and in the other tests expect.
        clickDrawer(activity, 2);
        assertEquals(activity.getString(R.string.AboutText), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        clickDrawer(activity, 3);
        // The phone number and mail address come from string resources, prefixed with the tel: and
        // mailto: schemes.
        assertViewed(activity, "tel:" + activity.getString(R.string.ContactPhone));
        clickDrawer(activity, 4);
        assertViewed(activity, "mailto:" + activity.getString(R.string.ContactMail));
        clickDrawer(activity, 5);
        assertViewed(activity, "market://" + store);
        clickDrawer(activity, 6);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals("text/plain", share.getType());
        assertEquals("https://play.google.com/store/apps/" + store, share.getStringExtra(Intent.EXTRA_TEXT));
        // Settings comes last because it finishes this activity when it starts SettingsActivity.
        clickDrawer(activity, 1);
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateOpensThePlayStorePageWhenNoMarketAppIsThere() {
        MainActivity activity = started("en");
        String page = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), new ResolveInfo());
        shadowOf(app).checkActivities(true);

        clickDrawer(activity, 5);
        assertViewed(activity, page);
    }

    @Test
    public void exitAsksFirstAndNoOnlyClosesTheQuestion() {
        MainActivity activity = started("en");
        clickDrawer(activity, 7);
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.exit_asking), shadowOf(question).getTitle());
        // No only closes the question and leaves the activity running.
        press(question.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(question.isShowing());
        assertFalse(activity.isFinishing());

        clickDrawer(activity, 7);
        // Yes shows the thank-you toast and then finishes the activity.
        press(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(activity.getString(R.string.thank_you_for_downloading), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    // The system back button is ignored
    @Test
    public void backIsIgnored() {
        MainActivity activity = started("en");
        // onBackPressed is called directly, and the activity must not finish because of it.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }
}
