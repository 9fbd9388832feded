/*
 * Shows the level-select screen: pages of 36 level tiles for the current mode, the mode's total
 * score, and buttons that open dialogs or return to the menu. Each render calls control, then
 * update, then draws, so a touch changes state before that frame is drawn. The state field sends
 * touches to the single open dialog, or to the page buttons and tiles when it is NONE, and each
 * dialog's result code picks the next state. show rebuilds the tiles from saved progress every
 * time the screen appears, and the purchase callbacks record bought themes.
 */
package tnd.connectgame.linktwo.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import tnd.connectgame.linktwo.Config;
import tnd.connectgame.linktwo.LinkTwo;
import tnd.connectgame.linktwo.Purchaser;
import tnd.connectgame.linktwo.game.Prefers;
import tnd.connectgame.linktwo.object.Button;
import tnd.connectgame.linktwo.object.Unit;

public class Level implements Screen, Purchaser
{
    /**
     * NONE means no dialog is open; any other value names the dialog that receives touches and is
     * drawn over the dimmed page.
     */
    private enum STATE {OPTION, THEME, REWARD, GALLERY, MORE, NONE}
    private STATE state;
    private LinkTwo game;
    private OrthographicCamera camera;
    private Viewport viewport;
    private BitmapFont font;
    private TextureAtlas ui, frames;
    private TextureRegion pad, panel, background;
    private Button btcoin, btmenu, btsetting, btprev, btnext;
    private Option option;
    private Gallery gallery;
    private Reward reward;
    private Theme theme;
    private More more;
    private Config.MODE mode;
    private long score;
    private Unit[][] pages;
    private int pageCount;
    /**
     * One flag per page; show sets at most one and the arrow handlers move that single flag, so it
     * marks the visible page.
     */
    private boolean[] tabs;

    public Level(LinkTwo game)
    {
        this.game = game;

        this.camera = new OrthographicCamera();
        // The game uses a fixed 1280 by 800 world letterboxed into the window, with the camera
        // centred so world (0, 0) is the bottom-left corner.
        this.viewport = new FitViewport(1280, 800, camera);
        this.viewport.apply();
        this.camera.position.set(this.camera.viewportWidth / 2f, this.camera.viewportHeight / 2f, 0);

        this.ui = game.asset.get("graphic/ui.pack", TextureAtlas.class);
        this.font = game.asset.get("font/bmf1.fnt", BitmapFont.class);
        this.frames = game.asset.get("graphic/frames.pack", TextureAtlas.class);

        this.pad = ui.findRegion("pad");
        this.panel = frames.findRegion("panel");
        this.background = frames.findRegion("background");
        this.btcoin = new Button(95, 727, 65, 65, ui.findRegion("coin"), ui.findRegion("coin"));
        this.btmenu = new Button(1118, 710, 90, 90, ui.findRegion("btmenu2"), ui.findRegion("btmenu2"));
        this.btsetting = new Button(1000, 710, 90, 90, ui.findRegion("btsetting2"), ui.findRegion("btsetting2"));
        this.btprev = new Button(5, 285, 75, 100, ui.findRegion("arrowleft"), ui.findRegion("arrowleft"));
        this.btnext = new Button(1200, 285, 75, 100, ui.findRegion("arrowright"), ui.findRegion("arrowright"));

        this.more = new More(game);
        this.option = new Option(game);
        this.gallery = new Gallery(game);
        this.reward = new Reward(game, 2);
        // Built for UNTIMED here and switched to the actual mode in show.
        this.theme = new Theme(game, Config.MODE.UNTIMED, this);

        // Integer division gives 2112 / 36 = 58, plus one makes 59 pages, or 2124 tile slots,
        // which covers the 2116 slots whose scores show adds up.
        this.pageCount = 2112 / 36 + 1;
        this.tabs = new boolean[this.pageCount];
        this.pages = new Unit[this.pageCount][36];

        // Registers this screen as the purchase listener only when a platform connection exists.
        if (this.game.connect != null)
            this.game.connect.hasTheme(this);
    }

