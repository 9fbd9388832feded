/*
 * Shows the start dialog, a seven-page panel whose current page is held in the tabs array, with
 * exactly one entry set by the constructor, setTab and nextStep. Page 0 is the menu with start and
 * instructions buttons, pages 1 to 5 each show one Sample board with a NEXT button, and page 6
 * shows the gem with the same button labelled BACK. control maps a touch to a result for the
 * caller, and render draws the page picked by getTab. The font is a shared asset, so every draw
 * first sets its own scale and colour.
 */
package tnd.connectgame.linktwo.play;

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
import tnd.connectgame.linktwo.view.Sample;

public class Start {

    /**
     * Used only in the constructor and setPack, to reach the shared asset manager.
     */
    private LinkTwo game;

    private TextureAtlas ui;
    private BitmapFont font;

    private TextureAtlas frames;
    private TextureRegion frame;

    private Button bthelp;
    private Button btstart;
    private Button btnext;
    private Button btclose;
    private Gem gem;
    /**
     * The five instruction boards shown on pages 1 to 5, in order A to E; setPack replaces them
     * all.
     */
    private Sample[] blocks;

    /**
     * One flag per page; the page index is the position of the single true entry.
     */
    private boolean[] tabs;

    /**
     * Builds every button and the gem once at fixed screen positions, then opens on page 0 and
     * loads the boards for the given pack.
     */
    public Start(LinkTwo game, int pack) {
        this.game = game;

        ui = game.asset.get("graphic/ui.pack", TextureAtlas.class);
        font = game.asset.get("font/bmf1.fnt", BitmapFont.class);
        frames = game.asset.get("graphic/frames.pack", TextureAtlas.class);
        font.setUseIntegerPositions(false);
        frame = frames.findRegion("frameh");
        bthelp = new Button(460, 132, 360, 90, ui.findRegion("bt400"), ui.findRegion("bt400"));
        btstart = new Button(460, 242, 360, 90, ui.findRegion("bt400"), ui.findRegion("bt400"));
        btnext = new Button(530, 107, 220, 100, ui.findRegion("bt256"), ui.findRegion("bt256"));
        btclose = new Button(844, 564, 95, 95, ui.findRegion("btclose"), ui.findRegion("btclose"));
        gem = new Gem(game.asset, new Vector2(550, 360), new Vector2(180, 180), 1);
        blocks = new Sample[5];
        tabs = new boolean[7];

        gem.setBase(false);
        tabs[0] = true;

        setPack(pack);
    }

    /**
     * Rebuilds all five boards for a new pack without changing the current page.
     */
    public void setPack(int pack) {
        blocks[0] = new Sample(game.asset, Sample.TYPE.A, pack);
        blocks[1] = new Sample(game.asset, Sample.TYPE.B, pack);
        blocks[2] = new Sample(game.asset, Sample.TYPE.C, pack);
        blocks[3] = new Sample(game.asset, Sample.TYPE.D, pack);
        blocks[4] = new Sample(game.asset, Sample.TYPE.E, pack);
    }

