// Stand-in for play-services-tasks com.google.android.gms.tasks.Tasks (the Task type that the Firebase and Google sign-in stand-ins hand back).
package com.google.android.gms.tasks;

public final class Tasks {
    private Tasks() {
    }

    public static <TResult> Task<TResult> forResult(TResult result) {
        return new Task<>(result, null);
    }

    public static <TResult> Task<TResult> forException(Exception e) {
        return new Task<>(null, e);
    }
}
