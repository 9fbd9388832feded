/*
 * Builds Editor objects for chosen level numbers and modes and checks their layout, value pairs,
 * time, stars, boosts and unlocking against fixed numbers. Before each test the game's Connect is
 * replaced by a dynamic proxy that records every call as its method name and first argument, so a
 * test can assert which scores and achievements an Editor reported and in what order. Save keys
 * such as lastLevel and attempt are written straight into prefs to put the time and unlock rules
 * into a known state.
 */
package tnd.connectgame.linktwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tnd.connectgame.linktwo.game.Editor;

/** A level's layout, time, scoring, boost and unlock rules. */
public class EditorTest extends Player {
    private final List<String> reported = new ArrayList<>();

    @Before
    public void recordConnect() {
        d.game.connect = (Connect) Proxy.newProxyInstance(Connect.class.getClassLoader(), new Class<?>[]{Connect.class},
                (proxy, method, args) -> {
                    reported.add(method.getName() + " " + args[0]);
                    return null;
                });
    }

    private Editor editor(int level, Config.MODE mode) {
        return new Editor(d.game, level, mode);
    }

    /** value -> copies */
    private Map<Integer, Integer> copies(Editor editor) {
        Map<Integer, Integer> copies = new HashMap<>();
        for (int value : editor.getValues())
            copies.merge(value, 1, Integer::sum);
        return copies;
    }

    private void assertLevel(int level, int direction, int tiles, int values, int row, int column) {
        Editor editor = editor(level, Config.MODE.STANDARD);
        String name = "level " + level;
        assertEquals(name, direction, editor.getDirection());
        assertEquals(name, tiles, editor.getValues().size());
        assertEquals(name, values, copies(editor).size());
        assertEquals(name, row, editor.getRow());
        assertEquals(name, column, editor.getColumn());
    }

    @Test
    public void levelNumberPicksSpecDirectionAndBoard() {
        // In each case tiles equal rows times columns, e.g. 5 x 13 = 65 for level 37 and 9 x 17 =
        // 153 for levels 1369 and 2116.
        assertLevel(1, 1, 60, 18, 5, 12);
        assertLevel(12, 12, 60, 18, 5, 12);
        assertLevel(13, 1, 60, 20, 5, 12);
        assertLevel(37, 1, 65, 21, 5, 13);
        assertLevel(73, 1, 72, 22, 6, 12);
        assertLevel(1368, 12, 136, 56, 8, 17);
        assertLevel(1369, 1, 153, 53, 9, 17);
        assertLevel(2116, 0, 153, 63, 9, 17);

        Editor six = editor(73, Config.MODE.STANDARD);
        assertEquals(36f, six.getHoff(), 0f);
        assertEquals(60f, six.getWoff(), 0f);
        assertEquals(4, six.getHint());
        assertEquals(1, six.getShuffle());
        assertEquals(2, editor(1368, Config.MODE.STANDARD).getShuffle());
        assertEquals(0f, editor(2116, Config.MODE.STANDARD).getHoff(), 0f);
    }

    @Test
    public void valuesComeInPairsAndChallengeHasTwoMorePairValues() {
        for (Config.MODE mode : Config.MODE.values())
            for (int level : new int[]{1, 37, 1369}) {
                Map<Integer, Integer> copies = copies(editor(level, mode));
                for (Map.Entry<Integer, Integer> entry : copies.entrySet())
                    assertTrue(mode + " " + level, entry.getKey() == 0 ? entry.getValue() == 1 : entry.getValue() % 2 == 0);
            }
        // On level 1, CHALLENGE keeps 60 tiles but uses 20 values instead of 18 and no shuffle,
        // and its getPoint is 20 against 10 for UNTIMED.
        Editor challenge = editor(1, Config.MODE.CHALLENGE);
        assertEquals(60, challenge.getValues().size());
        assertEquals(20, copies(challenge).size());
        assertEquals(0, challenge.getShuffle());
        assertEquals(20, challenge.getPoint());
        assertEquals(10, editor(1, Config.MODE.UNTIMED).getPoint());
    }

    @Test
    public void timeGrowsOnRetryAndShrinksOnTheNextLevel() {
        Editor five = editor(5, Config.MODE.STANDARD);
        // five was built before these keys were set, so getTime reads the save when it is called.
        // With lastLevel 5, attempt 2 gives 130 and attempt 7 gives 150; lastLevel 4 with offset
        // 47 gives 110, and lastLevel 9 gives 120.
        d.game.prefs.setInteger("lastLevel", 5);
        d.game.prefs.setInteger("attempt", 2);
        assertEquals(130f, five.getTime(), 0f);
        d.game.prefs.setInteger("attempt", 7);
        assertEquals(150f, five.getTime(), 0f);
        d.game.prefs.setInteger("lastLevel", 4);
        five.setTimeOffset(47);
        assertEquals(110f, five.getTime(), 0f);
        d.game.prefs.setInteger("lastLevel", 9);
        assertEquals(120f, five.getTime(), 0f);
        assertEquals(0f, editor(5, Config.MODE.UNTIMED).getTime(), 0f);
    }

