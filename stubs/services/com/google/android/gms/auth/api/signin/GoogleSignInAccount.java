// Stand-in for Google Play services, which are not served here: only what AndroidLauncher calls.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    final String email;

    GoogleSignInAccount(String email) {
        this.email = email;
    }
}
