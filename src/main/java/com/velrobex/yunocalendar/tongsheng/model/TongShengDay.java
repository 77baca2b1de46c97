/*
 * Gson maps the JSON fields yi1 and ji1 to the lucky and unlucky strings; an absent field stays
 * null.
 */
package com.velrobex.yunocalendar.tongsheng.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TongShengDay {


    @Expose
    @SerializedName(value = "yi1")
    private String lucky;

    @Expose
    @SerializedName(value = "ji1")
    private String unlucky;


    public String getUnlucky() {
        return unlucky;
    }

    public String getLucky() {
        return lucky;
    }
}
