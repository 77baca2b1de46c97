// Stand-in for Fabric com.crashlytics.android.answers.Answers (not served by any registry):
// events are written to the log instead of being uploaded.
package com.crashlytics.android.answers;

import android.util.Log;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

public class Answers extends Kit {

    public static Answers getInstance() {
        return Fabric.getKit(Answers.class);
    }

    public void logContentView(ContentViewEvent event) {
        Log.d("Answers", "content view " + event.attributes);
    }

    public void logCustom(CustomEvent event) {
        Log.d("Answers", "custom " + event.name + " " + event.attributes);
    }
}
