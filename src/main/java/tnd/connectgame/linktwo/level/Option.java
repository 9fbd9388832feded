/*
 * Draws the options menu: a frame, a title, three stacked buttons with text labels, and a close
 * button. The constructor loads the shared atlases and font from game.asset and places the
 * buttons. control reports which button holds a touch point as a code: 0 for close, 1 to 3 for the
 * stacked buttons, and -1 for none. render must draw the buttons before their labels so the text
 * stays visible.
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

public class Option {
	
	private TextureAtlas ui;
	private TextureAtlas frames;
	private TextureRegion frame;
	
	private BitmapFont font;
	
	private Button btgallery;
	private Button bttheme;
	private Button btmore;
	private Button btclose;
	
	public Option(LinkTwo game) {
		ui = game.asset.get("graphic/ui.pack", TextureAtlas.class);
		font = game.asset.get("font/bmf1.fnt", BitmapFont.class);
		frames = game.asset.get("graphic/frames.pack", TextureAtlas.class);
		
		// This flag lives on the font object shared through the asset manager, so it also applies
		// to other screens drawing with it.
		font.setUseIntegerPositions(false);
		
		// init asset
		{
			frame = frames.findRegion("framew");
		}
		
		// init object
		{
			// The y values are halved literals: 624/2f = 312 for theme, 428/2f = 214 for more, and
			// 820/2f = 410 for gallery. This stacks the three buttons 98 units apart in one
			// column, and only btmore uses the btt400 region.
			bttheme = new Button(482, 624/2f, 318, 84, ui.findRegion("bt400"), ui.findRegion("bt400"));
			btmore = new Button(482, 428/2f, 318, 84, ui.findRegion("btt400"), ui.findRegion("btt400"));
			btgallery = new Button(482, 820/2f, 318, 84, ui.findRegion("bt400"), ui.findRegion("bt400"));
			
			btclose = new Button(855, 520, 95, 95, ui.findRegion("btclose"), ui.findRegion("btclose"));
		}
	}
	
	public int control(float x, float y) {
		// Close is tested first, so where it overlaps another button it wins. The codes 1, 2 and 3
		// follow the top-to-bottom order gallery, theme, more.
		if (btclose.contain(x, y))
			return 0;
		else if (btgallery.contain(x, y))
			return 1;
		else if (bttheme.contain(x, y))
			return 2;
		else if (btmore.contain(x, y))
			return 3;
		return -1;
	}
	
	public void render(SpriteBatch batch) {
		// Render frame
		batch.setColor(1, 1, 1, 1);
		batch.draw(frame, 340, 130, 600, 540);
		
		// render text
		font.getData().setScale(0.8f);
		// The dark copy is drawn first and the light copy 2 left and 4 up, leaving a shadow under
		// the title.
		font.setColor(Color.valueOf("aa5200")); font.draw(batch, "OPTION", 440, 602+2, 400, Align.center, true);
		font.setColor(Color.valueOf("ffffcc")); font.draw(batch, "OPTION", 438, 602+6, 400, Align.center, true);
		
		// render button
		btclose.render(batch);
		btgallery.render(batch);
		bttheme.render(batch);
		btmore.render(batch);
		
		// render text for btn
		font.getData().setScale(0.65f);
		font.setColor(Color.valueOf("006600"));
		// Each label sits 56 units above its button's y value (410+56 = 466, 312+56 = 368, 214+56
		// = 270). So INVENTORY labels btgallery, THEME OPTION labels bttheme and MORE GAMES labels
		// btmore.
		font.draw(batch, "INVENTORY", 492, 464+2, 300, Align.center, true);
		font.draw(batch, "THEME OPTION", 492, 366+2, 300, Align.center, true);
		font.draw(batch, "MORE GAMES", 492, 268+2, 300, Align.center, true);
		
		// The white pass is offset 2 left and 2 up from the green one so the green reads as an
		// outline below it.
		font.setColor(Color.valueOf("ffffff"));
		font.draw(batch, "INVENTORY", 490, 464+4, 300, Align.center, true);
		font.draw(batch, "THEME OPTION", 490, 366+4, 300, Align.center, true);
		font.draw(batch, "MORE GAMES", 490, 268+4, 300, Align.center, true);
	}

}