    @Override
    public void show()
    {
        this.mode = game.mode;
        this.theme.setMode(game.mode);
        this.score = 0;

        int i, j;
        // Score numbers are 1-based, so this covers preference slots 0 to 2115.
        for (i = 1; i <= 2116; i++)
            this.score += game.prefs.getAllScore(i, this.mode);

        for (i = 0; i < this.pageCount; i++)
        {
            for (j = 0; j < 36; j++)
            {
                // Nine columns by four rows with rows stepping down, e.g. j = 10 is column 1, row
                // 1 at (210, 365), and on page 1 it is level 1 * 36 + 10 + 1 = 47.
                Vector2 pos = new Vector2(85 + (j % 9) * 125, 800 - (275 + (j / 9) * 160));
                this.pages[i][j] = new Unit(game, pos.x, pos.y, 110, 155, i * 36 + j + 1, this.mode);
            }
            this.tabs[i] = false;
        }

        // Open the page holding the last unlocked level
        for (i = 2116 - 1; i >= 0; i--)
            if (!this.pages[i / 36][i % 36].isLocked())
            {
                // Index i is level i + 1 on page i / 36; if every tile is locked no tab is set, so
                // no page is drawn and the arrows have nothing to move.
                this.tabs[i / 36] = true;
                break;
            }

        if (game.prefs.getBoolean(Prefers.FIRST))
            game.prefs.setBoolean(Prefers.FIRST, false);

        this.state = STATE.NONE;
    }

