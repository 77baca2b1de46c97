/*
 * Region pairs an integer id with two Android string resource ids, one for a display name and one
 * for a lookup key. Static helpers scan the list from RegionProvider.getAllRegions() to turn a key
 * or id back into a Region or its name. Gson turns a Region into JSON and back.
 */
package com.velrobex.yunocalendar.interactive.model;

import android.content.Context;

import com.google.gson.Gson;
import com.velrobex.yunocalendar.holidays.RegionProvider;

import java.util.ArrayList;

public class Region {

    private int id;
    private int stringResourceId;
    private int stringKeyResourceId;

    // stringResourceId holds the display name, stringKeyResourceId holds the key used to look up a region
    public Region(int id, int stringResourceId, int stringKeyResourceId) {
        this.id = id;
        this.stringResourceId = stringResourceId;
        this.stringKeyResourceId = stringKeyResourceId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStringResourceId() {
        return stringResourceId;
    }

    public void setStringResourceId(int stringResourceId) {
        this.stringResourceId = stringResourceId;
    }

    public int getStringKeyResourceId() {
        return stringKeyResourceId;
    }

    public void setStringKeyResourceId(int stringKeyResourceId) {
        this.stringKeyResourceId = stringKeyResourceId;
    }

    public String getName(Context context) {
        return context.getString(stringResourceId);
    }

    public String getKey(Context context) {
        return context.getString(stringKeyResourceId);
    }

    /**
     * This overload takes a Context and does not override Object.toString, so logging or string
     * concatenation still uses Object's default text.
     */
    public String toString (Context context) {
        return context.getString(stringResourceId);
    }

    public static Region regionStringKeyToRegion(Context context, String key) {
        ArrayList<Region> regionArrayList = RegionProvider.getAllRegions();
        for (int i = 0; i < regionArrayList.size(); i++) {
            // Each region's key is resolved through the context on every pass and compared without
            // regard to case. The first match in provider order wins, and a null key never
            // matches, so the method returns null.
            if (regionArrayList.get(i).getKey(context).equalsIgnoreCase(key)) {
                return regionArrayList.get(i);
            }
        }
        return null;
    }

    public static String regionStringKeyToString(Context context, String key) {
        ArrayList<Region> regionArrayList = RegionProvider.getAllRegions();
        for (int i = 0; i < regionArrayList.size(); i++) {
            if (regionArrayList.get(i).getKey(context).equalsIgnoreCase(key)) {
                return regionArrayList.get(i).getName(context);
            }
        }
        // An unknown key yields an empty string here, whereas regionStringKeyToRegion returns
        // null.
        return "";
    }

    public static Region regionIdToRegion(int id) {
        ArrayList<Region> regionArrayList = RegionProvider.getAllRegions();
        for (int i = 0; i < regionArrayList.size(); i++) {
            // Only the id is compared; the first region with that id is returned, or null if none
            // has it.
            if (regionArrayList.get(i).getId() == id) {
                return regionArrayList.get(i);
            }
        }
        return null;
    }

    public String toJson() {
        Gson gson = new Gson();
        // Only the three int fields are written, so the JSON holds resource ids rather than
        // resolved names.
        return gson.toJson(this);
    }

    public static Region fromJson(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, Region.class);
    }

}
