/*
 * Builds and draws a modal panel announcing a boost or bonus, and reports which of its two buttons
 * a touch hit. setBoost picks the visual from bonus: values below 10 get a two-frame candy
 * animation, and 10 and up get a Gem. It then builds the message text from boostParams. Callers
 * feed frame time to update, draw with render, and pass touch points to control, which returns 0
 * for close, 1 for boost and -1 for a miss. The font comes from the asset store, so render sets
 * its scale and color before each draw.
 */
package tnd.connectgame.linktwo.play;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import tnd.connectgame.linktwo.LinkTwo;
import tnd.connectgame.linktwo.object.Button;
import tnd.connectgame.linktwo.object.Gem;

public class Boost {
   private LinkTwo game;
   private TextureAtlas ui;
   private BitmapFont font;
   private TextureAtlas items;
   private TextureAtlas frames;
   private TextureRegion frame;
   private Button btboost;
   private Button btclose;
   private  int[] boostParams;
   private   int bonus;
   private   String  text;
   private   Array<TextureRegion> candies;
   private   Animation<TextureRegion> animation;
   private   Gem gem;
   /**
    * Seconds since setBoost. It drives the looping candy key frame and is reset to 0 on each
    * setBoost, so the animation restarts.
    */
   private   float timer;
    public Boost(LinkTwo game, int bonus, int[] boostParams){
        this.game = game;
        ui = game.asset.get("graphic/ui.pack", TextureAtlas.class);
        font = game.asset.get("font/bmf1.fnt", BitmapFont.class);
        items = game.asset.get("graphic/items.pack", TextureAtlas.class);
        frames = game.asset.get("graphic/frames.pack", TextureAtlas.class);
        // Text is drawn at unrounded float positions rather than snapped to whole pixels.
        font.setUseIntegerPositions(false);
        frame = frames.findRegion("framew");
        btboost = new Button(530, 204, 220, 100, ui.findRegion("bt256"), ui.findRegion("bt256"));
        btclose = new Button(855, 520, 95, 95, ui.findRegion("btclose"), ui.findRegion("btclose"));
        setBoost(bonus, boostParams);
    }

    /**
     * boostParams is read by fixed index for each boost kind: [0] seconds, [1] points, [2] hints,
     * [3]==1 picks row over column, [4] zero-based line index, [5] combo points. It must be long
     * enough for the index the bonus reads.
     */
    public void setBoost(int bonus, int[] boostParams){
        this.boostParams = boostParams;
        this.bonus = bonus;
        if(bonus <10){
            candies = new Array<>();
            candies.add(items.findRegion("candy"+ bonus+"a"));
            candies.add(items.findRegion("candy"+ bonus+"b"));
            // Each of the two frames shows for 0.4 s and render loops them, so timer 0.5 gives the
            // b frame and 0.9 wraps back to a.
            animation = new Animation<TextureRegion>(0.4f, candies);
        } else {
            // Gem kind is bonus-9, so bonus 10 gives kind 1. gem is only used while bonus >= 10.
            gem = new Gem(game.asset, new Vector2(556,355), new Vector2(160,160), bonus-9);
            gem.setBase(false);
        }
        timer = 0;
        // genText runs last because the bonus branch reads the gem built just above.
        text = genText();
    }

    public void update(float dt){
        if(bonus >= 10) gem.update(dt);
        timer += dt;
    }

    public int control(float x, float y){
        // Close is tested first, so a point inside both buttons counts as close.
        if (btclose.contain(x, y)) return 0;
        if (btboost.contain(x, y)) return 1;
        return -1;
    }

    public void render(SpriteBatch batch){
        batch.setColor(1,1,1,1);
        batch.draw(frame, 340, 130, 600, 540);
        font.getData().setScale(0.8f);
        font.setColor(Color.valueOf("aa5200"));
        // Each label is drawn twice, first in the dark color 2 px right and 4 px lower, then in
        // the light color, giving a drop shadow.
        font.draw(batch,bonus < 10 ? "BOOST" : "BONUS", 442, 604, 400, Align.center, true);
        font.setColor(Color.valueOf("ffffcc"));
        font.draw(batch,bonus < 10 ? "BOOST" : "BONUS", 440, 608, 400, Align.center, true);

        if(bonus < 10)batch.draw(animation.getKeyFrame(timer, true), 576, 377, 120, 120);
        else gem.render(batch);

        font.getData().setScale(0.8f);
        // Bonus 5 uses a smaller 0.75 scale for its longer re-arrange text.
        if(bonus == 5) font.getData().setScale(0.75f);
        font.setColor(Color.valueOf("ffff88"));
        font.draw(batch, text, 436, 364, 420, Align.center, true);
        btclose.render(batch);
        btboost.render(batch);
        font.getData().setScale(0.66f);
        font.setColor(Color.valueOf("006600"));
        font.draw(batch,bonus < 10 ? "BOOST" : "BONUS", 530, 270, 220, Align.center, true);
        font.setColor(Color.valueOf("ffffff"));
        font.draw(batch,bonus < 10 ? "BOOST" : "BONUS", 528, 272, 220, Align.center, true);
    }

    private String genText(){
        if(bonus < 10 ) {
            switch (bonus) {
                case 1:
                    return "You have +" + boostParams[0] + " seconds";
                case 2:
                    return "You have +" + boostParams[1] + " points";
                case 3:
                   return "You have +" +boostParams[2] + " hints ";
                case 4:
                   return "Auto-complete one pair";
                case 5:
                    if(boostParams[3] == 1) return "Re-arrange " + genOrder(boostParams[4]) + " row ";
                    else return "Re-arrange " + genOrder(boostParams[4]) + " column";
                case 6:
                    return "Combo +" + boostParams[5] + " extra points";
                case 7:
                    return "You have +1 shuffle";
                case 8:
                    return "Stop all movements";
                default:
                    // Bonus values without a case, such as 0 or 9, get no message.
                    return "";
            }
        }

        // Here bonus is 10 or more, so gem is set. Blue and violet gems give points, and any other
        // color doubles the score.
        if(gem.getColor()== Gem.COLOR.BLUE) return "+500 extra points";
        if(gem.getColor()== Gem.COLOR.VIOLET) return "+500 extra points";
        return "Double x2 the score";
    }

    /**
     * Turns a zero-based index into a one-based ordinal, so 0 gives 1st and 4 gives 5th.
     */
    private String genOrder(int i){
        if(i == 0) return "1st";
        if(i == 1) return "2nd";
        if(i == 2) return "3rd";
        return  String.valueOf(i+1) +"th";
    }

}
