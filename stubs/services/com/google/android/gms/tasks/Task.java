// Stand-in for Google Play services, which are not served here: only what AndroidLauncher calls.
// A task that has already finished; its listeners hear of it later on the main looper.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Task<T> {
    private final T result;
    private final Exception error;
    private final Handler main = new Handler(Looper.getMainLooper());

    Task(T result, Exception error) {
        this.result = result;
        this.error = error;
    }

    public boolean isSuccessful() {
        return error == null;
    }

    public T getResult() {
        if (error != null)
            throw new IllegalStateException(error);
        return result;
    }

    public <X extends Throwable> T getResult(Class<X> type) throws X {
        if (type.isInstance(error))
            throw type.cast(error);
        return getResult();
    }

    public Task<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener) {
        main.post(() -> listener.onComplete(this));
        return this;
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        if (error == null)
            main.post(() -> listener.onSuccess(result));
        return this;
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        if (error != null)
            main.post(() -> listener.onFailure(error));
        return this;
    }
}
