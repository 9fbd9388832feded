/*
 * Drives a ten-step ring indicator that fills over a period given in seconds. update adds frame
 * time to current and derives index as the truncated fraction current/time times ten. Once index
 * reaches total it no longer changes until reset, and isLoaded reports exactly that state. render
 * always draws the empty circle and overlays frame index-1 when index is 1 to 10.
 */
package tnd.connectgame.linktwo.view;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

public class Progress {
    private TextureAtlas ui;
    private TextureRegion circle;
    private TextureRegion[] frames;
    private Vector2 size;
    private Vector2 position;
    private int index;
    private int total;
    private float time;
    private float current;
    public Progress(AssetManager assets, float x, float y, float w, float h, float time) {
        this.time = time;
        size = new Vector2(w, h);
        position = new Vector2(x, y);
        ui = assets.get("graphic/ui.pack", TextureAtlas.class);
        circle = ui.findRegion("circle");
        frames = new TextureRegion[10];
        // Regions circle1 to circle10 fill slots 0 to 9, so frame n is drawn for index n.
        for (int i = 1; i <= 10; i++)
        frames[i - 1] = ui.findRegion("circle" + i);
        index = 0;
        total = 10;
        this.current = 0;
    }

    public void update(float delta) {
        // current wraps to zero once it reaches the period, even after index has latched.
        if (current >= time) {
            current = 0;
        } else current += delta;
        // e.g. period 5 and current 2.6 give index 5; the first update that pushes current to 5.0
        // or more gives 10, which then stays.
        if (index != total)
            index = (int)(current / time * 10);
    }

    public void reset() {
        index = 0;
        current = 0;
    }

    public boolean isLoaded() {
        return index == total;
    }

    public void render(SpriteBatch batch) {
        batch.draw(circle, position.x, position.y, size.x, size.y);
        if (index > 0 && index < 11)
            batch.draw(frames[index - 1], position.x, position.y, size.x, size.y);
    }

    public float getTime() {
        return time;
    }

    public void setTime(float time) {
        this.time = time;
    }

    public int getIndex() {
        return index;
    }

    public float getCurrent() {
        return current;
    }
}
