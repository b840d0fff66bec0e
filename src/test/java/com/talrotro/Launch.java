/*
 * Starts MainActivity under Robolectric and prints what it shows instead of asserting it: the URL
 * the web view last loaded, the choices of an open dialog, and the titles of the drawer entries.
 * It has no assertions, so it fails only when a lookup or cast throws.
 */
package com.talrotro;

import android.app.Dialog;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.talrotro.activity.MainActivity;
import com.talrotro.model.NavigationIDrawerItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** Starts the app in its host, Robolectric, and prints what the screen shows: mvn -q test -Dtest=Launch */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        WebView webView = activity.findViewById(R.id.webview);
        System.out.println("web view loaded: " + shadowOf(webView).getLastLoadedUrl());

        // This is null when no dialog was shown; a stored language opens no language dialog, as
        // MainActivityTest checks, so this part is then skipped.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            // The language buttons are reached through the parent of R.id.english; every child
            // there is read as a TextView, so a child of another kind would throw
            // ClassCastException.
            ViewGroup languages = (ViewGroup) dialog.findViewById(R.id.english).getParent();
            StringBuilder shown = new StringBuilder("open dialog, languages:");
            for (int i = 0; i < languages.getChildCount(); i++) {
                shown.append(' ').append(((TextView) languages.getChildAt(i)).getText());
            }
            System.out.println(shown);
        }

        ListView drawer = activity.findViewById(R.id.list_item);
        StringBuilder entries = new StringBuilder("drawer:");
        // Each drawer item comes from the adapter as a NavigationIDrawerItem, and its title field
        // is the text its row shows.
        for (int i = 0; i < drawer.getCount(); i++) {
            entries.append(' ').append(((NavigationIDrawerItem) drawer.getItemAtPosition(i)).title).append(';');
        }
        System.out.println(entries);
    }
}
