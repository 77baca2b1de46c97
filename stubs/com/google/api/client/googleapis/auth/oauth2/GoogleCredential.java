// Stand-in for google-api-client com.google.api.client.googleapis.auth.oauth2.GoogleCredential (not served here):
// it reads the given key stream without looking into it and, with no token server to ask, makes a
// local access token of its own on refresh.
package com.google.api.client.googleapis.auth.oauth2;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.UUID;

public class GoogleCredential {
    private final Collection<String> scopes;
    private String accessToken;

    private GoogleCredential(Collection<String> scopes) {
        this.scopes = scopes;
    }

    public static GoogleCredential fromStream(InputStream credentialStream) throws IOException {
        try {
            byte[] buffer = new byte[4096];
            while (credentialStream.read(buffer) != -1) {
                // the key is read through but not examined
            }
        } finally {
            credentialStream.close();
        }
        return new GoogleCredential(Collections.<String>emptyList());
    }

    public GoogleCredential createScoped(Collection<String> scopes) {
        return new GoogleCredential(Collections.unmodifiableList(new ArrayList<>(scopes)));
    }

    public boolean refreshToken() throws IOException {
        accessToken = "local-" + UUID.randomUUID();
        return true;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
