/*
 * Builds festive day lists narrowed to the region chosen in CalendarDataModule. Each method
 * creates its own list and passes it through FestiveDayRegistry.filterByRegion. The only exception
 * is when the chosen region has the same id as RegionProvider's all-region entry; then the list is
 * returned whole. The Hijri list holds nine annual entries in a fixed order.
 */
package com.velrobex.yunocalendar.holidays;

import com.velrobex.ukcalendar.hijri.R;
import com.velrobex.yunocalendar.interactive.data.CalendarDataModule;
import com.velrobex.yunocalendar.interactive.model.FestiveDay;
import com.velrobex.yunocalendar.interactive.model.Region;

import java.util.ArrayList;

public class FestiveDayLists {

    public static ArrayList<FestiveDay> getRegionFestiveDays() {
        ArrayList<FestiveDay> events = new ArrayList<FestiveDay>();
        Region selectedRegion = CalendarDataModule.getInstance().getRegion();
        // Ids are compared rather than objects, so any Region carrying the all-region id skips
        // filtering.
        if (selectedRegion.getId() != RegionProvider.getRegionAll().getId()) {
            return FestiveDayRegistry.filterByRegion(events, selectedRegion);
        } else {
            return events;
        }
    }

    public static ArrayList<FestiveDay> getHijriFestiveDays() {
        ArrayList<FestiveDay> hijriFestiveDays = new ArrayList<FestiveDay>();
        // Every entry passes 4 as its third argument and null as its last. FestiveDayRegistry's
        // region-specific entries pass a list of regions in that last position.
        hijriFestiveDays.add(FestiveDay.createHijriAnnualFestiveDay(R.string.festive_awal_muharram, R.drawable.hijri_awal_muharram, 4, 1, 1, true, false, false, null));
        hijriFestiveDays.add(FestiveDay.createHijriAnnualFestiveDay(R.string.festive_maulid, R.drawable.hijri_mawlid, 4, 3, 12, true, false, false, null));
        hijriFestiveDays.add(FestiveDay.createHijriAnnualFestiveDay(R.string.festive_israk_mikraj, R.drawable.hijri_isra_miraj, 4, 7, 27, true, false, false, null));
        hijriFestiveDays.add(FestiveDay.createHijriAnnualFestiveDay(R.string.festive_mid_syaaban, R.drawable.hijri_mid_shaaban, 4, 8, 15, true, false, false, null));
        hijriFestiveDays.add(FestiveDay.createHijriAnnualFestiveDay(R.string.festive_awal_ramadan, R.drawable.hijri_awal_ramadan, 4, 9, 1, true, false, false, null));
        hijriFestiveDays.add(FestiveDay.createHijriAnnualFestiveDay(R.string.festive_nuzul_al_quran, R.drawable.hijri_nuzul_al_quran, 4, 9, 17, true, false, false, null));
        hijriFestiveDays.add(FestiveDay.createHijriAnnualFestiveDay(R.string.festive_hari_raya_puasa, R.drawable.hijri_hari_raya_puasa, 4, 10, 1, true, false, false, null));
        hijriFestiveDays.add(FestiveDay.createHijriAnnualFestiveDay(R.string.festive_hajj_begin, R.drawable.hijri_hajj, 4, 12, 8, true, false, false, null));
        hijriFestiveDays.add(FestiveDay.createHijriAnnualFestiveDay(R.string.festive_hari_raya_haji, R.drawable.hijri_hari_raya_haji, 4, 12, 10, true, false, false, null));
        // The region is read on each call, so a new selection applies the next time the list is
        // built.
        Region selectedRegion = CalendarDataModule.getInstance().getRegion();
        if (selectedRegion.getId() != RegionProvider.getRegionAll().getId()) {
            return FestiveDayRegistry.filterByRegion(hijriFestiveDays, selectedRegion);
        } else {
            return hijriFestiveDays;
        }
    }

}
