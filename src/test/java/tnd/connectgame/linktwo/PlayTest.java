/*
 * Plays levels through touches and frame steps on the started game and checks the board, score,
 * clock, dialogs, boosts, hints, shuffles, ads and saved progress. Helpers from Player open a
 * level, find a linkable pair and tap tiles at their centres; private fields of the play screen
 * and its dialogs are read by reflection. The current dialog is read through d.screen(), as in
 * "Play: BOOST", so each step asserts the screen before touching the next button. Frames must be
 * advanced after a link so the line animation and the level's row movement finish before the board
 * is inspected.
 */
package tnd.connectgame.linktwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.KeyEvent;

import com.google.android.gms.ads.FullScreenAd;

import org.json.JSONException;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tnd.connectgame.linktwo.game.Library;
import tnd.connectgame.linktwo.object.Tile;
import tnd.connectgame.linktwo.play.Finish;
import tnd.connectgame.linktwo.view.Sample;

/** Playing a level. */
public class PlayTest extends Player {
    /**
     * Counts tiles over the whole board that are hinted, or visible when hinted is false.
     */
    private int count(boolean hinted) {
        int count = 0;
        for (Tile[] row : tiles())
            for (Tile tile : row)
                if (hinted ? tile.isHinted() : tile.isVisible())
                    count++;
        return count;
    }

    /**
     * Sorted, so two boards holding the same values in different places compare equal; the shuffle
     * test relies on this.
     */
    private List<Integer> values() {
        List<Integer> values = new ArrayList<>();
        for (Tile[] row : tiles())
            for (Tile tile : row)
                values.add(tile.getValue());
        Collections.sort(values);
        return values;
    }

    private int intOf(String field) {
        return get(play(), field);
    }

    private float time() {
        return get(play(), "time");
    }

    /**
     * A 1000-second frame runs out the level clock, and two more frames let the finish dialog
     * appear.
     */
    private void lose() {
        d.frame(1000f).frames(2);
        assertEquals("Play: FINISH", d.screen());
    }

    /** Links a pair whose first tile carries bonus and accepts the dialog; returns the pair's lines. */
    private int accept(int bonus) {
        // Lets 0.6 s pass first so an earlier line animation has ended before a pair is chosen.
        d.frame(0.6f);
        Tile[] pair = pair();
        // The line count is taken before the link, while both tiles are still on the board.
        int lines = lines(pair);
        // The bonus on the first tile makes the link open the boost dialog, which the touch at
        // 640,254 accepts.
        pair[0].setBonus(bonus);
        tap(pair[0]);
        tap(pair[1]);
        assertEquals("Play: BOOST", d.screen());
        d.touch(640, 254);
        return lines;
    }

    @Test
    public void startDialogWithInstructions() {
        // Theme 2 applied to standard mode is what the start dialog's samples are drawn from.
        d.game.prefs.setAllTheme(2, Config.MODE.STANDARD);
        d.game.mode = Config.MODE.STANDARD;
        d.game.lvl = 1;
        d.game.setScreen(Config.STAGE.PLAY);
        d.frames(2);
        assertEquals("Play: START", d.screen());
        Object start = get(play(), "start");
        Sample[] samples = get(start, "blocks");
        assertEquals("samples of the applied pack", 35, (int) get(samples[0], "select"));
        boolean[] tabs = get(start, "tabs");
        // Touching at y 177 moves to tab 1, five touches at y 157 step on to tab 6, y 170 returns
        // to tab 0, and y 287 closes the dialog.
        d.touch(640, 177);
        assertTrue(tabs[1]);
        for (int i = 0; i < 5; i++)
            d.touch(640, 157);
        assertTrue("the gem page", tabs[6]);
        d.touch(640, 170);
        assertTrue(tabs[0]);
        d.touch(640, 287);
        assertEquals("Play", d.screen());
    }

