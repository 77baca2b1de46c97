// Stand-in for play-services-base com.google.android.gms.common.api.ResultCallback (part of Google sign-in, which is not rebuilt here).
package com.google.android.gms.common.api;

public interface ResultCallback<R extends Result> {
    void onResult(R result);
}
