/*
 * Shows a paged preview of five tile themes, each as a 3×3 grid of tiles, with arrows to move
 * between pages. A select button unlocks, buys or applies the theme on the current page. tabs
 * tracks the page; getTab, next and back read and move it. updateUI reads game.prefs to set the
 * button text and gem count, and runs after each change. control returns 0 for close, or the theme
 * number when the player can unlock it with gems, and -1 otherwise.
 */
package tnd.connectgame.linktwo.level;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;

import tnd.connectgame.linktwo.Config;
import tnd.connectgame.linktwo.LinkTwo;
import tnd.connectgame.linktwo.Purchaser;
import tnd.connectgame.linktwo.object.Button;
import tnd.connectgame.linktwo.object.Tile;

public class Theme {
	
	private Tile[][] tiles;
	private Button btselect;
	private Button btclose;
	private Button btnext, btback;
	
	private String text;
	private LinkTwo game;
	/**
	 * One entry is true at a time, marking the page on view. Index 0 is theme 1.
	 */
	private boolean[] tabs;
	private Purchaser purchaser;
	private Config.MODE mode;
	
	private TextureAtlas ui;
	private BitmapFont font;
	private TextureAtlas frames;
	private TextureRegion frame;
	/**
	 * Number of owned gems among ids 1 to 20. It is only recomputed while the current theme is
	 * locked.
	 */
	private int count;
	
	public Theme(LinkTwo game ,Config.MODE mode, Purchaser purchaser) {
		this.game = game;
		this.mode = mode;
		this.purchaser = purchaser;
		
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
			btselect = new Button(527, 224/2f, 460/2f, 200/2f, ui.findRegion("bt256"), ui.findRegion("btt256"));
			btclose = new Button(844, 564, 95, 95, ui.findRegion("btclose"), ui.findRegion("btclose"));
			btback = new Button(856/2f, 660/2f, 60, 80, ui.findRegion("arrowleft"), ui.findRegion("arrowleft"));
			btnext = new Button(1592/2f, 660/2f, 60, 80, ui.findRegion("arrowright"), ui.findRegion("arrowright"));
			
			tabs = new boolean[5];
			tabs[0] = true;
			
			tiles = new Tile[5][9];
			
			for (int i=0; i<5; i++) {
				for (int k=0; k<9; k++) {
					// Tile k sits in row k/3 and column k%3. x is column*94 + 500 and y is 524 -
					// 98*(row+1), so tile 0 is at (500, 426) and tile 8 at (688, 230). Every theme
					// shares this layout, and only the last argument, the theme number i+1,
					// differs.
					tiles[i][k] = new Tile(game.asset, new Vector2((k%3)*94+1000/2f, 524-98*((k/3)+1)), new Vector2(94, 98), new Vector2((k/3), (k%3)), k+1, 0, i+1);
				}
			}
			
			updateUI();
		}
	}
	
	private void next() {
		// The pages wrap: moving on from page 4 returns to 0, and back from 0 goes to 4.
		int tab = getTab();
		
		if (tab<4) {
			tabs[tab] = false;
			tabs[tab+1] = true;
		} else  {
			tabs[tab] = false;
			tabs[0] = true;
		}
	}
	
	private void back() {
		int tab = getTab();
		
		if (tab>0) {
			tabs[tab] = false;
			tabs[tab-1] = true;
		} else  {
			tabs[tab] = false;
			tabs[4] = true;
		}
	}
	
	/**
	 * Returns the first true page, or 0 if none is set.
	 */
	private int getTab() {
		for (int i=0; i<5; i++) {
			if (tabs[i]) return i;
		}
		return 0;
	}
	
	public int control(float x, float y) {
		if (btclose.contain(x, y)) {
			return 0;
		} else if (btselect.contain(x, y)) {
			// For a locked theme with four or more gems owned, the theme number is returned and
			// nothing is changed here. With fewer gems, a purchase is started through game.connect
			// when it exists.
			if (game.prefs.getTheme(getTab()+1) <= 0) {
				if (count>=4) return getTab()+1;
				if (game.connect != null) game.connect.buyTheme(getTab()+1, purchaser);
				updateUI();
			} else if (game.prefs.getAllTheme(mode) != getTab()+1) {
				game.prefs.setAllTheme(getTab()+1, mode);
				updateUI();
			}
		} else if (btnext.contain(x, y)) {
			next();
			updateUI();
		} else if (btback.contain(x, y)) {
			back();
			updateUI();
		}
		return -1;
	}
	
	public void updateUI() {
		// The flip is cleared first, so it stays set only for a locked theme with fewer than four
		// gems.
		btselect.setFlipped(false);
		if (game.prefs.getTheme(getTab()+1) <= 0) {
			count = 0;
			text = "UNLOCK";
			for (int i=0; i<4; i++) {
				for (int k=0; k<5; k++) {
					// i*5+k+1 covers gem ids 1 to 20 once each. For example, i = 3 and k = 4 gives
					// 20.
					if (game.prefs.getGem(i*5+k+1) > 0) count++;
				}
			}
			if (count<4) {
				btselect.setFlipped(true);
			}
		} else if (game.prefs.getAllTheme(mode) == getTab()+1) text = "APPLIED";
		else  text = "APPLY";
	}
	
	public void setMode(Config.MODE mode) {
		this.mode = mode;
		updateUI();
	}
	
	public void render(SpriteBatch batch) {
		// Render frame
		batch.setColor(1, 1, 1, 1);
		batch.draw(frame, 340, 40, 600, 680);
		
		// render text
		font.getData().setScale(0.8f);
		font.setColor(Color.valueOf("aa5200")); font.draw(batch, "THEME", 440+2, 648+2, 400, Align.center, true);
		font.setColor(Color.valueOf("ffffcc")); font.draw(batch, "THEME", 440+0, 648+6, 400, Align.center, true);
		
		// render tile
		for (int i=0; i<5; i++)
			for (int k=0; k<9; k++)
				if (i == getTab())
					tiles[i][k].render(batch);
		
		// render btn back next
		btback.render(batch);
		btnext.render(batch);
		
		// render btn close
		btclose.render(batch);
		
		// render btn
		btselect.render(batch);
		
		// render text for btn
		font.getData().setScale(0.65f);
		font.setColor(Color.valueOf("006600"));
		// The label is drawn after the button, green first and then white 2 left and 2 up, and
		// both at scale 0.65.
		font.draw(batch, text, 534, 176, 220, Align.center, true);
		
		font.setColor(Color.valueOf("ffffff"));
		font.draw(batch, text, 534-2, 176+2, 220, Align.center, true);
	}

}
