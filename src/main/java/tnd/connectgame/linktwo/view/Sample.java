/*
 * Builds a fixed 3-by-4 demonstration board and its connecting path, for one of five layouts A to
 * E and one of three tile packs. The constructor picks the pack's value table and the value to
 * highlight, then uses the layout's position in both the value table and the path table. genLines
 * wraps three path segments in Lines for a Drawer, and genTiles places twelve Tiles. render draws
 * each non-empty tile, at full strength if it carries the highlighted value and at 0.6 otherwise,
 * and then draws the path on top.
 */
package tnd.connectgame.linktwo.view;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

import tnd.connectgame.linktwo.object.Line;
import tnd.connectgame.linktwo.object.Tile;

public class Sample {
    private Tile[][] tiles;
    private Line[] lines;
    private Drawer drawer;
    /**
     * Per layout, three rows of four tile values with row 0 at the top, and 0 marks an empty cell.
     * All three packs put their highlighted value in the same cells, e.g. layout A holds it at
     * [1][1] and [1][2].
     */
    private int[][][] valuesPack1 = {
            {{20,33,9,17},{46,34,34,9},{33,20,12,29}},
            {{20,33,9,17},{34,0,0,34},{33,20,12,29}},
            {{20,34,9,17},{46,0,0,34},{33,20,12,29}},
            {{33,20,12,29},{0,0,0,9},{34,33,34,12}},
            {{20,34,0,17},{46,12,0,9},{33,20,0,34}}
    };
    private int[][][] valuesPack2 = {
            {{2, 17, 18, 8}, {25, 35, 35, 18}, {17, 2, 11, 17}},
            {{2, 17, 18, 8}, {35, 0, 0, 35}, {17, 2, 11, 17}},
            {{2, 35, 18, 8}, {25, 0, 0, 35}, {17, 2, 11, 17}},
            {{17, 2, 11, 17}, {0, 0, 0, 18}, {35, 17, 35, 11}},
            {{2, 35, 0, 8}, {14, 11, 0, 18}, {17, 2, 0, 35}}
    };
    private int[][][] valuesPack3 = {
            {{1,40,36,14},{23,3,3,36}, {40,1,12,2}},
            {{1,40,36,14},{3,0,0,3}, {40,1,12,2}},
            {{1,3,36,14},{23,0,0,3},{40,1,12,2}},
            {{40,1,12,2},{0,0,0,22},{3,40,3,12}},
            {{1,3,0,14},{23,12,0,22},{40,1,0,3}}
    };
    /**
     * Per layout, three segments as rows of four numbers, with all-zero rows unused. Points fall
     * on tile centres, x = 513 + 86j and y = 437 - 86i, e.g. layout A's (599,351)-(685,351) joins
     * the centres of tiles [1][1] and [1][2].
     */
    private int[][][] locations = {
            {{599,351,685,351},{0,0,0,0},{0, 0, 0, 0}},
            {{513,351,771,351},{0,0,0,0},{0,0,0,0}},
            {{599, 351, 771, 351}, {599, 437, 599, 348}, {0,0,0,0}},
            {{510,351,688,351},{513,351,513,265},{685,351,685,265}},
            {{685,440,685,262},{599,437,685,437}, {685, 265, 771, 265}}
    };
    private static final int boardLeft = 470;
    private static final int boardTop = 480;
    private static final int tileWidth = 86;
    private static final int tileHeight = 86;
    private static final int off = 3;
    private int select;

    public Sample(AssetManager assets, Sample.TYPE type, int pack) {
        int[][][] packValues = valuesPack1;
        // Any pack other than 1 or 2 uses the pack-3 values and highlights 3.
        if (pack == 1) {
            select = 34;
        } else if (pack == 2) {
            select = 35;
            packValues = valuesPack2;
        } else {
            select = 3;
            packValues = valuesPack3;
        }
        // Each of the five TYPE constants has a case, and each case uses the same index in both
        // tables.
        switch (type) {
            case A:
                genLines(assets, locations[0]);
                genTiles(assets, packValues[0], pack);
                break;
            case B:
                genLines(assets, locations[1]);
                genTiles(assets, packValues[1], pack);
                break;
            case C:
                genLines(assets, locations[2]);
                genTiles(assets, packValues[2], pack);
                break;
            case D:
                genLines(assets, locations[3]);
                genTiles(assets, packValues[3], pack);
                break;
            case E:
                genLines(assets, locations[4]);
                genTiles(assets, packValues[4], pack);
                break;
        }
    }

    private void genLines(AssetManager assets, int[][] locations) {
        // All-zero rows still become Lines, so Drawer gets no null slot here; such a segment has
        // zero length and drawLine gives it zero height.
        lines = new Line[3];
        lines[0] = new Line(locations[0]);
        lines[1] = new Line(locations[1]);
        lines[2] = new Line(locations[2]);
        drawer = new Drawer(assets, lines);
    }

    private void genTiles(AssetManager assets, int[][] values, int pack) {
        tiles = new Tile[3][4];
        for (int i = 0; i < 3; i++)
            for (int j = 0; j < 4; j++) {
                // Rows go downward as i grows, e.g. i=1, j=1 gives (556, 308), and adding half a
                // tile gives (599, 351), the first point of layout A's path.
                Vector2 location = new Vector2(j * tileWidth + boardLeft, boardTop - (i + 1) * tileHeight);
                tiles[i][j] = new Tile(assets, location, new Vector2(tileWidth, tileHeight),
                        new Vector2(i, j), values[i][j], 0, pack);
            }
    }

    public void render(SpriteBatch batch) {
        for (int i = 0; i < 3; i++ ) {
            for (int j = 0; j < 4; j++) {
                // Value 0 marks an empty cell, which is not drawn.
                if (tiles[i][j].getValue() != 0) {
                    if (tiles[i][j].getValue() == select)
                        tiles[i][j].render(batch);
                    else tiles[i][j].render(batch, 0.6f);
                }
            }
        }
        drawer.render(batch);
    }

    public enum TYPE {
        A,
        B,
        C,
        D,
        E
    }
}
