/*
 * Shows a help panel when the hint or shuffle button can't be used, either because the player ran
 * out or because it is cooling down with time seconds left. control returns 0 for close or return,
 * 1 for get more and -1 otherwise. Get more answers only under the rule in control, and render
 * dims it under exactly the opposite condition. setHelp stores the new state and samples whether a
 * video is loaded, so it must be called again to pick up a change.
 */
package tnd.connectgame.linktwo.play;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Align;

import java.util.Locale;

import tnd.connectgame.linktwo.LinkTwo;
import tnd.connectgame.linktwo.object.Button;

public class Help {
   private LinkTwo game;
   private TextureAtlas ui;
   private BitmapFont font;
   private TextureAtlas frames;
   private TextureRegion frame;
   private Button btmore;
   private Button btreturn;
   private Button btclose;
    private float time;
    private boolean ranOut;
    private boolean noMoreVideos;
    /**
     * Snapshot of game.connect.hasVideoLoaded() from the last setHelp. It keeps its old value,
     * false on first use, when connect is null.
     */
    private boolean video;
    private TYPE type;

    public Help(LinkTwo game, float time, boolean ranOut, boolean noMoreVideos, TYPE type){
        this.game = game;
        ui = game.asset.get("graphic/ui.pack", TextureAtlas.class);
        font = game.asset.get("font/bmf1.fnt", BitmapFont.class);
        frames = game.asset.get("graphic/frames.pack", TextureAtlas.class);
        font.setUseIntegerPositions(false);
        frame = frames.findRegion("frameh");
        btmore = new Button(475, 275, 330, 88, ui.findRegion("bt400"), ui.findRegion("bt400"));
        btreturn = new Button(475, 167, 330, 88, ui.findRegion("bt400"), ui.findRegion("bt400"));
        btclose = new Button(845, 560, 95, 95, ui.findRegion("btclose"), ui.findRegion("btclose"));
        setHelp(time, ranOut, noMoreVideos, type);
    }

    public void setHelp(float time, boolean ranOut, boolean noMoreVideos, TYPE type){
        this.time = time;
        this.type = type;
        this.ranOut = ranOut;
        this.noMoreVideos = noMoreVideos;
        if(game.connect != null) video = game.connect.hasVideoLoaded();
    }

    public int control(float x, float y){
         // Close and return are the same action, code 0.
         if (btclose.contain(x, y) || btreturn.contain(x, y)) return 0;
         // "Get more" only answers for hints, with a video loaded, after running out and before
         // noMoreVideos is set.
         if (btmore.contain(x, y) && type == TYPE.HINT && video && ranOut && !noMoreVideos) return 1;
        return -1;
    }

    public void render(SpriteBatch batch){
        batch.setColor(1,1,1,1);
        batch.draw(frame, 340, 90, 600, 620);
        font.getData().setScale(0.8f);
        font.setColor(Color.valueOf("aa5200"));
        font.draw(batch,"HELP", 442, 646, 400, Align.center, true);
        font.setColor(Color.valueOf("ffffcc"));
        font.draw(batch,"HELP", 440, 650, 400, Align.center, true);

        btclose.render(batch);
        btreturn.render(batch);
        font.getData().setScale(0.67f);
        font.setColor(Color.valueOf("006600"));
        font.draw(batch,"RETURN", 460, 224, 360, Align.center, true);
        font.setColor(Color.valueOf("ffffff"));
        font.draw(batch,"RETURN", 458, 226, 360, Align.center, true);

        font.getData().setScale(0.88f);
        font.setColor(Color.valueOf("ffff88"));
        if(ranOut) font.draw(batch, "Oops! You are run out of " + (type == TYPE.HINT ? "hints" : "shuffles"), 444, 520, 400, Align.center, true);
        else  font.draw(batch,  "The " + (type == TYPE.HINT ? "hint" : "shuffle") + " button will be ready in " + String.format(Locale.ENGLISH, "%.2f", time) + "s" , 444, 520, 400, Align.center, true);

            // Dims the get-more button to 0.6 alpha in every case control rejects it. Since TYPE
            // has two values, SHUFFLE here is the same as not HINT.
            if(!video || !ranOut || noMoreVideos || type == TYPE.SHUFFLE) batch.setColor(1,1,1,0.6f);
        btmore.render(batch);
        font.getData().setScale(0.67f);
        font.setColor(Color.valueOf("006600"));
        // Shuffle panels draw an empty label, so the button shows no text.
        font.draw(batch,type == TYPE.HINT ? "GET MORE" : "", 460, 334, 360, Align.center, true);
        font.setColor(Color.valueOf("ffffff"));
        font.draw(batch,type == TYPE.HINT ? "GET MORE" : "", 458, 336, 360, Align.center, true);
        // Alpha goes back to 1 so later draws with this batch aren't left dimmed.
        batch.setColor(1,1,1,1);
    }

    public  enum TYPE{
        HINT, SHUFFLE
    }
}
