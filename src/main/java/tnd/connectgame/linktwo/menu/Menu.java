/*
 * Main menu screen and the hub for the package's overlay panels. A STATE value picks which panel,
 * if any, is active. render calls control first, so each touch goes to the active panel's control
 * method, and its return code decides the next state or starts a level through game.setScreen. The
 * screen also serves as the Purchaser callback: Mode and game.connect report purchase results to
 * it. It records them in the preferences and asks Mode or Setting to refresh.
 */
package tnd.connectgame.linktwo.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import tnd.connectgame.linktwo.Config;
import tnd.connectgame.linktwo.LinkTwo;
import tnd.connectgame.linktwo.Purchaser;
import tnd.connectgame.linktwo.game.Prefers;
import tnd.connectgame.linktwo.object.Button;

public class Menu implements Screen, Purchaser {

    /**
     * Fixed world size; every panel lays out its coordinates in this 1280 by 800 space.
     */
    private static final float WORLD_WIDTH = 1280;
    private static final float WORLD_HEIGHT = 800;

    /**
     * NONE means no overlay. Each other value names the panel that currently receives touches and
     * is drawn on top.
     */
    private enum STATE{
        MODE,
        RATING,
        SETTING,
        CONSENT,
        CONFIRM,
        NONE
    }

    private STATE state;

    private LinkTwo game;

    private OrthographicCamera camera;
    private Viewport viewport;

    private TextureAtlas ui;
    private TextureAtlas frames;

    private TextureRegion logo;
    private TextureRegion background;

    private Button btplay,btshare,btleader,btachieve,btsetting;
    private Rating rating;
    private Consent consent;

    private Confirm confirm;

    private Mode mode;
    private Setting setting;
    /**
     * Whether the rating prompt should open the next time show runs; it is set only in the
     * constructor.
     */
    private boolean rate;


    public Menu(LinkTwo game){
        this.game=game;

        camera = new OrthographicCamera();
        viewport = new FitViewport(WORLD_WIDTH,WORLD_HEIGHT, camera);
        // apply sets the camera's viewport size to the world size, so the position set next is the
        // world centre, (640, 400).
        viewport.apply();

        camera.position.set(camera.viewportWidth / 2,
                camera.viewportHeight / 2, 0);

        ui = game.asset.get("graphic/ui.pack");
        frames= game.asset.get("graphic/frames.pack");

        logo=ui.findRegion("linktwo");
        background = frames.findRegion("background");

        btplay = new Button(505,250,260,120,ui.findRegion("btplay"),ui.findRegion("btplay"));

        btshare=new Button(645,110,90,90,ui.findRegion("btshare"),ui.findRegion("btshare"));
        btleader=new Button(425,110,90,90,ui.findRegion("btleader"),ui.findRegion("btleader"));
        btachieve=new Button(535,110,90,90,ui.findRegion("btachieve"),ui.findRegion("btachieve"));
        btsetting = new Button(755,110,90,90,ui.findRegion("btsetting"),ui.findRegion("btsetting"));

        rating = new Rating(game);
        consent=new Consent(game);
        confirm=new Confirm(game);

        // Mode and Setting are built before the connect queries below, because a purchase result
        // calls mode.updateUI or setting.updateUI.
        mode=new Mode(game,this);
        setting=new Setting(game,this);


        if(game.connect!=null) {
            game.connect.hasMode(this);
            game.connect.hasNoAds(this);
        }

        if(game.prefs.getBoolean(Prefers.MUSIC)) game.music.play();

        // 3*24*3600*1000 is 259,200,000 ms (three days), which still fits in an int. The prompt is
        // considered only after that much time has passed since STARTDATE and once LASTLVL is
        // above 5. Rating's NO THANKS moves STARTDATE seven days into the future, so the prompt
        // then needs ten days.
        if(TimeUtils.timeSinceMillis(game.prefs.getLong(Prefers.STARTDATE))>=3*24*3600*1000)
            if(game.prefs.getInteger(Prefers.LASTLVL)>5)
                rate=game.prefs.getBoolean(Prefers.RATE);
    }

    @Override
    public void show() {
        // The rating prompt needs a connected service. rate is cleared when the prompt opens, so
        // one Menu instance shows it at most once.
        if(game.connect!=null&&rate){
            if(game.connect.isConnected()){
                rate=false;
                state=STATE.RATING;
            }
            else state=STATE.NONE;
        }else state=STATE.NONE;
    }

