/*
 * Checks, through the activity and the raw save, that store purchases unlock features and come
 * back after a restart, that ads are initialized at startup, loaded when a level starts and shown
 * as started activities, and that a fresh save holds its defaults. Each test gets a freshly
 * started game from Player, whose buy, play, save and nextIntent helpers drive the activity and
 * read its preferences. A purchase lands both in the game prefs and in a separate billing store,
 * and the restore test relies on that store after the game save is wiped.
 */
package tnd.connectgame.linktwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.android.gms.ads.FullScreenAd;

import org.json.JSONException;
import org.junit.Test;

/** AndroidLauncher as Connect, and the save. */
public class PlatformTest extends Player {
    @Test
    public void purchasesUnlockAreAcknowledgedAndRestored() throws JSONException {
        buy("noads");
        buy("cmode");
        buy("theme5");
        assertTrue(d.game.prefs.getBoolean("noads"));
        assertTrue(d.game.prefs.getBoolean("cmode"));
        assertEquals(1, d.game.prefs.getTheme(5));
        // One entry per bought product; this store is kept apart from the game save, which is what
        // lets the restore below work.
        assertEquals(3, d.activity.getSharedPreferences("billing-store", Context.MODE_PRIVATE).getAll().size());

        // With the game save cleared, the unlocks seen after the restart cannot come from the old
        // save; theme 2, never bought, stays at 0.
        save().edit().clear().commit();
        restart();
        assertTrue(d.game.prefs.getBoolean("noads"));
        assertTrue(d.game.prefs.getBoolean("cmode"));
        assertEquals(1, d.game.prefs.getTheme(5));
        assertEquals(0, d.game.prefs.getTheme(2));
    }

    @Test
    public void adsLoadAtLevelStartAndRewardTheRewarder() {
        // The ad SDK is initialized during startup, before any level is played.
        assertTrue(d.activity.isMobileAdsInitializeCalled.get());
        play(Config.MODE.STANDARD, 1);
        assertNotNull(d.activity.interstitialAd);
        assertTrue(d.activity.hasVideoLoaded());
        // The interstitial activity is started only on the next frame, with the interstitial unit
        // id as an extra.
        d.activity.showInterstitialAd(0);
        d.frames(1);
        assertEquals("interstitial_id", nextIntent().getStringExtra("adUnitId"));

        // A one-element array lets the lambda write the reward type back to the test.
        int[] reward = new int[1];
        d.activity.showRewardedVideoAd(0, type -> reward[0] = type);
        assertEquals("the reward comes later", 0, reward[0]);
        // The callback fires only after a frame has run and the show intent was started; it then
        // receives 1.
        d.frames(1);
        assertEquals(FullScreenAd.SHOW, nextIntent().getAction());
        assertEquals(1, reward[0]);
    }

    @Test
    public void noInterstitialIsLoadedWithNoAds() throws JSONException {
        // With noads bought before the level starts, the interstitial stays null while the
        // rewarded video still loads.
        buy("noads");
        play(Config.MODE.STANDARD, 1);
        assertNull(d.activity.interstitialAd);
        assertTrue(d.activity.hasVideoLoaded());
    }

    /**
     * Each fallback differs from the expected value, so a missing key fails the assertion; e.g.
     * sound is read with false and must come back true.
     */
    @Test
    public void saveIsSeededWithDefaults() {
        assertTrue(save().getBoolean("sound", false));
        assertFalse(save().getBoolean("music", true));
        assertTrue(save().getBoolean("first", false));
        assertEquals(1, save().getInt("theme", 0));
        assertEquals(1, save().getInt("themes_0", 0));
        assertEquals(0, save().getInt("themes_1", -1));
        assertEquals(0, save().getInt("gems_19", -1));
        assertEquals(0, save().getInt("boosts_7", -1));
        // Each mode's level array opens slot 0 with 0 and locks later slots with -1, up to slot
        // 2115.
        for (String levels : new String[]{"levels", "levelU", "levelC"}) {
            assertEquals(0, save().getInt(levels + "_0", -1));
            assertEquals(-1, save().getInt(levels + "_1", 0));
            assertEquals(-1, save().getInt(levels + "_2115", 0));
        }
        assertEquals(0, save().getInt("scores_2115", -1));
        assertEquals(1, save().getInt("lastLevel", 0));
    }
}
