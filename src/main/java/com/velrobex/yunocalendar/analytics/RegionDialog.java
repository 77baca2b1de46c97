/*
 * Shows a list dialog of regions and reports the choice as a Region built from the region id at
 * the same index. Parallel string arrays supply the labels and ids, with or without an "all"
 * entry.
 */
package com.velrobex.yunocalendar.analytics;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.velrobex.ukcalendar.hijri.R;
import com.velrobex.yunocalendar.interactive.model.Region;

public class RegionDialog {

    public static void showRegionPicker(final Context context, boolean includeAll,
                                        boolean cancelable,
                                        final RegionSelectionListener listener) {
        String[] items;
        final String[] ids;

        // items and ids must have equal length and order. which indexes ids directly, so a shorter
        // ids array throws ArrayIndexOutOfBoundsException.
        if (includeAll) {
            items = context.getResources().getStringArray(R.array.array_regions_include_all);
            ids = context.getResources().getStringArray(R.array.array_regions_id_include_all);
        } else {
            items = context.getResources().getStringArray(R.array.array_regions);
            ids = context.getResources().getStringArray(R.array.array_regions_id);
        }


        new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                .setTitle(R.string.select_region)
                .setItems(items, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The 'which' argument contains the index position of the selected item
                        Region region = Region.regionStringKeyToRegion(context, ids[which]);
                        // Picking an item dismisses the dialog without calling onCancelled, so the
                        // listener gets at most one of its two calls.
                        listener.onRegionSelected(region);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Fires only when the dialog is cancelled, which setCancelable(false)
                        // prevents for the back key; listener must not be null.
                        listener.onCancelled();
                    }
                })
                .setCancelable(cancelable)
                .create()
                .show();
    }

    public interface RegionSelectionListener {
        void onRegionSelected(Region region);

        void onCancelled();
    }
}
