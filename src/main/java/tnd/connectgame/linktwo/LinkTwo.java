/*
 * Queues every atlas, font, sound and the music file and loads them all before it opens the save,
 * starts the SpriteBatch and builds the three screens. Each screen takes this object and works
 * from its public fields: connect for platform calls, prefs for the save, asset for loaded
 * resources, music, and mode and lvl for the current choice. setScreen(STAGE) picks one of the
 * stored screen instances, so moving between stages reuses each screen rather than rebuilding it.
 */
package tnd.connectgame.linktwo;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import tnd.connectgame.linktwo.game.Prefers;
import tnd.connectgame.linktwo.level.Level;
import tnd.connectgame.linktwo.menu.Menu;
import tnd.connectgame.linktwo.play.Play;

/**
 * The game: loads every asset, opens the save and switches between the Menu, Level and Play
 * screens, which are built once.
 */
public class LinkTwo extends Game {
    public Connect connect;
    public Prefers prefs;
    public AssetManager asset;
    public SpriteBatch batch;
    public Music music;
    public Config.MODE mode = Config.MODE.STANDARD;
    public int lvl = 1;

    private Menu menu;
    private Level level;
    private Play play;

    /**
     * name is the app's name, "linktwo", which is also the name Prefers keeps the save under.
     */
    public LinkTwo(Connect connect, String name) {
        this.connect = connect;
    }

    @Override
    public void create() {
        asset = new AssetManager();
        asset.load("graphic/ui.pack", TextureAtlas.class);
        asset.load("graphic/frames.pack", TextureAtlas.class);
        asset.load("graphic/items.pack", TextureAtlas.class);
        for (int i = 1; i <= 5; i++)
            asset.load("package/pack" + i + ".pack", TextureAtlas.class);
        asset.load("font/bmf1.fnt", BitmapFont.class);
        asset.load("font/bmf2.fnt", BitmapFont.class);
        for (String sound : new String[]{"sound", "match", "boost", "victory", "failed"})
            asset.load("audio/" + sound + ".wav", Sound.class);
        asset.load("audio/music.wav", Music.class);
        // Blocks until the queue is empty, so the asset.get calls that follow succeed;
        // AssetManager.get throws for an asset that is not yet loaded.
        asset.finishLoading();

        prefs = new Prefers();
        batch = new SpriteBatch();
        music = asset.get("audio/music.wav", Music.class);
        music.setLooping(true);

        // Back and Escape are handled by each screen; isKeyJustPressed needs an input processor.
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
        Gdx.input.setInputProcessor(new InputAdapter());

        menu = new Menu(this);
        level = new Level(this);
        play = new Play(this);
        setScreen(Config.STAGE.MENU);
    }

    public void setScreen(Config.STAGE stage) {
        switch (stage) {
            case MENU:
                setScreen(menu);
                break;
            case LEVEL:
                setScreen(level);
                break;
            case PLAY:
                setScreen(play);
                break;
        }
    }

    public void playSound(String path, float volume) {
        if (prefs.getBoolean(Prefers.SOUND))
            asset.get(path, Sound.class).play(volume);
    }
}
