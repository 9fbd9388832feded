/*
 * Data-consent screen that Menu opens from the settings panel through its CONSENT state. It fills
 * the whole 1280 by 800 world with its frame and draws the notice text and YES/NO buttons. control
 * stores the player's answer in the preferences under Prefers.CONSENT before returning. Menu
 * leaves that state only when control returns a value above 0, so only YES or NO close the screen.
 */
package tnd.connectgame.linktwo.menu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Align;

import tnd.connectgame.linktwo.LinkTwo;
import tnd.connectgame.linktwo.game.Prefers;
import tnd.connectgame.linktwo.object.Button;

public class Consent {
    private LinkTwo game;

    private TextureAtlas ui;
    private BitmapFont font;
    private TextureAtlas frames;

    private Button btno, btyes,btlist;
    private TextureRegion frame;

    public Consent(LinkTwo game){
        this.game=game;
        ui=game.asset.get("graphic/ui.pack");
        font=game.asset.get("font/bmf1.fnt");
        frames= game.asset.get("graphic/frames.pack");

        btno=new Button(250,95,260,90,ui.findRegion("btnone"),ui.findRegion("btnone"));
        btyes=new Button(730,95,260,90,ui.findRegion("btnone"),ui.findRegion("btnone"));

        // Never rendered; it is only a touch area, over the provider-list line, that opens that
        // page through game.connect.
        btlist=new Button(600,410,580,70,ui.findRegion("btnone"),ui.findRegion("btnone"));

        font.setUseIntegerPositions(false);
        frame= frames.findRegion("frame");
    }
    /**
     * YES stores 0 and returns 1; NO stores 1 and returns 2. The list area opens the page but
     * falls through to -1, so the screen stays open afterwards. Without a connect service it does
     * nothing.
     */
    public int control(float x,float y){
        if(btyes.contain(x,y)){
            game.prefs.setInteger(Prefers.CONSENT,0);
            return 1;
        }
        if(btno.contain(x,y)){
            game.prefs.setInteger(Prefers.CONSENT,1);
            return 2;
        }
        if(btlist.contain(x,y)){
            if(game.connect!=null)
                game.connect.openURL("http://www.studio.example/admob-providers");
        }
        return -1;
    }
    public void render(SpriteBatch batch){
        batch.setColor(1,1,1,1);
        // Drawn over the full world, so the dimmed menu behind is hidden entirely.
        batch.draw(frame,0,0,1280,800);

        font.getData().setScale(0.86f);
        font.setColor(Color.valueOf("ffff88"));
        font.draw(batch,"GENERAL DATA PROTECTION CONSENT",240,696,800,Align.center,true);
        font.draw(batch,"Can we continue use your data for this purpose?",80,410,1100,Align.center,true);

        font.getData().setScale(0.76f);
        font.setColor(Color.valueOf("ffffcc"));
        // Align.center centres each line within the given width. Wrapping is on, so long text
        // breaks at 1190 px and "\n" forces extra breaks.
        font.draw(batch,"We use Admob in this game. Admob and their ad technology partners collect unique identifiers and personal data: search history or recent activities to serve personalized ads, but we do not get access to these\nList of Ad technology providers: http://www.studio.example/admob-providers",42,635,1190,Align.center,true);
        font.draw(batch,"By choose YES, you are confirming that you are over the age of 16\nChoose NO, you still see ads, but they maybe not relevant to you\nYou can change your choice at anytime in the Game Setting",80,350,1100,Align.center,true);

        btno.render(batch);
        btyes.render(batch);

        // The button labels are placed by hand to sit over btyes and btno, so moving a button
        // means moving its label too.
        font.getData().setScale(0.7f);
        font.setColor(Color.valueOf("ffff88"));
        font.draw(batch,"YES, I AGREE",740,155,240,Align.center,true);
        font.setColor(Color.valueOf("ffffcc"));
        font.draw(batch,"NO, THANKS",260,155,240,Align.center,true);
    }
}
