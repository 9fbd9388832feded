/*
 * Opens the Level screen in a chosen mode and drives it with touches at fixed points and the Back
 * key, checking the screen name after each step and private fields read with get. Gems, scores and
 * unlocked levels are written into prefs beforehand, and buy(sku) completes a store purchase, so
 * each dialog is checked against a known save.
 */
package tnd.connectgame.linktwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;


import org.json.JSONException;
import org.junit.Test;

import tnd.connectgame.linktwo.object.Gem;

/** Level select and its dialogs. */
public class LevelTest extends Player {
    /**
     * The same Level object later shows the UNTIMED score of 70, so it takes the mode when it is
     * switched to, not when it is built; mode must be set first.
     */
    private Object open(Config.MODE mode) {
        d.game.mode = mode;
        d.game.setScreen(Config.STAGE.LEVEL);
        d.frames(2);
        return d.game.getScreen();
    }

    private void gems(int... numbers) {
        for (int gem : numbers)
            d.game.prefs.setGem(gem, 1);
    }

    @Test
    public void levelSelectPagesScoreAndCells() {
        // Level 40 is open, and the STANDARD scores 100 + 50 give 150; UNTIMED's 70 is kept apart.
        d.game.prefs.setAllLevel(40, 0, Config.MODE.STANDARD);
        d.game.prefs.setAllScore(1, 100, Config.MODE.STANDARD);
        d.game.prefs.setAllScore(40, 50, Config.MODE.STANDARD);
        d.game.prefs.setAllScore(1, 70, Config.MODE.UNTIMED);
        Object level = open(Config.MODE.STANDARD);
        boolean[] tabs = get(level, "tabs");
        // Holds one flag per page, and only the current page's flag is true; level 40 opens on
        // index 1.
        assertEquals(59, tabs.length);
        assertTrue("opens on the page of level 40", tabs[1]);
        assertEquals(150L, (long) get(level, "score"));

        d.touch(1237, 335);
        assertTrue(tabs[2]);
        // Three backward touches from page 2 stop at page 0 rather than going past it.
        d.touch(42, 335).touch(42, 335).touch(42, 335);
        assertTrue("stops at the first page", tabs[0]);
        d.touch(265, 602);
        assertEquals("level 2 is locked", "Level", d.screen());
        d.touch(140, 602);
        assertEquals("Play: START", d.screen());
        assertEquals(1, d.game.lvl);

        d.key(KeyEvent.KEYCODE_BACK);
        assertEquals("Level", d.screen());
        d.touch(1163, 755);
        assertEquals("Menu", d.screen());
        open(Config.MODE.UNTIMED);
        assertEquals(70L, (long) get(d.game.getScreen(), "score"));
        d.key(KeyEvent.KEYCODE_BACK);
        assertEquals("Menu", d.screen());
    }

    @Test
    public void optionOpensInventoryThemeAndMore() {
        open(Config.MODE.STANDARD);
        // Each dialog reached from OPTION is closed by a touch before OPTION is opened again.
        d.touch(1045, 755);
        assertEquals("Level: OPTION", d.screen());
        d.touch(641, 452);
        assertEquals("Level: GALLERY", d.screen());
        d.touch(895, 617).touch(1045, 755).touch(641, 354);
        assertEquals("Level: THEME", d.screen());
        d.touch(891, 611).touch(1045, 755).touch(641, 256);
        assertEquals("Level: MORE", d.screen());
        d.touch(892, 607).touch(1045, 755).touch(902, 567);
        assertEquals("Level", d.screen());
    }

    @Test
    public void galleryShowsGemsWonAfterItWasBuilt() throws JSONException {
        Object level = open(Config.MODE.STANDARD);
        // Gem 3 is set after the screen was built, yet it shows at shown[0][2] while gem 1's cell
        // stays hidden.
        gems(3);
        d.touch(127, 759);
        assertEquals("Level: GALLERY", d.screen());
        Gem[][] shown = get(get(level, "gallery"), "gems");
        assertFalse(shown[0][2].isHidden());
        assertTrue(shown[0][0].isHidden());

        // Pack 1 is owned from Config.THEMES and pack 2 is bought, so the reward offers pack 3.
        buy("theme2");
        d.touch(642, 146);
        assertEquals("Level: REWARD", d.screen());
        assertEquals("the lowest pack not owned", 3, (int) get(get(level, "reward"), "pack"));
    }

