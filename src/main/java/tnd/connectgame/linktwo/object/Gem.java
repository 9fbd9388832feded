/*
 * Gem piece whose numeric value picks a colour, a shape and the matching atlas regions. It draws
 * an optional base frame, a blinking pattern and an icon. setValue recomputes the regions, and the
 * other flags only switch layers off.
 */
package tnd.connectgame.linktwo.object;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

public class Gem {
    private Vector2 size;
    private Vector2 position;
    private int value;
    private SHAPE shape;
    private COLOR color;
    private TextureAtlas items;
    private TextureRegion icon;
    private TextureRegion pattern;
    private TextureRegion frame;

    private boolean visible;
    private boolean base;

    private boolean hidden;
    private boolean show;
    private float timer;

    public Gem(AssetManager asset, Vector2 position, Vector2 size, int value) {
        this.size = size;
        this.value = value;
        this.position = position;
        items = asset.get("graphic/items.pack", TextureAtlas.class);
        frame = items.findRegion("base");
        // The value is shifted to zero-based. For example, value 8 becomes 7, and 7 / 5 = 1 gives
        // VIOLET while 7 % 5 = 2 gives TEARDROP.
        genColorAndShape(value - 1);
        timer = 0;
        base = true;
        show = true;
        hidden = false;
        visible = true;
    }

    // value / 5 picks the colour, value % 5 the shape
    private void genColorAndShape(int value) {
        // Quotients of 3 and above all fall to RED, so every value from 16 up is red. Value 0
        // becomes -1, and Java truncation makes -1 / 5 = 0, which is BLUE.
        switch (value / 5) {
            case 0:
                color = COLOR.BLUE;
                break;
            case 1:
                color = COLOR.VIOLET;
                break;
            case 2:
                color = COLOR.GREEN;
                break;
            default:
                color = COLOR.RED;
        }
        // A negative input such as -1 gives remainder -1, which falls to DIAMOND.
        switch (value % 5) {
            case 0:
                shape = SHAPE.OVAL;
                break;
            case 1:
                shape = SHAPE.SQUARE;
                break;
            case 2:
                shape = SHAPE.TEARDROP;
                break;
            case 3:
                shape = SHAPE.CIRCLE;
                break;
            default:
                shape = SHAPE.DIAMOND;
        }
        // The region suffix follows shape and not remainder order: TEARDROP uses 1, OVAL 2,
        // DIAMOND 3, SQUARE 4 and DIAMOND 5. Remainder 0 (OVAL) therefore loads "pat2" and, for
        // example, "blue2".
        if (shape == SHAPE.TEARDROP) {
            pattern = items.findRegion("pat1");
            // Every colour has a case, so icon is always assigned alongside pattern.
            switch (color) {
                case BLUE:
                    icon = items.findRegion("blue1");
                    break;
                case VIOLET:
                    icon = items.findRegion("violet1");
                    break;
                case GREEN:
                    icon = items.findRegion("green1");
                    break;
                case RED:
                    icon = items.findRegion("red1");
                    break;
            }
        } else if (shape == SHAPE.OVAL) {
            pattern = items.findRegion("pat2");
            switch (color) {
                case BLUE:
                    icon = items.findRegion("blue2");
                    break;
                case VIOLET:
                    icon = items.findRegion("violet2");
                    break;
                case GREEN:
                    icon = items.findRegion("green2");
                    break;
                case RED:
                    icon = items.findRegion("red2");
                    break;
            }
        } else if (shape == SHAPE.DIAMOND) {
            pattern = items.findRegion("pat3");
            switch (color) {
                case BLUE:
                    icon = items.findRegion("blue3");
                    break;
                case VIOLET:
                    icon = items.findRegion("violet3");
                    break;
                case GREEN:
                    icon = items.findRegion("green3");
                    break;
                case RED:
                    icon = items.findRegion("red3");
                    break;
            }
        } else if (shape == SHAPE.SQUARE) {
            pattern = items.findRegion("pat4");
            switch (color) {
                case BLUE:
                    icon = items.findRegion("blue4");
                    break;
                case VIOLET:
                    icon = items.findRegion("violet4");
                    break;
                case GREEN:
                    icon = items.findRegion("green4");
                    break;
                case RED:
                    icon = items.findRegion("red4");
                    break;
            }
        } else {
            pattern = items.findRegion("pat5");
            switch (color) {
                case BLUE:
                    icon = items.findRegion("blue5");
                    break;
                case VIOLET:
                    icon = items.findRegion("violet5");
                    break;
                case GREEN:
                    icon = items.findRegion("green5");
                    break;
                case RED:
                    icon = items.findRegion("red5");
                    break;
            }
        }
    }

    /**
     * The blink runs on every call, unlike Button, so every gem's pattern flashes as long as
     * update is called.
     */
    public void update(float dt) {
        // Each phase lasts one frame past 0.4 seconds, because the frame that crosses the
        // threshold only adds its time.
        if (timer > 0.4f) {
            timer = 0;
            show = !show;
        } else {
            timer += dt;
        }
    }

    public void render(SpriteBatch batch) {
        if (visible) {
            // Draw order is base frame, then pattern, then icon, so the icon sits on top. hidden
            // removes pattern and icon but keeps the base.
            if (base) {
                batch.draw(frame, position.x, position.y, size.x, size.y);
            }
            if (!hidden) {
                if (show) {
                    // Only the pattern follows the blink. The icon is drawn whether show is true
                    // or false.
                    batch.draw(pattern, position.x, position.y, size.x, size.y);
                }
                batch.draw(icon, position.x, position.y, size.x, size.y);
            }
        }
    }

    public boolean isBase() {
        return base;
    }

    public void setBase(boolean base) {
        this.base = base;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public COLOR getColor() {
        return color;
    }

    public SHAPE getShape() {
        return shape;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        // Both regions are re-resolved from the new value, using the same shift by one as the
        // constructor.
        this.value = value;
        genColorAndShape(value - 1);
    }

    public enum COLOR {
        RED, BLUE, GREEN, VIOLET
    }

    public enum SHAPE {
        CIRCLE, SQUARE, DIAMOND, OVAL, TEARDROP
    }
}