    /**
     * Returns the first set flag, or 0 when none is set, so a cleared array still reads as the
     * menu.
     */
    private int getTab() {
        for (int i = 0; i < 7; i++) {
            if (tabs[i]) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Clears the current page before setting the new one, so only one flag stays true; tab must be
     * 0 to 6, or the write throws after the old flag is already cleared.
     */
    public void setTab(int tab) {
        tabs[getTab()] = false;
        tabs[tab] = true;
    }

    /**
     * Advances one page and wraps from 6 back to 0, so BACK on the gem page returns to the menu.
     */
    private void nextStep() {
        for (int i = 0; i < 7; i++) {
            if (tabs[i]) {
                if (i == 6) {
                    tabs[0] = true;
                    tabs[i] = false;
                } else {
                    tabs[i + 1] = true;
                    tabs[i] = false;
                }
                // Returning here stops the loop from reaching the flag just set at i + 1 and
                // advancing again; without it a single call would run on through all remaining
                // pages.
                return;
            }
        }
    }

    /**
     * Returns 0 to close the dialog, 1 to start a game, and -1 when the touch only changed the
     * page or hit nothing.
     */
    public int control(float cx, float cy) {
        // Checked before the page switch, so the close button works on every page.
        if (btclose.contain(cx, cy)) {
            return 0;
        }

        switch (getTab()) {
            case 0:
                if (btstart.contain(cx, cy)) {
                    return 1;
                }
                if (bthelp.contain(cx, cy)) {
                    // Resets the button to its NEXT placement, undoing the move made on page 5
                    // when the user comes back round from page 6.
                    btnext.setPosition(530, 107);
                    btnext.setSize(220, 100);
                    nextStep();
                }
                break;
            case 1:
                if (btnext.contain(cx, cy)) {
                    nextStep();
                }
                break;
            case 2:
                if (btnext.contain(cx, cy)) {
                    nextStep();
                }
                break;
            case 3:
                if (btnext.contain(cx, cy)) {
                    nextStep();
                }
                break;
            case 4:
                if (btnext.contain(cx, cy)) {
                    nextStep();
                }
                break;
            case 5:
                if (btnext.contain(cx, cy)) {
                    // Moves the button slightly before page 6, where it serves as BACK; the BACK
                    // label offsets in drawText match this placement.
                    btnext.setPosition(528, 120);
                    btnext.setSize(224, 100);
                    nextStep();
                }
                break;
            case 6:
                if (btnext.contain(cx, cy)) {
                    nextStep();
                }
                break;
        }
        return -1;
    }

    public void render(SpriteBatch batch) {
        batch.setColor(1, 1, 1, 1);
        batch.draw(frame, 340, 40, 600, 680);
        // Set again every frame because drawText leaves the shared font at other scales and
        // colours.
        font.getData().setScale(0.8f);
        font.setColor(Color.valueOf("aa5200"));
        // The darker copy is drawn first, offset by (2, -4), so the light copy on top looks
        // shadowed. The arguments are a 400 px target width, centre alignment and wrapping.
        font.draw(batch, "START", 442, 650, 400, Align.center, true);
        font.setColor(Color.valueOf("ffffcc"));
        font.draw(batch, "START", 440, 654, 400, Align.center, true);
        // The close button and the page text are drawn after this switch, so they sit on top of
        // the page content.
        switch (getTab()) {
            case 0:
                btstart.render(batch);
                bthelp.render(batch);
                break;
            case 1:
                btnext.render(batch);
                blocks[0].render(batch);
                break;
            case 2:
                btnext.render(batch);
                blocks[1].render(batch);
                break;
            case 3:
                btnext.render(batch);
                blocks[2].render(batch);
                break;
            case 4:
                btnext.render(batch);
                blocks[3].render(batch);
                break;
            case 5:
                btnext.render(batch);
                blocks[4].render(batch);
                break;
            case 6:
                btnext.render(batch);
                gem.render(batch);
                break;
        }
        btclose.render(batch);
        drawText(batch, getTab());
    }

    /**
     * Draws the heading in light yellow, then each button label twice: a green copy, then a white
     * copy shifted by (-2, +2), to give a shadow.
     */
    private void drawText(SpriteBatch batch, int tab) {
        font.setColor(Color.valueOf("ffff88"));
        switch (tab) {
            case 0:
                font.getData().setScale(0.95f);
                font.draw(batch, "Link two tiles within three lines", 444, 502, 400, Align.center, true);
                font.getData().setScale(0.68f);
                font.setColor(Color.valueOf("006600"));
                font.draw(batch, "START GAME", 460, 302, 360, Align.center, true);
                font.draw(batch, "INSTRUCTIONS", 460, 190, 360, Align.center, true);
                font.setColor(Color.valueOf("ffffff"));
                font.draw(batch, "START GAME", 458, 304, 360, Align.center, true);
                font.draw(batch, "INSTRUCTIONS", 458, 192, 360, Align.center, true);
                break;
            // Pages 1 and 2 share the one-line heading, and pages 4 and 5 share the three-line
            // heading, so each pair of boards is explained together.
            case 1:
            case 2:
                font.getData().setScale(0.9f);
                font.draw(batch, "One line", 440, 542, 400, Align.center, true);
                font.getData().setScale(0.66f);
                font.setColor(Color.valueOf("006600"));
                font.draw(batch, "NEXT", 530, 171, 220, Align.center, true);
                font.setColor(Color.valueOf("ffffff"));
                font.draw(batch, "NEXT", 528, 173, 220, Align.center, true);
                break;
            case 3:
                font.getData().setScale(0.9f);
                font.draw(batch, "Two lines", 440, 542, 400, Align.center, true);
                font.getData().setScale(0.66f);
                font.setColor(Color.valueOf("006600"));
                font.draw(batch, "NEXT", 530, 171, 220, Align.center, true);
                font.setColor(Color.valueOf("ffffff"));
                font.draw(batch, "NEXT", 528, 173, 220, Align.center, true);
                break;
            case 4:
            case 5:
                font.getData().setScale(0.9f);
                font.draw(batch, "Three lines", 440, 542, 400, Align.center, true);
                font.getData().setScale(0.66f);
                font.setColor(Color.valueOf("006600"));
                font.draw(batch, "NEXT", 530, 171, 220, Align.center, true);
                font.setColor(Color.valueOf("ffffff"));
                font.draw(batch, "NEXT", 528, 173, 220, Align.center, true);
                break;
            case 6:
                font.getData().setScale(0.86f);
                font.draw(batch, "Match lucky pairs to get gem stones", 444, 356, 400, Align.center, true);
                font.getData().setScale(0.66f);
                font.setColor(Color.valueOf("006600"));
                font.draw(batch, "BACK", 532, 184, 220, Align.center, true);
                font.setColor(Color.valueOf("ffffff"));
                font.draw(batch, "BACK", 530, 186, 220, Align.center, true);
                break;
        }
    }

}