    @Test
    public void themeAppliesOwnedPacksAndBuysOthers() throws JSONException {
        Object level = open(Config.MODE.STANDARD);
        Object theme = get(level, "theme");
        d.touch(1045, 755).touch(641, 354);
        // Pack 1 starts applied; another pack shows UNLOCK, and its button starts the theme2
        // purchase.
        assertEquals("APPLIED", get(theme, "text"));
        d.touch(826, 370);
        assertEquals("UNLOCK", get(theme, "text"));
        d.touch(642, 162);
        assertEquals("theme2", nextIntent().getStringExtra("sku"));

        // With four gems the same unlock touch opens REWARD for pack 2 instead of a purchase.
        gems(1, 2, 3, 4);
        d.touch(458, 370).touch(826, 370).touch(642, 162);
        assertEquals("four gems open the reward", "Level: REWARD", d.screen());
        assertEquals(2, (int) get(get(level, "reward"), "pack"));

        d.touch(895, 617).touch(1045, 755).touch(641, 354).touch(826, 370);
        // Once bought, the pack reads APPLY, and applying it stores 3 for STANDARD while UNTIMED
        // keeps 1.
        buy("theme3");
        assertEquals("APPLY", get(theme, "text"));
        d.touch(642, 162);
        assertEquals("APPLIED", get(theme, "text"));
        assertEquals(3, d.game.prefs.getAllTheme(Config.MODE.STANDARD));
        assertEquals(1, d.game.prefs.getAllTheme(Config.MODE.UNTIMED));
    }

    @Test
    public void rewardTradesFourGemsForAPack() throws JSONException {
        Object level = open(Config.MODE.STANDARD);
        Object reward = get(level, "reward");
        // Gems 1, 2 and 5 make three; after gem 9 is added, the trade marks pack 2 owned and
        // clears all four gems to 0.
        gems(1, 2, 5);
        d.touch(127, 759).touch(642, 146).touch(642, 150);
        assertEquals("three gems are not enough", 0, d.game.prefs.getTheme(2));
        assertEquals("You need four gems", get(reward, "txt1"));

        gems(9);
        d.touch(895, 617).touch(127, 759).touch(642, 146).touch(642, 150);
        assertEquals(1, d.game.prefs.getTheme(2));
        for (int gem : new int[]{1, 2, 5, 9})
            assertEquals(0, d.game.prefs.getGem(gem));
        assertEquals("You have already", get(reward, "txt1"));
        assertEquals("UNLOCKED", get(reward, "txt3"));
        assertEquals("Level: REWARD", d.screen());

        // With packs 2 to 5 owned, the reward has no pack left to offer.
        for (int pack = 3; pack <= 5; pack++)
            buy("theme" + pack);
        d.touch(895, 617).touch(127, 759).touch(642, 146);
        assertEquals("all available packs", get(reward, "txt2"));
    }

    @Test
    public void moreGamesOpensTheDeveloperPage() {
        open(Config.MODE.STANDARD);
        // The first option sends the developer-page intent; the other just returns to Level.
        d.touch(1045, 755).touch(641, 256).touch(640, 319);
        assertEquals("https://play.google.com/store/apps/developer?id=Sample+Studio", nextIntent().getDataString());
        assertEquals("Level", d.screen());
        d.touch(1045, 755).touch(641, 256).touch(640, 211);
        assertEquals("Level", d.screen());
    }

    @Test
    public void boughtThemePackIsRecorded() throws JSONException {
        open(Config.MODE.STANDARD);
        buy("theme4");
        assertEquals(1, d.game.prefs.getTheme(4));
        assertEquals(0, d.game.prefs.getTheme(3));
    }
}
