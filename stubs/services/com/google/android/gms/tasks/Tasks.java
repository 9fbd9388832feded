// Stand-in for Google Play services, which are not served here: only what AndroidLauncher calls.
package com.google.android.gms.tasks;

public class Tasks {
    public static <T> Task<T> forResult(T result) {
        return new Task<>(result, null);
    }

    public static <T> Task<T> forException(Exception error) {
        return new Task<>(null, error);
    }
}
