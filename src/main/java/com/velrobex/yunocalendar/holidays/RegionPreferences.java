package com.velrobex.yunocalendar.holidays;

import android.content.Context;
import android.text.TextUtils;

import com.velrator.utils.sharedpreferences.SharedPreferenceUtils;
import com.velrobex.yunocalendar.interactive.model.Region;

/**
 * Store previous selected region user selects for their display
 * Save the region as JSON into sharedpreferences
 * Returns null if nothing has been saved
 */

public class RegionPreferences {

    /**
     * Only the id is taken from the stored JSON. The returned region is rebuilt from that id by
     * Region.regionIdToRegion.
     */
    public static Region loadRegion(Context context){
        String json = SharedPreferenceUtils.getString(context, "regionToShowDataKey");
        if(!TextUtils.isEmpty(json)){
            Region region = Region.fromJson(json);
            return Region.regionIdToRegion(region.getId());
        }else{
            return null;
        }
    }

    /**
     * region must be non-null, because toJson is called on it.
     */
    public static void saveRegion(Context context, Region region){
        SharedPreferenceUtils.setString(context, "regionToShowDataKey",region.toJson());
    }
}
