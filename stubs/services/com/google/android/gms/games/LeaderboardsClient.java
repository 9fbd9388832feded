// Stand-in for Google Play Games, which is not served here: only what AndroidLauncher calls.
// Keeps the best score submitted to each leaderboard; the leaderboard page shows it (extra "score").
package com.google.android.gms.games;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class LeaderboardsClient {
    public static final String SHOW = "com.google.android.gms.games.SHOW_LEADERBOARD";
    private final SharedPreferences store;

    LeaderboardsClient(Activity activity) {
        store = activity.getSharedPreferences("play-games", Context.MODE_PRIVATE);
    }

    public void submitScore(String leaderboardId, long score) {
        if (score > store.getLong(leaderboardId, Long.MIN_VALUE))
            store.edit().putLong(leaderboardId, score).apply();
    }

    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        return Tasks.forResult(new Intent(SHOW).putExtra("leaderboard", leaderboardId)
                .putExtra("score", store.getLong(leaderboardId, 0)));
    }
}
