// Stand-in for Google Play Games, which is not served here: only what AndroidLauncher calls.
// Records the unlocked achievement ids; the achievements page lists them (extra "unlocked").
package com.google.android.gms.games;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class AchievementsClient {
    public static final String SHOW = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";
    private final SharedPreferences store;

    AchievementsClient(Activity activity) {
        store = activity.getSharedPreferences("play-games", Context.MODE_PRIVATE);
    }

    public void unlock(String id) {
        Set<String> unlocked = new HashSet<>(store.getStringSet("unlocked", new HashSet<>()));
        unlocked.add(id);
        store.edit().putStringSet("unlocked", unlocked).apply();
    }

    public Task<Intent> getAchievementsIntent() {
        ArrayList<String> unlocked = new ArrayList<>(store.getStringSet("unlocked", new HashSet<>()));
        return Tasks.forResult(new Intent(SHOW).putStringArrayListExtra("unlocked", unlocked));
    }
}
