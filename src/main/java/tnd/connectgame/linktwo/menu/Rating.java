/*
 * Rating prompt that Menu shows in its RATING state. control records the answer in the
 * preferences, and Menu's constructor reads those same values. Prefers.RATE decides whether the
 * prompt may come back, and Prefers.STARTDATE is the reference time for its three-day wait. Every
 * button returns a code above 0, which makes Menu close the prompt.
 */
package tnd.connectgame.linktwo.menu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.TimeUtils;

import tnd.connectgame.linktwo.LinkTwo;
import tnd.connectgame.linktwo.game.Prefers;
import tnd.connectgame.linktwo.object.Button;

public class Rating {
    private LinkTwo game;

    private TextureAtlas ui;
    private BitmapFont font;
    private TextureAtlas frames;

    private TextureRegion frame;

    private Button btbad, btgood, btthank;
    private Button btclose;


    public Rating(LinkTwo game){
        this.game=game;

        ui= game.asset.get("graphic/ui.pack");
        font= game.asset.get("font/bmf1.fnt");
        frames= game.asset.get("graphic/frames.pack");

        font.setUseIntegerPositions(false);

        frame = frames.findRegion("frameh");

        btbad = new Button(488,338,310,84, ui.findRegion("bt400"),ui.findRegion("bt400"));
        btgood = new Button(488,238,310,84, ui.findRegion("bt400"),ui.findRegion("bt400"));
        btthank = new Button(488,138,310,84, ui.findRegion("bt400"),ui.findRegion("bt400"));

        btclose = new Button(844,589,95,95, ui.findRegion("btclose"),ui.findRegion("btclose"));

    }

    /**
     * BAD GAME clears RATE, so the prompt is not offered again, and returns 1.
     */
    public int control(float x,float y){
        if(btbad.contain(x,y)){
            game.prefs.setBoolean(Prefers.RATE,false);
            return 1;
        }
        if(btgood.contain(x,y)){
            // RATE is cleared only when a connect service exists to open the rating. Without one
            // the method still returns 2 but keeps RATE, so the prompt can come back.
            if (game.connect != null) {
                game.prefs.setBoolean(Prefers.RATE,false);
                game.connect.rating();
            }

            return 2;
        }
        if(btthank.contain(x,y)||btclose.contain(x,y)) {
            // Moves STARTDATE seven days ahead: 7*24*3600*1000L is 604,800,000 ms, computed as a
            // long because of the L. Menu also waits three days past STARTDATE, so the prompt
            // becomes eligible again about ten days after this touch.
            game.prefs.setLong(Prefers.STARTDATE, TimeUtils.millis() + 7 * 24 * 3600 * 1000L);
            return 3;
        }
        return -1;
    }

    public void render(SpriteBatch batch){
        // Resets the tint so the prompt is drawn opaque over the dimmed menu.
        batch.setColor(1, 1, 1, 1);

        batch.draw(frame, 340,55,600,690);

        font.getData().setScale(0.8f);
        font.setColor(Color.valueOf("aa5200"));
        font.draw(batch,"RATING",442,675,400,Align.center,true);
        font.setColor(Color.valueOf("ffffcc"));
        font.draw(batch,"RATING",440,679,400,Align.center,true);

        font.getData().setScale(0.86f);
        font.setColor(Color.valueOf("ffff88"));
        font.draw(batch,"Would you like to rate this game?",444,554,400,Align.center,true);

        btbad.render(batch);
        btgood.render(batch);
        btclose.render(batch);
        btthank.render(batch);

        font.getData().setScale(0.625f);
        // Each label is drawn dark first, 2 units right and down, then white on top as a shadow.
        font.setColor(Color.valueOf("006600"));
        font.draw(batch,"BAD GAME",490,394,310,Align.center,true);
        font.draw(batch,"GOOD GAME",490,294,310,Align.center,true);
        font.draw(batch,"NO THANKS",490,194,310,Align.center,true);
        font.setColor(Color.valueOf("ffffff"));
        font.draw(batch,"BAD GAME",488,396,310,Align.center,true);
        font.draw(batch,"GOOD GAME",488,296,310,Align.center,true);
        font.draw(batch,"NO THANKS",488,196,310,Align.center,true);
    }
}
