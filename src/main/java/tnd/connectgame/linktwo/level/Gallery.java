/*
 * Draws the gem gallery dialog: a frame with a title, a close button, a reward button and a 4 by 5
 * grid of 20 gems, each shown or hidden from its saved count. The owner calls updateUI before
 * showing it so visibility matches preferences. It passes world coordinates to control and calls
 * render inside an open sprite batch.
 */
package tnd.connectgame.linktwo.level;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;

import tnd.connectgame.linktwo.LinkTwo;
import tnd.connectgame.linktwo.object.Button;
import tnd.connectgame.linktwo.object.Gem;

public class Gallery
{
    private LinkTwo game;
    private TextureAtlas ui, frames;
    private BitmapFont font;
    private TextureRegion frame;
    private Button btreward, btclose;
    private Gem[][] gems;

    public Gallery(LinkTwo game)
    {
        this.game = game;
        this.ui = game.asset.get("graphic/ui.pack", TextureAtlas.class);
        this.font = game.asset.get("font/bmf1.fnt", BitmapFont.class);
        this.frames = game.asset.get("graphic/frames.pack", TextureAtlas.class);

        this.font.setUseIntegerPositions(false);
        this.frame = frames.findRegion("frameh");

        this.btreward = new Button(527, 96, 230, 100, ui.findRegion("bt256"), ui.findRegion("bt256"));
        this.btclose = new Button(848, 570, 95, 95, ui.findRegion("btclose"), ui.findRegion("btclose"));

        int i, j;
        this.gems = new Gem[4][5];
        // Gem ids run 1 to 20 row by row, with rows moving down the screen, e.g. i = 1, j = 2
        // gives id 8 at x = 600, y = 378.
        for (i = 0; i < 4; i++)
            for (j = 0; j < 5; j++)
                this.gems[i][j] = new Gem(game.asset, new Vector2(428 + j * 86, 800 - (336 + i * 86)), new Vector2(86, 86), i * 5 + j + 1);

        updateUI();
    }

    /**
     * Returns 0 for close, 1 for reward and -1 for a miss; close is tested first, so it wins if
     * the two overlap.
     */
    public int control(float x, float y)
    {
        if (btclose.contain(x, y))
            return 0;

        if (btreward.contain(x, y))
            return 1;

        return -1;
    }

    public void render(SpriteBatch batch)
    {
        int i, j;
        // Restores full opacity because the caller dims the shared batch while a dialog is open.
        batch.setColor(1, 1, 1, 1);
        batch.draw(frame, 335, 30, 610, 700);

        // The font is the shared asset-manager instance, so scale and colour are set before each
        // use; each label is drawn twice, dark offset text first and light text on top, giving a
        // shadow.
        font.getData().setScale(0.8f);
        font.setColor(Color.valueOf("aa5200"));
        font.draw(batch, "GALLERY", 442, 658, 400, Align.center, true);
        font.setColor(Color.valueOf("ffffcc"));
        font.draw(batch, "GALLERY", 440, 662, 400, Align.center, true);

        btclose.render(batch);
        btreward.render(batch);

        font.getData().setScale(0.65f);
        font.setColor(Color.valueOf("006600"));
        font.draw(batch, "REWARD", 534,160, 220, Align.center, true);
        font.setColor(Color.valueOf("ffffff"));
        font.draw(batch, "REWARD", 532,162, 220, Align.center, true);

        for (i = 0; i < 4; i++)
            for (j = 0; j < 5; j++)
                this.gems[i][j].render(batch);
    }

    /**
     * An owned gem shows; a gem whose stored count is zero or below is hidden.
     */
    public void updateUI()
    {
        int i, j;
        for (i = 0; i < 4; i++)
            for (j = 0; j < 5; j++)
                this.gems[i][j].setHidden(game.prefs.getGem(i * 5 + j + 1) <= 0);
    }
}