    @Test
    public void linkTwoTilesAndTheClockRuns() {
        // Level 2 is used because its board shifts rows left after a link, which the row check
        // below observes.
        play(Config.MODE.STANDARD, 2);
        float time = time();
        d.frame(2f);
        // After a 2-second frame the countdown has dropped by about 2, within 0.1.
        assertEquals(time - 2f, time(), 0.1f);

        Tile[] pair = pair();
        int lines = lines(pair);
        link(pair);
        // Each line of the link path scores 15; e.g. a two-line path gives 30.
        assertEquals(15 * lines, intOf("score"));
        // Two of 60 visible tiles are gone, leaving 58.
        assertEquals(58, count(false));
        for (Tile tile : pair) {
            // getXY().x indexes the row in the tiles array; once that row is pulled left its last
            // slot is the one left empty.
            Tile[] row = tiles()[(int) tile.getXY().x];
            assertFalse("level 2 pulls the row left", row[row.length - 1].isVisible());
        }
        assertNotNull("a linkable pair is left", pair());
    }

    @Test
    public void aTilePickedWhileTheLineIsDrawnStaysPicked() {
        play(Config.MODE.STANDARD, 1);
        Tile[] pair = pair();
        Tile picked = null;
        // Takes the last valued tile outside the pair, so it is still there after the link.
        for (Tile[] row : tiles())
            for (Tile tile : row)
                if (tile.getValue() > 0 && tile != pair[0] && tile != pair[1])
                    picked = tile;
        tap(pair[0]);
        tap(pair[1]);
        // If the pair happened to carry a boost, the dialog is turned down so play continues.
        if (d.screen().equals("Play: BOOST"))
            d.touch(902, 567);
        tap(picked);
        assertTrue("the line is drawn", get(play(), "match"));
        // The two 0.3 s frames end the line; the tile tapped meanwhile must still be flipped.
        d.frame(0.3f).frame(0.3f).frames(2);
        assertFalse(get(play(), "match"));
        assertTrue(picked.isFlipped());
        tap(picked);
        assertFalse("a second tap puts it back", picked.isFlipped());
    }

    @Test
    public void unequalOrUnlinkedTilesStayAndZeroTilesAreTappedAway() {
        // Level 37 has a zero-valued tile, which a single tap removes without a partner.
        play(Config.MODE.STANDARD, 37);
        Tile[][] tiles = tiles();
        Tile zero = null, other = null;
        for (Tile[] row : tiles)
            for (Tile tile : row)
                if (tile.getValue() == 0)
                    zero = tile;
        tap(zero);
        assertFalse(zero.isVisible());
        // Picks a row-2 tile whose value differs from tiles[2][5]; tapping both removes nothing
        // and scores nothing.
        for (Tile tile : tiles[2])
            if (tile.getValue() != tiles[2][5].getValue() && tile != zero)
                other = tile;
        tap(tiles[2][5]);
        tap(other);
        assertEquals(64, count(false));
        assertEquals(0, intOf("score"));
    }

    @Test
    public void winUnlocksNextLevelAndReports() {
        // Signing in first lets the win report a leaderboard score and an achievement into the
        // play-games preferences.
        signIn();
        play(Config.MODE.STANDARD, 10);
        // A nonzero attempt count is set so the win can be seen to reset it to 0.
        d.game.prefs.setInteger("attempt", 3);
        solve();
        Finish finish = get(play(), "finish");
        assertTrue(get(finish, "result"));
        int score = intOf("score"), star = intOf("star");
        assertTrue(score > 0);
        // Winning level 10 opens 11 (0 instead of locked -1) and stores the star count and score
        // at level 10.
        assertEquals(0, d.game.prefs.getAllLevel(11, Config.MODE.STANDARD));
        assertEquals(star, d.game.prefs.getAllLevel(10, Config.MODE.STANDARD));
        assertEquals(score, d.game.prefs.getAllScore(10, Config.MODE.STANDARD));
        assertEquals(0, d.game.prefs.getInteger("attempt"));
        assertEquals(10, d.game.prefs.getInteger("lastLevel"));
        assertEquals(score, d.activity.getSharedPreferences("play-games", Context.MODE_PRIVATE)
                .getLong("leaderboard_high_score", 0));
        assertTrue(unlocked().contains("achievement_mission_accomplished_i"));
    }

