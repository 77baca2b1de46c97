/*
 * Feeds CalendarListItem objects to a list; each item builds its own row view, and separator rows
 * are disabled.
 */
package com.velrobex.yunocalendar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;

import com.velrobex.yunocalendar.widget.CalendarListItem;

import java.util.List;

public class WidgetAdapter extends ArrayAdapter<CalendarListItem> implements ListAdapter {

    public WidgetAdapter(Context context, int resource, List<CalendarListItem> items) {
        super(context, resource, items);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused; every call asks the item for a fresh view.
        return getItem(position).getView(getContext(), parent);
    }

    public boolean areAllItemsEnabled() {
        // Returns false because separators are disabled, which makes the list check isEnabled for
        // each row.
        return false;
    }

    public boolean isEnabled(int position) {
        return getItem(position).getItemType() != CalendarListItem.ItemType.SEPARATOR;
    }
}
