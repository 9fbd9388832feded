/*
 * Level-select cell. The constructor looks up the stored result for its level and mode, then picks
 * a lock or level frame and a star strip. render draws the frame, the stars above it and the level
 * number twice, as a coloured shadow under white text, scaled by how many digits the number has.
 * Cells past the final level are invisible, and contain rejects taps on them.
 */
package tnd.connectgame.linktwo.object;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;

import tnd.connectgame.linktwo.Config;
import tnd.connectgame.linktwo.LinkTwo;

public class Unit {
    private Vector2 position;
    private Vector2 size;
    private TextureAtlas frames;
    private TextureRegion star;
    private TextureRegion frame;
    private BitmapFont font;
    private int value;
    private int level;
    private TextureAtlas ui;
    private Config.MODE mode;

    private boolean locked;
    private boolean visible;

    public Unit(LinkTwo game, float x, float y, float sizeX, float sizeY, int level, Config.MODE mode) {
        this.mode = mode;
        this.level = level;
        size = new Vector2(sizeX, sizeY);
        position = new Vector2(x, y);
        ui = game.asset.get("graphic/ui.pack", TextureAtlas.class);
        font = game.asset.get("font/bmf2.fnt", BitmapFont.class);
        frames = game.asset.get("graphic/frames.pack", TextureAtlas.class);
        // levels past the last one are hidden
        if (level <= 2116) {
            // A negative stored result marks the level as locked. A result of 0 or more selects
            // the "star" region with that number.
            value = game.prefs.getAllLevel(level, mode);
            visible = true;
        } else {
            value = -1;
            // Hidden levels get -1, so they also take the locked branch below.
            visible = false;
        }
        if (value < 0) {
            locked = true;
            star = frames.findRegion("star0");
            if (mode == Config.MODE.UNTIMED) {
                frame = ui.findRegion("lock2");
            } else {
                frame = ui.findRegion("lock");
            }
        } else {
            locked = false;
            star = frames.findRegion("star" + value);
            if (mode == Config.MODE.UNTIMED) {
                frame = ui.findRegion("level2");
            } else {
                frame = ui.findRegion("level");
            }
        }
    }

    public void render(SpriteBatch batch) {
        if (visible) {
            // The frame and stars are drawn at fixed 110x104 and 110x55 regardless of size, which
            // is used only for hit testing.
            batch.draw(frame, position.x, position.y, 110, 104);
            batch.draw(star, position.x, position.y + 104, 110, 55);
            if (mode == Config.MODE.UNTIMED) {
                font.setColor(Color.valueOf("bb6b00"));
            } else {
                font.setColor(Color.valueOf("006600"));
            }
            // Larger numbers get a smaller scale and sit lower. For example, level 250 uses scale
            // 0.85 with the shadow at y + 66 and the white text at y + 70, so the shadow always
            // falls 4 units below.
            if (!locked) {
                if (level >= 1000) {
                    // Scale and colour are set on shared font data and stay in effect after this
                    // method returns.
                    font.getData().setScale(0.75f);
                    font.draw(batch, String.valueOf(level), position.x + 6, position.y + 64, 100, Align.center, true);
                } else if (level >= 100) {
                    font.getData().setScale(0.85f);
                    font.draw(batch, String.valueOf(level), position.x + 6, position.y + 66, 100, Align.center, true);
                } else if (level >= 10) {
                    font.getData().setScale(0.95f);
                    font.draw(batch, String.valueOf(level), position.x + 6, position.y + 68, 100, Align.center, true);
                } else {
                    font.getData().setScale(1.05f);
                    font.draw(batch, String.valueOf(level), position.x + 6, position.y + 70, 100, Align.center, true);
                }
            }
            // This white pass repeats the shadow pass with each y raised by 4.
            font.setColor(Color.valueOf("ffffff"));
            if (!locked) {
                if (level >= 1000) {
                    font.getData().setScale(0.75f);
                    font.draw(batch, String.valueOf(level), position.x + 6, position.y + 68, 100, Align.center, true);
                } else if (level >= 100) {
                    font.getData().setScale(0.85f);
                    font.draw(batch, String.valueOf(level), position.x + 6, position.y + 70, 100, Align.center, true);
                } else if (level >= 10) {
                    font.getData().setScale(0.95f);
                    font.draw(batch, String.valueOf(level), position.x + 6, position.y + 72, 100, Align.center, true);
                } else {
                    font.getData().setScale(1.05f);
                    font.draw(batch, String.valueOf(level), position.x + 6, position.y + 74, 100, Align.center, true);
                }
            }
        }
    }

    public boolean contain(float x, float y) {
        // Hidden cells never report a hit, even when the point lies inside their rectangle.
        return visible && (x > position.x && x < (position.x + size.x) && y > position.y && y < (position.y + size.y));
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        // Only the flag changes. The frame and star regions chosen in the constructor stay as they
        // were, so the cell still looks the same apart from whether the number is drawn.
        this.locked = locked;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        // Changes only the number drawn. The stored result, the lock state and the regions are not
        // re-read.
        this.level = level;
    }
}
