/*
 * Draws the top status bar: a panel across the screen, a coin pad with the score, a heart pad with
 * the time as minutes and seconds, and a Progress ring at the left with a digit over it. update
 * copies in the score and time for the next render. Time and the ring advance only while active is
 * true, so both freeze when it is false, while the score is always updated. getTime, setTime,
 * reset and isReady pass through to the ring's period, elapsed time and loaded state.
 */
package tnd.connectgame.linktwo.view;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Align;

import java.util.Locale;

public class Header {
    private TextureAtlas ui;
    private BitmapFont font;
    private TextureAtlas frames;
    private TextureRegion pad;
    private TextureRegion coin;
    private TextureRegion heart;
    private TextureRegion panel;
    private float time;
    private int score;
    private Progress progress;

    public Header(AssetManager assets) {
        ui = assets.get("graphic/ui.pack", TextureAtlas.class);
        font = assets.get("font/bmf1.fnt", BitmapFont.class);
        frames = assets.get("graphic/frames.pack", TextureAtlas.class);
        pad = ui.findRegion("pad");
        coin = ui.findRegion("coin");
        heart = ui.findRegion("heart");
        panel = frames.findRegion("panel");
        time = 0;
        score = 0;
        font.setUseIntegerPositions(false);
        // The ring sits at (0, 675), 125 pixels square, and fills over 5 seconds until setTime
        // changes the period.
        progress = new Progress(assets, 0, 675, 125, 125, 5f);
    }

    public void update(float delta, int score, float time, boolean active) {
        if (active) {
            this.time = time;
            progress.update(delta);
        }
        this.score = score;
    }

    public void render(SpriteBatch batch) {
        batch.draw(panel, 0, 668, 1280, 132);
        batch.draw(pad, 210, 722, 250, 80);
        batch.draw(coin, 210, 727, 65, 65);
        batch.draw(pad, 505, 722, 250, 80);
        batch.draw(heart, 500, 727, 65, 65);

        // The font comes from the AssetManager and keeps its settings between draws, so scale and
        // colour are set here on every render; the last call leaves the scale at 0.96.
        font.getData().setScale(0.8f);
        font.setColor(Color.valueOf("ffffcc"));
        font.draw(batch, String.valueOf(score), 250, 782, 200, Align.center, true);
        // The casts truncate, e.g. time 125.7 prints 02:05; minutes are not capped, so 3600
        // seconds prints 60:00.
        font.draw(batch, String.format(Locale.ENGLISH, "%02d", (int) (time / 60)) + ":" + String.format(Locale.ENGLISH, "%02d", (int) (time % 60)), 550, 782, 200, Align.center, true);
        progress.render(batch);
        font.getData().setScale(0.96f);
        // Integer division makes the digit step down as the ring fills: index 0 or 1 shows 5,
        // index 4 shows 3, and index 10 shows 0.
        font.draw(batch, String.valueOf(5 - progress.getIndex() / 2), 0, 774, 98, Align.center, true);
    }

    public boolean isReady() {
        return progress.isLoaded();
    }

    /**
     * Seconds left in the ring's current cycle, e.g. period 5 and current 1.5 give 3.5.
     */
    public float getTime() {
        return progress.getTime() - progress.getCurrent();
    }

    public void setTime(float time) {
        progress.setTime(time);
    }

    public void reset() {
        progress.reset();
    }
}
