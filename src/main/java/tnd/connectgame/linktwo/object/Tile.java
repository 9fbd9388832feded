/*
 * Board tile that draws a back region and a face image taken from one of five atlases picked by
 * pack. A value of 0 or below means no face. update either blinks the back while hinted or counts
 * down a timer that keeps the tile flipped until it runs out. render chooses between the hinted,
 * flipped, normal and invisible-with-timer cases. Face geometry depends on the pack and is rebuilt
 * whenever the position is replaced.
 */
package tnd.connectgame.linktwo.object;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

public class Tile {
    private Vector2 size;
    private Vector2 position;
    private Vector2 facePosition;
    private Vector2 faceSize;
    private Vector2 xy;
    private int value;
    private int bonus;
    private TextureAtlas sets;
    private TextureRegion back;
    private TextureRegion front;
    private TextureAtlas ui;
    private float off;

    private boolean visible;
    private boolean flipped;
    private boolean hinted;

    private boolean show;
    private float step;
    private float timer;

    private boolean adapt;

    private float savedAlpha;

    public Tile(AssetManager asset, Vector2 position, Vector2 size, Vector2 xy, int value, int bonus, int pack) {
        this.xy = xy;
        this.size = size;
        this.value = value;
        this.bonus = bonus;
        this.position = position;
        ui = asset.get("graphic/ui.pack", TextureAtlas.class);
        // Each pack sets the atlas and the inset fraction off. Only pack 5 uses the adaptive face,
        // and any unlisted number, including 0 and 1, falls back to pack1 with 0.025.
        switch (pack) {
            case 2:
                sets = asset.get("package/pack2.pack", TextureAtlas.class);
                off = 0.05f;
                adapt = false;
                break;
            case 3:
                sets = asset.get("package/pack3.pack", TextureAtlas.class);
                off = 0.05f;
                adapt = false;
                break;
            case 4:
                sets = asset.get("package/pack4.pack", TextureAtlas.class);
                off = 0.1f;
                adapt = false;
                break;
            case 5:
                sets = asset.get("package/pack5.pack", TextureAtlas.class);
                off = 0f;
                adapt = true;
                break;
            default:
                sets = asset.get("package/pack1.pack", TextureAtlas.class);
                off = 0.025f;
                adapt = false;
        }
        step = 0;
        timer = 0;
        show = true;
        visible = true;
        flipped = false;
        hinted = false;
        if (adapt) {
            back = ui.findRegion("tile2");
            // In adaptive mode the face is 0.8 of the tile height wide, full height, and centred
            // horizontally. A 100x120 tile gives a 96x120 face at x + 2.
            faceSize = new Vector2(size.y * 0.8f, size.y);
            facePosition = new Vector2(position.x + ((size.x - faceSize.x) / 2f), position.y);
        } else {
            back = ui.findRegion("tile1");
            // Otherwise the face is a square of side size.x - size.y * off. For a 100x120 tile
            // with off 0.05 that is 94, placed at x + 3 and y + 10 + 3, which centres it on a
            // width-sized square within the taller tile.
            faceSize = new Vector2(size.x - size.y * off, size.x - size.y * off);
            facePosition = new Vector2(position.x + size.y * off / 2f, position.y + ((size.y - size.x) / 2f) + (size.y * off / 2f));
        }
        if (value > 0) {
            front = sets.findRegion("set" + value);
        } else {
            // With no face, front aliases back. render still checks value > 0, so that alias is
            // never drawn as a face.
            front = back;
        }
    }

    public boolean contain(float x, float y) {
        return x > position.x && x < (position.x + size.x) && y > position.y && y < (position.y + size.y);
    }

    public void update(float dt) {
        if (hinted) {
            // Unlike Button, dt is added even on the frame that toggles, so each phase restarts
            // from dt and not from 0.
            if (step > 0.4f) {
                step = 0;
                show = !show;
            }
            step += dt;
        } else {
            // a running timer keeps the tile face-up until it expires
            if (timer > 0) {
                timer -= dt;
                // While the timer is positive, flipped is forced true every frame. The frame that
                // drops it to zero or below clears flipped, and the countdown stops because the
                // timer no longer passes the check. Hinted tiles do not count down.
                flipped = timer > 0;
            }
        }
    }

    public void render(SpriteBatch batch) {
        if (visible) {
            if (hinted) {
                if (show) {
                    batch.draw(back, position.x, position.y, size.x, size.y);
                }
                if (value > 0) {
                    batch.draw(front, facePosition.x, facePosition.y, faceSize.x, faceSize.y);
                }
            } else {
                // A flipped tile draws only its face, with no back. A tile that is not flipped
                // draws the back with the face over it.
                if (flipped) {
                    if (value > 0) {
                        batch.draw(front, facePosition.x, facePosition.y, faceSize.x, faceSize.y);
                    }
                } else {
                    batch.draw(back, position.x, position.y, size.x, size.y);
                    if (value > 0) {
                        batch.draw(front, facePosition.x, facePosition.y, faceSize.x, faceSize.y);
                    }
                }
            }
        } else {
            // An invisible tile still shows its face while a timer is running. Once the timer
            // reaches zero, nothing is drawn.
            if (timer > 0) {
                if (value > 0) {
                    batch.draw(front, facePosition.x, facePosition.y, faceSize.x, faceSize.y);
                }
            }
        }
    }

    public void render(SpriteBatch batch, float alpha) {
        // Saves and restores only alpha, and resets the batch tint to white.
        savedAlpha = batch.getColor().a;
        batch.setColor(1, 1, 1, alpha);
        render(batch);
        batch.setColor(1, 1, 1, savedAlpha);
    }

    public Vector2 getXY() {
        return xy;
    }

    public void setXY(Vector2 xy) {
        this.xy = xy;
    }

    public Vector2 getPosition() {
        return position;
    }

    public void setPosition(Vector2 position) {
        // The vector is stored by reference, and the face geometry is rebuilt from it. Assigning
        // to the returned vector from getPosition instead leaves the face where it was.
        this.position = position;
        if (adapt) {
            faceSize = new Vector2(size.y * 0.8f, size.y);
            facePosition = new Vector2(position.x + ((size.x - faceSize.x) / 2f), position.y);
        } else {
            faceSize = new Vector2(size.x - size.y * off, size.x - size.y * off);
            facePosition = new Vector2(position.x + size.y * off / 2f, position.y + ((size.y - size.x) / 2f) + (size.y * off / 2f));
        }
    }

    public float getTimer() {
        return timer;
    }

    public void setTimer(float timer) {
        // Setting a positive timer does not change flipped until the next update while not hinted.
        this.timer = timer;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
        if (value > 0) {
            // Looks up "set" plus the value in the atlas chosen at construction, so changing pack
            // is not possible here.
            front = sets.findRegion("set" + value);
        } else {
            front = back;
        }
    }

    public int getBonus() {
        return bonus;
    }

    public void setBonus(int bonus) {
        this.bonus = bonus;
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

    public boolean isHinted() {
        return hinted;
    }

    public void setHinted(boolean hinted) {
        this.hinted = hinted;
    }
}
