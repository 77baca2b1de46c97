// Stand-in for snappysmoothscroller com.nshmura.snappysmoothscroller.SnapType (not served by any registry).
package com.nshmura.snappysmoothscroller;

public enum SnapType {
    START,
    END,
    CENTER,
    VISIBLE
}
