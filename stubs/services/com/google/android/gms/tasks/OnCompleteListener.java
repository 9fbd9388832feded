// Stand-in for Google Play services, which are not served here: only what AndroidLauncher calls.
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
