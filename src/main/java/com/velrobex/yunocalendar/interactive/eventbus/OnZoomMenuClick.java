package com.velrobex.yunocalendar.interactive.eventbus;

/**
 * The one flag tells whether this click should enter zoom mode (true) or not (false).
 */
public class OnZoomMenuClick {

    private boolean enterZoomMode;

    public OnZoomMenuClick(boolean enterZoomMode){
        this.enterZoomMode=enterZoomMode;
    }

    public boolean isEnterZoomMode() {
        return enterZoomMode;
    }

    public void setEnterZoomMode(boolean enterZoomMode) {
        this.enterZoomMode = enterZoomMode;
    }
}