    public void control(){
        // Back or Escape closes any open panel, or exits the app when none is open. This runs
        // before touch handling, so a touch in the same frame is handled by the main menu.
        if(Gdx.input.isKeyJustPressed(Input.Keys.BACK) || Gdx.input.isKeyJustPressed(Input.Keys.ESCAPE))
            if(state == STATE.NONE)
                Gdx.app.exit();
            else
                state=STATE.NONE;
        if(Gdx.input.justTouched()){
            // Converts screen pixels to world units by removing the FitViewport gutters and
            // rescaling. On a 1920 by 1080 screen the scale is 1.35, the fitted area is 1728 wide
            // and the left gutter is 96 px. A touch at x=960 maps to (960-96)*1280/1728 = 640. y
            // is flipped because input counts from the top.
            float x = (Gdx.input.getX() - viewport.getLeftGutterWidth())
                    * (WORLD_WIDTH / (Gdx.graphics.getWidth() - viewport.getLeftGutterWidth() * 2));
            float y = (Gdx.graphics.getHeight() - Gdx.input.getY() -
                    viewport.getBottomGutterHeight()) * (WORLD_HEIGHT / (Gdx.graphics.getHeight() -
                    viewport.getBottomGutterHeight() * 2));

            if(state == STATE.MODE)
                switch (mode.control(x,y)){
                    case 0:
                        state = STATE.NONE;
                        break;
                    case 1:
                        // With the FIRST preference set, untimed play goes through the Confirm
                        // panel first; otherwise it starts directly. Any other code, such as -1
                        // from a miss or an unowned challenge mode, leaves the panel open.
                        if(game.prefs.getBoolean(Prefers.FIRST)){
                            state = STATE.CONFIRM;
                        }else {
                            game.mode= Config.MODE.UNTIMED;
                            game.setScreen(Config.STAGE.LEVEL);
                        }

                        break;
                    case 2:
                        game.mode= Config.MODE.STANDARD;
                        game.setScreen(Config.STAGE.LEVEL);
                        break;
                    case 3:
                        game.mode= Config.MODE.CHALLENGE;
                        game.setScreen(Config.STAGE.LEVEL);
                        break;
                }
            else if(state==STATE.CONFIRM){
                // Only CONTINUE (1) starts untimed play. Every other touch, a miss included,
                // returns to the mode panel.
                if(confirm.control(x,y)>0){
                    game.mode=Config.MODE.UNTIMED;
                    game.setScreen(Config.STAGE.LEVEL);
                }else state=STATE.MODE;
            }
            else if(state==STATE.RATING){
                // Any rating button (codes 1 to 3) closes the prompt; -1 keeps it open.
                if (rating.control(x,y)>0) state=STATE.NONE;
            }
            else if(state==STATE.SETTING){
                // 0 closes settings and 1 opens the consent screen; any other code keeps the
                // settings panel.
                switch (setting.control(x,y)){
                    case 0:
                        state=STATE.NONE;
                        break;
                    case 1:
                        state=STATE.CONSENT;
                        break;
                }
            }else if(state==STATE.CONSENT){
                if (consent.control(x,y)>0) state=STATE.NONE;
            }else {
                // The main-menu buttons are tested in order and only the first hit acts.
                // Leaderboards, achievements and sharing need game.connect; without it they do
                // nothing.
                if (btplay.contain(x, y))
                    state = STATE.MODE;
                else if (btleader.contain(x, y)) {
                    if (game.connect != null)
                        game.connect.showLeaderBoards();
                } else if (btachieve.contain(x, y)) {
                    if (game.connect != null)
                        game.connect.showAchievements();
                } else if (btshare.contain(x, y)) {
                    if (game.connect != null)
                        game.connect.sharing("Try this game: ");
                }else if(btsetting.contain(x,y))
                    state=STATE.SETTING;
            }
        }
    }

    public void update(float delta){
        camera.update();
    }

    @Override
    public void render(float delta) {
        control();
        update(delta);
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        game.batch.setProjectionMatrix(camera.combined);
        game.batch.begin();

        // Dims the menu behind an open panel to alpha 0.6. Confirm, Consent, Mode and Rating reset
        // the tint to opaque in their own render.
        if(state!=STATE.NONE) game.batch.setColor(1,1,1,0.6f);

        game.batch.draw(background,0,0,WORLD_WIDTH,WORLD_HEIGHT);
        game.batch.draw(logo,250,290,760,500);
        btplay.render(game.batch);
        btshare.render(game.batch);
        btleader.render(game.batch);
        btachieve.render(game.batch);
        btsetting.render(game.batch);

        // NONE has no case, so only the main menu is drawn.
        switch (state){
            case MODE:
                mode.render(game.batch);
                break;
            case RATING:
                rating.render(game.batch);
                break;
            case SETTING:
                setting.render(game.batch);
                break;
            case CONSENT:
                consent.render(game.batch);
                break;
            case CONFIRM:
                confirm.render(game.batch);
                break;
        }

        game.batch.end();

    }

    @Override
    public void resize(int width, int height) {
        viewport.update(width, height);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void dispose() {

    }

    @Override
    public void OnPurchaseFinished(Purchaser.TYPE type, int result) {
        // A result above 0 records the purchase. "noads" marks ad removal and Setting is
        // refreshed. "cmode" marks the challenge mode, which Mode reads to unlock its button.
        if(type==TYPE.ADS){
            if(result>0){
                game.prefs.setBoolean("noads",true);
                setting.updateUI();
            }
        }else if(type==TYPE.MODE){
            if(result>0){
                game.prefs.setBoolean("cmode",true);
                mode.updateUI();
            }
        }
    }

    @Override
    public void OnQueryPurchaseFinished(Purchaser.TYPE type, int result) {
        // A purchase query result is handled exactly like a finished purchase, so an item already
        // owned is recorded the same way.
        OnPurchaseFinished(type,result);
    }

    @Override
    public void OnRestoreFinished(int result) {

    }
}
