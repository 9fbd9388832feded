/*
 * Draws a fixed panel telling the player a free hint was earned, with a claim button and a close
 * button. It maps a touch point to an action code for the caller: 0 for close, 1 for claim, -1 for
 * neither. It holds no state beyond its assets and buttons, so one instance can be shown
 * repeatedly.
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

public class Claim {
    private TextureAtlas ui;
    private BitmapFont font;
    private TextureAtlas frames;
    private TextureRegion frame;
    private Button btclaim;
    private Button btclose;
    public Claim(LinkTwo game){
        ui = game.asset.get("graphic/ui.pack", TextureAtlas.class);
        font = game.asset.get("font/bmf1.fnt", BitmapFont.class);
        frames = game.asset.get("graphic/frames.pack", TextureAtlas.class);
        font.setUseIntegerPositions(false);
        frame = frames.findRegion("framew");
        btclaim = new Button(530, 210, 220, 100, ui.findRegion("bt256"), ui.findRegion("bt256"));
       btclose = new Button(855, 520, 95, 95, ui.findRegion("btclose"), ui.findRegion("btclose"));
    }

    public int control(float x, float y){
        // Close wins when a point falls inside both buttons.
        if (btclose.contain(x, y)) return 0;
        if (btclaim.contain(x, y)) return 1;
        return -1;
    }

    public void render(SpriteBatch batch){
        batch.setColor(1,1,1,1);
        batch.draw(frame, 340, 130, 600, 540);

        // Scale is set here because the font keeps whatever scale the last draw left, including
        // 0.66 from the end of this method.
        font.getData().setScale(0.8f);
        font.setColor(Color.valueOf("aa5200"));
        font.draw(batch,"HINT", 440, 604, 400, Align.center, true);
        font.setColor(Color.valueOf("ffffcc"));
        font.draw(batch,"HINT", 438, 608, 400, Align.center, true);
        font.getData().setScale(0.88f);
        font.setColor(Color.valueOf("ffff88"));
        font.draw(batch, "Congrats! You have earned a free hint", 436, 456, 410, Align.center, true);

        btclose.render(batch);
        btclaim.render(batch);
        font.getData().setScale(0.66f);
        font.setColor(Color.valueOf("006600"));
        // The claim label is drawn after btclaim so it sits on top, with its shadow 2 px right and
        // 2 px down.
        font.draw(batch,"CLAIM", 530, 276, 220, Align.center, true);
        font.setColor(Color.valueOf("ffffff"));
        font.draw(batch,"CLAIM", 528, 278, 220, Align.center, true);
    }
}