    public void control()
    {
        int i, j;
        float x, y;

        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK) || Gdx.input.isKeyJustPressed(Input.Keys.ESCAPE))
        {
            if (this.state == STATE.NONE)
                game.setScreen(Config.STAGE.MENU);
            else
                this.state = STATE.NONE;
        }

        if (Gdx.input.justTouched())
        {
            // Maps window pixels to world units: subtract the gutter, scale by world size over
            // window size minus both gutters, and flip y because input y grows downward. E.g. a
            // 1600 by 800 window has 160-pixel side gutters, so x = 800 maps to (800 - 160) * 1280
            // / 1280 = 640.
            x = (Gdx.input.getX() - viewport.getLeftGutterWidth()) * (camera.viewportWidth / (Gdx.graphics.getWidth() - viewport.getLeftGutterWidth() * 2));
            y = (Gdx.graphics.getHeight() - Gdx.input.getY() - viewport.getBottomGutterHeight()) * (camera.viewportHeight / (Gdx.graphics.getHeight() - viewport.getBottomGutterHeight() * 2));

            if (this.state == STATE.OPTION)
            {
                // 0 closes; 1 and 2 refresh and open the gallery or theme dialog; 3 opens the more
                // dialog; any other value keeps the options open.
                switch (this.option.control(x, y))
                {
                    case 0:
                        this.state = STATE.NONE;
                        break;
                    case 1:
                        this.gallery.updateUI();
                        this.state = STATE.GALLERY;
                        break;
                    case 2:
                        this.theme.updateUI();
                        this.state = STATE.THEME;
                        break;
                    case 3:
                        this.state = STATE.MORE;
                }
            }
            else if (this.state == STATE.THEME)
            {
                // Codes 2 to 5 open the reward dialog for the pack with the same number, 0 closes,
                // and other codes leave the theme dialog open.
                switch (this.theme.control(x, y))
                {
                    case 0:
                        this.state = STATE.NONE;
                        break;
                    case 2:
                        this.reward.setPack(2);
                        this.state = STATE.REWARD;
                        break;
                    case 3:
                        this.reward.setPack(3);
                        this.state = STATE.REWARD;
                        break;
                    case 4:
                        this.reward.setPack(4);
                        this.state = STATE.REWARD;
                        break;
                    case 5:
                        this.reward.setPack(5);
                        this.state = STATE.REWARD;
                }
            }
            else if (this.state == STATE.REWARD)
            {
                // Any non-negative result from the reward or more dialog returns to the page.
                if (this.reward.control(x, y) >= 0)
                    this.state = STATE.NONE;
            }
            else if (this.state == STATE.MORE)
            {
                if (this.more.control(x, y) >= 0)
                    this.state = STATE.NONE;
            }
            else if (this.state == STATE.GALLERY)
            {
                switch (this.gallery.control(x, y))
                {
                    case 0:
                        this.state = STATE.NONE;
                        break;
                    case 1:
                        // Offers the first pack from 2 to 5 whose theme value is 0 or below; once
                        // all are owned it still offers pack 5.
                        if (game.prefs.getTheme(2) <= 0)
                            this.reward.setPack(2);
                        else if (game.prefs.getTheme(3) <= 0)
                            this.reward.setPack(3);
                        else if (game.prefs.getTheme(4) <= 0)
                            this.reward.setPack(4);
                        else if (game.prefs.getTheme(5) <= 0)
                            this.reward.setPack(5);
                        else
                            this.reward.setPack(5);

                        this.state = STATE.REWARD;
                }
            }
            else
            {
                // Buttons are tested in this order and only the first hit acts; a touch that
                // misses them all falls through to the tiles.
                if (btmenu.contain(x, y))
                {
                    game.setScreen(Config.STAGE.MENU);
                }
                else if (btsetting.contain(x, y))
                {
                    this.state = STATE.OPTION;
                }
                else if (btcoin.contain(x, y))
                {
                    this.gallery.updateUI();
                    this.state = STATE.GALLERY;
                }
                else if (btnext.contain(x, y))
                {
                    // Moves the single true tab forward one page; the break keeps the loop from
                    // finding the newly set flag and carrying it on to the last page, and on the
                    // last page nothing changes.
                    for (i = 0; i < this.pageCount; i++)
                    {
                        if (this.tabs[i] && i < (this.pageCount - 1))
                        {
                            this.tabs[i + 1] = true;
                            this.tabs[i] = false;
                            break;
                        }
                    }
                }
                else if (btprev.contain(x, y))
                {
                    // Moves the true tab back one page; on the first page nothing changes.
                    for (i = 0; i < this.pageCount; i++)
                    {
                        if (this.tabs[i] && i > 0)
                        {
                            this.tabs[i - 1] = true;
                            this.tabs[i] = false;
                            break;
                        }
                    }
                }
                else
                {
                    for (i = 0; i < this.pageCount; i++)
                    {
                        if (!this.tabs[i])
                            continue;

                        // Only unlocked tiles on the visible page react, storing their level
                        // number on the game before the switch to play.
                        for (j = 0; j < 36; j++)
                            if (this.pages[i][j].contain(x, y) && !this.pages[i][j].isLocked())
                            {
                                game.lvl = this.pages[i][j].getLevel();
                                game.setScreen(Config.STAGE.PLAY);
                            }
                    }
                }
            }
        }
    }

    public void update(float delta)
    {
        camera.update();
    }

    @Override
    public void render(float delta)
    {
        control();
        update(delta);

        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        int i, j;
        game.batch.setProjectionMatrix(camera.combined);
        game.batch.begin();

        // Alpha 0.6 dims the page and its buttons behind an open dialog; the gallery, for one,
        // resets full opacity in its own render.
        if (this.state != STATE.NONE)
            game.batch.setColor(1, 1, 1, 0.6f);

        game.batch.draw(background, 0, 0, 1280, 800);
        game.batch.draw(panel, 0, 800 - 132, 1280, 132);
        game.batch.draw(pad, 95, 800 - 78, 280, 82);

        font.getData().setScale(0.8f);
        font.setColor(Color.valueOf("ffffcc"));
        font.draw(game.batch, String.valueOf(this.score), 140, 800 - 18, 220, Align.center, true);

        for (i = 0; i < pageCount; i++)
            if (this.tabs[i])
                for (j = 0; j < 36; j++)
                    this.pages[i][j].render(game.batch);

        this.btnext.render(game.batch);
        this.btprev.render(game.batch);
        this.btcoin.render(game.batch);
        this.btmenu.render(game.batch);
        this.btsetting.render(game.batch);

        switch (this.state)
        {
            case MORE:
                this.more.render(game.batch);
                break;
            case THEME:
                this.theme.render(game.batch);
                break;
            case OPTION:
                this.option.render(game.batch);
                break;
            case REWARD:
                this.reward.render(game.batch);
                break;
            case GALLERY:
                this.gallery.render(game.batch);
                break;
        }

        game.batch.end();
    }

    @Override
    public void resize(int width, int height)
    {
        viewport.update(width, height);
    }

    @Override
    public void pause() {}

    @Override
    public void resume() {}

    @Override
    public void hide()
    {}

    @Override
    public void dispose() {}

    /**
     * Only a theme purchase with a positive id is recorded, by writing 1 into that theme's 1-based
     * slot and refreshing the theme dialog.
     */
    @Override
    public void OnPurchaseFinished(TYPE type, int id)
    {
        if (type == TYPE.THEME && id > 0)
        {
            game.prefs.setTheme(id, 1);
            this.theme.updateUI();
        }
    }

    @Override
    public void OnQueryPurchaseFinished(TYPE type, int id)
    {
        // Query results are applied exactly like new purchases, so owned themes are written again
        // each time a query reports them.
        this.OnPurchaseFinished(type, id);
    }

    @Override
    public void OnRestoreFinished(int id)
    {}
}
