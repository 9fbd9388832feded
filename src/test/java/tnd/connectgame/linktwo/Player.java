/*
 * Base for the game tests: before each test it starts a fresh Device under Robolectric and exposes
 * it as d, through which subclasses touch, step frames and read the game and activity. It reaches
 * private fields by reflection, answers sign-in and store purchases through the activity's result
 * and purchase callbacks, and plays the board by finding linkable pairs with
 * Library.checkTwoPoints and tapping their centres. The save is the application's shared
 * preferences file linktwo, so it stays in place across restart(), which replaces only the Device.
 */
package tnd.connectgame.linktwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.auth.api.signin.GoogleSignIn;

import org.json.JSONException;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import tnd.connectgame.linktwo.game.Editor;
import tnd.connectgame.linktwo.game.Library;
import tnd.connectgame.linktwo.object.Tile;

/** Starts the game on the Device and plays it as a person would, in world coordinates. */
@RunWith(RobolectricTestRunner.class)
public abstract class Player {
    /**
     * Replaced by startGame before every test and by restart.
     */
    protected Device d;

    @Before
    public void startGame() {
        d = new Device().start();
    }

    /** The game started anew, as after the app was closed: same app data. */
    protected void restart() {
        d = new Device().start();
    }

    protected static SharedPreferences save() {
        // Reads the same preferences file the game uses, without Prefers, so tests see the raw
        // keys.
        return RuntimeEnvironment.getApplication().getSharedPreferences("linktwo", Context.MODE_PRIVATE);
    }

    @SuppressWarnings("unchecked")
    protected static <T> T get(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Uses the same lookup; a primitive field takes a boxed value, as when watch is set to an
     * Integer.
     */
    protected static void set(Object owner, String name, Object value) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            field.set(owner, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Returns from the sign-in page the game opened with result (an account, or none). */
    protected void signIn(Intent result) {
        // Takes the activity the game started for a result and answers it as the page would; 9001
        // is the request code checked for it.
        ShadowActivity.IntentForResult page = shadowOf(d.activity).getNextStartedActivityForResult();
        assertEquals(9001, page.requestCode);
        shadowOf(d.activity).receiveResult(page.intent, Activity.RESULT_OK, result);
        // Two frames let the game react to the result.
        d.frames(2);
    }

    protected void signIn() {
        // Asking for achievements while signed out makes the game open the sign-in page, which is
        // then answered with an account.
        d.activity.showAchievements();
        signIn(new Intent().putExtra(GoogleSignIn.ACCOUNT, "player@example.com"));
    }

    protected Set<String> unlocked() {
        // Empty when the play-games preferences hold no unlocked set.
        return d.activity.getSharedPreferences("play-games", Context.MODE_PRIVATE).getStringSet("unlocked", new HashSet<>());
    }

    /** The store reports sku paid for; only a test can hand AndroidLauncher such a purchase. */
    protected void buy(String sku) throws JSONException {
        // Passes an OK result with one purchase whose JSON names sku and a token built from it,
        // then two frames let the game apply it.
        d.activity.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                Collections.singletonList(new Purchase("{\"productId\":\"" + sku + "\",\"purchaseToken\":\"token-" + sku
                        + "\",\"purchaseState\":1}", "signature")));
        d.frames(2);
    }

    protected Intent nextIntent() {
        Intent intent = shadowOf(d.activity).getNextStartedActivity();
        assertNotNull("an activity was started", intent);
        return intent;
    }

    /** Opens level `level` of `mode` from the menu and starts it. */
    protected void play(Config.MODE mode, int level) {
        // Sets mode and level directly instead of walking the menus; two frames let the start
        // dialog appear and 640,287 dismisses it.
        d.game.mode = mode;
        d.game.lvl = level;
        d.game.setScreen(Config.STAGE.PLAY);
        d.frames(2).touch(640, 287);
    }

    protected Object play() {
        return d.game.getScreen();
    }

    protected Tile[][] tiles() {
        return get(play(), "tiles");
    }

    protected Editor level() {
        return get(play(), "level");
    }

    protected void tap(Tile tile) {
        Editor level = level();
        // Adding half the level's tile width and height turns the tile's position into its centre.
        d.touch(tile.getPosition().x + level.getWidth() / 2, tile.getPosition().y + level.getHeight() / 2);
    }

    /** A visible pair of equal values that links, or null. */
    protected Tile[] pair() {
        return pair(tiles(), level());
    }

    protected static Tile[] pair(Tile[][] tiles, Editor level) {
        // Scans every ordered pair of tiles and returns the first visible, equal, positive-valued
        // pair that checkTwoPoints connects; tiles of zero or below never pair.
        for (Tile[] row : tiles)
            for (Tile a : row)
                for (Tile[] other : tiles)
                    for (Tile b : other)
                        if (a != b && a.isVisible() && b.isVisible() && a.getValue() > 0 && a.getValue() == b.getValue()
                                && Library.checkTwoPoints(a.getXY(), b.getXY(), tiles, level) != null)
                            return new Tile[]{a, b};
        return null;
    }

    protected int lines(Tile[] pair) {
        // Counts the segments of the path checkTwoPoints finds between the pair on the current
        // board.
        return Library.countLines(Library.checkTwoPoints(pair[0].getXY(), pair[1].getXY(), tiles(), level()));
    }

    /** Links the pair, turns down a boost it brings, then lets the line and the level's movement run. */
    protected void link(Tile[] pair) {
        tap(pair[0]);
        tap(pair[1]);
        // A boost dialog is turned down at 902,567 so play stays on the board.
        if (d.screen().equals("Play: BOOST"))
            d.touch(902, 567);
        // Two 0.3 s frames run the line, then two frames let the board move and settle.
        d.frame(0.3f).frame(0.3f).frames(2);
    }

    /** Clears the board, turning down every boost, until the level ends. */
    protected void solve() {
        // Each round taps away visible tiles of zero or below, then links one pair, or waits a
        // frame when no pair links.
        while (!d.screen().equals("Play: FINISH")) {
            for (Tile[] row : tiles())
                for (Tile tile : row)
                    if (tile.isVisible() && tile.getValue() <= 0)
                        tap(tile);
            Tile[] pair = pair();
            if (pair != null)
                link(pair);
            else
                d.frames(1);
        }
    }
}
