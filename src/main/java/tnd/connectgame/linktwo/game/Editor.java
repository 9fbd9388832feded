/*
 * Builds one level of a tile-matching board from a level number and a play mode, and scores the
 * result. The constructor picks a spec from LEVELS and expands it through genLevel into a list of
 * tile values. It shuffles that list and then derives the grid size, time limit, hint and shuffle
 * counts and screen offsets from the number of tiles. Getters hand these to the caller. getTime,
 * genBonus, setTimeOffset and the unlock methods read and write game.prefs (last level, attempt
 * count, time offset, stars, scores, gems and boosts), and they report to game.connect only when
 * it is non-null. genBoost fills an array the caller supplies, which must hold at least six ints.
 */
package tnd.connectgame.linktwo.game;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import tnd.connectgame.linktwo.Config;
import tnd.connectgame.linktwo.LinkTwo;

public class Editor {
    // level specs: {values x8, values x6, values x4, values x2, extra 0 value flag}
    private int[] levelSpec1 = new int[] {0, 0, 12, 6, 0};
    /**
     * Each group adds its count times its copy number in tiles, plus one tile for the flag.
     * levelSpec1 gives 4*12 + 2*6 = 60 tiles, and levelSpec4 gives 48 + 16 + 1 = 65, which the
     * constructor maps to 5×12 and 5×13 grids.
     */
    private int[] levelSpec2 = new int[] {0, 0, 10, 10, 0};
    private int[] levelSpec3 = new int[] {0, 0, 8, 14, 0};
    private int[] levelSpec4 = new int[] {0, 0, 12, 8, 1};
    private int[] levelSpec5 = new int[] {0, 0, 10, 12, 1};
    private int[] levelSpec6 = new int[] {0, 0, 8, 16, 1};
    private int[] levelSpec7 = new int[] {0, 1, 12, 9, 0};
    private int[] levelSpec8 = new int[] {0, 0, 13, 10, 0};
    private int[] levelSpec9 = new int[] {0, 1, 10, 13, 0};
    private int[] levelSpec10 = new int[] {0, 0, 11, 14, 0};
    private int[] levelSpec11 = new int[] {0, 1, 8, 17, 0};
    private int[] levelSpec12 = new int[] {0, 0, 9, 18, 0};
    private int[] levelSpec13 = new int[] {0, 1, 13, 10, 0};
    private int[] levelSpec14 = new int[] {0, 0, 14, 11, 0};
    private int[] levelSpec15 = new int[] {0, 1, 11, 14, 0};
    private int[] levelSpec16 = new int[] {0, 0, 12, 15, 0};
    private int[] levelSpec17 = new int[] {0, 1, 9, 18, 0};
    private int[] levelSpec18 = new int[] {0, 0, 10, 19, 0};
    private int[] levelSpec19 = new int[] {0, 0, 8, 23, 0};
    private int[] levelSpec20 = new int[] {0, 1, 13, 13, 0};
    private int[] levelSpec21 = new int[] {0, 0, 14, 14, 0};
    private int[] levelSpec22 = new int[] {0, 1, 11, 17, 0};
    private int[] levelSpec23 = new int[] {0, 0, 12, 18, 0};
    private int[] levelSpec24 = new int[] {0, 1, 9, 21, 0};
    private int[] levelSpec25 = new int[] {0, 0, 10, 22, 0};
    private int[] levelSpec26 = new int[] {0, 0, 8, 26, 0};
    private int[] levelSpec27 = new int[] {0, 1, 13, 16, 0};
    private int[] levelSpec28 = new int[] {0, 0, 14, 17, 0};
    private int[] levelSpec29 = new int[] {0, 1, 11, 20, 0};
    private int[] levelSpec30 = new int[] {0, 0, 12, 21, 0};
    private int[] levelSpec31 = new int[] {0, 1, 9, 24, 0};
    private int[] levelSpec32 = new int[] {0, 0, 10, 25, 0};
    private int[] levelSpec33 = new int[] {0, 0, 8, 29, 0};
    private int[] levelSpec34 = new int[] {0, 1, 14, 18, 0};
    private int[] levelSpec35 = new int[] {0, 0, 15, 19, 0};
    private int[] levelSpec36 = new int[] {0, 1, 12, 22, 0};
    private int[] levelSpec37 = new int[] {0, 0, 13, 23, 0};
    private int[] levelSpec38 = new int[] {0, 1, 10, 26, 0};
    private int[] levelSpec39 = new int[] {0, 0, 11, 27, 0};
    private int[] levelSpec40 = new int[] {0, 1, 8, 30, 0};
    private int[] levelSpec41 = new int[] {0, 0, 9, 31, 0};
    private int[] levelSpec42 = new int[] {0, 0, 16, 20, 1};
    private int[] levelSpec43 = new int[] {0, 2, 12, 22, 1};
    private int[] levelSpec44 = new int[] {0, 1, 13, 23, 1};
    private int[] levelSpec45 = new int[] {0, 0, 14, 24, 1};
    private int[] levelSpec46 = new int[] {0, 2, 10, 26, 1};
    private int[] levelSpec47 = new int[] {0, 1, 11, 27, 1};
    private int[] levelSpec48 = new int[] {0, 0, 12, 28, 1};
    private int[] levelSpec49 = new int[] {0, 2, 8, 30, 1};
    private int[] levelSpec50 = new int[] {0, 1, 9, 31, 1};
    private int[] levelSpec51 = new int[] {0, 0, 10, 32, 1};
    private int[] levelSpec52 = new int[] {0, 2, 14, 22, 0};
    private int[] levelSpec53 = new int[] {0, 1, 15, 23, 0};
    private int[] levelSpec54 = new int[] {0, 0, 16, 24, 0};
    private int[] levelSpec55 = new int[] {0, 2, 12, 26, 0};
    private int[] levelSpec56 = new int[] {0, 1, 13, 27, 0};
    private int[] levelSpec57 = new int[] {0, 0, 14, 28, 0};
    private int[] levelSpec58 = new int[] {0, 2, 10, 30, 0};
    private int[] levelSpec59 = new int[] {0, 1, 11, 31, 0};
    private int[] levelSpec60 = new int[] {0, 0, 12, 32, 0};
    private int[] levelSpec61 = new int[] {0, 2, 8, 34, 0};
    private int[] levelSpec62 = new int[] {0, 1, 9, 35, 0};
    private int[] levelSpec63 = new int[] {0, 0, 10, 36, 0};
    private int[] levelSpec64 = new int[] {1, 0, 15, 25, 1};
    private int[] levelSpec65 = new int[] {0, 2, 14, 25, 1};
    private int[] levelSpec66 = new int[] {0, 1, 15, 26, 1};
    private int[] levelSpec67 = new int[] {0, 0, 16, 27, 1};
    private int[] levelSpec68 = new int[] {1, 0, 13, 29, 1};
    private int[] levelSpec69 = new int[] {0, 2, 12, 29, 1};
    private int[] levelSpec70 = new int[] {0, 1, 13, 30, 1};
    private int[] levelSpec71 = new int[] {0, 0, 14, 31, 1};
    private int[] levelSpec72 = new int[] {1, 0, 11, 33, 1};
    private int[] levelSpec73 = new int[] {0, 2, 10, 33, 1};
    private int[] levelSpec74 = new int[] {0, 1, 11, 34, 1};
    private int[] levelSpec75 = new int[] {0, 0, 12, 35, 1};
    private int[] levelSpec76 = new int[] {1, 0, 9, 37, 1};
    private int[] levelSpec77 = new int[] {0, 2, 8, 37, 1};
    private int[] levelSpec78 = new int[] {0, 1, 9, 38, 1};
    private int[] levelSpec79 = new int[] {0, 0, 10, 39, 1};
    private int[] levelSpec80 = new int[] {1, 0, 16, 28, 0};
    private int[] levelSpec81 = new int[] {0, 2, 15, 28, 0};
    private int[] levelSpec82 = new int[] {0, 1, 16, 29, 0};
    private int[] levelSpec83 = new int[] {0, 0, 17, 30, 0};
    private int[] levelSpec84 = new int[] {1, 0, 14, 32, 0};
    private int[] levelSpec85 = new int[] {0, 2, 13, 32, 0};
    private int[] levelSpec86 = new int[] {0, 1, 14, 33, 0};
    private int[] levelSpec87 = new int[] {0, 0, 15, 34, 0};
    private int[] levelSpec88 = new int[] {1, 0, 12, 36, 0};
    private int[] levelSpec89 = new int[] {0, 2, 11, 36, 0};
    private int[] levelSpec90 = new int[] {0, 1, 12, 37, 0};
    private int[] levelSpec91 = new int[] {0, 0, 13, 38, 0};
    private int[] levelSpec92 = new int[] {1, 0, 10, 40, 0};
    private int[] levelSpec93 = new int[] {0, 2, 9, 40, 0};
    private int[] levelSpec94 = new int[] {0, 1, 10, 41, 0};
    private int[] levelSpec95 = new int[] {0, 0, 11, 42, 0};
    private int[] levelSpec96 = new int[] {1, 0, 17, 30, 0};
    private int[] levelSpec97 = new int[] {0, 2, 16, 30, 0};
    private int[] levelSpec98 = new int[] {0, 1, 17, 31, 0};
    private int[] levelSpec99 = new int[] {0, 0, 18, 32, 0};
    private int[] levelSpec100 = new int[] {1, 1, 14, 33, 0};
    private int[] levelSpec101 = new int[] {1, 0, 15, 34, 0};
    private int[] levelSpec102 = new int[] {0, 2, 14, 34, 0};
    private int[] levelSpec103 = new int[] {0, 1, 15, 35, 0};
    private int[] levelSpec104 = new int[] {0, 0, 16, 36, 0};
    private int[] levelSpec105 = new int[] {1, 1, 12, 37, 0};
    private int[] levelSpec106 = new int[] {1, 0, 13, 38, 0};
    private int[] levelSpec107 = new int[] {0, 2, 12, 38, 0};
    private int[] levelSpec108 = new int[] {0, 1, 13, 39, 0};
    private int[] levelSpec109 = new int[] {0, 0, 14, 40, 0};
    private int[] levelSpec110 = new int[] {1, 1, 10, 41, 0};
    private int[] levelSpec111 = new int[] {1, 0, 11, 42, 0};
    private int[] levelSpec112 = new int[] {0, 2, 10, 42, 0};
    private int[] levelSpec113 = new int[] {0, 1, 11, 43, 0};
    private int[] levelSpec114 = new int[] {0, 0, 12, 44, 0};
    /**
     * Specs from here on serve levels above 1368, each covering 22 levels. The first 114 specs
     * each cover 12 levels, so 114 × 12 = 1368 and 34 × 22 = 748 together reach level 2116.
     */
    private int[] levelSpec115 = new int[] {2, 2, 14, 34, 1};
    private int[] levelSpec116 = new int[] {1, 2, 16, 34, 1};
    private int[] levelSpec117 = new int[] {2, 1, 15, 35, 1};
    private int[] levelSpec118 = new int[] {1, 1, 17, 35, 1};
    private int[] levelSpec119 = new int[] {2, 0, 16, 36, 1};
    private int[] levelSpec120 = new int[] {1, 0, 18, 36, 1};
    private int[] levelSpec121 = new int[] {0, 2, 17, 36, 1};
    private int[] levelSpec122 = new int[] {0, 1, 18, 37, 1};
    private int[] levelSpec123 = new int[] {2, 2, 12, 38, 1};
    private int[] levelSpec124 = new int[] {1, 2, 14, 38, 1};
    private int[] levelSpec125 = new int[] {2, 1, 13, 39, 1};
    private int[] levelSpec126 = new int[] {1, 1, 15, 39, 1};
    private int[] levelSpec127 = new int[] {2, 0, 14, 40, 1};
    private int[] levelSpec128 = new int[] {1, 0, 16, 40, 1};
    private int[] levelSpec129 = new int[] {0, 2, 15, 40, 1};
    private int[] levelSpec130 = new int[] {0, 0, 18, 40, 1};
    private int[] levelSpec131 = new int[] {0, 1, 16, 41, 1};
    private int[] levelSpec132 = new int[] {2, 2, 10, 42, 1};
    private int[] levelSpec133 = new int[] {1, 2, 12, 42, 1};
    private int[] levelSpec134 = new int[] {2, 1, 11, 43, 1};
    private int[] levelSpec135 = new int[] {1, 1, 13, 43, 1};
    private int[] levelSpec136 = new int[] {2, 0, 12, 44, 1};
    private int[] levelSpec137 = new int[] {1, 0, 14, 44, 1};
    private int[] levelSpec138 = new int[] {0, 2, 13, 44, 1};
    private int[] levelSpec139 = new int[] {0, 0, 16, 44, 1};
    private int[] levelSpec140 = new int[] {0, 1, 14, 45, 1};
    private int[] levelSpec141 = new int[] {2, 2, 8, 46, 1};
    private int[] levelSpec142 = new int[] {1, 2, 10, 46, 1};
    private int[] levelSpec143 = new int[] {2, 1, 9, 47, 1};
    private int[] levelSpec144 = new int[] {1, 1, 11, 47, 1};
    private int[] levelSpec145 = new int[] {2, 0, 10, 48, 1};
    private int[] levelSpec146 = new int[] {1, 0, 12, 48, 1};
    private int[] levelSpec147 = new int[] {0, 2, 11, 48, 1};
    /**
     * The largest specs, such as this one at 4*14 + 2*48 + 1 = 153 tiles, fill the 9×17 grid,
     * which is the top size range the constructor handles.
     */
    private int[] levelSpec148 = new int[] {0, 0, 14, 48, 1};

