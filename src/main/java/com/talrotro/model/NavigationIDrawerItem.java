/*
 * Holds one drawer entry: the title the row shows, an icon resource id and a numeric id.
 */
package com.talrotro.model;

public class NavigationIDrawerItem {

    public String title;
    public int icon;
    public int id;

    public NavigationIDrawerItem(String title, int icon, int id) {
        this.title = title;
        this.icon = icon;
        this.id = id;
    }
}
