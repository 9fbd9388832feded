/*
 * Confirmation panel that Menu shows over the mode picker before untimed play starts. Menu passes
 * in touches already converted to world coordinates and calls render each frame while in its
 * CONFIRM state. control only reports which button was hit and changes no state itself.
 */
package tnd.connectgame.linktwo.menu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Align;

import tnd.connectgame.linktwo.LinkTwo;
import tnd.connectgame.linktwo.object.Button;

class Confirm{
    private LinkTwo game;

    private TextureAtlas ui;
    private BitmapFont font;
    private TextureAtlas frames;

    private TextureRegion frame;

    private Button btreturn,btcontinue;
    private Button btclose;


    public Confirm(LinkTwo game){
        this.game=game;
        ui= game.asset.get("graphic/ui.pack");
        font= game.asset.get("font/bmf1.fnt");
        frames= game.asset.get("graphic/frames.pack");

        font.setUseIntegerPositions(false);

        frame = frames.findRegion("frameh");

        btreturn = new Button(475,275,330,88, ui.findRegion("bt400"),ui.findRegion("bt400"));
        btcontinue = new Button(475,167,330,88, ui.findRegion("bt400"),ui.findRegion("bt400"));
        btclose=new Button(845,560,95,95,ui.findRegion("btclose"),ui.findRegion("btclose"));
    }

    /**
     * Close and RETURN both give 0, CONTINUE gives 1 and a miss gives -1. Menu only checks for a
     * value above 0, so any touch that misses CONTINUE, including -1, sends it back to the mode
     * panel.
     */
    public int control(float x,float y){
        if(btclose.contain(x,y)) return 0;
        if(btreturn.contain(x,y)) return 0;
        if(btcontinue.contain(x,y)) return 1;

        return -1;
    }

    public void render(SpriteBatch batch){
        // Resets the tint so the panel is drawn opaque even though Menu dims the screen behind it
        // to alpha 0.6.
        batch.setColor(1, 1, 1, 1);

        batch.draw(frame, 340,90,600,620);

        font.getData().setScale(0.8f);
        // Each title and label is drawn twice: first a dark copy shifted right and down (here by 2
        // and 4 units), then the light copy over it, which gives a drop shadow.
        font.setColor(Color.valueOf("aa5200"));
        font.draw(batch,"MODE",442,646,400,Align.center,true);
        font.setColor(Color.valueOf("ffffcc"));
        font.draw(batch,"MODE",440,650,400,Align.center,true);

        btreturn.render(batch);
        btcontinue.render(batch);
        btclose.render(batch);

        font.getData().setScale(0.9f);
        font.setColor(Color.valueOf("ffff88"));
        font.draw(batch,"Untimed mode is not recommended!",444,520,400,Align.center,true);

        font.getData().setScale(0.67f);
        font.setColor(Color.valueOf("006600"));
        font.draw(batch,"RETURN",460,334,360,Align.center,true);
        font.draw(batch,"CONTINUE",460,224,360,Align.center,true);
        font.setColor(Color.valueOf("ffffff"));
        font.draw(batch,"RETURN",458,336,360,Align.center,true);
        font.draw(batch,"CONTINUE",458,226,360,Align.center,true);

    }

}
