/*
 * Mode-selection panel that Menu shows while in its MODE state. control maps a touch to a code,
 * which Menu turns into a level start, the Confirm panel or closing. Touching the locked challenge
 * mode starts a purchase instead. Ownership lives in the "cmode" preference; Menu sets it when a
 * purchase finishes and then calls updateUI so the challenge button's look follows it.
 */
package tnd.connectgame.linktwo.menu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Align;

import tnd.connectgame.linktwo.LinkTwo;
import tnd.connectgame.linktwo.Purchaser;
import tnd.connectgame.linktwo.object.Button;

public class Mode{
    private LinkTwo game;
    private Purchaser purchaser;

    private TextureAtlas ui;
    private BitmapFont font;
    private TextureAtlas frames;

    private TextureRegion frame;

    private Button btclose;
    private Button btuntimed,btstandard,btchallenge;


    public Mode(LinkTwo game,Purchaser purchaser){
        this.game=game;
        this.purchaser=purchaser;

        ui= game.asset.get("graphic/ui.pack");
        font= game.asset.get("font/bmf1.fnt");
        frames= game.asset.get("graphic/frames.pack");

        font.setUseIntegerPositions(false);

        frame = frames.findRegion("framew");

        btclose = new Button(855,520,95,95, ui.findRegion("btclose"),ui.findRegion("btclose"));

        btuntimed = new Button(484,410,314,84, ui.findRegion("bt400"),ui.findRegion("bt400"));
        btstandard = new Button(484,312,314,84, ui.findRegion("bt400"),ui.findRegion("bt400"));
        btchallenge = new Button(484,214,314,84, ui.findRegion("bt400"),ui.findRegion("btt400"));

        // Matches the challenge button to the stored ownership flag from the start.
        updateUI();
    }

    /**
     * Returns 0 for close, 1 for untimed, 2 for standard and 3 for challenge. Challenge gives 3
     * only when "cmode" is set. Otherwise it asks game.connect to sell the mode, with the Menu as
     * callback, and returns -1 so the panel stays open while the purchase runs.
     */
    public int control(float x,float y){
        if(btclose.contain(x,y)) return 0;
        if(btuntimed.contain(x,y)) return 1;
        if(btstandard.contain(x,y)) return 2;
        if(btchallenge.contain(x,y)){
            if(game.prefs.getBoolean("cmode")) return 3;
            else{
                if(game.connect!=null)
                    game.connect.buyMode(purchaser);
            }
        }
        return -1;
    }

    public void render(SpriteBatch batch){
        batch.setColor(1, 1, 1, 1);

        batch.draw(frame, 340,130,600,540);

        font.getData().setScale(0.8f);
        font.setColor(Color.valueOf("aa5200"));
        font.draw(batch,"MODE",440,604,400,Align.center,true);
        font.setColor(Color.valueOf("ffffcc"));
        font.draw(batch,"MODE",438,608,400,Align.center,true);

        btclose.render(batch);
        btstandard.render(batch);
        btchallenge.render(batch);
        // The untimed button gets 0.6 passed to its render, and its label uses a greyer colour
        // than the others.
        btuntimed.render(batch,0.6f);

        font.getData().setScale(0.65f);
        // Each label gets a shadow: a dark copy 2 units right and down, then the light copy on
        // top.
        font.setColor(Color.valueOf("006600"));
        font.draw(batch,"STANDARD",492,368,300,Align.center,true);
        font.draw(batch,"CHALLENGE",492,270,300,Align.center,true);
        font.setColor(Color.valueOf("ffffff"));
        font.draw(batch,"STANDARD",490,370,300,Align.center,true);
        font.draw(batch,"CHALLENGE",490,272,300,Align.center,true);
        batch.setColor(1,1,1,0.6f);
        font.setColor(Color.valueOf("006600"));
        font.draw(batch,"UNTIMED",492,466,300,Align.center,true);
        font.setColor(Color.valueOf("cbcbb6"));
        font.draw(batch,"UNTIMED",490,468,300,Align.center,true);
        // Restores an opaque tint so later draws in the frame are not faded.
        batch.setColor(1,1,1,1f);


    }

    /**
     * setFlipped is false when "cmode" is set and true while the challenge mode is not owned.
     */
    public void updateUI() {
        if(game.prefs.getBoolean("cmode"))
            btchallenge.setFlipped(false);
        else btchallenge.setFlipped(true);
    }
}