    // array of level definitions
    private int[][] LEVELS = new int[][] {
            levelSpec1, levelSpec2, levelSpec3, levelSpec4, levelSpec5,
            levelSpec6, levelSpec7, levelSpec8, levelSpec9, levelSpec10,
            levelSpec11, levelSpec12, levelSpec13, levelSpec14, levelSpec15,
            levelSpec16, levelSpec17, levelSpec18, levelSpec19, levelSpec20,
            levelSpec21, levelSpec22, levelSpec23, levelSpec24, levelSpec25,
            levelSpec26, levelSpec27, levelSpec28, levelSpec29, levelSpec30,
            levelSpec31, levelSpec32, levelSpec33, levelSpec34, levelSpec35,
            levelSpec36, levelSpec37, levelSpec38, levelSpec39, levelSpec40,
            levelSpec41, levelSpec42, levelSpec43, levelSpec44, levelSpec45,
            levelSpec46, levelSpec47, levelSpec48, levelSpec49, levelSpec50,
            levelSpec51, levelSpec52, levelSpec53, levelSpec54, levelSpec55,
            levelSpec56, levelSpec57, levelSpec58, levelSpec59, levelSpec60,
            levelSpec61, levelSpec62, levelSpec63, levelSpec64, levelSpec65,
            levelSpec66, levelSpec67, levelSpec68, levelSpec69, levelSpec70,
            levelSpec71, levelSpec72, levelSpec73, levelSpec74, levelSpec75,
            levelSpec76, levelSpec77, levelSpec78, levelSpec79, levelSpec80,
            levelSpec81, levelSpec82, levelSpec83, levelSpec84, levelSpec85,
            levelSpec86, levelSpec87, levelSpec88, levelSpec89, levelSpec90,
            levelSpec91, levelSpec92, levelSpec93, levelSpec94, levelSpec95,
            levelSpec96, levelSpec97, levelSpec98, levelSpec99, levelSpec100,
            levelSpec101, levelSpec102, levelSpec103, levelSpec104, levelSpec105,
            levelSpec106, levelSpec107, levelSpec108, levelSpec109, levelSpec110,
            levelSpec111, levelSpec112, levelSpec113, levelSpec114, levelSpec115,
            levelSpec116, levelSpec117, levelSpec118, levelSpec119, levelSpec120,
            levelSpec121, levelSpec122, levelSpec123, levelSpec124, levelSpec125,
            levelSpec126, levelSpec127, levelSpec128, levelSpec129, levelSpec130,
            levelSpec131, levelSpec132, levelSpec133, levelSpec134, levelSpec135,
            levelSpec136, levelSpec137, levelSpec138, levelSpec139, levelSpec140,
            levelSpec141, levelSpec142, levelSpec143, levelSpec144, levelSpec145,
            levelSpec146, levelSpec147, levelSpec148};