    @Test
    public void timeOutFailsAndRetryGivesMoreTime() {
        play(Config.MODE.STANDARD, 1);
        // Level 1 starts with 120 seconds.
        assertEquals(120f, time(), 0.1f);
        lose();
        Finish finish = get(play(), "finish");
        assertFalse(get(finish, "result"));
        assertEquals(1, d.game.prefs.getInteger("attempt"));
        // 640,162 is the next button, which does nothing after a loss; 520,162 retries.
        d.touch(640, 162);
        assertEquals("no next level after a loss", "Play: FINISH", d.screen());
        d.touch(520, 162);
        assertEquals("Play: START", d.screen());
        // A retry after one failed attempt starts with 5 more seconds, 125 instead of 120.
        assertEquals(125f, time(), 0.1f);
    }

    @Test
    public void finishGoesOnAndShowsAnInterstitial() {
        // lastTime of 0 makes the interstitial spacing already elapsed, so the first finish can
        // show one.
        d.game.prefs.setLong("lastTime", 0);
        play(Config.MODE.STANDARD, 2);
        solve();
        d.touch(640, 162);
        assertEquals(FullScreenAd.SHOW, nextIntent().getAction());
        assertEquals("Play: START", d.screen());
        assertEquals(3, d.game.lvl);

        d.touch(640, 287);
        lose();
        // Going to the level screen at 891,611 right after the first ad starts no activity.
        d.touch(891, 611);
        assertNull("two minutes between interstitials", shadowOf(d.activity).getNextStartedActivity());
        assertEquals("Level", d.screen());
        // From the level screen 140,602 reopens a level and 640,287 starts it; after the loss
        // 760,162 goes to the menu.
        d.touch(140, 602).touch(640, 287);
        lose();
        d.touch(760, 162);
        assertEquals("Menu", d.screen());
    }

    @Test
    public void interstitialNeedsLevelTwoNoNoAdsAndNoVideo() throws JSONException {
        // Three losses in a row start no activity: level 1 is below level 2, a watched video
        // (watch 1) blocks the second, and noads blocks the third.
        d.game.prefs.setLong("lastTime", 0);
        play(Config.MODE.STANDARD, 1);
        lose();
        d.touch(520, 162);
        play(Config.MODE.STANDARD, 2);
        set(play(), "watch", 1);
        lose();
        d.touch(520, 162);
        buy("noads");
        play(Config.MODE.STANDARD, 2);
        lose();
        d.touch(520, 162);
        assertNull(shadowOf(d.activity).getNextStartedActivity());
    }

    @Test
    public void nextOnlyAfterAWinBelowTheLastLevel() {
        // Finish is built directly to test its button mapping: control returns 1 for next, 2 for
        // retry, 3 for menu and 0 at 891,611, while next returns -1 once the level is 2116.
        Finish finish = new Finish(d.game, true, 0, 3, 2115);
        assertEquals(1, finish.control(640, 162));
        finish.setResult(true, 0, 3, 2116);
        assertEquals(-1, finish.control(640, 162));
        assertEquals(2, finish.control(520, 162));
        assertEquals(3, finish.control(760, 162));
        assertEquals(0, finish.control(891, 611));
    }

    private void waitCooldown() {
        // Waits 5.2 s, long enough for the hint and shuffle cooldown to end.
        d.frame(5.2f);
    }

    @Test
    public void hintShowsALinkablePairWithCooldown() {
        play(Config.MODE.STANDARD, 1);
        // The hint button at 1045,755 opens the help dialog before the first cooldown ends;
        // 640,211 closes it.
        d.touch(1045, 755);
        assertEquals("not ready at first", "Play: HELP", d.screen());
        d.touch(640, 211);
        waitCooldown();
        d.touch(1045, 755);
        assertEquals("Play", d.screen());
        // A hint marks exactly two tiles and spends one of three, leaving 2.
        assertEquals(2, count(true));
        assertEquals(2, intOf("hints"));
        d.touch(1045, 755);
        assertEquals("cooldown", "Play: HELP", d.screen());
        // Closes the cooldown dialog; two more hints use up the rest, so the next press reports
        // ranOut.
        d.touch(892, 607);
        for (int i = 0; i < 2; i++) {
            waitCooldown();
            d.touch(1045, 755);
        }
        waitCooldown();
        d.touch(1045, 755);
        assertEquals("run out", "Play: HELP", d.screen());
        assertTrue(get(get(play(), "help"), "ranOut"));
    }

