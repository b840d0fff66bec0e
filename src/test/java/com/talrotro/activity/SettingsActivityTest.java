/*
 * Checks SettingsActivity: its six switches show and store the web view options in the SETTINGS
 * preferences, and its theme list stores a theme number. Values are stored as the strings "true"
 * and "false", and a missing key counts as on. Save, Up and back each show the saved toast, and Up
 * and back also return to MainActivity, which reads the same keys as it starts.
 */
package com.talrotro.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;

import com.talrotro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    final SharedPreferences settings = RuntimeEnvironment.getApplication().getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
    /**
     * switches and keys are parallel arrays: the switch at index i stores the key at index i, so
     * their order must match.
     */
    final int[] switches = {R.id.switchview_cache, R.id.switchview_loc, R.id.switchview_Cookie,
            R.id.switchview_javascipt, R.id.switchview_zoom, R.id.switchview_desktop};
    final String[] keys = {"CACHE", "LOCATION", "COOCKIE", "JAVASCRIPT", "ZOOM", "DESKTOPMODE"};

    // Open, a missing value counting as on
    @Test
    public void switchesShowStoredValuesAndActionBarHasUp() {
        // Only ZOOM is stored here, so every other switch must show as checked.
        settings.edit().putString("ZOOM", "false").commit();
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);

        for (int i = 0; i < switches.length; i++) {
            assertEquals(!keys[i].equals("ZOOM"), ((Switch) activity.findViewById(switches[i])).isChecked());
        }
        // DISPLAY_HOME_AS_UP is one bit among the action bar's display options, so it is checked
        // by masking.
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
    }

    // Switches, applied by MainActivity on its next start
    @Test
    public void togglingASwitchStoresItsValue() {
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        for (int i = 0; i < switches.length; i++) {
            // Every switch starts on, so one click turns each off and stores "false".
            activity.findViewById(switches[i]).performClick();
            assertEquals("false", settings.getString(keys[i], null));
        }
        // A second click turns JavaScript back on, which leaves JavaScript on and zoom off for the
        // MainActivity started below.
        activity.findViewById(R.id.switchview_javascipt).performClick();
        assertEquals("true", settings.getString("JAVASCRIPT", null));

        // MainActivity, started afterwards in the same test, picks up the values stored above.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertTrue(MainActivityTest.webView(main).getSettings().getJavaScriptEnabled());
        assertFalse(MainActivityTest.webView(main).getSettings().supportZoom());
    }

    // Theme
    @Test
    public void themeListPicksTheThemeOfBothActivities() {
        // Theme "4" must check orange_theme_btn, and picking red stores "3".
        settings.edit().putString("THEME", "4").commit();
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        View title = activity.findViewById(R.id.theme_text);
        RadioGroup list = activity.findViewById(R.id.lblListItem);

        // The theme title toggles the list: the first click shows it and the next one hides it.
        title.performClick();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(R.id.orange_theme_btn, list.getCheckedRadioButtonId());
        // Picking a button stores its number at once, with no save step.
        activity.findViewById(R.id.red_theme_btn).performClick();
        assertEquals("3", settings.getString("THEME", null));
        title.performClick();
        assertEquals(View.GONE, list.getVisibility());

        int red = activity.getResources().getColor(R.color.colorRedPrimary);
        // A newly started SettingsActivity and a newly started MainActivity both use red, so each
        // applies the stored theme as it starts.
        assertEquals(red, MainActivityTest.primaryColour(Robolectric.setupActivity(SettingsActivity.class)));
        assertEquals(red, MainActivityTest.primaryColour(Robolectric.setupActivity(MainActivity.class)));
    }

    @Test
    public void themeThatIsNoNumberChecksTheFirst() {
        // A value that isn't a number must leave default_theme_btn checked.
        settings.edit().putString("THEME", "blue").commit();
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        activity.findViewById(R.id.theme_text).performClick();
        assertTrue(((RadioButton) activity.findViewById(R.id.default_theme_btn)).isChecked());
    }

    // Leaving
    @Test
    public void saveShowsSavedAndUpAndBackReturnToMain() {
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        // Save only shows the toast, and the activity stays open.
        shadowOf(activity).clickMenuItem(R.id.menu_save);
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());

        // android.R.id.home is the Up button: it shows the toast again, starts MainActivity and
        // finishes.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // A second activity checks the system back button, which must act as Up does.
        SettingsActivity back = Robolectric.setupActivity(SettingsActivity.class);
        back.onBackPressed();
        // The toast count keeps running across both activities in this test: 1 from save, 2 from
        // Up and 3 from back.
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals(MainActivity.class.getName(), shadowOf(back).getNextStartedActivity().getComponent().getClassName());
        assertTrue(back.isFinishing());
        assertEquals(activity.getString(R.string.settings_saved), ShadowToast.getTextOfLatestToast());
    }
}
