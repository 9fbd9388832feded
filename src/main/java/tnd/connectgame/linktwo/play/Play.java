/*
 * Runs one level of a tile-pairing game as a libGDX screen: each frame, render reads input through
 * control, advances the game in update, then draws the scene and any overlay. The current STATE
 * decides which dialog gets touches and is drawn. Only in NONE do touches reach the board and does
 * the clock run. Tapped tiles gather in selected, and checkMatch scores an equal, connectable
 * pair, moves it to matched and may open a boost offer. update waits for the link animation to
 * end, then shifts the board by the level's direction and checks for a win or timeout.
 */
package tnd.connectgame.linktwo.play;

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
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.util.ArrayList;
import java.util.Random;

import tnd.connectgame.linktwo.Config;
import tnd.connectgame.linktwo.LinkTwo;
import tnd.connectgame.linktwo.Rewarder;
import tnd.connectgame.linktwo.game.Editor;
import tnd.connectgame.linktwo.game.Library;
import tnd.connectgame.linktwo.game.Prefers;
import tnd.connectgame.linktwo.object.Button;
import tnd.connectgame.linktwo.object.Gem;
import tnd.connectgame.linktwo.object.Line;
import tnd.connectgame.linktwo.object.Tile;
import tnd.connectgame.linktwo.view.Board;
import tnd.connectgame.linktwo.view.Drawer;
import tnd.connectgame.linktwo.view.Header;

/**
 * Also serves as the Rewarder for the Video dialog built in the constructor, so rewarded-ad
 * results arrive through onRewardedEvent.
 */
public class Play implements Screen, Rewarder {
    private LinkTwo game;
    private Config.MODE mode;
    private Header header;
    private Editor level;

    private OrthographicCamera camera;
    private Viewport viewport;

    /**
     * Base score for one link, taken from the level in show; a path of n segments (1 to 3) earns n
     * times this.
     */
    private int point;
    /**
     * Rewarded claims made this level. Any claim stops showAds from showing an interstitial, and
     * the value is compared with 3 when the hint help dialog is set up.
     */
    private int watch;
    private int hints;
    private int shuffle;
    /**
     * Seconds left, counted down by delta in update while state is NONE.
     */
    private float time;
    /**
     * Hints and shuffles used this level, passed to level.getResult when grading the win.
     */
    private int action;
    private int star;
    /**
     * Tiles flipped in the current manual selection, kept in step with selected; checkMatch resets
     * it to 0 once it reaches 2.
     */
    private int pair;
    private int score;
    /**
     * Reward code of the last match: 1 to 9 picks a boost in getBoost, 10 and above a gem, 0
     * nothing.
     */
    private int bonus;

    private Board board;
    /**
     * The same array the board owns, fetched once in show; the first index runs over level rows
     * and the second over columns.
     */
    private Tile[][] tiles;
    /**
     * Segments of the latest connecting path from Library.checkTwoPoints, which returns null when
     * no path exists.
     */
    private Line[] lines;
    /**
     * Draws the link path of the pending match; it is created on each match and touched only while
     * match is true, so it may be null before the first match.
     */
    private Drawer drawer;

    private TextureAtlas ui;
    private BitmapFont font;
    private TextureAtlas frames;
    private TextureRegion none;
    private TextureRegion background;
    private Button bthint;
    private Button btpause;
    private Button btshuffle;

    private STATE state;
    /**
     * True from a match until update finishes it after the drawer's timer runs out; while true,
     * matched holds exactly the two removed tiles.
     */
    private boolean match;
    /**
     * Set by boost 8; while true, update skips every post-match board rearrangement for the rest
     * of the level.
     */
    private boolean frozen;
    /**
     * Set by boost 6; each manual match then earns one extra point.
     */
    private boolean combo;
    /**
     * Filled by level.genBoost when a boost is offered; getBoost reads indexes 0 to 4.
     */
    private int[] boostParams = new int[6];
    private Random random = new Random();

    /**
     * The two tiles of the pending match, used by update for the rearrangement coordinates.
     */
    private ArrayList<Tile> matched = new ArrayList<>();
    private ArrayList<Tile> selected = new ArrayList<>();

