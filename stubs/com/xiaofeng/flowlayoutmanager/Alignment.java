// Stand-in for flowlayoutmanager com.xiaofeng.flowlayoutmanager.Alignment (not served by any registry).
package com.xiaofeng.flowlayoutmanager;

public enum Alignment {
    LEFT
}
