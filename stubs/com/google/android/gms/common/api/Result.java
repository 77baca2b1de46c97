// Stand-in for play-services-base com.google.android.gms.common.api.Result (part of Google sign-in, which is not rebuilt here).
package com.google.android.gms.common.api;

public interface Result {
    Status getStatus();
}
