// Stand-in for play-services-base com.google.android.gms.common.api.PendingResult (part of Google sign-in, which is not rebuilt here):
// the stand-ins finish at once, so the result is already there and the callback runs straight away.
package com.google.android.gms.common.api;

public class PendingResult<R extends Result> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<? super R> callback) {
        callback.onResult(result);
    }
}
