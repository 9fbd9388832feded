// Stand-in for Google Play Games, which is not served here: only what AndroidLauncher calls.
// Popups have no screen of their own here, so where they go is not kept.
package com.google.android.gms.games;

import android.view.View;

public class GamesClient {
    GamesClient() {
    }

    public void setGravityForPopups(int gravity) {
    }

    public void setViewForPopups(View view) {
    }
}
