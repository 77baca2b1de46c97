/*
 * Single callback receiving a selected type, remark and image path.
 */
package com.velrobex.yunocalendar.interactive.listener;

public interface DateRangeListener {

    void onClick(String selectedType, String remark, String imagePath);
}
