// Stand-in for Google Play services, which are not served here: only what AndroidLauncher calls.
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}
