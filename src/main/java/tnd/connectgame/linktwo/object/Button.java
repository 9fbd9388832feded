/*
 * Rectangular tap target with two regions: the front is drawn normally and the back when flipped.
 * While hinted, update toggles show as time passes and render draws nothing while show is false,
 * which makes the button blink. Hiding through visible works independently of the blink.
 */
package tnd.connectgame.linktwo.object;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

public class Button {
    private TextureRegion back;
    private TextureRegion front;
    private Vector2 position;
    private Vector2 size;

    private boolean flipped;
    private boolean visible;

    private boolean hinted;
    private float timer;
    private boolean show;

    private float savedAlpha;

    public Button(float x, float y, float sizeX, float sizeY, TextureRegion front, TextureRegion back) {
        this.back = back;
        this.front = front;
        size = new Vector2(sizeX, sizeY);
        position = new Vector2(x, y);

        timer = 0;
        show = true;
        visible = true;
        hinted = false;
        flipped = false;
    }

    public void update(float dt) {
        if (hinted) {
            // The frame that pushes timer past 0.4 adds its dt, and only the following call resets
            // it and toggles. Each blink phase therefore lasts a little over 0.4 seconds.
            if (timer > 0.4f) {
                timer = 0;
                show = !show;
            } else {
                timer += dt;
            }
        }
    }

    public void render(SpriteBatch batch) {
        if (visible && show) {
            if (flipped) {
                batch.draw(back, position.x, position.y, size.x, size.y);
            } else  {
                batch.draw(front, position.x, position.y, size.x, size.y);
            }
        }
    }

    public void render(SpriteBatch batch, float alpha) {
        // The previous alpha is restored afterwards, but red, green and blue are forced to 1, so
        // any tint the batch had is lost.
        savedAlpha = batch.getColor().a;
        batch.setColor(1, 1, 1, alpha);
        render(batch);
        batch.setColor(1, 1, 1, savedAlpha);
    }

    public boolean isHinted() {
        return hinted;
    }

    public void setHinted(boolean hinted) {
        // Forcing show to true means a button whose hint is turned off mid-blink is not left
        // undrawn. The timer is not reset.
        show = true;
        this.hinted = hinted;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isFlipped() {
        return flipped;
    }

    public void setFlipped(boolean flipped) {
        this.flipped = flipped;
    }

    public boolean contain(float x, float y) {
        // The comparisons are strict, so a point exactly on an edge counts as outside.
        return x > position.x && x < (position.x + size.x) && y > position.y && y < (position.y + size.y);
    }

    public Vector2 getPosition() {
        return position;
    }

    public void setPosition(Vector2 position) {
        // The given vector is stored, not copied. Changing it later moves the button, and
        // setPosition(x, y) then writes into the caller's vector.
        this.position = position;
    }

    public void setPosition(float x, float y) {
        this.position.x = x;
        this.position.y = y;
    }

    public void setSize(float x, float y) {
        this.size.x = x;
        this.size.y = y;
    }
}
