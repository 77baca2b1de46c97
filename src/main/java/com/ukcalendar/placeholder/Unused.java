package com.ukcalendar.placeholder;

/** Marker type imported by InteractiveScreensActivity; carries nothing. */
public final class Unused {
    private Unused() {
    }
}
