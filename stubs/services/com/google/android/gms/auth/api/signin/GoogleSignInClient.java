// Stand-in for Google Play services, which are not served here: only what AndroidLauncher calls.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    /** The activity that opened the sign-in page last. */
    static Activity opener;
    private final Activity activity;

    GoogleSignInClient(Activity activity) {
        this.activity = activity;
    }

    public Intent getSignInIntent() {
        opener = activity;
        return new Intent(GoogleSignIn.SIGN_IN);
    }

    public Task<GoogleSignInAccount> silentSignIn() {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(activity);
        return account != null ? Tasks.forResult(account) : Tasks.forException(new ApiException("not signed in"));
    }
}
