/*
 * Builds a settings panel from shared atlases and a font, draws it at fixed screen coordinates and
 * turns taps into actions. The constructor sets each toggle's look from the stored prefs, and
 * control then flips a button and its pref together so the two stay in step. The music toggle also
 * starts or pauses the shared music track. control never changes the remove-ads button's look;
 * only updateUI re-reads the stored "noads" flag for it.
 */
package tnd.connectgame.linktwo.menu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Align;

import tnd.connectgame.linktwo.LinkTwo;
import tnd.connectgame.linktwo.Purchaser;
import tnd.connectgame.linktwo.game.Prefers;
import tnd.connectgame.linktwo.object.Button;

/**
 * Settings panel with close, sound, music, remove-ads and consent buttons. Each toggle's flipped
 * state mirrors a stored pref, and flipped means the "off" region is shown.
 */
public class Setting {
    private LinkTwo game;
    private Purchaser purchaser;
    private TextureAtlas ui;
    private BitmapFont font;
    private TextureAtlas frames;
    private TextureRegion frame;
    private Button btclose;
    private Button btnoads;
    private Button btsound;
    private Button btmusic;
    private Button btconsent;

    public Setting(LinkTwo game, Purchaser purchaser) {
        this.game = game;
        this.purchaser = purchaser;
        ui = game.asset.get("graphic/ui.pack", TextureAtlas.class);
        font = game.asset.get("font/bmf1.fnt", BitmapFont.class);
        frames = game.asset.get("graphic/frames.pack", TextureAtlas.class);
        // The font comes from the asset manager, so this setting and the scales and colours set in
        // render carry over to every other user of the same font instance.
        font.setUseIntegerPositions(false);
        frame = frames.findRegion("framew");
        // Close and consent pass one region for both states, so flipping them would not change how
        // they look. The toggle rows sit 100 units apart, at y 404, 304 and 204, to line up with
        // the labels drawn 70 units higher in render.
        btclose = new Button(855, 520, 95, 95, ui.findRegion("btclose"), ui.findRegion("btclose"));
        btnoads = new Button(734, 204, 95, 95, ui.findRegion("btadson"), ui.findRegion("btadsoff"));
        btsound = new Button(734, 404, 95, 95, ui.findRegion("btsoundon"), ui.findRegion("btsoundoff"));
        btmusic = new Button(734, 304, 95, 95, ui.findRegion("btmusicon"), ui.findRegion("btmusicoff"));
        btconsent = new Button(734, 134, 95, 66, ui.findRegion("btconsent"), ui.findRegion("btconsent"));
        // A toggle is flipped when its pref is false, so the "off" region shows exactly when the
        // feature is disabled.
        btsound.setFlipped(!game.prefs.getBoolean(Prefers.SOUND));
        btmusic.setFlipped(!game.prefs.getBoolean(Prefers.MUSIC));
        updateUI();
    }

    /**
     * Returns 0 when close is tapped, 1 for the consent page and -1 for every other tap. Toggles
     * happen as side effects of the call.
     */
    public int control(float x, float y) {
        if (btclose.contain(x, y)) {
            return 0;
        } else if (btconsent.contain(x, y)) {
            return 1;
        } else if (btsound.contain(x, y)) {
            // The button and the pref are negated separately. They stay matched only because the
            // constructor started flipped as the negation of the pref.
            btsound.setFlipped(!btsound.isFlipped());
            game.prefs.setBoolean(Prefers.SOUND, !game.prefs.getBoolean(Prefers.SOUND));
        } else if (btmusic.contain(x, y)) {
            btmusic.setFlipped(!btmusic.isFlipped());
            game.prefs.setBoolean(Prefers.MUSIC, !game.prefs.getBoolean(Prefers.MUSIC));
            // Reads back the value just written to choose play or pause. The isPlaying checks stop
            // an already playing track from being restarted.
            if (game.prefs.getBoolean(Prefers.MUSIC)) {
                if (!game.music.isPlaying()) {
                    game.music.play();
                }
            } else {
                if (game.music.isPlaying()) {
                    game.music.pause();
                }
            }
        } else if (btnoads.contain(x, y) && !game.prefs.getBoolean("noads") && game.connect != null) {
            game.connect.buyNoAds(purchaser);
        }
        // Sound, music and remove-ads taps, and taps on nothing, all return -1.
        return -1;
    }

    public void render(SpriteBatch batch) {
        batch.setColor(1, 1, 1, 1);
        // The frame is drawn at full opacity because the batch colour is reset just above.
        batch.draw(frame, 340, 130, 600, 540);
        font.getData().setScale(0.8f);
        // The title is drawn twice: first in dark orange, 2 units right and 4 units lower, as a
        // shadow, then in pale yellow on top.
        font.setColor(Color.valueOf("aa5200"));
        font.draw(batch, "SETTING", 442, 604, 400, Align.center, true);
        font.setColor(Color.valueOf("ffffcc"));
        font.draw(batch, "SETTING", 440, 608, 400, Align.center, true);
        font.getData().setScale(0.85f);
        font.setColor(Color.valueOf("ffff88"));
        font.draw(batch, "Sound", 458, 474);
        font.draw(batch, "Music", 458, 374);
        font.draw(batch, "Remove Ads", 458, 274);
        font.draw(batch, "Consent", 458, 174);
        btclose.render(batch);
        btsound.render(batch);
        btmusic.render(batch);
        btnoads.render(batch);
        btconsent.render(batch);
    }

    public void updateUI() {
        btnoads.setFlipped(game.prefs.getBoolean("noads"));
    }
}