    private Pause pause;
    private Claim claim;
    private Start start;
    private Video video;
    private Finish finish;
    private Boost boost;
    private Help help;

    /**
     * Builds the screen parts that survive across levels: a 1280x800 world, textures from the
     * asset manager, which must already hold these files, and one instance of each dialog.
     * Per-level values are set in show.
     */
    public Play(LinkTwo game) {
        this.game = game;
        camera = new OrthographicCamera();
        // FitViewport keeps the 1280x800 aspect and letterboxes the rest, which is why control
        // subtracts gutters from touch points.
        viewport = new FitViewport(1280, 800, camera);
        viewport.apply();
        // apply sets the camera's viewport to the world size, so this centres the camera at (640,
        // 400) with world (0, 0) at the bottom-left.
        camera.position.set(camera.viewportWidth / 2f, camera.viewportHeight / 2f, 0);

        ui = this.game.asset.get("graphic/ui.pack", TextureAtlas.class);
        font = this.game.asset.get("font/bmf1.fnt", BitmapFont.class);
        frames = this.game.asset.get("graphic/frames.pack", TextureAtlas.class);
        none = ui.findRegion("none");
        background = frames.findRegion("background");
        // The three buttons sit in a row across the top band, from y 710 to 800, and use the same
        // region for both states.
        bthint = new Button(1000, 710, 90, 90, ui.findRegion("bthint"), ui.findRegion("bthint"));
        btpause = new Button(1118, 710, 90, 90, ui.findRegion("btpause"), ui.findRegion("btpause"));
        btshuffle = new Button(882, 710, 90, 90, ui.findRegion("btshuffle"), ui.findRegion("btshuffle"));

        // The dialogs start with default arguments and are set up again through setters (setTab,
        // setBoost, setHelp, setResult) before each is shown.
        pause = new Pause(game);
        claim = new Claim(game);
        start = new Start(game, 1);
        video = new Video(game, this);
        finish = new Finish(game, false, 0, 0, 1);
        boost = new Boost(game, 1, new int[]{0, 0, 0, 0, 0, 0});
        help = new Help(game, 0f, false, false, Help.TYPE.HINT);
    }

    /**
     * Resets every per-level field from the level built for game.lvl and the current mode, so no
     * score, counter or flag carries over from an earlier level.
     */
    @Override
    public void show() {
        mode = game.mode;
        header = new Header(game.asset);
        level = new Editor(game, game.lvl, mode);

        // The board spans 28 to 1252 across and 28 to 676 up, leaving the band from 704 upward for
        // the buttons and their counters.
        Vector2 span = new Vector2(1224, 648);
        board = new Board(game.asset, new Vector2(28, 28), span, level, game.prefs.getAllTheme(mode), mode);
        time = level.getTime();
        hints = level.getHint();
        point = level.getPoint();
        tiles = board.getTiles();
        shuffle = level.getShuffle();
        start.setTab(0);
        start.setPack(game.prefs.getAllTheme(mode));
        // Starting in START keeps the clock and board input idle until the start dialog is
        // dismissed.
        state = STATE.START;
        matched.clear();
        selected.clear();
        match = false;
        frozen = false;
        combo = false;
        watch = 0;
        action = 0;
        star = 0;
        bonus = 0;
        pair = 0;
        score = 0;

        // Ads are preloaded only when an ad connector exists; the interstitial is skipped when the
        // noads flag is set.
        if (game.connect != null) {
            game.connect.loadRewardedVideoAd(game.prefs.getInteger(Prefers.CONSENT));

            if (!game.prefs.getBoolean("noads")) {
                game.connect.loadInterstitialAd(game.prefs.getInteger(Prefers.CONSENT));
            }
        }
    }

