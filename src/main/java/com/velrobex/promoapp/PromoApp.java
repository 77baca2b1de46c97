/*
 * Gson fills the private fields by reflection from JSON keys of the same names; callers only get
 * getters.
 */
package com.velrobex.promoapp;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * One app of the "more apps" list, as served in JSON: name, packageName, imageUrl.
 */
public class PromoApp {
    private String name;
    private String packageName;
    private String imageUrl;

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public static ArrayList<PromoApp> deserialiseList(String json) {
        // The TypeToken keeps the element type, so Gson builds PromoApp objects rather than maps;
        // null or empty input gives null, and malformed JSON throws JsonSyntaxException.
        return new Gson().fromJson(json, new TypeToken<ArrayList<PromoApp>>() {}.getType());
    }
}
