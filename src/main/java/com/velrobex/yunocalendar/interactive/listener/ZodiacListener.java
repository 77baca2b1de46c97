/*
 * Single callback receiving the MonthlyChineseZodiac that was chosen.
 */
package com.velrobex.yunocalendar.interactive.listener;

import com.velrobex.yunocalendar.interactive.model.MonthlyChineseZodiac;

public interface ZodiacListener {

    void onClick(MonthlyChineseZodiac selectedZodiac);
}
