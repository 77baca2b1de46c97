// Stand-in for play-services-plus com.google.android.gms.plus.Plus (part of Google sign-in, which is not rebuilt here).
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;

public final class Plus {
    public static final Api<Void> API = new Api<>("Plus.API", true);
    public static final People PeopleApi = new People();

    private Plus() {
    }
}
