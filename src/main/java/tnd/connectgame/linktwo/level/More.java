/*
 * Shows a yes/no panel that asks whether to check out more games. The constructor takes the shared
 * atlases and font from game.asset and places three buttons. render draws the frame, title,
 * buttons and labels, and control turns a touch point into a result code. A touch on yes also asks
 * game.connect to open a web page when connect is set.
 */
package tnd.connectgame.linktwo.level;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Align;

import tnd.connectgame.linktwo.LinkTwo;
import tnd.connectgame.linktwo.object.Button;

public class More {
	
	private TextureAtlas ui;
	private TextureAtlas frames;
	private TextureRegion frame;
	
	private BitmapFont font;
	private LinkTwo game;
	
	private Button btno, btyes;
	private Button btclose;
	
	public More(LinkTwo game) {
		this.game = game;
		ui = game.asset.get("graphic/ui.pack", TextureAtlas.class);
		font = game.asset.get("font/bmf1.fnt", BitmapFont.class);
		frames = game.asset.get("graphic/frames.pack", TextureAtlas.class);
		
		// Fractional positions are kept rather than snapped to whole pixels, so the 2-unit shadow
		// offsets and scaled glyphs land where computed. The asset manager hands back one font
		// object per path, so this setting reaches every screen using that font.
		font.setUseIntegerPositions(false);
		
		// init asset
		{
			frame = frames.findRegion("frameh");
		}
		// init object
		{
			btno = new Button(475, 334/2f, 330, 88, ui.findRegion("bt400"), ui.findRegion("bt400"));
			btyes = new Button(475, 550/2f, 330, 88, ui.findRegion("bt400"), ui.findRegion("bt400"));
			btclose = new Button(845, 560, 95, 95, ui.findRegion("btclose"), ui.findRegion("btclose"));
		}
	}
	
	public int control(float x, float y) {
		// Close and no are tested first and share code 0, so a point inside either one dismisses
		// the panel without the web request. Yes gives 1, and any other point gives -1.
		if (btclose.contain(x, y) || btno.contain(x, y))
			return 0;
		else if (btyes.contain(x, y)) {
			// connect may be null, so the page is opened only when it exists; 1 is returned either
			// way.
			if (game.connect != null)
				game.connect.openURL("https://play.google.com/store/apps/developer?id=Sample+Studio");
			return 1;
		}
		return -1;
	}
	
	public void render(SpriteBatch batch) {
		// Render frame
		batch.setColor(1, 1, 1, 1);
		batch.draw(frame, 340, 90, 600, 620);
		
		// render text
		font.getData().setScale(0.8f);
		// Each title is drawn twice: dark orange first, then pale yellow 4 units higher. The dark
		// copy shows below as a shadow.
		font.setColor(Color.valueOf("aa5200")); font.draw(batch, "GAMES", 440+2, 644+2, 400, Align.center, true);
		font.setColor(Color.valueOf("ffffcc")); font.draw(batch, "GAMES", 440+0, 644+6, 400, Align.center, true);
		
		// render button
		btno.render(batch);
		btyes.render(batch);
		btclose.render(batch);
		
		// Scale and colour are set again before each block of text because every draw uses
		// whatever the shared font was last given.
		font.getData().setScale(0.9f);
		font.setColor(Color.valueOf("ffff88")); font.draw(batch, "Do you want to check out our games?", 444, 520, 400, Align.center, true);
		
		// render text for buttons
		font.getData().setScale(0.67f);
		// Labels are drawn after the buttons so they sit on top. The green pass goes first, and
		// the white pass is shifted 2 left and 2 up.
		font.setColor(Color.valueOf("006600"));
		font.draw(batch, "CHECK OUT", 460, 334, 360, Align.center, true);
		font.draw(batch, "NO THANKS", 460, 224, 360, Align.center, true);
		
		font.setColor(Color.valueOf("ffffff"));
		font.draw(batch, "CHECK OUT", 460-2, 334+2, 360, Align.center, true);
		font.draw(batch, "NO THANKS", 460-2, 224+2, 360, Align.center, true);
	}

}
