// Stand-in for Google Play services, which are not served here: only what AndroidLauncher calls.
// Nobody is signed in until the sign-in page (the intent from GoogleSignInClient.getSignInIntent)
// returns an account, as the extra ACCOUNT (an e-mail address) of its result. The account is kept
// in the data of the app that opened the page.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignIn {
    public static final String ACCOUNT = "account";
    static final String SIGN_IN = "com.google.android.gms.auth.SIGN_IN";

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        String email = store(context).getString(ACCOUNT, null);
        return email == null ? null : new GoogleSignInAccount(email);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || data.getStringExtra(ACCOUNT) == null)
            return Tasks.forException(new ApiException("sign-in was cancelled"));
        store(GoogleSignInClient.opener).edit().putString(ACCOUNT, data.getStringExtra(ACCOUNT)).apply();
        return Tasks.forResult(new GoogleSignInAccount(data.getStringExtra(ACCOUNT)));
    }

    private static SharedPreferences store(Context context) {
        return context.getSharedPreferences("google-signin", Context.MODE_PRIVATE);
    }
}
