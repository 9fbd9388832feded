/*
 * Shows the reward panel for one tile pack. It lists up to four owned gems from game.prefs next to
 * four tiles of the pack, and lets the player spend those four gems to unlock the pack. setPack
 * rebuilds the tiles and calls updateUI. updateUI rescans the stored gems, fills the gem slots and
 * picks the three text lines that render draws. control handles the unlock, then writes the new
 * state to prefs and refreshes the view.
 */
package tnd.connectgame.linktwo.level;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;

import tnd.connectgame.linktwo.LinkTwo;
import tnd.connectgame.linktwo.object.Button;
import tnd.connectgame.linktwo.object.Gem;
import tnd.connectgame.linktwo.object.Tile;

public class Reward {
	
	private Gem[] gems;
	private Tile[] tiles;
	private Button btbuy;
	private Button btclose;
	
	/**
	 * pack is the pack shown; count is how many gem slots updateUI filled, from 0 to 4.
	 */
	private int pack, count;
	private String txt1, txt2, txt3;
	private LinkTwo game;
	private TextureAtlas ui;
	private BitmapFont font;
	private TextureAtlas frames;
	private TextureRegion frame;
	
	public Reward(LinkTwo game, int pack) {
		this.game = game;
		ui = game.asset.get("graphic/ui.pack", TextureAtlas.class);
		font = game.asset.get("font/bmf1.fnt", BitmapFont.class);
		frames = game.asset.get("graphic/frames.pack", TextureAtlas.class);
		
		font.setUseIntegerPositions(false);
		
		// init asset
		{
			frame = frames.findRegion("frameh");
		}
		
		// init object
		{
			
			btbuy = new Button(527, 200/2f, 460/2f, 200/2f, ui.findRegion("bt256"), ui.findRegion("bt256"));
			btclose = new Button(848, 570, 95, 95, ui.findRegion("btclose"), ui.findRegion("btclose"));
			
			gems = new Gem[4];
			tiles = new Tile[4];
			// Gems start hidden, and updateUI reveals only the slots it fills with owned gems.
			for (int i=0; i<4; i++) {
				// The slots sit 90 apart at x 462, 552, 642 and 732, with y = 772/2f = 386. The
				// starting values 1 to 4 are replaced by updateUI.
				gems[i] = new Gem(game.asset, new Vector2(i*90+462, 772/2f), new Vector2(90, 90), i+1);
				gems[i].setHidden(true);
			}
			
			
			// setPack reads tiles and gems and calls updateUI, so it must run after both arrays
			// exist.
			setPack(pack);
		}
	}
	
	public int control(float x, float y) {
		if (btclose.contain(x, y))
			return 0;
		else if (btbuy.contain(x, y) && count >= 4 && game.prefs.getTheme(pack) <= 0) {
			game.prefs.setTheme(pack, 1);
			for (int i=0; i<4; i++) {
				// The four gems shown are the ones spent: each is set to 0 in prefs and hidden.
				// updateUI then rescans for the next owned ones.
				game.prefs.setGem(gems[i].getValue(), 0);
				gems[i].setHidden(true);
			}
			updateUI();
		}
		// Buying also ends here, so the result stays -1 and only close returns 0.
		return -1;
	}
	
	public void updateUI() {
		count = 0;
		// The scan runs from gem 20 down and stops at four hits. For example, with gems 18, 12 and
		// 7 owned, slots 0 to 2 get 18, 12 and 7, count is 3, and the unlock stays unavailable.
		for (int i=20; i>0&&count<4; i--) {
			if (game.prefs.getGem(i) > 0) gems[count++].setValue(i);
		}
		
		for (int i=0; i<Math.min(count, 4); i++) gems[i].setHidden(false);
		
		if (game.prefs.getTheme(pack) <= 0) {
			txt1 = "You need four gems";
			txt2 = "to unlock this pack";
			txt3 = "UNLOCK";
		} else {
			// hasTheme is true while any pack is still locked. So an unlocked pack with others
			// still locked reads "already unlocked this pack", and the "all available packs" text
			// appears only when none are left.
			txt1 = hasTheme() ? "You have already" : "You have unlocked";
			txt2 = hasTheme() ? "unlocked this pack" : "all available packs";
			txt3 = "UNLOCKED";
		}
	}
	
	private boolean hasTheme() {
		// Packs are numbered 1 to 5, matching the pack ids passed to getTheme elsewhere.
		for (int i=0; i<5; i++) {
			if (game.prefs.getTheme(i+1) <= 0) return true;
		}
		return false;
	}
	
	public void setPack(int pack) {
		this.pack = pack;
		
		for (int i=0; i<4; i++) {
			// Four tiles of the given pack, values 1 to 4, form a row at y 218 under the gems, on
			// the same 90-unit x spacing.
			tiles[i] = new Tile(game.asset, new Vector2(i*90+462, 436/2f), new Vector2(90, 90), new Vector2(1, 1), i+1, 0, pack);
		}
		
		updateUI();
	}
	
	public void render(SpriteBatch batch) {
		// Render frame
		batch.setColor(1, 1, 1, 1);
		batch.draw(frame, 335, 30, 610, 700);
		
		// render text
		font.getData().setScale(0.8f);
		font.setColor(Color.valueOf("aa5200")); font.draw(batch, "REWARD", 440+2, 660-2, 400, Align.center, true);
		font.setColor(Color.valueOf("ffffcc")); font.draw(batch, "REWARD", 440+0, 660+2, 400, Align.center, true);
		
		font.setColor(Color.valueOf("ffff88"));
		font.draw(batch, txt1, 440, 532, 400, Align.center, true);
		font.draw(batch, txt2, 440, 364, 400, Align.center, true);
		
		// render btn close
		btclose.render(batch);
			
		//render object
		for (int i=0; i<4; i++) {
			gems[i].render(batch);
			tiles[i].render(batch);
		}
		
		// The buy button is drawn at 75% alpha when the pack is already unlocked or fewer than
		// four gems are held, showing it will not act.
		if (game.prefs.getTheme(pack) > 0 || count < 4) batch.setColor(1, 1, 1, 0.75f);
		
		btbuy.render(batch);
		// render text for btn1
		font.getData().setScale(0.64f);
		font.setColor(Color.valueOf("006600"));
		font.draw(batch, txt3, 534, 164, 220, Align.center, true);
		font.setColor(Color.valueOf("ffffff"));
		font.draw(batch, txt3, 534-2, 164+2, 220, Align.center, true);
		
		// The batch colour is restored to opaque so draws after this panel are not left faded.
		batch.setColor(1, 1, 1, 1);
	}

}