    // grid definitions
    private int rowCount5 = 5;
    /**
     * Grid dimensions the constructor chooses from: rows run from 5 to 9 and columns from 12 to
     * 17.
     */
    private int rowCount6 = 6;
    private int rowCount7 = 7;
    private int rowCount8 = 8;
    private int rowCount9 = 9;
    private int columnCount12 = 12;
    private int columnCount13 = 13;
    private int columnCount14 = 14;
    private int columnCount15 = 15;
    private int columnCount16 = 16;
    private int columnCount17 = 17;

    // field
    private LinkTwo game;
    /**
     * Selects the rule set: CHALLENGE changes genLevel's counts and makes getShuffle return 0, and
     * UNTIMED makes getTime return 0 and lowers getPoint.
     */
    private Config.MODE mode;
    private int level;
    /**
     * Shared by genBoost and genBonus; Collections.shuffle in the constructor does not use it.
     */
    private Random random;

    /**
     * Tile values in board order after the constructor's shuffle. Values start at 1, and 0 appears
     * at most once, added when the spec's last entry is positive.
     */
    private ArrayList<Integer> values;
    /**
     * 1 to 12 for levels up to 1368 and 0 to 21 above that; genBoost treats 10 and 11 specially.
     */
    private int direction;
    /**
     * Set by the constructor's size ranges; hint, shuffle, genBoost and getResult all scale with
     * row * column.
     */
    private int row;
    private int column;
    /**
     * Base time limit before getTime adds its per-attempt bonus or subtracts the stored offset.
     */
    private float time;
    /**
     * Tile width and height in the units of the 1224 by 648 area used for the offsets.
     */
    private float width;
    private float height;
    /**
     * Shuffle allowance: 1 on grids under 120 cells and 2 otherwise; getShuffle overrides it in
     * challenge mode.
     */
    private int shuffle;
    private int hint;
    /**
     * Offsets that center a grid of row × height by column × width inside a 1224 by 648 area.
     */
    private float hoff;
    private float woff;