    /**
     * Applies the boost code stored in bonus. Codes below 10 are boosts, and their amounts come
     * from boostParams. Codes of 10 and above become a gem, created with bonus - 9.
     */
    private void getBoost() {
        if (bonus < 10) {
            switch (bonus) {
                case 1: //extra time
                    time += boostParams[0];
                    break;
                case 2: //more score
                    score += boostParams[1];
                    break;
                case 3: //more hint
                    hints += boostParams[2];
                    break;
                // Auto-match: removes the first visible pair with equal positive values that
                // Library.checkTwoPoints can connect, and ends as a manual match does. A finished
                // board has no pair to remove.
                case 4: //open anything
                    if (board.isFinished()) {
                        break;
                    }

                    // The label lets a found pair break out of all four loops at once, so at most
                    // one pair is removed per boost.
                    search:
                    for (int i = 0; i < level.getRow(); i++) {
                        for (int j = 0; j < level.getColumn(); j++) {
                            // Only positive values can be paired; tiles with value 0 or below are
                            // just hidden when touched in checkPair.
                            if (tiles[i][j].isVisible() && tiles[i][j].getValue() > 0) {
                                for (int k = 0; k < level.getRow(); k++) {
                                    for (int l = 0; l < level.getColumn(); l++) {
                                        if (tiles[k][l].isVisible() && tiles[k][l].getValue() == tiles[i][j].getValue()
                                                && !tiles[k][l].equals(tiles[i][j])) {
                                            lines = Library.checkTwoPoints(tiles[i][j].getXY(), tiles[k][l].getXY(), tiles, level);

                                            if (lines != null) {
                                                // Drops any half-made manual selection so a flipped
                                                // tile does not stay selected after the board
                                                // changes.
                                                for (Tile tile : selected) {
                                                    tile.setFlipped(false);
                                                }

                                                selected.clear();
                                                pair = 0;

                                                drawer = new Drawer(game.asset, Library.convertLines(lines, tiles, level));
                                                drawer.setTimer(0.5f);
                                                tiles[i][j].setVisible(false);
                                                tiles[i][j].setHinted(false);
                                                tiles[i][j].setTimer(0.5f);
                                                tiles[k][l].setVisible(false);
                                                tiles[k][l].setHinted(false);
                                                tiles[k][l].setTimer(0.5f);
                                                match = true;
                                                matched.clear();
                                                matched.add(tiles[i][j]);
                                                matched.add(tiles[k][l]);

                                                // Scored like a manual match by path segment count:
                                                // with point 10, a two-segment path adds 20. A count
                                                // outside 1 to 3 adds nothing. Unlike checkMatch, no
                                                // combo point and no new bonus are applied here.
                                                switch (Library.countLines(lines)) {
                                                    case 1:
                                                        score += point;
                                                        break;
                                                    case 2:
                                                        score += point * 2;
                                                        break;
                                                    case 3:
                                                        score += point * 3;
                                                        break;
                                                }

                                                break search;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    break;
                case 5: //shuffle
                    // boostParams[3] picks row (1) or column (anything else), and boostParams[4] is
                    // the index passed to the board.
                    if (boostParams[3] == 1) {
                        board.reArrangeRow(boostParams[4]);
                    } else {
                        board.reArrangeColumn(boostParams[4]);
                    }
                    break;
                case 6: //combo
                    combo = true;
                    break;
                case 7: //extra shuffle
                    shuffle++;
                    break;
                case 8: //freeze tiles
                    frozen = true;
                    break;
            }
        } else {
            // The gem index is the code minus 9, so code 10 gives 1. Red and green double the
            // score (300 becomes 600), violet and blue add 500, and any other colour leaves it
            // unchanged.
            Gem gem = new Gem(game.asset, new Vector2(0, 0), new Vector2(0, 0), bonus - 9);

            switch (gem.getColor()) {
                case RED:
                    score *= 2;
                    break;
                case VIOLET:
                    score += 500;
                    break;
                case GREEN:
                    score *= 2;
                    break;
                case BLUE:
                    score += 500;
                    break;
            }
        }

        // Runs after both branches, so accepting any boost or gem unlocks the achievement tied to
        // its code and plays the boost sound.
        level.unlockAchievement(bonus);
        game.playSound("audio/boost.wav", 1f);
    }

    /**
     * Shows an interstitial only when an ad connector exists, noads is unset, at least 120000 ms
     * have passed since the stored LASTTIME, the level number is above 1 and no rewarded claim was
     * made this level. Storing the current time then starts a new two-minute wait.
     */
    private void showAds() {
        if (game.connect != null) {
            if (!game.prefs.getBoolean("noads")) {
                if (TimeUtils.timeSinceMillis(game.prefs.getLong(Prefers.LASTTIME)) >= 120000
                        && level.getLevel() > 1 && watch <= 0) {
                    game.connect.showInterstitialAd(game.prefs.getInteger(Prefers.CONSENT));
                    game.prefs.setLong(Prefers.LASTTIME, TimeUtils.millis());
                }
            }
        }
    }

    /**
     * Checks every tile under the touch point; only visible tiles respond.
     */
    private void checkPair(float x, float y) {
        for (int i = 0; i < level.getRow(); i++) {
            for (int j = 0; j < level.getColumn(); j++) {
                if (tiles[i][j].contain(x, y) && tiles[i][j].isVisible()) {
                    if (tiles[i][j].getValue() <= 0) {
                        tiles[i][j].setVisible(false);
                    } else {
                        // Tapping a tile that is already selected takes it back out; pair is not
                        // allowed to drop below zero.
                        if (selected.contains(tiles[i][j])) {
                            tiles[i][j].setFlipped(false);
                            selected.remove(tiles[i][j]);

                            if (pair > 0) {
                                pair--;
                            }
                        } else {
                            game.playSound("audio/sound.wav", 0.5f);
                            tiles[i][j].setFlipped(true);
                            tiles[i][j].setHinted(false);
                            tiles[i][j].setTimer(0);

                            // The post-increment compares the old count, so the first tap (0 to 1)
                            // and the second (1 to 2) are both added; the second reaches
                            // checkMatch with pair at 2.
                            if (pair++ < 2) {
                                selected.add(tiles[i][j]);

                                checkMatch();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Acts only once two tiles are selected. It sets both timers and resets pair before testing,
     * so a failed pair also starts a fresh selection.
     */
    private void checkMatch() {
        if (pair == 2) {
            selected.get(0).setTimer(0.5f);
            selected.get(1).setTimer(0.5f);
            pair = 0;

            // The values are compared first, so the path search runs only for equal tiles; the
            // assignment keeps the path in lines for the drawer and the scoring.
            if (selected.get(0).getValue() == selected.get(1).getValue()
                    && (lines = Library.checkTwoPoints(selected.get(0).getXY(), selected.get(1).getXY(), tiles, level)) != null) {
                game.playSound("audio/match.wav", 1f);
                drawer = new Drawer(game.asset, Library.convertLines(lines, tiles, level));
                drawer.setTimer(0.5f);
                selected.get(0).setVisible(false);
                selected.get(0).setHinted(false);
                selected.get(1).setVisible(false);
                selected.get(1).setHinted(false);
                match = true;
                matched.clear();
                matched.add(selected.get(0));
                matched.add(selected.get(1));

                switch (Library.countLines(lines)) {
                    case 1:
                        score += point;
                        break;
                    case 2:
                        score += point * 2;
                        break;
                    case 3:
                        score += point * 3;
                        break;
                }

                // With combo on and point 10, a one-segment match adds 10 + 10 = 20.
                if (combo) {
                    score += point;
                }

                // Takes the first tile's bonus if it has one, otherwise the second's, which may be
                // 0.
                bonus = (selected.get(0).getBonus() != 0 ? selected.get(0) : selected.get(1)).getBonus();

                if (bonus == 0) {
                    // With no bonus on either tile, the level may still roll one; 0 means no
                    // reward.
                    bonus = level.genBonus(); //get boost
                }

                // A reward is only offered here. getBoost runs only if the player accepts in the
                // BOOST dialog, and play stays paused until then.
                if (bonus != 0) {
                    level.genBoost(boostParams);
                    boost.setBoost(bonus, boostParams);
                    state = STATE.BOOST;
                }

                selected.clear();
            } else {
                selected.clear();
            }
        }
    }

    /**
     * Back or Escape on the start or finish dialog leaves to the level list; during play it
     * pauses; on any other dialog it closes back to play, which declines a pending boost.
     */
    public void control() {
        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)
                || Gdx.input.isKeyJustPressed(Input.Keys.ESCAPE)) {
            if (state == STATE.START || state == STATE.FINISH) {
                game.setScreen(Config.STAGE.LEVEL);
            } else {
                if (state == STATE.NONE) {
                    state = STATE.PAUSE; //pause game
                } else {
                    state = STATE.NONE;
                }
            }
        }

        if (Gdx.input.justTouched()) {
            // Maps screen pixels to world units: subtract the gutter, then scale by world size
            // over the viewport's pixel size. On a 1600x800 screen the 1280x800 view has 160-pixel
            // side gutters, so touch x 800 maps to (800 - 160) * 1 = 640. Y is flipped because
            // touch y grows downward.
            float x = (Gdx.input.getX() - viewport.getLeftGutterWidth())
                    * (camera.viewportWidth / (Gdx.graphics.getWidth() - viewport.getLeftGutterWidth() * 2));
            float y = (Gdx.graphics.getHeight() - Gdx.input.getY() - viewport.getBottomGutterHeight())
                    * (camera.viewportHeight / (Gdx.graphics.getHeight() - viewport.getBottomGutterHeight() * 2));

            if (state == STATE.START) {
                // Results other than 0 or 1 leave the start dialog up.
                switch (start.control(x, y)) {
                    case 0:
                    case 1: //play
                        state = STATE.NONE;
                        break;
                }
            } else if (state == STATE.PAUSE) {
                switch (pause.control(x, y)) {
                    case 0:
                    case 1: //play
                        state = STATE.NONE;
                        break;
                    case 2: //retry
                        game.setScreen(Config.STAGE.PLAY);
                        break;
                    case 3: //exit
                        game.setScreen(Config.STAGE.MENU);
                        break;
                }
            } else if (state == STATE.BOOST) {
                switch (boost.control(x, y)) {
                    case 0: //no
                        state = STATE.NONE;
                        break;
                    case 1: //ok
                        getBoost();
                        state = STATE.NONE;
                        break;
                }
            } else if (state == STATE.HELP) {
                // Choosing to watch opens the video dialog; CLAIM is reached only through
                // onRewardedEvent.
                switch (help.control(x, y)) {
                    case 0: //ok
                        state = STATE.NONE;
                        break;
                    case 1: //watch
                        state = STATE.VIDEO;
                        break;
                }
            } else if (state == STATE.VIDEO) {
                switch (video.control(x, y)) {
                    case 0: //no
                    case 1: //watch
                        state = STATE.NONE;
                        break;
                }
            } else if (state == STATE.CLAIM) {
                // Either result grants one hint and counts one claim in watch, which also blocks
                // this level's interstitial.
                switch (claim.control(x, y)) {
                    case 0:
                    case 1:
                        hints++;
                        watch++;

                        state = STATE.NONE;
                        break;
                }
            } else if (state == STATE.FINISH) {
                // Every way out of the finish dialog tries an interstitial first; next moves
                // game.lvl to the following level before reloading the play screen.
                switch (finish.control(x, y)) {
                    case 0: //levels
                        showAds();
                        game.setScreen(Config.STAGE.LEVEL);
                        break;
                    case 1: //next
                        showAds();
                        game.lvl = level.getLevel() + 1;
                        game.setScreen(Config.STAGE.PLAY);
                        break;
                    case 2: //retry
                        showAds();
                        game.setScreen(Config.STAGE.PLAY);
                        break;
                    case 3: //exit
                        showAds();
                        game.setScreen(Config.STAGE.MENU);
                        break;
                }
            } else {
                // Pause wins if buttons overlap; touches outside all three buttons go to the
                // board.
                if (btpause.contain(x, y)) {
                    state = STATE.PAUSE;
                } else if (btshuffle.contain(x, y)) {
                    // A shuffle needs a count above zero and a ready header. Hints and shuffles
                    // share the same header readiness, so using one resets the wait for both.
                    if (shuffle > 0) {
                        if (header.isReady()) {
                            action += 1;
                            shuffle -= 1;
                            header.reset();
                            board.reArrange();
                        } else {
                            state = STATE.HELP;
                            // Help is given the header's remaining time, whether the count is used
                            // up, and a third flag that is always true for shuffles but for hints
                            // depends on watch reaching 3.
                            help.setHelp(header.getTime(), false, true, Help.TYPE.SHUFFLE);
                        }
                    } else {
                        state = STATE.HELP;
                        help.setHelp(0f, true, true, Help.TYPE.SHUFFLE);
                    }
                } else if (bthint.contain(x, y)) {
                    if (hints > 0) {
                        if (header.isReady()) {
                            action += 1;
                            hints -= 1;
                            header.reset();
                            board.showHint();
                        } else {
                            state = STATE.HELP;
                            help.setHelp(header.getTime(), false, watch >= 3, Help.TYPE.HINT);
                        }
                    } else {
                        state = STATE.HELP;
                        help.setHelp(0f, true, watch >= 3, Help.TYPE.HINT);
                    }
                } else {
                    checkPair(x, y);
                }
            }
        }
    }

    /**
     * Both outcomes move to FINISH, so this runs once per level, and both store the level as
     * LASTLVL.
     */
    private void endGame(boolean finished) {
        if (finished) {
            state = STATE.FINISH;

            game.playSound("audio/victory.wav", 1f);
            // Time left is truncated, so 12.7 seconds count as 12 for the offset and the star
            // grade.
            level.setTimeOffset((int) time);
            star = level.getResult(score, (int) time, action);
            finish.setResult(finished, score, star, level.getLevel());
            level.unlockLevel(score, star);
            // A win clears the failed-attempt counter, and a loss adds one to it.
            game.prefs.setInteger(Prefers.ATTEMPT, 0);
            game.prefs.setInteger(Prefers.LASTLVL, level.getLevel());
        } else {
            state = STATE.FINISH;

            game.playSound("audio/failed.wav", 1f);
            level.setTimeOffset(0);
            finish.setResult(finished, score, 0, level.getLevel());
            game.prefs.setInteger(Prefers.LASTLVL, level.getLevel());
            game.prefs.setInteger(Prefers.ATTEMPT, game.prefs.getInteger(Prefers.ATTEMPT) + 1);
        }
    }

    /**
     * The board, the link drawer and the boost dialog animate in any state. The header gets true
     * only during play, and match handling and the clock run only in NONE, so every dialog freezes
     * the game.
     */
    public void update(float delta) {
        camera.update();
        board.update(delta);

        if (match) {
            drawer.update(delta);
        }

        if (state == STATE.BOOST) {
            boost.update(delta);
        }

        if (state == STATE.NONE) {
            header.update(delta, score, time, true);
        } else {
            header.update(delta, score, time, false);
        }

        if (state == STATE.NONE) {
            // A pending match is resolved only after its link animation has run out, so tiles move
            // after the path is shown.
            if (match && drawer.getTimer() <= 0) {
                if (!frozen) {
                    // Direction picks how the board closes the gap around the two removed tiles; 1
                    // and any code not listed leave the board unchanged.
                    switch (level.getDirection()) {
                        case 0:
                            board.reArrange2RC(
                                    (int) matched.get(0).getXY().x,
                                    (int) matched.get(0).getXY().y,
                                    (int) matched.get(1).getXY().x,
                                    (int) matched.get(1).getXY().y);
                            break;
                        case 2: //pull left
                            board.pullLeft((int) matched.get(0).getXY().x, (int) matched.get(1).getXY().x, level.getColumn());
                            break;
                        case 3: //pull right
                            board.pullRight((int) matched.get(0).getXY().x, (int) matched.get(1).getXY().x, level.getColumn());
                            break;
                        case 4: //pull up
                            board.pullTop((int) matched.get(0).getXY().y, (int) matched.get(1).getXY().y, level.getRow());
                            break;
                        case 5: //pull down
                            board.pullBottom((int) matched.get(0).getXY().y, (int) matched.get(1).getXY().y, level.getRow());
                            break;
                        case 6: //pull horizontally
                            board.pullHorizon(
                                    (int) matched.get(0).getXY().x,
                                    (int) matched.get(1).getXY().x,
                                    (int) matched.get(0).getXY().y,
                                    (int) matched.get(1).getXY().y);
                            break;
                        case 7: //push horizontally
                            board.pushHorizon(
                                    (int) matched.get(0).getXY().x,
                                    (int) matched.get(1).getXY().x,
                                    (int) matched.get(0).getXY().y,
                                    (int) matched.get(1).getXY().y);
                            break;
                        case 8: //pull vertically
                            board.pullVertical(
                                    (int) matched.get(0).getXY().x,
                                    (int) matched.get(1).getXY().x,
                                    (int) matched.get(0).getXY().y,
                                    (int) matched.get(1).getXY().y);
                            break;
                        case 9: //push vertically
                            board.pushVertical(
                                    (int) matched.get(0).getXY().x,
                                    (int) matched.get(1).getXY().x,
                                    (int) matched.get(0).getXY().y,
                                    (int) matched.get(1).getXY().y);
                            break;
                        // Cases 10 and 11 reshuffle the row or column of each matched tile, so the
                        // same line may be reshuffled twice.
                        case 10: //shuffle row
                            board.reArrangeRow((int) matched.get(0).getXY().x);
                            board.reArrangeRow((int) matched.get(1).getXY().x);
                            break;
                        case 11: //shuffle column
                            board.reArrangeColumn((int) matched.get(0).getXY().y);
                            board.reArrangeColumn((int) matched.get(1).getXY().y);
                            break;
                        case 12: //shuffle rc
                            board.reArrangeRC(
                                    (int) matched.get(0).getXY().x,
                                    (int) matched.get(0).getXY().y,
                                    (int) matched.get(1).getXY().x,
                                    (int) matched.get(1).getXY().y);
                            break;
                        case 13: //swap 2
                            board.swapPair(
                                    (int) matched.get(0).getXY().x,
                                    (int) matched.get(0).getXY().y,
                                    (int) matched.get(1).getXY().x,
                                    (int) matched.get(1).getXY().y);
                            break;
                        case 14: //top left
                            board.topLeft(
                                    (int) matched.get(0).getXY().x,
                                    (int) matched.get(0).getXY().y,
                                    (int) matched.get(1).getXY().x,
                                    (int) matched.get(1).getXY().y);
                            break;
                        case 15: //bottom left
                            board.bottomLeft(
                                    (int) matched.get(0).getXY().x,
                                    (int) matched.get(0).getXY().y,
                                    (int) matched.get(1).getXY().x,
                                    (int) matched.get(1).getXY().y);
                            break;
                        case 16: //top right
                            board.topRight(
                                    (int) matched.get(0).getXY().x,
                                    (int) matched.get(0).getXY().y,
                                    (int) matched.get(1).getXY().x,
                                    (int) matched.get(1).getXY().y);
                            break;
                        case 17: //bottom right
                            board.bottomRight(
                                    (int) matched.get(0).getXY().x,
                                    (int) matched.get(0).getXY().y,
                                    (int) matched.get(1).getXY().x,
                                    (int) matched.get(1).getXY().y);
                            break;
                        case 18: //pull horizontal pull vertically
                            board.pullH_pullV(
                                    (int) matched.get(0).getXY().x,
                                    (int) matched.get(0).getXY().y,
                                    (int) matched.get(1).getXY().x,
                                    (int) matched.get(1).getXY().y);
                            break;
                        case 19: //pull horizontal push vertically
                            board.pullH_pushV(
                                    (int) matched.get(0).getXY().x,
                                    (int) matched.get(0).getXY().y,
                                    (int) matched.get(1).getXY().x,
                                    (int) matched.get(1).getXY().y);
                            break;
                        case 20: //push horizontal pull vertically
                            board.pushH_pullV(
                                    (int) matched.get(0).getXY().x,
                                    (int) matched.get(0).getXY().y,
                                    (int) matched.get(1).getXY().x,
                                    (int) matched.get(1).getXY().y);
                            break;
                        case 21: //push horizontal push vertically
                            board.pushH_pushV(
                                    (int) matched.get(0).getXY().x,
                                    (int) matched.get(0).getXY().y,
                                    (int) matched.get(1).getXY().x,
                                    (int) matched.get(1).getXY().y);
                            break;
                    }
                }

                // The removed tiles are unflipped and the pending match is cleared before the
                // board is checked, so a new match can start from the next frame.
                for (Tile tile : matched) {
                    tile.setFlipped(false);
                }

                match = false;
                matched.clear();
                board.checkingBoard();
            }

            // The win check runs before the clock, so clearing the board on the frame time runs
            // out still counts as a win.
            if (board.isFinished()) {
                endGame(true);
            } else {
                // With time at 0.01 and delta 0.016, time becomes -0.006; the next frame ends a
                // timed level, while UNTIMED mode just stops counting.
                if (time > 0) {
                    time -= delta;
                } else if (mode != Config.MODE.UNTIMED) {
                    endGame(false);
                }
            }
        }
    }

    /**
     * Input is read before update, so a touch's effects are drawn in the same frame.
     */
    @Override
    public void render(float delta) {
        control();
        update(delta);

        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        game.batch.setProjectionMatrix(camera.combined);
        game.batch.begin();

        // Whenever a dialog is up, the scene behind it is drawn at 0.6 alpha.
        if (state != STATE.NONE) {
            game.batch.setColor(1, 1, 1, 0.6f);
        }

        game.batch.draw(background, 0, 0, 1280, 800);
        board.render(game.batch);
        header.render(game.batch);
        bthint.render(game.batch);
        btpause.render(game.batch);
        btshuffle.render(game.batch);
        // Small badges behind the shuffle and hint counters, on the top-right corners of those
        // buttons.
        game.batch.draw(none, 938, 704, 40, 40);
        game.batch.draw(none, 1054, 704, 40, 40);
        font.getData().setScale(0.5f);
        font.setColor(Color.valueOf("ffffcc"));
        // Each count is centred in a 40-wide box over its badge, and the x is nudged by a pixel or
        // two for certain values, such as 1 or two-digit hints.
        font.draw(game.batch, String.valueOf(shuffle), shuffle == 1 ? 936 : 938, 737, 40, Align.center, true);

        if (hints >= 10) {
            font.draw(game.batch, String.valueOf(hints), 1053, 737, 40, Align.center, true);
        } else if (hints == 1) {
            font.draw(game.batch, String.valueOf(hints), 1052, 737, 40, Align.center, true);
        } else {
            font.draw(game.batch, String.valueOf(hints), 1054, 737, 40, Align.center, true);
        }

        // The link path is drawn over the board and header only while a match is pending.
        if (match) {
            drawer.render(game.batch);
        }

        // Exactly one dialog is drawn for each non-NONE state; NONE draws none.
        switch (state) {
            case START:
                start.render(game.batch);
                break;
            case PAUSE:
                pause.render(game.batch);
                break;
            case BOOST:
                boost.render(game.batch);
                break;
            case HELP:
                help.render(game.batch);
                break;
            case VIDEO:
                video.render(game.batch);
                break;
            case FINISH:
                finish.render(game.batch);
                break;
            case CLAIM:
                claim.render(game.batch);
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
        // A system pause only enters PAUSE from active play, so an open dialog, such as a boost
        // offer, stays as it was.
        if (state == STATE.NONE) {
            state = STATE.PAUSE;
        }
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
    public void onRewardedEvent(int type) {
        // Any positive reward type opens the claim dialog, which then grants the hint; zero or
        // negative types are ignored.
        if (type > 0) {
            state = STATE.CLAIM;
        }
    }

    /**
     * NONE is active play; every other value is a dialog that takes touches and stops the clock.
     */
    private enum STATE {
        START, PAUSE, BOOST, HELP, VIDEO, CLAIM, FINISH, NONE
    }
}
