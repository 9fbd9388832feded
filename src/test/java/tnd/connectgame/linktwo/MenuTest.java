/*
 * Starts the app and drives the Menu screen and its dialogs with touches at fixed points and the
 * Back and Escape keys. It checks screen names, the save, started intents and the activity's
 * billing, ads and Play Games state. Save values such as date, lastLevel and music are committed
 * before restart() so the next start reads them; buy(sku) completes a purchase, and signIn feeds a
 * sign-in result.
 */
package tnd.connectgame.linktwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.android.billingclient.api.BillingClient;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.LeaderboardsClient;

import org.json.JSONException;
import org.junit.Test;

/** The start and the Menu with its dialogs. */
public class MenuTest extends Player {
    /**
     * Milliseconds in one day, used to move the saved rating date.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    @Test
    public void startOpensMenuWithSaveBillingAndAds() {
        assertEquals("Menu", d.screen());
        assertEquals(9, save().getInt("version", 0));
        assertTrue(d.activity.isMobileAdsInitializeCalled.get());
        assertTrue(d.activity.consentInformation.canRequestAds());
        assertEquals(d.game.getScreen(), d.activity.menuIAP);
        assertTrue(d.activity.levelIAP != null);
        // Music stays off at start unless the save's music flag is true.
        assertFalse(d.game.music.isPlaying());
        assertTrue(Gdx.input.isCatchKey(Input.Keys.BACK));
    }

    @Test
    public void musicPlaysAtStartWhenOn() {
        // commit writes at once, so the restarted game reads music as true.
        save().edit().putBoolean("music", true).commit();
        restart();
        assertTrue(d.game.music.isPlaying());
    }

    @Test
    public void playOpensModesAndLevels() {
        d.touch(635, 310);
        assertEquals("Menu: MODE", d.screen());
        // The untimed choice first opens CONFIRM; one answer and a touch outside both return to
        // MODE, and the other answer opens Level in UNTIMED.
        d.touch(641, 452);
        assertEquals("Menu: CONFIRM", d.screen());
        d.touch(640, 319);
        assertEquals("Menu: MODE", d.screen());
        d.touch(641, 452).touch(100, 100);
        assertEquals("Menu: MODE", d.screen());
        d.touch(641, 452).touch(640, 211);
        assertEquals("Level", d.screen());
        assertEquals(Config.MODE.UNTIMED, d.game.mode);

        d.key(KeyEvent.KEYCODE_BACK).touch(635, 310).touch(641, 452);
        assertEquals("untimed needs no warning once levels were seen", "Level", d.screen());
        d.key(KeyEvent.KEYCODE_BACK).touch(635, 310).touch(641, 354);
        assertEquals(Config.MODE.STANDARD, d.game.mode);
        d.key(KeyEvent.KEYCODE_BACK).touch(635, 310).touch(902, 567);
        assertEquals("Menu", d.screen());
    }

    @Test
    public void challengeIsBoughtBeforeItOpens() throws JSONException {
        // Without cmode, the challenge choice starts the cmode purchase and stays on MODE; after
        // buy, the same touch opens Level.
        d.touch(635, 310).touch(641, 256);
        assertEquals("Menu: MODE", d.screen());
        assertEquals("cmode", nextIntent().getStringExtra("sku"));
        assertFalse(save().getBoolean("cmode", false));

        buy("cmode");
        d.touch(641, 256);
        assertEquals("Level", d.screen());
        assertEquals(Config.MODE.CHALLENGE, d.game.mode);
    }

    @Test
    public void settingsToggleSoundMusicAndBuyNoAds() throws JSONException {
        d.touch(800, 155);
        assertEquals("Menu: SETTING", d.screen());
        // Sound turns off, and music turns on and starts playing at once; the second touch stops
        // it.
        d.touch(781, 451);
        assertFalse(save().getBoolean("sound", true));
        d.touch(781, 351);
        assertTrue(save().getBoolean("music", false));
        assertTrue(d.game.music.isPlaying());
        d.touch(781, 351);
        assertFalse(d.game.music.isPlaying());

        // noads starts a purchase only while it is not owned.
        d.touch(781, 251);
        assertEquals("noads", nextIntent().getStringExtra("sku"));
        buy("noads");
        d.touch(781, 251);
        assertNull("no purchase once owned", shadowOf(d.activity).getNextStartedActivity());

        d.touch(781, 167);
        assertEquals("Menu: CONSENT", d.screen());
        d.touch(860, 140).touch(800, 155).touch(902, 567);
        assertEquals("Menu", d.screen());
    }

    @Test
    public void consentStoresTheChoice() {
        // The link touch opens a view intent and keeps CONSENT; the two choices store 1 or 0 and
        // close the dialog.
        d.touch(800, 155).touch(781, 167).touch(890, 445);
        assertEquals(Intent.ACTION_VIEW, nextIntent().getAction());
        assertEquals("Menu: CONSENT", d.screen());
        d.touch(380, 140);
        assertEquals(1, save().getInt("consent", -1));
        assertEquals("Menu", d.screen());
        d.touch(800, 155).touch(781, 167).touch(860, 140);
        assertEquals(0, save().getInt("consent", -1));
        assertEquals("Menu", d.screen());
    }

    private void armRating() {
        // A date four days old together with lastLevel 6 makes the next start open RATING.
        save().edit().putLong("date", System.currentTimeMillis() - 4 * DAY).putInt("lastLevel", 6).commit();
        restart();
        assertEquals("Menu: RATING", d.screen());
    }

    @Test
    public void ratingGoodOpensTheStorePage() {
        armRating();
        d.touch(643, 280);
        assertEquals("https://play.google.com/store/apps/details?id=tnd.connectgame.linktwo", nextIntent().getDataString());
        assertFalse(save().getBoolean("rate", true));
        assertEquals("Menu", d.screen());
    }

    @Test
    public void ratingBadStopsItAndNoThanksPostponesIt() {
        assertEquals("not armed before three days", "Menu", d.screen());
        armRating();
        // This answer keeps rate true but moves the date more than six days ahead, so a restart
        // shows Menu.
        d.touch(643, 180);
        assertTrue(save().getBoolean("rate", false));
        assertTrue(save().getLong("date", 0) > System.currentTimeMillis() + 6 * DAY);
        restart();
        assertEquals("postponed", "Menu", d.screen());

        armRating();
        // This answer sets rate false and opens nothing, and after it even a date four days back
        // leaves the start on Menu.
        d.touch(643, 380);
        assertFalse(save().getBoolean("rate", true));
        assertNull(shadowOf(d.activity).getNextStartedActivity());
        save().edit().putLong("date", System.currentTimeMillis() - 4 * DAY).commit();
        restart();
        assertEquals("Menu", d.screen());
    }

    @Test
    public void leaderboardAndAchievementsSignInFirst() {
        d.touch(470, 155);
        // With an account in the result, the score and achievement reach the Play Games intents:
        // the board carries 1234 and the list holds the unlocked achievement.
        signIn(new Intent().putExtra(GoogleSignIn.ACCOUNT, "player@example.com"));
        d.activity.submitScore(1234);
        d.activity.unlockAchievement(29);
        d.touch(470, 155);
        Intent board = shadowOf(d.activity).getNextStartedActivityForResult().intent;
        assertEquals(LeaderboardsClient.SHOW, board.getAction());
        assertEquals(1234, board.getLongExtra("score", 0));
        d.touch(580, 155);
        Intent achievements = shadowOf(d.activity).getNextStartedActivityForResult().intent;
        assertEquals(AchievementsClient.SHOW, achievements.getAction());
        assertTrue(achievements.getStringArrayListExtra("unlocked").contains("achievement_mission_accomplished_i"));

        // No sign-in result is fed after the restart, yet the touch opens achievements directly.
        restart();
        d.touch(580, 155);
        assertEquals("signed in silently at the next start", AchievementsClient.SHOW,
                shadowOf(d.activity).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void cancelledSignInLeavesPlayerSignedOut() {
        d.touch(580, 155);
        // An empty result leaves the player signed out: the next touch starts sign-in again with
        // request code 9001, and nothing is unlocked.
        signIn(new Intent());
        d.activity.unlockAchievement(29);
        d.touch(580, 155);
        assertEquals(9001, shadowOf(d.activity).getNextStartedActivityForResult().requestCode);
        assertTrue(unlocked().isEmpty());
    }

    @Test
    public void shareOffersTheStorePage() {
        d.touch(690, 155);
        Intent chooser = nextIntent();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Try this game: https://play.google.com/store/apps/details?id=tnd.connectgame.linktwo",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backClosesDialogThenExits() {
        // Back only closes the open dialog; Escape on the bare Menu finishes the activity.
        d.touch(800, 155).key(KeyEvent.KEYCODE_BACK);
        assertEquals("Menu", d.screen());
        assertFalse(d.activity.isFinishing());
        d.key(KeyEvent.KEYCODE_ESCAPE);
        assertTrue(d.activity.isFinishing());
    }

    @Test
    public void billingFlowAnswersUnpaid() {
        // Called directly with the Menu's Purchaser, billing starts a purchase intent, and after
        // two frames noads is still false.
        d.activity.buyNoAds(d.activity.menuIAP);
        d.frames(2);
        assertEquals(BillingClient.PURCHASE, nextIntent().getAction());
        assertFalse(save().getBoolean("noads", false));
    }
}
