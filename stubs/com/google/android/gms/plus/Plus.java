// Stand-in for play-services-plus com.google.android.gms.plus.Plus (not served by any registry).
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;

public final class Plus {
    public static final Api<Void> API = new Api<>("Plus.API", true);
    public static final People PeopleApi = new People();

    private Plus() {
    }
}
