/*
 * Creates the fixed set of regions, each built from a numeric id plus a name resource and an
 * id-string resource.
 */
package com.velrobex.yunocalendar.holidays;

import com.velrobex.ukcalendar.hijri.R;
import com.velrobex.yunocalendar.interactive.model.Region;

import java.util.ArrayList;

public class RegionProvider {

    /**
     * Returns five regions in id order 0 to 4, so a region's id equals its index in this list.
     * Each call creates new Region objects.
     */
    public static ArrayList<Region> getAllRegions() {
        ArrayList<Region> regions = new ArrayList<>();
        //Add in sequence with region id
        regions.add(getRegionAll());
        regions.add(getRegionEngland());
        regions.add(getRegionWales());
        regions.add(getRegionScotland());
        regions.add(getRegionNorthernIreland());
        return regions;
    }

    /**
     * The default is the id-0 region, the one built from the region_all strings.
     */
    public static Region getDefaultRegion() {
        //Default regionID
        return getRegionAll();
    }

    public static Region getRegionAll() {
        return new Region(0, R.string.region_all, R.string.region_all_id);
    }

    public static Region getRegionEngland() {
        return new Region(1, R.string.region_eng, R.string.region_eng_id);
    }

    public static Region getRegionWales() {
        return new Region(2, R.string.region_wal, R.string.region_wal_id);
    }

    public static Region getRegionScotland() {
        return new Region(3, R.string.region_sct, R.string.region_sct_id);
    }

    public static Region getRegionNorthernIreland() {
        return new Region(4, R.string.region_nir, R.string.region_nir_id);
    }
}
