/*
 * Shows and edits six on/off settings and a colour theme, all kept as strings in the private
 * "SETTINGS" preferences file. onCreate applies the stored theme before inflating the layout, sets
 * each switch from storage through applyPrefs, and only then attaches listeners that write every
 * change at once through one shared editor. Tapping the theme title shows or hides a radio group
 * whose choice is saved as "1" to "6". Leaving through back or the up arrow shows a toast and
 * starts MainActivity before this screen finishes.
 */
package com.talrotro.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talrotro.R;

import es.dmoral.toasty.Toasty;

import vn.luongvo.widget.iosswitchview.SwitchView;

public class SettingsActivity extends AppCompatActivity {


    SwitchView Cache, Loc, Javascript,desktop;
    SwitchView Zoom, Cookie;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    /**
     * Whether the theme radio group is showing; the tile's click handler flips it on every tap, so
     * it must start false to match a hidden group.
     */
    boolean isExpandedList = false;
    TextView themeTile;
    RadioGroup radioGroup;
    RadioButton button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read by both checkThemepref and applyPrefs, so it must be set before either runs.
        preferences = getSharedPreferences("SETTINGS", MODE_PRIVATE);

        // setTheme only takes effect on views inflated after it, so this must come before
        // setContentView.
        checkThemepref();
        setContentView(R.layout.activity_settings);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // One editor shared by every listener below; each apply() writes that change in the
        // background.
        editor = preferences.edit();

        Cache = findViewById(R.id.switchview_cache);
        radioGroup = findViewById(R.id.lblListItem);
        themeTile =findViewById(R.id.theme_text);

        Loc = findViewById(R.id.switchview_loc);
        Javascript = findViewById(R.id.switchview_javascipt);
        Zoom = findViewById(R.id.switchview_zoom);
        Cookie = findViewById(R.id.switchview_Cookie);
        desktop=findViewById(R.id.switchview_desktop);
        button=findViewById(R.id.default_theme_btn);



        // Runs before any listener is attached, so loading the stored states triggers no writes.
        applyPrefs();