    @Test
    public void resultGivesZeroToThreeStars() {
        d.game.prefs.setInteger("lastLevel", 100);
        Editor one = editor(1, Config.MODE.STANDARD);
        // Stars stay within 0..3: a first argument of 700 gave 3 in both cases tried, and at 0 the
        // other two decide between 0, 1 and 2.
        assertEquals(2, one.getResult(0, 60, 10));
        assertEquals(3, one.getResult(700, 60, 10));
        assertEquals(3, one.getResult(700, 110, 2));
        assertEquals(0, one.getResult(0, 0, 10));
        assertEquals(1, one.getResult(0, 0, 2));
        assertEquals(2, editor(1, Config.MODE.UNTIMED).getResult(600, 0, 10));
    }

    @Test
    public void boostAmountsAndRowOrColumnByDirection() {
        // genBoost fills the caller's six slots. Slot 4 is only checked against a bound, below 12
        // for level 10 and below 5 for level 11, and is drawn 20 times because it can vary.
        int[] boost = new int[6];
        editor(10, Config.MODE.STANDARD).genBoost(boost);
        assertEquals(26, boost[0]);
        assertEquals(60, boost[1]);
        assertEquals(1, boost[2]);
        assertEquals(2, boost[3]);
        assertTrue(boost[4] < 12);
        assertEquals(15, boost[5]);
        Editor eleven = editor(11, Config.MODE.STANDARD);
        for (int i = 0; i < 20; i++) {
            eleven.genBoost(boost);
            assertEquals(1, boost[3]);
            assertTrue(boost[4] >= 0 && boost[4] < 5);
        }
        Editor late = editor(1000, Config.MODE.STANDARD);
        for (int i = 0; i < 20; i++) {
            int bonus = late.genBonus();
            assertTrue("few gems for the level always give one", bonus >= 10 && bonus <= 14);
        }
    }

    @Test
    public void unlockLevelOpensNextAndKeepsTheBest() {
        Editor five = editor(5, Config.MODE.STANDARD);
        d.game.prefs.setAllLevel(6, 3, Config.MODE.STANDARD);
        d.game.prefs.setAllScore(1, 9950, Config.MODE.STANDARD);
        // Level 1 already holds 9950, so scoring 100 on level 5 submits 10050 = 9950 + 100, stores
        // 2 for level 5 and leaves level 6 at its higher 3.
        five.unlockLevel(100, 2);
        assertEquals(3, d.game.prefs.getAllLevel(6, Config.MODE.STANDARD));
        assertEquals(2, d.game.prefs.getAllLevel(5, Config.MODE.STANDARD));
        assertEquals(100, d.game.prefs.getAllScore(5, Config.MODE.STANDARD));
        assertEquals("[submitScore 10050, unlockAchievement 53]", reported.toString());

        // A lower replay keeps the stored 2 and 100, and a mode that never reached level 5 reads
        // -1.
        five.unlockLevel(50, 1);
        assertEquals(2, d.game.prefs.getAllLevel(5, Config.MODE.STANDARD));
        assertEquals(100, d.game.prefs.getAllScore(5, Config.MODE.STANDARD));
        assertEquals(-1, d.game.prefs.getAllLevel(5, Config.MODE.CHALLENGE));

        // UNTIMED opens its own level 8 at 0 while STANDARD level 8 stays -1, so progress is kept
        // per mode.
        editor(7, Config.MODE.UNTIMED).unlockLevel(10, 1);
        assertEquals(0, d.game.prefs.getAllLevel(8, Config.MODE.UNTIMED));
        assertEquals(-1, d.game.prefs.getAllLevel(8, Config.MODE.STANDARD));

        reported.clear();
        editor(2116, Config.MODE.STANDARD).unlockLevel(0, 1);
        assertEquals("[unlockAchievement 52]", reported.toString());
        assertFalse(save().contains("levels_2116"));
    }

    @Test
    public void achievementIsReportedOnce() {
        Editor one = editor(1, Config.MODE.STANDARD);
        // Each repeat is reported once, 10 is reported as 9, and afterwards boost 4 and gem 1 both
        // read 1 in the save.
        one.unlockAchievement(4);
        one.unlockAchievement(4);
        one.unlockAchievement(10);
        one.unlockAchievement(10);
        assertEquals("[unlockAchievement 4, unlockAchievement 9]", reported.toString());
        assertEquals(1, d.game.prefs.getBoost(4));
        assertEquals(1, d.game.prefs.getGem(1));
    }
}
