/*
 * Backs the drawer list by turning each NavigationIDrawerItem into one TextView row from the
 * drawer_item layout, showing the item's title with its icon drawn at the start.
 */
package com.talrotro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talrotro.R;
import com.talrotro.model.NavigationIDrawerItem;

import java.util.List;

public class CustomAdapter extends ArrayAdapter<NavigationIDrawerItem> {

    public CustomAdapter(Context context, List<NavigationIDrawerItem> items) {
        super(context, R.layout.drawer_item, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast needs drawer_item's root to be a TextView; a recycled row handed back as
        // convertView is refilled instead of inflating a new one.
        TextView row = (TextView) convertView;
        if (row == null) {
            row = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.drawer_item, parent, false);
        }
        NavigationIDrawerItem item = getItem(position);
        row.setText(item.title);
        // Only the start-side drawable is set, and an icon of 0 leaves that side empty.
        row.setCompoundDrawablesWithIntrinsicBounds(item.icon, 0, 0, 0);
        return row;
    }
}