    @Test
    public void shuffleRearrangesWithSharedCooldown() {
        play(Config.MODE.STANDARD, 1);
        // Shuffling keeps the same sorted values and still leaves a linkable pair.
        List<Integer> values = values();
        waitCooldown();
        d.touch(927, 755);
        assertEquals("Play", d.screen());
        assertEquals(values, values());
        assertEquals(0, intOf("shuffle"));
        assertNotNull(pair());
        waitCooldown();
        // Standard mode has one shuffle, so a second press opens the help dialog instead.
        d.touch(927, 755);
        assertEquals("Play: HELP", d.screen());

        // Challenge mode starts with no shuffle at all.
        play(Config.MODE.CHALLENGE, 1);
        assertEquals(0, intOf("shuffle"));
        waitCooldown();
        d.touch(927, 755);
        assertEquals("Play: HELP", d.screen());
    }

    private void useHints() {
        // Spends every remaining hint, then one extra press opens the help dialog with none left.
        for (int i = intOf("hints"); i > 0; i--) {
            waitCooldown();
            d.touch(1045, 755);
        }
        d.touch(1045, 755);
        assertEquals("Play: HELP", d.screen());
    }

    @Test
    public void videoGivesAHint() {
        play(Config.MODE.STANDARD, 1);
        useHints();
        // From the out-of-hints dialog, 640,319 offers a video and the same spot starts it; after
        // the rewarded ad, 640,260 claims one hint and counts one watch.
        d.touch(640, 319);
        assertEquals("Play: VIDEO", d.screen());
        d.touch(640, 319);
        assertEquals("rewarded_id", nextIntent().getStringExtra("adUnitId"));
        assertEquals("Play: CLAIM", d.screen());
        d.touch(640, 260);
        assertEquals("Play", d.screen());
        assertEquals(1, intOf("hints"));
        assertEquals(1, intOf("watch"));
    }

    @Test
    public void noMoreVideosAfterThree() {
        play(Config.MODE.STANDARD, 1);
        set(play(), "watch", 3);
        useHints();
        d.touch(640, 319);
        assertEquals("Play: HELP", d.screen());
    }

    @Test
    public void pauseByButtonBackOrFocus() {
        play(Config.MODE.STANDARD, 1);
        // Pausing by the button at 1163,755 stops the clock; 525,270 resumes.
        d.touch(1163, 755);
        assertEquals("Play: PAUSE", d.screen());
        float time = time();
        d.frame(3f);
        assertEquals("the clock stops", time, time(), 0.01f);
        d.touch(525, 270);
        assertEquals("Play", d.screen());
        d.key(KeyEvent.KEYCODE_BACK);
        assertEquals("Play: PAUSE", d.screen());
        d.touch(902, 567);
        // Taking the activity through pause and resume leaves the game in the pause dialog.
        d.controller.pause();
        d.controller.resume();
        d.frames(2);
        assertEquals("Play: PAUSE", d.screen());
        // 645,270 restarts the level into its start dialog; 765,270 leaves to the menu.
        d.touch(645, 270);
        assertEquals("Play: START", d.screen());
        d.touch(640, 287).touch(1163, 755).touch(765, 270);
        assertEquals("Menu", d.screen());
    }

