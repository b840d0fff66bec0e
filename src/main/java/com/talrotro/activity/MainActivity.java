/*
 * Shows a web site inside an AdvancedWebView as the app's main screen, wrapped with a navigation
 * drawer, an options menu and several dialogs. onCreate reads the "SETTINGS" preferences for the
 * theme and web view options, then picks the start page from the language saved through
 * StoreUserData. It also wires the web view's page, progress and link callbacks to the
 * swipe-refresh spinner and progress bar. HOMEPAGE is shared state: onCreate and the language
 * dialog write it, and the drawer's home item and the home menu button load it. The theme must be
 * set before the layout is inflated, and applyPrefs runs again on every resume.
 */
package com.talrotro.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.refactor.lib.colordialog.ColorDialog;
import cn.refactor.lib.colordialog.PromptDialog;

import com.talrotro.R;
import com.talrotro.adapter.CustomAdapter;
import com.talrotro.model.NavigationIDrawerItem;
import com.talrotro.utils.StoreUserData;
import com.onesignal.OneSignal;

import es.dmoral.toasty.Toasty;

import im.delight.android.webview.AdvancedWebView;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity implements
        AdvancedWebView.Listener {

    /**
     * Web view that both the lifecycle forwarders and every navigation action act on; this
     * activity is its listener.
     */
    AdvancedWebView mWebView;

    /**
     * Start page for the current language; reloaded by the home drawer item and the home menu
     * button.
     */
    String HOMEPAGE;
    String title;
    private ListView mDrawerList;

    /**
     * Last usable page title from onPageFinished.
     */
    private String actionbarTitle;
    /**
     * Set true when a page finishes loading and false when the offline page is shown.
     */
    boolean iswebviewLoaded = false;
    ImageView lang;
    SharedPreferences preferences;
    SwipeRefreshLayout mswipeRefreshLayout;
    ProgressBar progressBar;
    /**
     * Holds the chosen language code under the key "language".
     */
    StoreUserData storeUserData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be read before checkThemepref, which looks up the THEME value here.
        preferences = getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
        // setTheme only takes effect on views inflated afterwards, so this call has to come before
        // setContentView.
        checkThemepref();
        setContentView(R.layout.activity_main);
        mDrawerList = findViewById(R.id.list_item);
        // Needs mDrawerList, so it must run after the findViewById above.
        setDrawerColor();
        lang=findViewById(R.id.lang);
        storeUserData=new StoreUserData(this);
        // Fills the drawer; depends on mDrawerList being found first.
        addItem();
        mswipeRefreshLayout = findViewById(R.id.refresh_browser);
        progressBar =  findViewById(R.id.progressBar);
        // Maps the saved code to a start page: "en" gives homepage2, "tr" homepage1, "ru"
        // homepage3, "es" homepage4 and "kr" homepage5. "ar" or any other value falls to
        // homepage6.
        if (storeUserData.getString("language").equals("en")) {
            HOMEPAGE = getResources().getString(R.string.homepage2);
        } else if (storeUserData.getString("language").equals("tr")) {
            HOMEPAGE = getResources().getString(R.string.homepage1);
        } else if (storeUserData.getString("language").equals("ru")) {
            HOMEPAGE = getResources().getString(R.string.homepage3);
        } else if (storeUserData.getString("language").equals("es")) {
            HOMEPAGE = getResources().getString(R.string.homepage4);
        } else if (storeUserData.getString("language").equals("kr")) {
            HOMEPAGE = getResources().getString(R.string.homepage5);
        }else {
            HOMEPAGE = getResources().getString(R.string.homepage6);
        }

        mWebView = findViewById(R.id.webview);
        mWebView.setListener(this, this);
        // Lets pages that mix http and https content load their insecure parts.
        mWebView.setMixedContentAllowed(true);
        // Settings are applied before the first loadUrl so the first page already uses them.
        applyPrefs();
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The bar goes from 0 to 100 as the page loads; onPageStarted and onPageFinished
                // show and hide it.
                progressBar.setProgress(newProgress);
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean isLocalUrl = false;
                try {
                    URL givenUrl = new URL(url);
                    String host = givenUrl.getHost();

                    // Plain substring tests on the host, so a host is sent out if it holds any
                    // marker anywhere; for example, any host containing "tel" leaves the web view.
                    if (host.contains("play.google.com") == false && host.contains("telephone") == false
                            && host.contains("mailto") == false && host.contains("youtube") == false
                            && host.contains("tel") == false && host.contains("geo") == false)
                        //Hosts without any of these markers stay inside the webview
                        isLocalUrl = true;

                } catch (MalformedURLException e) {

                }

                // Local links fall back to the default handling, which keeps them in this web
                // view. All others return true so the web view ignores them, and an outside app
                // gets a chance to open them instead.
                if (isLocalUrl) {
                    return super.shouldOverrideUrlLoading(view, url);

                } else {
                    // Load outside browsers
                    try{Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        // If no app can open the link it is silently dropped; true is still
                        // returned, so nothing loads.
                        startActivity(intent);}catch (ActivityNotFoundException e){}
                    return true;
                }


            }
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                boolean isLocalUrl = false;
                try {
                    URL givenUrl = new URL(url);
                    String host = givenUrl.getHost();

                    if (host.contains("play.google.com") == false && host.contains("telephone") == false
                            && host.contains("mailto") == false && host.contains("youtube") == false
                            && host.contains("tel") == false && host.contains("geo") == false)
                        //Hosts without any of these markers stay inside the webview
                        isLocalUrl = true;

                } catch (MalformedURLException e) {

                }

                if (isLocalUrl) {
                    return super.shouldOverrideUrlLoading(view, request);

                } else {
                    // Load outside browsers
                    try{Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);}catch (ActivityNotFoundException e){}
                    return true;
                }

            }



        });


        mswipeRefreshLayout.setColorSchemeColors(
                getResources().getColor(R.color.colorAccent),
                getResources().getColor(R.color.colorPrimary));
        // Pull-to-refresh reloads the current page; onPageFinished or onPageError stop the
        // spinner.
        mswipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        mWebView.reload();
                    }
                }
        );
        // Only warns; the dialog does not block the load below, so the home page is requested even
        // when offline.
        if (!isConnected()) {
            noInternetAlert();
        }
        mWebView.loadUrl(HOMEPAGE);

        // When no language is saved yet, the chooser is shown without a cancel option, so a
        // first-time user must pick one.
        if (storeUserData.getString("language").equals(""))
            showLanguage(false);
        lang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLanguage(true );
            }
        });

    }

    /**
     * Each option dismisses the dialog and saves the language code that onCreate reads on the next
     * launch. It also sends a "Lang" tag, sets HOMEPAGE and loads it at once. Tags are en 1, tr 2,
     * ru 3, kr 4, es 5 and ar 6.
     */
    private void showLanguage(boolean cancelable) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.language_dialog, null);
        builder.setView(dialogView);
        // false on first launch, true when opened from the language icon.
        builder.setCancelable(cancelable);
        TextView english = dialogView.findViewById(R.id.english);
        TextView turkish = dialogView.findViewById(R.id.turkish);
        TextView spanish = dialogView.findViewById(R.id.spanish);
        TextView russian = dialogView.findViewById(R.id.russian);
        TextView kurdi=dialogView.findViewById(R.id.kurdi);
        TextView arabic=dialogView.findViewById(R.id.arabic);
        final android.support.v7.app.AlertDialog alertDialog = builder.create();

        english.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                storeUserData.setString("language", "en");
                OneSignal.sendTag("Lang", "1");
                HOMEPAGE = getResources().getString(R.string.homepage2);
                mWebView.loadUrl(HOMEPAGE);

            }
        });
        turkish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                storeUserData.setString("language", "tr");
                OneSignal.sendTag("Lang", "2");
                // The Turkish choice loads this literal address rather than the homepage1 string
                // that onCreate uses for "tr".
                HOMEPAGE = "http://www.newsportal.example/tr/";
                mWebView.loadUrl(HOMEPAGE);
            }
        });
        spanish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                storeUserData.setString("language", "es");
                OneSignal.sendTag("Lang", "5");
                HOMEPAGE = getResources().getString(R.string.homepage4);
                mWebView.loadUrl(HOMEPAGE);
            }
        });
        russian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                storeUserData.setString("language", "ru");
                OneSignal.sendTag("Lang", "3");
                HOMEPAGE = getResources().getString(R.string.homepage3);
                mWebView.loadUrl(HOMEPAGE);
            }
        });
        kurdi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                storeUserData.setString("language", "kr");
                OneSignal.sendTag("Lang", "4");
                HOMEPAGE = getResources().getString(R.string.homepage5);
                mWebView.loadUrl(HOMEPAGE);
            }
        });
        arabic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                storeUserData.setString("language", "ar");
                OneSignal.sendTag("Lang", "6");
                HOMEPAGE = getResources().getString(R.string.homepage6);
                mWebView.loadUrl(HOMEPAGE);
            }
        });


        alertDialog.show();
    }


    /**
     * Apply changes to your webview
     */
    void applyPrefs() {
        // Each option works the same way: a value of "true" turns it on and "false" turns it off.
        // A missing key reads the first default, "true", and so turns it on. Any other stored
        // text, for example "yes", fails both tests and leaves the current setting as it was.
        String s_true = "true";
        String s_false = "false";
        if (preferences.getString("CACHE", "true").equals(s_true)) {
            mWebView.getSettings().setAppCacheEnabled(true);
        } else if (preferences.getString("CACHE", "false").equals(s_false)) {
            mWebView.getSettings().setAppCacheEnabled(false);
        }

        if (preferences.getString("LOCATION", "true").equals(s_true)) {
            mWebView.setGeolocationEnabled(true);
        } else if (preferences.getString("LOCATION", "false").equals(s_false)) {
            mWebView.setGeolocationEnabled(false);
        }

        // Both third-party and first-party cookies follow the single COOCKIE key.
        if (preferences.getString("COOCKIE", "true").equals(s_true)) {
            mWebView.setThirdPartyCookiesEnabled(true);
            mWebView.setCookiesEnabled(true);
        } else if (preferences.getString("COOCKIE", "false").equals(s_false)) {
            mWebView.setThirdPartyCookiesEnabled(false);
            mWebView.setCookiesEnabled(false);
        }

        if (preferences.getString("JAVASCRIPT", "true").equals(s_true)) {
            mWebView.getSettings().setJavaScriptEnabled(true);
        } else if (preferences.getString("JAVASCRIPT", "false").equals(s_false)) {
            mWebView.getSettings().setJavaScriptEnabled(false);
        }

        if (preferences.getString("ZOOM", "true").equals(s_true)) {
            mWebView.getSettings().setSupportZoom(true);
            mWebView.getSettings().setBuiltInZoomControls(true);
            mWebView.getSettings().setDisplayZoomControls(true);
        } else if (preferences.getString("ZOOM", "false").equals(s_false)) {
            mWebView.getSettings().setSupportZoom(false);
            mWebView.getSettings().setBuiltInZoomControls(false);
            mWebView.getSettings().setDisplayZoomControls(false);
        }

        if (preferences.getString("DESKTOPMODE", "true").equals(s_true)) {
            mWebView.setDesktopMode(true);
        } else if (preferences.getString("DESKTOPMODE", "false").equals(s_false)) {
            mWebView.setDesktopMode(false);
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onResume() {
        super.onResume();
        // Settings are applied again on every resume, so a value stored since the last pass takes
        // effect without recreating the activity.
        applyPrefs();
        mWebView.onResume();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onPause() {
        // The web view is paused before the activity itself.
        mWebView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mWebView.onDestroy();
        super.onDestroy();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Forwarded so the web view receives results of activities it started.
        mWebView.onActivityResult(requestCode, resultCode, intent);
    }


    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        mswipeRefreshLayout.setRefreshing(true);
        progressBar.setVisibility(View.VISIBLE);
    }


    @Override
    public void onPageFinished(String url) {
        // The spinner and progress bar are hidden here, the counterpart of onPageStarted.
        iswebviewLoaded = true;
        mswipeRefreshLayout.setRefreshing(false);
        progressBar.setVisibility(View.GONE);
        title = mWebView.getTitle();
        try {
            // The title is kept only when it is non-empty and holds no "http", so a bare address
            // shown as a title is skipped. A null title throws here and is caught, leaving the
            // previous actionbarTitle.
            if (!title.equals("") && !title.contains("http")) {
                actionbarTitle = title;
            }

        } catch (NullPointerException e) {

        }
    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {
        // Any load error replaces the page with the inline warning page, whatever the error code.
        noInternetText();
        mswipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {
        mswipeRefreshLayout.setRefreshing(false);

        try {

            // If the library's download handling throws, the URL is opened with a generic view
            // intent instead. The "downloading" toast below appears in both cases.
            AdvancedWebView.handleDownload(this, url, suggestedFilename);
        } catch (Exception e) {
            //Fall back to opening the download URL externally
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        }

        Toasty.success(MainActivity.this, getString(R.string.downloading_file), Toast.LENGTH_SHORT).show();

    }


    @Override
    public void onExternalPageRequest(String url) {
        // Library callback for pages treated as external; they are loaded in this same web view,
        // not handed out.
        mWebView.loadUrl(url);
        mswipeRefreshLayout.setRefreshing(false);
    }


    /**
     * Back presses are swallowed entirely; page history is reached through the back menu button.
     */
    @Override
    public void onBackPressed() {
        /*
         Back presses are ignored
         */
    }

    /**
     * Each entry is added only when its bool resource enables it, but its id stays fixed from 0 to
     * 7. The click handler therefore dispatches on id, not on list position. For example, with
     * home disabled, position 0 holds settings with id 1.
     */
    private void addItem() {
        final List<NavigationIDrawerItem> items = new ArrayList<>();

            if (getResources().getBoolean(R.bool.home_menu_enable)) items.add(new NavigationIDrawerItem(getString(R.string.home), R.drawable.ic_home_black_24dp, 0));
            if (getResources().getBoolean(R.bool.settings_menu_enable)) items.add(new NavigationIDrawerItem(getString(R.string.settings), R.drawable.ic_build_black_24dp, 1));
            if (getResources().getBoolean(R.bool.about_us_menu_enable)) items.add(new NavigationIDrawerItem(getString(R.string.about_us), R.drawable.ic_info_black_24dp, 2));
            if (getResources().getBoolean(R.bool.call_us_menu_enable)) items.add(new NavigationIDrawerItem(getString(R.string.call_us), R.drawable.ic_call_black_24dp, 3));
            if (getResources().getBoolean(R.bool.mail_us_menu_enable)) items.add(new NavigationIDrawerItem(getString(R.string.email), R.drawable.ic_email_black_24dp, 4));
            if (getResources().getBoolean(R.bool.rate_menu_enable)) items.add(new NavigationIDrawerItem(getString(R.string.rate), android.R.drawable.btn_star_big_on, 5));
            if (getResources().getBoolean(R.bool.share_menu_enable)) items.add(new NavigationIDrawerItem(getString(R.string.share), R.drawable.ic_share_black_24dp, 6));
            if (getResources().getBoolean(R.bool.exit_menu_enable)) items.add(new NavigationIDrawerItem(getString(R.string.exit), R.drawable.ic_power_settings_new_black_24dp, 7));

        CustomAdapter adapter = new CustomAdapter(MainActivity.this, items);
        mDrawerList.setAdapter(adapter);
        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String appPackageName = getPackageName();
                if (items.get(i).id == 0) {
                    mWebView.loadUrl(HOMEPAGE);
                } else if (items.get(i).id == 1) {
                    // Opening settings also finishes this activity, so the web view is paused
                    // first.
                    startActivity(new Intent(MainActivity.this, SettingsActivity.class));
                    mWebView.onPause();
                    finish();
                } else if (items.get(i).id == 2) {
                    aboutdialog();
                } else if (items.get(i).id == 3) {
                   Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("tel:"+getString(R.string.ContactPhone)));
                    try
                    {
                        startActivity(intent);
                    } catch (android.content.ActivityNotFoundException anfe) {

                        anfe.printStackTrace();
                    }
                } else if (items.get(i).id == 4) {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("mailto:" + getString(R.string.ContactMail)));
                    try
                    {
                        startActivity(intent);
                    } catch (android.content.ActivityNotFoundException anfe) {

                    }
                } else if (items.get(i).id == 5) {
                    /*
                    This is to Rate the App
                    */
                    try
                    {
                        // The store app is tried first; if no app handles market links, the store
                        // web page is opened instead.
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + appPackageName)));
                    }
                    catch (android.content.ActivityNotFoundException anfe)
                    {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    }
                } else if (items.get(i).id == 6) {
                   /*
                    This is to Share the App
                    */
                    String url = "https://play.google.com/store/apps/details?id=" + appPackageName;
                    // Shares the store link as plain text through the system chooser.
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, url);
                    sendIntent.setType("text/plain");
                    startActivity(sendIntent);

                } else if (items.get(i).id == 7) {
                   /*
                    This is for Exit the App after the Condition
                    */
                    exitAlert();
                }
            }
        });
    }

    void setDrawerColor() {
        // THEME "0" or a missing key matches no case, leaving the drawer background from the
        // layout. The values 1 to 6 pick the colour matching the theme chosen in checkThemepref.
        if (preferences.getString("THEME", "0").equals("1")) {
            mDrawerList.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        } else if (preferences.getString("THEME", "0").equals("2")) {
            mDrawerList.setBackgroundColor(getResources().getColor(R.color.colorBluePrimary));
        }
        if (preferences.getString("THEME", "0").equals("3"))
            mDrawerList.setBackgroundColor(getResources().getColor(R.color.colorRedPrimary));
        if (preferences.getString("THEME", "0").equals("4"))
            mDrawerList.setBackgroundColor(getResources().getColor(R.color.colorOrangePrimary));
        if (preferences.getString("THEME", "0").equals("5"))
            mDrawerList.setBackgroundColor(getResources().getColor(R.color.colorPurplePrimary));
        if (preferences.getString("THEME", "0").equals("6"))
            mDrawerList.setBackgroundColor(getResources().getColor(R.color.colorIndigoPrimary));

    }

    void checkThemepref() {
        // Same THEME values as setDrawerColor; "0" or any unknown value keeps the theme declared
        // for the activity.
        if (preferences.getString("THEME", "0").equals("1")) {
            setTheme(R.style.AppTheme);
        } else if (preferences.getString("THEME", "0").equals("2")) {
            setTheme(R.style.BlueTheme);
        }
        if (preferences.getString("THEME", "0").equals("3")) setTheme(R.style.RedTheme);
        if (preferences.getString("THEME", "0").equals("4")) setTheme(R.style.OrangeTheme);
        if (preferences.getString("THEME", "0").equals("5")) setTheme(R.style.PurpleTheme);
        if (preferences.getString("THEME", "0").equals("6")) setTheme(R.style.IndigoTheme);
    }


    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu items for use in the action bar
        getMenuInflater().inflate(R.menu.home, menu);
        // Visibility is set by position, so the menu resource must list back, reload, forward,
        // home, about and exit in that order. It must also have at least six items, or getItem
        // fails.
        menu.getItem(0).setVisible(getResources().getBoolean(R.bool.backward_button_enable));
        menu.getItem(1).setVisible(getResources().getBoolean(R.bool.reload_button_enable));
        menu.getItem(2).setVisible(getResources().getBoolean(R.bool.forward_button_enable));
        menu.getItem(3).setVisible(getResources().getBoolean(R.bool.home_button_enable));
        // Shares the about flag with the drawer's about item.
        menu.getItem(4).setVisible(getResources().getBoolean(R.bool.about_us_menu_enable));
        menu.getItem(5).setVisible(getResources().getBoolean(R.bool.exit_button_enable));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.menu_back) {
            mWebView.goBack();
        } else if (id == R.id.menu_reload) {
            mWebView.reload();
        } else if (id == R.id.menu_forward) {
            mWebView.goForward();
        } else if (id == R.id.menu_home) {
            mWebView.loadUrl(HOMEPAGE);
        } else if (id == R.id.menu_about) {
            aboutdialog();
        } else if (id == R.id.menu_exit) {
            exitAlert();
        } else {
            // Unhandled ids go to the superclass; every handled id returns true.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    public void exitAlert() {
        final ColorDialog dialog = new ColorDialog(this);
        dialog.setTitle(getString(R.string.exit_asking));
        dialog.setContentText(getString(R.string.are_you_sure));
        dialog.setContentImage(getResources().getDrawable(R.drawable.ic_warning_white_48dp));
        // "Yes" leaves through exit(); "No" only closes the dialog.
        dialog.setPositiveListener(getString(R.string.yes), new ColorDialog.OnPositiveListener() {
            @Override
            public void onClick(ColorDialog dialog) {
                exit();
            }
        }).setNegativeListener(getString(R.string.no), new ColorDialog.OnNegativeListener() {
            @Override
            public void onClick(ColorDialog dialog) {
                dialog.dismiss();
            }
        }).show();
    }

    void exit() {
        Toasty.success(MainActivity.this, getString(R.string.thank_you_for_downloading)).show();
        // The web view is paused before finishing so page activity stops with the screen.
        mWebView.onPause();
        finish();
    }

    void noInternetText() {
        String text = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>No Internet</title></head><body style=\"background-color:rgba(200,200,200,0.3)\"><h1 style=\"color:#F0AD4E;text-align:center\"> Warning ! </h1><h1 style=\"color:#337AB7;text-align:center\">There was an error!</h1><h3 style=\"color:#C44A7B;text-align:center\">Please Check Wi-Fi or Mobile Data</h3></body></html>\n";
        // Shows a built-in warning page in place of the failed page.
        mWebView.loadData(text, "text/html", "utf-8");
        iswebviewLoaded = false;
    }

    public boolean isConnected() {
        ConnectivityManager cm =
                (ConnectivityManager) getApplicationContext().getSystemService(
                        Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A network that is still connecting counts as connected; no active network gives false.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    public void noInternetAlert() {
        // Cannot be dismissed by tapping outside. Yes opens the system settings screen, and No
        // just closes it.
        new AlertDialog.Builder(MainActivity.this)
                .setTitle(R.string.no_internet)
                .setMessage(R.string.do_you_want_to)
                .setIcon(R.mipmap.icon_warning)
                .setPositiveButton(R.string.yes_caps_lock,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                MainActivity.this.startActivity(
                                        new Intent(Settings.ACTION_SETTINGS));
                            }
                        })
                .setNegativeButton(R.string.no_caps_lock, null)
                .setCancelable(false)
                .show();
    }

    void aboutdialog() {
        // Info-style dialog showing the AboutText string, closed by its OK button.
        new PromptDialog(this)
                .setDialogType(PromptDialog.DIALOG_TYPE_INFO)
                .setAnimationEnable(true)
                .setTitleText(R.string.about_us)
                .setContentText(getString(R.string.AboutText))
                .setPositiveListener(R.string.ok, new PromptDialog.OnPositiveListener() {
                    @Override
                    public void onClick(PromptDialog dialog) {
                        dialog.dismiss();
                    }
                }).show();
    }

}
