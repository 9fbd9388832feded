// Stand-in for the Google Mobile Ads SDK, which is not served here: only what AndroidLauncher calls.
package com.google.android.gms.ads;

public class AdError {
}
