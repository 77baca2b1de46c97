// Stand-in for play-services-base com.google.android.gms.common.api.GoogleApiClient (part of Google sign-in, which is not rebuilt here):
// an auto-managed client that is connected to the APIs it was built with; an API that needs a
// signed-in Google account counts as connected only while one is signed in.
package com.google.android.gms.common.api;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.common.ConnectionResult;

import java.util.HashSet;
import java.util.Set;

public class GoogleApiClient {
    private final Set<Api<?>> apis;

    private GoogleApiClient(Set<Api<?>> apis) {
        this.apis = apis;
    }

    public boolean hasConnectedApi(Api<?> api) {
        return apis.contains(api) && (!api.needsSignIn() || GoogleSignIn.getLastSignedInAccount(null) != null);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {
        private final Set<Api<?>> apis = new HashSet<>();

        public Builder(Context context) {
        }

        /** The stand-in never fails to connect, so the listener is never called. */
        public Builder enableAutoManage(FragmentActivity activity, OnConnectionFailedListener listener) {
            return this;
        }

        public Builder addApi(Api<?> api) {
            apis.add(api);
            return this;
        }

        public <O> Builder addApi(Api<O> api, O options) {
            // The options are dropped; the real client passes them to the API.
            apis.add(api);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(new HashSet<>(apis));
        }
    }
}
