/*
 * Receives TongShengRepository's result; both methods are called on its worker thread.
 */
package com.velrobex.yunocalendar.tongsheng.data;

import com.velrobex.yunocalendar.tongsheng.model.TongShengDay;

public interface TongShengCallback {

    void onDataLoaded(TongShengDay data);

    void onError(String message);
}