    /**
     * Order matters here. mode must be set before genLevel reads it, values must exist before the
     * size checks, and row, column, width and height must be set before hint, shuffle and the
     * offsets are derived from them.
     */
    public Editor(LinkTwo that, int level, Config.MODE mode) {
        game = that;
        this.mode = mode;
        this.level = level;
        random = new Random();

        // Level 1369 gives levelStart 1, direction 1 and index 114 (levelSpec115). Level 2116
        // gives levelStart 748, direction 0 and index 747/22 + 114 = 147, which is the last spec.
        if (level > 1368) {
            int levelStart = level - 1368;
            direction = levelStart % 22;
            values = genLevel(LEVELS[(levelStart - 1) / 22 + 114]);
        }
        else {
            // Level 12 gives direction 12 and LEVELS[0], and level 13 gives direction 1 and
            // LEVELS[1]. So each 12 consecutive levels share one spec while direction cycles from
            // 1 to 12.
            int levelStart = level % 12;
            if (levelStart == 0) {
                levelStart = 12;
            }
            direction = levelStart;
            values = genLevel(LEVELS[(level - 1) / 12]);
        }

        // Each range picks the listed grid that holds the tile count: 60 tiles fill 5×12, 65 fill
        // 5×13, 72 fill 6×12, and so on up to 153 for 9×17. Time grows with the grid, while tile
        // width and height shrink so that wide grids still fit. A 9×17 grid at 72 by 72 spans 1224
        // by 648 exactly.
        if (values.size() <= 60) {
            row = rowCount5;
            column = columnCount12;
            time = 120f;
            width = 92f;
            height = 98f;
        }
        else if (values.size() <= 65) {
            row = rowCount5;
            column = columnCount13;
            time = 130f;
            width = 92f;
            height = 98f;
        }
        else if (values.size() <= 72) {
            row = rowCount6;
            column = columnCount12;
            time = 150f;
            width = 92f;
            height = 96f;
        }
        else if (values.size() <= 78) {
            row = rowCount6;
            column = columnCount13;
            time = 170f;
            width = 92f;
            height = 96f;
        }
        else if (values.size() <= 84) {
            row = rowCount6;
            column = columnCount14;
            time = 190f;
            width = 86f;
            height = 92f;
        }
        else if (values.size() <= 90) {
            row = rowCount6;
            column = columnCount15;
            time = 210f;
            width = 80f;
            height = 88f;
        }
        else if (values.size() <= 98) {
            row = rowCount7;
            column = columnCount14;
            time = 245f;
            width = 86f;
            height = 90f;
        }
        else if (values.size() <= 105) {
            row = rowCount7;
            column = columnCount15;
            time = 275f;
            width = 80f;
            height = 84f;
        }
        else if (values.size() <= 112) {
            row = rowCount7;
            column = columnCount16;
            time = 305f;
            width = 76f;
            height = 82f;
        }
        else if (values.size() <= 119) {
            row = rowCount7;
            column = columnCount17;
            time = 335f;
            width = 72f;
            height = 80f;
        }
        else if (values.size() <= 128) {
            row = rowCount8;
            column = columnCount16;
            time = 385f;
            width = 76f;
            height = 80f;
        }
        else if (values.size() <= 136) {
            row = rowCount8;
            column = columnCount17;
            time = 425f;
            width = 72f;
            height = 76f;
        }
        else if (values.size() <= 153) {
            row = rowCount9;
            column = columnCount17;
            time = 475f;
            width = 72f;
            height = 72f;
        }

        // 7×17 = 119 cells still gets one shuffle, while 8×16 = 128 cells gets two.
        if (row * column < 120) {
            shuffle = 1;
        }
        else {
            shuffle = 2;
        }

        // Gives roughly one hint per 20 cells, with a floor of 3: 5×12 gives round(3.0) = 3, and
        // 9×17 gives round(7.65) = 8.
        hint = Math.round(row * column / 20f);
        if (hint < 3) {
            hint = 3;
        }

        // shuffle
        Collections.shuffle(values);

        // With 5 rows of height 98 and 12 columns of width 92, hoff = (648 - 490) / 2 = 79 and
        // woff = (1224 - 1104) / 2 = 60.
        hoff = (648 - row * height) / 2;
        woff = (1224 - column * width) / 2;
    }