    @Test
    public void autoMatchBoostEndsAsAMatch() {
        signIn();
        play(Config.MODE.STANDARD, 2);
        // Boost 4 matches a second pair on its own, so four tiles go and 56 of 60 stay visible.
        accept(4);
        assertEquals("Play", d.screen());
        assertEquals(56, count(false));
        assertTrue("the line is drawn", get(play(), "match"));
        // Copied now so the matched tiles can be checked after the line ends.
        List<Tile> auto = new ArrayList<>(get(play(), "matched"));
        d.frame(0.6f).frames(1);
        assertFalse(get(play(), "match"));
        for (Tile tile : auto) {
            Tile[] row = tiles()[(int) tile.getXY().x];
            assertFalse("level 2 pulls the row left", row[row.length - 1].isVisible());
        }
        assertNotNull(pair());
        // The boost is counted in the save and unlocks its achievement.
        assertEquals(1, d.game.prefs.getBoost(4));
        assertTrue(unlocked().contains("achievement_candy_boost_4"));
    }

    @Test
    public void boostsApplyTheirEffect() {
        play(Config.MODE.STANDARD, 1);
        // boostParams holds the effect sizes checked below: seconds added by boost 1, points by
        // boost 2 and hints by boost 3.
        int[] arr = get(play(), "boostParams");
        // 0.6 s is taken off because accept first runs a 0.6 s frame.
        float time = time() - 0.6f;
        accept(1);
        assertEquals(time + arr[0], time(), 0.2f);
        int score = intOf("score");
        int lines = accept(2);
        // Boost 2 adds its points on top of 15 per line of the link.
        assertEquals(score + 15 * lines + arr[1], intOf("score"));
        accept(3);
        assertEquals(3 + arr[2], intOf("hints"));
        accept(7);
        // Boost 7 leaves 2 shuffles, boost 6 makes the next link score an extra 15, and boost 8
        // sets frozen.
        assertEquals(2, intOf("shuffle"));
        accept(6);
        d.frame(0.6f);
        score = intOf("score");
        Tile[] pair = pair();
        lines = lines(pair);
        link(pair);
        assertEquals("combo adds a point", score + 15 * lines + 15, intOf("score"));
        accept(8);
        assertTrue(get(play(), "frozen"));
        // Each boost accepted here, all but 4 and 5, is counted once in the save.
        for (int boost = 1; boost <= 8; boost++)
            if (boost != 4 && boost != 5)
                assertEquals(1, d.game.prefs.getBoost(boost));
    }

    @Test
    public void gemBonusScoresAndIsKept() {
        play(Config.MODE.STANDARD, 1);
        int score = intOf("score");
        // Bonus 12 is a blue gem kept as gem 3; e.g. score 0 and a 2-line link give 30 + 500 =
        // 530.
        int lines = accept(12);
        assertEquals("a blue gem adds 500", score + 15 * lines + 500, intOf("score"));
        assertEquals(1, d.game.prefs.getGem(3));
        score = intOf("score");
        // Bonus 20 is a green gem kept as gem 11, doubling the score after the line points are
        // added.
        lines = accept(20);
        assertEquals("a green gem doubles", (score + 15 * lines) * 2, intOf("score"));
        assertEquals(1, d.game.prefs.getGem(11));
    }

    @Test
    public void modesKeepTheirOwnRulesAndProgress() {
        // Untimed mode shows 0 on the clock and a 1000-second frame does not end it.
        play(Config.MODE.UNTIMED, 1);
        assertEquals(0f, time(), 0f);
        d.frame(1000f).frames(2);
        assertEquals("no clock", "Play", d.screen());
        solve();
        // Winning untimed level 1 opens level 2 only in untimed; the other modes keep -1.
        assertEquals(0, d.game.prefs.getAllLevel(2, Config.MODE.UNTIMED));
        assertEquals(-1, d.game.prefs.getAllLevel(2, Config.MODE.STANDARD));
        assertEquals(-1, d.game.prefs.getAllLevel(2, Config.MODE.CHALLENGE));

        // Challenge level 1 has 60 tiles over 20 distinct values and no shuffle.
        play(Config.MODE.CHALLENGE, 1);
        assertEquals(60, values().size());
        assertEquals(20, new java.util.HashSet<>(values()).size());
        assertEquals(0, intOf("shuffle"));
    }
}