        Cache.setOnCheckedChangeListener(new SwitchView.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(SwitchView switchView, boolean b) {
                // Saved as the string "true" or "false", which is exactly what applyPrefs compares
                // against.
                editor.putString("CACHE", b + "");
                editor.apply();

            }
        });

        Loc.setOnCheckedChangeListener(new SwitchView.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(SwitchView switchView, boolean b) {
                editor.putString("LOCATION", b + "");
                editor.apply();

            }
        });

        Cookie.setOnCheckedChangeListener(new SwitchView.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(SwitchView switchView, boolean b) {
                // The key is spelled "COOCKIE" here and in applyPrefs; both must change together
                // or the switch will stop reloading its saved state.
                editor.putString("COOCKIE", b + "");
                editor.apply();

            }
        });
        Javascript.setOnCheckedChangeListener(new SwitchView.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(SwitchView switchView, boolean b) {
                editor.putString("JAVASCRIPT", b + "");
                editor.apply();

            }
        });
        Zoom.setOnCheckedChangeListener(new SwitchView.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(SwitchView switchView, boolean b) {
                editor.putString("ZOOM", b + "");
                editor.apply();

            }
        });

        desktop.setOnCheckedChangeListener(new SwitchView.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(SwitchView switchView, boolean b) {
                editor.putString("DESKTOPMODE",b+"");
                editor.apply();

            }
        });
        themeTile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap while expanded only hides the group; the flag is flipped at the end either
                // way.
                if (SettingsActivity.this.isExpandedList) {
                    radioGroup.setVisibility(View.GONE);
                }else{
                    radioGroup.setVisibility(View.VISIBLE);
                    // Falls back to 1 when the stored value is not a number, e.g. "abc" gives the
                    // first button.
                    int themePref=1;
                    try{
                        themePref=  Integer.parseInt(preferences.getString("THEME","1"));
                    }catch (NumberFormatException ignored){
                    }

                    // Maps the stored number to a child index, so "3" selects child 2; the button
                    // order in the layout must follow the 1 to 6 numbering.
                    button=(RadioButton) radioGroup.getChildAt(themePref-1);
                    button.setChecked(true);
                    // Registered anew on each expansion, replacing the previous listener. The new
                    // theme is not applied to this screen, since checkThemepref runs only in
                    // onCreate.
                    radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                            if(i== R.id.default_theme_btn){
                                editor.putString("THEME","1").apply();

                            }
                            else if(i==R.id.blue_theme_btn){
                                editor.putString("THEME","2").apply();
                            }
                            else if(i==R.id.red_theme_btn){
                                editor.putString("THEME","3").apply();
                            }
                            else if(i==R.id.orange_theme_btn){
                                editor.putString("THEME","4").apply();
                            }
                            else if(i==R.id.purple_theme_btn){
                                editor.putString("THEME","5").apply();
                            }
                            else if(i==R.id.indigo_theme_btn){
                                editor.putString("THEME","6").apply();
                            }
                        }
                    });
                }

                SettingsActivity.this.isExpandedList =!SettingsActivity.this.isExpandedList;
            }
        });


    }

    /**
     * For each key, a missing value reads as "true" and checks the switch; a stored "false" fails
     * the first test and matches the second, unchecking it. Any other string matches neither test,
     * so that switch is left as the layout set it.
     */
    void applyPrefs() {
        String TRUE="true";
        String FALSE="false";

        //Cache
        if (preferences.getString("CACHE","true").equals(TRUE))
            Cache.setChecked(true);
        else if (preferences.getString("CACHE","false").equals(FALSE))
            Cache.setChecked(false);

        //Location
        if (preferences.getString("LOCATION","true").equals(TRUE))
            Loc.setChecked(true);
        else if (preferences.getString("LOCATION","false").equals(FALSE))
            Loc.setChecked(false);
        //Cookie
        if (preferences.getString("COOCKIE","true").equals(TRUE))
            Cookie.setChecked(true);
        else if (preferences.getString("COOCKIE","false").equals(FALSE))
            Cookie.setChecked(false);
        //JavaScript
        if (preferences.getString("JAVASCRIPT","true").equals(TRUE))
            Javascript.setChecked(true);
        else if (preferences.getString("JAVASCRIPT","false").equals(FALSE))
            Javascript.setChecked(false);
        //Zoom
        if (preferences.getString("ZOOM","true").equals(TRUE))
            Zoom.setChecked(true);
        else if (preferences.getString("ZOOM","false").equals(FALSE))
            Zoom.setChecked(false);

        //DesktopMode
        if (preferences.getString("DESKTOPMODE","true").equals(TRUE))
            desktop.setChecked(true);
        else if (preferences.getString("DESKTOPMODE","false").equals(FALSE))
            desktop.setChecked(false);

    }




    /**
     * A missing THEME reads as "0", which matches no branch, so setTheme is not called. Only the
     * first two tests are joined by else, but the values are mutually exclusive, so at most one
     * setTheme runs.
     */
    void checkThemepref() {

        if (preferences.getString("THEME","0").equals("1")) {
            setTheme(R.style.AppTheme);
        } else if (preferences.getString("THEME","0").equals("2")) {
            setTheme(R.style.BlueTheme);
        }if (preferences.getString("THEME","0").equals("3")) {
            setTheme(R.style.RedTheme);
        }if (preferences.getString("THEME","0").equals("4")) {
            setTheme(R.style.OrangeTheme);
        }if (preferences.getString("THEME","0").equals("5")) {
            setTheme(R.style.PurpleTheme);
        }if(preferences.getString("THEME","0").equals("6")) {
            setTheme(R.style.IndigoTheme);
        }

    }

    @Override
    public void onBackPressed() {
        // Settings were already saved by the listeners; the toast only confirms that.
        Toasty.success(SettingsActivity.this, getString(R.string.settings_saved)).show();
        // MainActivity is started again before this screen finishes, so it is recreated rather
        // than simply shown from the back stack.
        startActivity(new Intent(this, MainActivity.class));
        finish();
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.settings, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // Saving happens as each control changes, so this item only shows the toast.
        if (id == R.id.menu_save) {
            Toasty.success(SettingsActivity.this, getString(R.string.settings_saved)).show();
            return true;
        } else if (id == android.R.id.home) {
            Toasty.success(SettingsActivity.this, getString(R.string.settings_saved)).show();
            startActivity(new Intent(SettingsActivity.this, MainActivity.class));
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
