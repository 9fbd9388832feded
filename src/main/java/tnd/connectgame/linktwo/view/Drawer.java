/*
 * Draws the up-to-three segments of a tile connection path as 6-pixel bars stretched from a
 * one-pixel atlas region, and can hide them after a countdown. The constructor keeps the caller's
 * Line array by reference, so changes to its entries show up on the next render. A positive timer
 * set through setTimer is reduced by update each frame, and the drawer turns itself invisible once
 * it reaches zero or below.
 */
package tnd.connectgame.linktwo.view;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

import tnd.connectgame.linktwo.object.Line;

public class Drawer {
    private TextureAtlas ui;
    private TextureRegion pixel;
    private Line[] lines;
    private float timer;
    private boolean visible;

    public Drawer(AssetManager assets, Line[] lines) {
        this.lines = lines;
        ui = assets.get("graphic/ui.pack", TextureAtlas.class);
        pixel = ui.findRegion("pixel");
        timer = 0;
        visible = true;
    }

    public void update(float delta) {
        // A timer of zero leaves visibility alone, so it stays whatever setVisible last set.
        if (timer > 0) {
            timer -= delta;
            visible = timer > 0;
        }
    }

    public void render(SpriteBatch batch) {
        // Reads slots 0 to 2, so the array must have at least three entries; null slots are
        // skipped.
        if (visible && lines != null) {
            if (lines[0] != null)
                drawLine(lines[0], batch);
            if (lines[1] != null)
                drawLine(lines[1], batch);
            if (lines[2] != null)
                drawLine(lines[2], batch);
        }
    }

    /**
     * Only axis-aligned segments are drawn; a segment differing in both x and y falls through both
     * branches and draws nothing.
     */
    private void drawLine(Line line, SpriteBatch batch) {
        Vector2 p1 = line.p1;
        Vector2 p2 = line.p2;
        // Vertical bar centred on x and drawn upward from the lower end, e.g. (599,437)-(599,348)
        // becomes a 6x89 bar at (596,348).
        if (p1.x == p2.x) {
            if (p1.y > p2.y) {
                batch.draw(pixel, p2.x - 3, p2.y, 6, p1.y - p2.y);
            } else {
                batch.draw(pixel, p1.x - 3, p1.y, 6, p2.y - p1.y);
            }
        } else if (p1.y == p2.y) {
            if (p1.x > p2.x) {
                batch.draw(pixel, p2.x, p2.y - 3, p1.x - p2.x, 6);
            } else {
                batch.draw(pixel, p1.x, p1.y - 3, p2.x - p1.x, 6);
            }
        }
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public float getTimer() {
        return timer;
    }

    public void setTimer(float timer) {
        this.timer = timer;
    }
}
