/*
 * Draws the pause panel and turns a touch point into an action code: 0 close, 1 resume, 2 reset, 3
 * menu, -1 nothing. It keeps no game state, only its assets and four buttons, and render sets the
 * font's scale and colors before drawing.
 */
package tnd.connectgame.linktwo.play;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Align;

import tnd.connectgame.linktwo.LinkTwo;
import tnd.connectgame.linktwo.object.Button;

public class Pause {
    private TextureAtlas ui;
    private BitmapFont font;
    private TextureAtlas frames;
    private TextureRegion frame;
    private Button btmenu;
    private Button btclose;
    private Button btreset;
    private Button btresume;

    public Pause(LinkTwo game){
        ui = game.asset.get("graphic/ui.pack", TextureAtlas.class);
        font = game.asset.get("font/bmf1.fnt", BitmapFont.class);
        frames = game.asset.get("graphic/frames.pack", TextureAtlas.class);
        font.setUseIntegerPositions(false);
        frame = frames.findRegion("framew");
        // Resume, reset and menu sit in one row at y 220, 120 px apart starting at x 475, each 100
        // px square.
        btmenu = new Button(715, 220, 100,100, ui.findRegion("btmenu"), ui.findRegion("btmenu"));
        btclose = new Button(855, 520, 95, 95, ui.findRegion("btclose"), ui.findRegion("btclose"));
        btreset = new Button(595, 220, 100,100, ui.findRegion("btreset"), ui.findRegion("btreset"));
        btresume = new Button(475, 220, 100,100, ui.findRegion("btcontinue"), ui.findRegion("btcontinue"));
    }

    public int control(float x, float y){
        // Checks run in order and the first hit wins, so close takes precedence.
        if (btclose.contain(x, y)) return 0;
        if (btresume.contain(x, y)) return 1;
        if (btreset.contain(x, y)) return 2;
        if (btmenu.contain(x, y)) return 3;
        return -1;
    }

    public void render(SpriteBatch batch){
        batch.setColor(1,1,1,1);
        batch.draw(frame, 340, 130, 600, 540);

        font.getData().setScale(0.8f);
        font.setColor(Color.valueOf("aa5200"));
        // The title is drawn twice, first in the dark color 2 px right and 4 px lower, as a shadow
        // under the light copy.
        font.draw(batch,"PAUSE", 440, 604, 400, Align.center, true);
        font.setColor(Color.valueOf("ffffcc"));
        font.draw(batch,"PAUSE", 438, 608, 400, Align.center, true);

        font.getData().setScale(1.15f);
        font.setColor(Color.valueOf("ffff88"));
        font.draw(batch, "Game paused", 444, 440, 400, Align.center, true);

        btmenu.render(batch);
        btclose.render(batch);
        btreset.render(batch);
        btresume.render(batch);
    }
}
