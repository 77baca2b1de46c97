/*
 * Single callback receiving the Region that was chosen.
 */
package com.velrobex.yunocalendar.interactive.listener;

import com.velrobex.yunocalendar.interactive.model.Region;

public interface RegionListener {

    void onRegionSelected(Region region);
}
