/*
 * Shows a prompt offering a short video in exchange for a hint, with buttons to watch, decline or
 * close. control maps a touch to 0 for closing, 1 for watching and -1 otherwise; on watch it also
 * asks the platform connection to show a rewarded video ad, passing the stored consent value and
 * the rewarder so the reward can be delivered later. render draws the frame, shadowed title,
 * buttons and then the labels over them, setting the shared font's scale and colour before each
 * group.
 */
package tnd.connectgame.linktwo.play;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Align;

import tnd.connectgame.linktwo.LinkTwo;
import tnd.connectgame.linktwo.Rewarder;
import tnd.connectgame.linktwo.game.Prefers;
import tnd.connectgame.linktwo.object.Button;

public class Video {

    private LinkTwo game;
    /**
     * Passed to the ad request so the grant of the hint is left to whoever supplied it.
     */
    private Rewarder rewarder;

    private TextureAtlas ui;
    private BitmapFont font;

    private TextureAtlas frames;
    private TextureRegion frame;

    private Button btwatch;
    private Button btreturn;
    private Button btclose;

    public Video(LinkTwo game, Rewarder rewarder) {
        this.game = game;
        this.rewarder = rewarder;

        ui = game.asset.get("graphic/ui.pack", TextureAtlas.class);
        font = game.asset.get("font/bmf1.fnt", BitmapFont.class);
        frames = game.asset.get("graphic/frames.pack", TextureAtlas.class);
        font.setUseIntegerPositions(false);
        frame = frames.findRegion("frameh");
        btwatch = new Button(475, 275, 330, 88, ui.findRegion("bt400"), ui.findRegion("bt400"));
        btreturn = new Button(475, 167, 330, 88, ui.findRegion("bt400"), ui.findRegion("bt400"));
        btclose = new Button(845, 560, 95, 95, ui.findRegion("btclose"), ui.findRegion("btclose"));
    }

    public int control(float cx, float cy) {
        // Close and NO THANKS give the same result, so the caller handles both as a plain
        // dismissal.
        if (btclose.contain(cx, cy) || btreturn.contain(cx, cy)) {
            return 0;
        }
        if (btwatch.contain(cx, cy)) {
            // The connection may be absent, in which case no ad is shown but 1 is still returned,
            // so the caller closes the prompt either way.
            if (game.connect != null) {
                game.connect.showRewardedVideoAd(game.prefs.getInteger(Prefers.CONSENT), rewarder);
            }
            return 1;
        }
        return -1;
    }

    public void render(SpriteBatch batch) {
        batch.setColor(1, 1, 1, 1);
        batch.draw(frame, 340, 90, 600, 620);
        font.getData().setScale(0.8f);
        font.setColor(Color.valueOf("aa5200"));
        font.draw(batch, "VIDEO", 442, 646, 400, Align.center, true);
        font.setColor(Color.valueOf("ffffcc"));
        font.draw(batch, "VIDEO", 440, 650, 400, Align.center, true);
        // Buttons are drawn before their labels so the text lands on top of the button images.
        btclose.render(batch);
        btwatch.render(batch);
        btreturn.render(batch);
        font.getData().setScale(0.9f);
        font.setColor(Color.valueOf("ffff88"));
        font.draw(batch, "Watch a short video to receive a hint?", 444, 520, 400, Align.center, true);
        // Each label is drawn green first and then white, shifted by (-2, +2), giving the same
        // shadow effect as the title.
        font.getData().setScale(0.67f);
        font.setColor(Color.valueOf("006600"));
        font.draw(batch, "WATCH VIDEO", 460, 334, 360, Align.center, true);
        font.draw(batch, "NO THANKS", 460, 224, 360, Align.center, true);
        font.setColor(Color.valueOf("ffffff"));
        font.draw(batch, "WATCH VIDEO", 458, 336, 360, Align.center, true);
        font.draw(batch, "NO THANKS", 458, 226, 360, Align.center, true);
    }

}