    /**
     * Numbers values in order, group by group: the four-copy group first, then the two-, six- and
     * eight-copy groups. The flagged 0 goes at the end, and the constructor shuffles the list
     * afterward.
     */
    private ArrayList<Integer> genLevel(int[] levelSpec) {
        ArrayList<Integer> temp = new ArrayList<Integer>();

        int fourCount;
        int twoCount;

        // Challenge mode trades two four-copy values for four extra two-copy values, so the tile
        // count stays the same. levelSpec1 becomes 10 × 4 + 10 × 2 = 60, the same as 12 × 4 + 6 ×
        // 2.
        if (mode == Config.MODE.CHALLENGE) {
            fourCount = levelSpec[2] - 2;
            twoCount = levelSpec[3] + 4;
        }
        else {
            fourCount = levelSpec[2];
            twoCount = levelSpec[3];
        }

        // generate values
        int fourValue = 0;
        // Values 1..fourCount, four copies each. Each loop variable ends one past its group's
        // last value, and the next group starts from there. This keeps numbering continuous even
        // when a group is empty, because an empty inner loop leaves the start value unchanged.
        for (int i = 0; i < 4; i += 1) {
            for (fourValue = 1; fourValue <= fourCount; fourValue += 1) {
                temp.add(fourValue);
            }
        }

        int twoValue = 0;
        for (int i = 0; i < 2; i += 1) {
            // Values fourCount+1..fourCount+twoCount, two copies each.
            for (twoValue = fourValue; twoValue <= fourCount + twoCount; twoValue += 1) {
                temp.add(twoValue);
            }
        }

        // Adds six copies each of the next levelSpec[1] values. For levelSpec7 in standard mode,
        // values 1 to 12 appear four times, 13 to 21 twice and 22 six times, for 72 tiles.
        int sixValue = 0;
        for (int i = 0; i < 6; i += 1) {
            for (sixValue = twoValue; sixValue <= levelSpec[1] + fourCount + twoCount; sixValue += 1) {
                temp.add(sixValue);
            }
        }

        // Adds eight copies each of the last levelSpec[0] values, continuing from the value where
        // the six-copy group stopped.
        int eightValue = 0;
        for (int i = 0; i < 8; i += 1) {
            for (eightValue = sixValue; eightValue <= levelSpec[0] + levelSpec[1] + fourCount + twoCount; eightValue += 1) {
                temp.add(eightValue);
            }
        }

        // The single 0 tile makes the total match an odd cell count: levelSpec4 yields 64 numbered
        // tiles plus this one, filling a 65-cell 5×13 grid.
        if (levelSpec[4] > 0) {
            temp.add(0);
        }

        return temp;
    }

