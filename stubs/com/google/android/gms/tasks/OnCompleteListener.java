// Stand-in for play-services-tasks com.google.android.gms.tasks.OnCompleteListener (the Task type that the Firebase and Google sign-in stand-ins hand back).
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
