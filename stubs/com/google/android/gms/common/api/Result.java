// Stand-in for play-services-base com.google.android.gms.common.api.Result (not served by any registry).
package com.google.android.gms.common.api;

public interface Result {
    Status getStatus();
}