    /**
     * Returns the list this Editor holds rather than a copy, so changes the caller makes show up
     * here too.
     */
    public ArrayList<Integer> getValues() {
        return values;
    }

    public int getLevel() {
        return level;
    }

    public int getHint() {
        return hint;
    }

    /**
     * Challenge mode gets no shuffles, whatever the grid size.
     */
    public int getShuffle() {
        if (mode == Config.MODE.CHALLENGE) {
            return 0;
        }
        return shuffle;
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }

    public int getDirection() {
        return direction;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public float getWoff() {
        return woff;
    }

    public float getHoff() {
        return hoff;
    }

    /**
     * Untimed play returns 0. When the stored last level equals this level, each stored attempt
     * adds 5 (attempt 3 gives time + 15), and 6 or more attempts add a flat 30. When the stored
     * last level is the one just below, the offset stored by setTimeOffset is subtracted, so a
     * 6×14 grid with offset 10 gets 190 - 10 = 180.
     */
    public float getTime() {
        if (mode == Config.MODE.UNTIMED) {
            return 0;
        }
        else if (game.prefs.getInteger(Prefers.LASTLVL) == level) {
            if (game.prefs.getInteger(Prefers.ATTEMPT) >= 6) {
                return time + 30f;
            }
            else {
                return time + game.prefs.getInteger(Prefers.ATTEMPT) * 5;
            }
        }
        else if (game.prefs.getInteger(Prefers.LASTLVL) == level - 1) {
            return time - game.prefs.getInteger(Prefers.OFFSET);
        }
        return time;
    }

    /**
     * Point value used by genBoost and getResult: 10 in untimed mode, 15 in standard mode and 20
     * in any other mode.
     */
    public int getPoint() {
        if (mode == Config.MODE.UNTIMED) {
            return 10;
        }
        else if (mode == Config.MODE.STANDARD) {
            return 15;
        }
        else {
            return 20;
        }
    }

    /**
     * Writes six entries into boost. Integer division drives the first two: on a 5×12 grid at 15
     * points, boost[0] = 60/20*4 + 14 = 26 and boost[1] = 60/15*15 = 60, while boost[2] =
     * round(60/75f) = 1.
     */
    public void genBoost(int[] boost) {
        boost[0] = row * column / 20 * 4 + 14;
        boost[1] = row * column / 15 * getPoint();
        boost[2] = Math.round(row * column / 75f);
        // Directions 10 and 11 force the choice; any other direction, including the 0 that levels
        // above 1368 can produce, takes the random 1 or 2.
        if (direction == 10) {
            boost[3] = 2;
        }
        else if (direction == 11) {
            boost[3] = 1;
        }
        else {
            boost[3] = random.nextInt(2) + 1;
        }
        // boost[4] is a valid index on the chosen axis: 0 to row-1 when boost[3] is 1, and 0 to
        // column-1 when it is 2.
        if (boost[3] == 1) {
            boost[4] = random.nextInt(row);
        }
        else {
            boost[4] = random.nextInt(column);
        }
        boost[5] = getPoint();
    }

    /**
     * Returns a value from 10 to 29, or 0. The chance of a nonzero result drops as more of gem
     * slots 1 to 20 hold a positive value compared with the level number.
     */
    public int genBonus() {
        int count = 0;
        for (int i = 0; i < 20; i += 1) {
            if (game.prefs.getGem(i + 1) > 0) {
                count += 1;
            }
        }

        int rand = 0;
        // The thresholds use integer division; at level 600 they are 2, 5 and 10. With 0 gems,
        // rand is below 5, so a bonus of 10 to 14 is certain; with 3 gems the chance is 20/50,
        // with 7 gems 20/500, and with 10 or more 20/50000. Below level 60 every threshold is 0,
        // so only the last branch runs.
        if (count < level / 250) {
            rand = random.nextInt(5);
        }
        else if (count < level / 120) {
            rand = random.nextInt(50);
        }
        else if (count < level / 60) {
            rand = random.nextInt(500);
        }
        else {
            rand = random.nextInt(50000);
        }

        // Only rand values 0 to 19 count. They are shifted into the 10 to 29 range, which
        // unlockAchievement maps to gem slots 1 to 20.
        if (rand < 20) {
            return rand + 10;
        }
        return 0;
    }

    /**
     * Stores 0, 5, 10 or 15 in prefs depending on time: 50 stores 10 and 29 stores 0. getTime
     * subtracts this value when the stored last level is one below the current level.
     */
    public void setTimeOffset(int time) {
        if (time >= 60) {
            game.prefs.setInteger(Prefers.OFFSET, 15);
        }
        else if (time >= 45) {
            game.prefs.setInteger(Prefers.OFFSET, 10);
        }
        else if (time >= 30) {
            game.prefs.setInteger(Prefers.OFFSET, 5);
        }
        else {
            game.prefs.setInteger(Prefers.OFFSET, 0);
        }
    }

    /**
     * Returns a rating capped at 3. In untimed mode it is 1.8 times the share of the maximum score
     * row*column*getPoint(), rounded. In other modes it is 4 × time / getTime() rounded, plus 1 if
     * the score passes 75% of that maximum. A move count at or below row*column/25, which is 2 on
     * a 5×12 grid, adds 1 more.
     */
    public int getResult(int score, int time, int move) {
        int point = 0;
        if (mode == Config.MODE.UNTIMED) {
            point = Math.round(score * 1.8f / (row * column * getPoint()));
        }
        else {
            // 4 * time is an int divided by a float, so finishing with 60 of 120 gives round(2.0)
            // = 2.
            point = Math.round(4 * time / getTime());
            if (score > row * column * getPoint() * 0.75f) {
                point = point + 1;
            }
        }
        if (move <= row * column / 25) {
            point = point + 1;
        }
        if (point > 3) {
            point = 3;
        }
        return point;
    }

    /**
     * Ids below 10 use boost slot id, and others use gem slot id - 9, so id 10 is slot 1. The slot
     * is set to 1, and the achievement reported, only while the slot holds 0 or less, so repeat
     * calls do nothing. Gem ids are reported to game.connect as id - 1.
     */
    public void unlockAchievement(int id) {
        if (id < 10) {
            if (game.prefs.getBoost(id) <= 0) {
                game.prefs.setBoost(id, 1);
                if (game.connect != null) {
                    game.connect.unlockAchievement(id);
                }
            }
        }
        else {
            if (game.prefs.getGem(id - 9) <= 0) {
                game.prefs.setGem(id - 9, 1);
                if (game.connect != null) {
                    game.connect.unlockAchievement(id - 1);
                }
            }
        }
    }

    /**
     * Opens the next level, keeps the better of the stored and new star and score, and only on a
     * new high score totals all levels for this mode and reports it. Level milestones are checked
     * on every call.
     */
    public void unlockLevel(int score, int star) {
        // unlock to next level
        if (level < 2116) {
            if (game.prefs.getAllLevel(level + 1, mode) < 0) {
                game.prefs.setAllLevel(level + 1, 0, mode);
            }
        }

        // save star
        if (game.prefs.getAllLevel(level, mode) < star) {
            game.prefs.setAllLevel(level, star, mode);
        }

        // save high score
        if (game.prefs.getAllScore(level, mode) < score) {
            game.prefs.setAllScore(level, score, mode);

            // total score over all levels
            long total = 0;
            // The total is summed as a long, and all 2116 stored scores are read each time a high
            // score improves.
            for (int i = 1; i <= 2116; i += 1) {
                total += game.prefs.getAllScore(i, mode);
            }

            // When game.connect is null, the new score is still saved above, but nothing is
            // submitted or unlocked.
            if (game.connect != null) {
                // submit total score
                game.connect.submitScore(total);

                // unlock achievements
                if (total >= 12000000) {
                    // Only the single highest threshold reached is reported, from id 53 at 10000
                    // up to id 83 at 12000000; a total of 750000 reports 59, and anything under
                    // 10000 reports nothing.
                    game.connect.unlockAchievement(83);
                }
                else if (total >= 11500000) {
                    game.connect.unlockAchievement(82);
                }
                else if (total >= 11000000) {
                    game.connect.unlockAchievement(81);
                }
                else if (total >= 10500000) {
                    game.connect.unlockAchievement(80);
                }
                else if (total >= 10000000) {
                    game.connect.unlockAchievement(79);
                }
                else if (total >= 9500000) {
                    game.connect.unlockAchievement(78);
                }
                else if (total >= 9000000) {
                    game.connect.unlockAchievement(77);
                }
                else if (total >= 8500000) {
                    game.connect.unlockAchievement(76);
                }
                else if (total >= 8000000) {
                    game.connect.unlockAchievement(75);
                }
                else if (total >= 7500000) {
                    game.connect.unlockAchievement(74);
                }
                else if (total >= 7000000) {
                    game.connect.unlockAchievement(73);
                }
                else if (total >= 6500000) {
                    game.connect.unlockAchievement(72);
                }
                else if (total >= 6000000) {
                    game.connect.unlockAchievement(71);
                }
                else if (total >= 5500000) {
                    game.connect.unlockAchievement(70);
                }
                else if (total >= 5000000) {
                    game.connect.unlockAchievement(69);
                }
                else if (total >= 4500000) {
                    game.connect.unlockAchievement(68);
                }
                else if (total >= 4000000) {
                    game.connect.unlockAchievement(67);
                }
                else if (total >= 3500000) {
                    game.connect.unlockAchievement(66);
                }
                else if (total >= 3000000) {
                    game.connect.unlockAchievement(65);
                }
                else if (total >= 2500000) {
                    game.connect.unlockAchievement(64);
                }
                else if (total >= 2000000) {
                    game.connect.unlockAchievement(63);
                }
                else if (total >= 1500000) {
                    game.connect.unlockAchievement(62);
                }
                else if (total >= 1000000) {
                    game.connect.unlockAchievement(61);
                }
                else if (total >= 800000) {
                    game.connect.unlockAchievement(60);
                }
                else if (total >= 600000) {
                    game.connect.unlockAchievement(59);
                }
                else if (total >= 400000) {
                    game.connect.unlockAchievement(58);
                }
                else if (total >= 200000) {
                    game.connect.unlockAchievement(57);
                }
                else if (total >= 100000) {
                    game.connect.unlockAchievement(56);
                }
                else if (total >= 50000) {
                    game.connect.unlockAchievement(55);
                }
                else if (total >= 20000) {
                    game.connect.unlockAchievement(54);
                }
                else if (total >= 10000) {
                    game.connect.unlockAchievement(53);
                }
            }
        }

        // Milestones match exact level numbers only: level 10 gives 29, level 100 gives 32 and
        // level 2116 gives 52. Clearing level 15 reports none of them.
        if (game.connect != null) {
            if (level == 10) {
                game.connect.unlockAchievement(29);
            }
            else if (level == 20) {
                game.connect.unlockAchievement(30);
            }
            else if (level == 50) {
                game.connect.unlockAchievement(31);
            }
            else if (level == 100) {
                game.connect.unlockAchievement(32);
            }
            else if (level == 200) {
                game.connect.unlockAchievement(33);
            }
            else if (level == 300) {
                game.connect.unlockAchievement(34);
            }
            else if (level == 400) {
                game.connect.unlockAchievement(35);
            }
            else if (level == 500) {
                game.connect.unlockAchievement(36);
            }
            else if (level == 600) {
                game.connect.unlockAchievement(37);
            }
            else if (level == 700) {
                game.connect.unlockAchievement(38);
            }
            else if (level == 800) {
                game.connect.unlockAchievement(39);
            }
            else if (level == 900) {
                game.connect.unlockAchievement(40);
            }
            else if (level == 1000) {
                game.connect.unlockAchievement(41);
            }
            else if (level == 1100) {
                game.connect.unlockAchievement(42);
            }
            else if (level == 1200) {
                game.connect.unlockAchievement(43);
            }
            else if (level == 1300) {
                game.connect.unlockAchievement(44);
            }
            else if (level == 1400) {
                game.connect.unlockAchievement(45);
            }
            else if (level == 1500) {
                game.connect.unlockAchievement(46);
            }
            else if (level == 1600) {
                game.connect.unlockAchievement(47);
            }
            else if (level == 1700) {
                game.connect.unlockAchievement(48);
            }
            else if (level == 1800) {
                game.connect.unlockAchievement(49);
            }
            else if (level == 1900) {
                game.connect.unlockAchievement(50);
            }
            else if (level == 2000) {
                game.connect.unlockAchievement(51);
            }
            else if (level == 2116) {
                game.connect.unlockAchievement(52);
            }
        }
    }
}
