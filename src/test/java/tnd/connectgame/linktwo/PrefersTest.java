/*
 * Exercises Prefers against the raw save: defaults must not overwrite stored values, an older
 * stored version resets level slots from a version-specific start and moves the version to 9, and
 * each mode keeps separate level, score and theme keys. New Prefers instances work on the same
 * shared preferences the game uses, so a constructor call alone runs the seeding and migration
 * that the raw save() reads then check.
 */
package tnd.connectgame.linktwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import tnd.connectgame.linktwo.game.Prefers;

/** The save: defaults, version migrations, per-mode arrays. */
public class PrefersTest extends Player {
    @Test
    public void defaultsAreSeededOnlyOnce() {
        // Values changed through the game's Prefers must survive a second Prefers construction.
        d.game.prefs.setBoolean("sound", false);
        d.game.prefs.setGem(1, 1);
        d.game.prefs.setAllLevel(3, 2, Config.MODE.STANDARD);
        Prefers again = new Prefers();
        assertFalse(again.getBoolean("sound"));
        assertEquals(1, again.getGem(1));
        assertEquals(2, again.getAllLevel(3, Config.MODE.STANDARD));
    }

    /** Saves version (or none) with slots start-1 and start played, then opens the save again. */
    private void migrate(Integer version, String levels, String scores, int start) {
        // Marks slots start-1 and start as played with 3 and gives start a score of 70, so the
        // reset can be seen to begin exactly at start: start-1 keeps 3, start returns to -1 and
        // its score to 0.
        save().edit().putInt(levels + "_" + (start - 1), 3).putInt(levels + "_" + start, 3)
                .putInt(scores + "_" + start, 70).commit();
        // A null version removes the key, testing a save with no version stored.
        if (version == null)
            save().edit().remove("version").commit();
        else
            save().edit().putInt("version", version).commit();
        new Prefers();
        String name = "version " + version + " " + levels;
        assertEquals(name, 3, save().getInt(levels + "_" + (start - 1), 0));
        assertEquals(name, -1, save().getInt(levels + "_" + start, 0));
        assertEquals(name, 0, save().getInt(scores + "_" + start, 1));
        // Every migration leaves the save at version 9.
        assertEquals(9, save().getInt("version", 0));
    }

    @Test
    public void olderVersionsResetLevelsFromTheirStart() {
        // Each older version has its own reset start, e.g. version 2 resets standard levels from
        // slot 451, version 8 untimed levels and version 7 challenge levels from 1776.
        migrate(null, "levels", "scores", 160);
        migrate(2, "levels", "scores", 451);
        migrate(3, "levels", "scores", 880);
        migrate(4, "levels", "scores", 990);
        migrate(5, "levels", "scores", 396);
        migrate(6, "levels", "scores", 1102);
        migrate(8, "levelU", "scoreU", 1776);
        // cmode is still unset after the versions above, then version 7 sets it true.
        assertFalse("only version 7 unlocks challenge", save().getBoolean("cmode", true));
        migrate(7, "levelC", "scoreC", 1776);
        assertTrue(save().getBoolean("cmode", false));
    }

    @Test
    public void currentVersionIsLeftAlone() {
        // With the version already current, a changed slot survives construction.
        save().edit().putInt("levels_500", 3).commit();
        new Prefers();
        assertEquals(3, save().getInt("levels_500", 0));
    }

    @Test
    public void eachModeHasItsOwnLevelsScoresAndTheme() {
        Prefers prefs = d.game.prefs;
        prefs.setAllLevel(5, 2, Config.MODE.UNTIMED);
        prefs.setAllScore(5, 40, Config.MODE.CHALLENGE);
        prefs.setAllTheme(4, Config.MODE.CHALLENGE);
        // Level n is stored in slot n-1 under the mode's prefix, e.g. untimed level 5 in levelU_4
        // and challenge score 5 in scoreC_4; modes left untouched keep -1 levels, 0 scores and
        // theme 1.
        assertEquals(2, save().getInt("levelU_4", 0));
        assertEquals(-1, prefs.getAllLevel(5, Config.MODE.STANDARD));
        assertEquals(-1, prefs.getAllLevel(5, Config.MODE.CHALLENGE));
        assertEquals(40, save().getInt("scoreC_4", 0));
        assertEquals(0, prefs.getAllScore(5, Config.MODE.UNTIMED));
        assertEquals(4, prefs.getAllTheme(Config.MODE.CHALLENGE));
        assertEquals(1, prefs.getAllTheme(Config.MODE.STANDARD));
        assertEquals(1, prefs.getAllTheme(Config.MODE.UNTIMED));
    }
}
