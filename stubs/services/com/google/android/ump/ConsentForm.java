// Stand-in for the User Messaging Platform (consent), which is not served here: only what AndroidLauncher calls.
package com.google.android.ump;

public class ConsentForm {
    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
