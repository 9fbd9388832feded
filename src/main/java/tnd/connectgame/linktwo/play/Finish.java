/*
 * Shows the end-of-level panel with a victory or failure title, the earned stars and the point
 * total. It maps touches to codes: 0 close, 1 next, 2 reset, 3 menu, -1 nothing. setResult
 * refreshes the shown outcome without rebuilding buttons. The next button only reacts after a win
 * below level 2116.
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

public class Finish {
    private TextureAtlas ui;
    private BitmapFont font;
    private TextureAtlas frames;
    private TextureRegion score;
    private TextureRegion frame;
    private TextureRegion stars;
    private Button btnext;
    private Button btmenu;
    private Button btclose;
    private Button btreset;

    private boolean result;
    private int point;
    private int level;

    public Finish(LinkTwo game, boolean result, int point, int star, int level){
        ui = game.asset.get("graphic/ui.pack", TextureAtlas.class);
        font = game.asset.get("font/bmf1.fnt", BitmapFont.class);
        frames = game.asset.get("graphic/frames.pack", TextureAtlas.class);
        score = ui.findRegion("score");

        font.setUseIntegerPositions(false);
        frame = frames.findRegion("frameh");
        btnext = new Button(590, 112, 100, 100, ui.findRegion("btnext"), ui.findRegion("btnext"));
        btmenu = new Button(710, 112, 100, 100, ui.findRegion("btmenu"), ui.findRegion("btmenu"));
        btclose = new Button(844, 564, 95, 95, ui.findRegion("btclose"), ui.findRegion("btclose"));
        btreset = new Button(470, 112, 100, 100, ui.findRegion("btreset"), ui.findRegion("btreset"));
        setResult(result, point, star, level);
    }

    public void setResult(boolean result, int point, int star, int level){
        this.point = point;
        this.level = level;
        this.result = result;
        // The star count picks the region by name, so star 3 loads "star3".
        stars = frames.findRegion("star" + star);
    }

    public int control(float x, float y){
        if (btclose.contain(x, y)) return 0;
        // A touch on next is ignored unless the level was won and level is below 2116; it then
        // falls through to the other buttons.
        if (btnext.contain(x, y) && result && level< 2116) return 1;
        if (btreset.contain(x, y)) return 2;
        if (btmenu.contain(x, y)) return 3;
        return -1;
    }

    public void render(SpriteBatch batch){
        batch.setColor(1,1,1,1);
        // The frame spans x 340 to 940 and y 40 to 720, and every button and label is placed
        // inside it at these fixed coordinates.
        batch.draw(frame, 340, 40, 600, 680);
        batch.draw(stars, 488, 398, 300, 150);
        batch.draw(score, 580, 324, 120, 60);

        font.getData().setScale(0.8f);
        font.setColor(Color.valueOf("aa5200"));
        font.draw(batch,result ? "VICTORY" : " FAILED", 444, 650, 400, Align.center, true);
        font.setColor(Color.valueOf("ffffcc"));
        font.draw(batch,result ? "VICTORY" : " FAILED", 442, 654, 400, Align.center, true);

        font.getData().setScale(1.5f);
        font.setColor(Color.valueOf("ffffcc"));
        // The score is drawn large, at scale 1.5, centered in a 300 px box under the score icon.
        font.draw(batch,String.valueOf(point), 488, 318, 300, Align.center, true);

        btmenu.render(batch);
        btclose.render(batch);
        btreset.render(batch);
        // Next is drawn normally only after a win on a level other than 2116; otherwise its render
        // is given 0.6f.
        if(result && level != 2116) btnext.render(batch);
        else btnext.render(batch, 0.6f);
    }

}
