// Stand-in for Fabric com.crashlytics.android.answers.ContentViewEvent (not served by any registry).
package com.crashlytics.android.answers;

import java.util.HashMap;
import java.util.Map;

public class ContentViewEvent {
    final Map<String, String> attributes = new HashMap<>();

    public ContentViewEvent putContentName(String contentName) {
        attributes.put("contentName", contentName);
        return this;
    }

    public ContentViewEvent putContentType(String contentType) {
        attributes.put("contentType", contentType);
        return this;
    }
}
