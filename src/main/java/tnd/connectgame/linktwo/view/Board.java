/*
 * Holds a rows-by-columns grid of Tile objects built from an Editor layout and keeps it playable
 * for a matching game whose pairs are tested by Library.checkTwoPoints. The constructor places
 * every tile, gives a few tiles a random bonus, scatters adjacent equal tiles in challenge mode,
 * then calls checkingBoard, which reshuffles until some pair can be matched or nothing is left.
 * Tiles never move in the array: swapTwoTiles exchanges value, bonus, visibility and flipped state
 * between two cells, and every shuffle, pull and push method is built on it. The pull and push
 * families slide hidden cells (holes) along rows or columns, and the corner and combo methods
 * chain two of them in an order picked from the two cells passed in.
 */
package tnd.connectgame.linktwo.view;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.Random;

import tnd.connectgame.linktwo.Config;
import tnd.connectgame.linktwo.game.Editor;
import tnd.connectgame.linktwo.game.Library;
import tnd.connectgame.linktwo.object.Tile;

public class Board {
    // Thong so cua bang Game
    private Vector2 position;
    private Vector2 size;
    // Mang cac qua bong
    private Tile tiles[][];

    /**
     * Supplies the row and column counts that bound every loop here, as well as the cell layout
     * used by the constructor.
     */
    private Editor level;
    // Chua cac gia tri cua cac qua bong, dung de khoi tao mang
    private ArrayList<Integer> values;
    // Tao ra cac so ngau nhien, dung de tao ra cac qua bong Bonus
    private Random random;
    /**
     * Only read by genBoost; the constructor checks the modeGame parameter directly.
     */
    private Config.MODE mode;

    /**
     * Expects editor.getValues() to hold at least rows * columns entries in row-major order,
     * because each one is read by index.
     */
    public Board(AssetManager manager, Vector2 pos, Vector2 size, Editor editor, int pack, Config.MODE modeGame) {
        this.mode = modeGame;
        this.size = size;
        this.level = editor;
        this.position = pos;
        random = new Random();

        values = editor.getValues();
        tiles = new Tile[editor.getRow()][editor.getColumn()];

        // Tao ra man dau tien
        for (int i = 0; i < editor.getRow(); i++) {
            for (int j = 0; j < editor.getColumn(); j++) {
                // Column j shifts right by whole cell widths, while rows stack downward from the
                // top edge of the board. For example, with pos.y 0, size.y 800, hoff 10 and height
                // 50, row 0 sits at y 740 and row 1 at y 690.
                Vector2 position = new Vector2(pos.x + editor.getWoff() + editor.getWidth() * j,
                        pos.y + size.y - (editor.getHoff() + editor.getHeight() * (i + 1)));
                Vector2 tileSize = new Vector2(editor.getWidth(), editor.getHeight());
                // The Vector2(i, j) stores the grid index as (row, column), which is how swapPair
                // reads it back through getXY.
                tiles[i][j] = new Tile(manager, position, tileSize, new Vector2(i, j),
                        values.get(editor.getColumn() * i + j), 0, pack);
            }
        }

        // Tao ra hieu ung boost
        if (editor.getRow() * editor.getColumn() <= 84) {
            tiles[random.nextInt(editor.getRow())][random.nextInt(editor.getColumn())].setBonus(genBoost());
        } else if (editor.getRow() * editor.getColumn() <= 119) {
            Tile t1, t2;
            // The two picks are redrawn until their values differ, so the same cell can never be
            // chosen twice and the two bonuses never fall on a pair of equal tiles.
            do {
                t1 = tiles[random.nextInt(editor.getRow())][random.nextInt(editor.getColumn())];
                t2 = tiles[random.nextInt(editor.getRow())][random.nextInt(editor.getColumn())];
            } while (t1.getValue() == t2.getValue());
            t1.setBonus(genBoost());
            t2.setBonus(genBoost());
        } else if (editor.getRow() * editor.getColumn() <= 153) {
            Tile t1, t2, t3;
            // All three values must be pairwise different before any bonus is set, so three
            // distinct cells are chosen.
            do {
                t1 = tiles[random.nextInt(editor.getRow())][random.nextInt(editor.getColumn())];
                t2 = tiles[random.nextInt(editor.getRow())][random.nextInt(editor.getColumn())];
                t3 = tiles[random.nextInt(editor.getRow())][random.nextInt(editor.getColumn())];
            } while (t1.getValue() == t2.getValue() || t1.getValue() == t3.getValue() || t2.getValue() == t3.getValue());
            t1.setBonus(genBoost());
            t2.setBonus(genBoost());
            t3.setBonus(genBoost());
        }

        // Scattering runs before checkingBoard so that the final layout is still guaranteed to
        // hold a connectable pair.
        if (modeGame == Config.MODE.CHALLENGE)
            doChallenge();

        checkingBoard();
    }

    public void update(float deltaTime) {
        // Walks the full grid each frame; any animation state lives in Tile.update.
        for (int i = 0; i < level.getRow(); i++) {
            for (int j = 0; j < level.getColumn(); j++) {
                tiles[i][j].update(deltaTime);
            }
        }
    }

    public void render(SpriteBatch batch) {
        // Draws in row-major order, so row 0 is drawn first.
        for (int i = 0; i < level.getRow(); i++) {
            for (int j = 0; j < level.getColumn(); j++) {
                tiles[i][j].render(batch);
            }
        }
    }

    // Kiem tra qua bong da het hay chua
    public boolean isFinished() {
        for (int row = 0; row < level.getRow(); row++) {
            for (int col = 0; col < level.getColumn(); col++) {
                // A visible tile with value 0 or less does not count as remaining, and an empty
                // grid reports finished.
                if (tiles[row][col].isVisible() && tiles[row][col].getValue() > 0) {
                    return false;
                }
            }
        }
        return true;
    }

    // Doi cho hai qua bong o vi tri row column voi qua bong o vi tri newRow
    // newColumn
    private void swapTwoTiles(int row, int column, int newRow, int newColumn) {
        // Swapping a cell with itself would change nothing, so it returns early.
        if (row == newRow && column == newColumn)
            return;
        // Only the tile state moves between the two cells; the Tile objects, their screen
        // positions and their grid indices stay where they are.
        int tempValue = tiles[row][column].getValue();
        int tempBonus = tiles[row][column].getBonus();
        boolean tempFlipped = tiles[row][column].isFlipped();
        boolean tempVisible = tiles[row][column].isVisible();
        tiles[row][column].setValue(tiles[newRow][newColumn].getValue());
        tiles[row][column].setBonus(tiles[newRow][newColumn].getBonus());
        tiles[row][column].setVisible(tiles[newRow][newColumn].isVisible());
        // A hint belongs to a cell's old content, so both cells lose it once their content
        // changes.
        tiles[row][column].setHinted(false);
        tiles[row][column].setFlipped(tiles[newRow][newColumn].isFlipped());
        tiles[newRow][newColumn].setValue(tempValue);
        tiles[newRow][newColumn].setBonus(tempBonus);
        tiles[newRow][newColumn].setVisible(tempVisible);
        tiles[newRow][newColumn].setHinted(false);
        tiles[newRow][newColumn].setFlipped(tempFlipped);
    }

    // Kieu tra xem da la man co the giai duoc hay chua
    public void checkingBoard() {
        // Each round first searches for a matching visible pair that Library.checkTwoPoints can
        // connect and returns as soon as it finds one. Otherwise it shuffles once and searches
        // again, with no limit on the number of rounds.
        while (true) {
            for (int row = 0; row < level.getRow(); row++) {
                for (int column = 0; column < level.getColumn(); column++) {
                    for (int newRow = 0; newRow < level.getRow(); newRow++) {
                        for (int newColumn = 0; newColumn < level.getColumn(); newColumn++) {
                            if (tiles[row][column].isVisible() && tiles[newRow][newColumn].isVisible()) {
                                // Skips comparing a tile with itself, as decided by Tile.equals.
                                if (tiles[row][column].equals(tiles[newRow][newColumn]))
                                    continue;
                                if (tiles[row][column].getValue() == tiles[newRow][newColumn].getValue())
                                    if (Library.checkTwoPoints(new Vector2(row, column), new Vector2(newRow, newColumn),
                                            tiles, level) != null)
                                        return;
                            }
                        }
                    }
                    // Runs after the last cell's inner loops, so by then every pair has already
                    // been tried without success. The board is left as it is if it has nothing
                    // left to clear.
                    if (row == level.getRow() - 1 && column == level.getColumn() - 1)
                        if (isFinished())
                            return;
                }
            }
            // Same shuffle as reArrange: each visible cell trades with a random visible cell
            // holding a different value, so hidden cells keep their places.
            for (int row = 0; row < level.getRow(); row++) {
                for (int column = 0; column < level.getColumn(); column++) {
                    int newRow = random.nextInt(level.getRow());
                    int newColumn = random.nextInt(level.getColumn());
                    if (tiles[row][column].isVisible() && tiles[newRow][newColumn].isVisible()) {
                        if (tiles[row][column].getValue() != tiles[newRow][newColumn].getValue())
                            swapTwoTiles(row, column, newRow, newColumn);
                    }
                }
            }
        }
    }

    // * Dao lon
    public void doChallenge() {
        // First pass checks horizontal neighbours. When two visible neighbours match, the
        // right-hand one trades places with a random visible cell.
        for (int i = 0; i < level.getRow(); i++) {
            for (int j = 0; j < level.getColumn() - 1; j++) {
                if (tiles[i][j].isVisible() && tiles[i][j + 1].isVisible()
                        && tiles[i][j].getValue() == tiles[i][j + 1].getValue()) {
                    int newRow, newColumn;
                    // Always ends, because cell (i, j) is itself visible. The random cell may be
                    // that same pair or hold the same value again, so a match can survive.
                    do {
                        newRow = random.nextInt(level.getRow());
                        newColumn = random.nextInt(level.getColumn());
                    } while (!tiles[newRow][newColumn].isVisible());
                    swapTwoTiles(i, j + 1, newRow, newColumn);
                }
            }
        }
        // Second pass does the same for vertical neighbours and moves the lower tile of each
        // matching pair.
        for (int i = 0; i < level.getRow() - 1; i++) {
            for (int j = 0; j < level.getColumn(); j++) {
                if (tiles[i][j].isVisible() && tiles[i + 1][j].isVisible()
                        && tiles[i][j].getValue() == tiles[i + 1][j].getValue()) {
                    int newRow, newColumn;
                    do {
                        newRow = random.nextInt(level.getRow());
                        newColumn = random.nextInt(level.getColumn());
                    } while (!tiles[newRow][newColumn].isVisible());
                    swapTwoTiles(i + 1, j, newRow, newColumn);
                }
            }
        }
    }

    // Sap xep lai ma khong sap xep bang nhau
    public void reArrange() {
        // Each cell gets exactly one random partner. Pairs involving a hidden cell or an equal
        // value are skipped, so the holes stay in place and the board is not checked for a
        // possible move afterward.
        for (int i = 0; i < level.getRow(); i++) {
            for (int j = 0; j < level.getColumn(); j++) {
                int newRow = random.nextInt(level.getRow());
                int newColumn = random.nextInt(level.getColumn());
                if (tiles[i][j].isVisible() && tiles[newRow][newColumn].isVisible()) {
                    if (tiles[i][j].getValue() != tiles[newRow][newColumn].getValue())
                        swapTwoTiles(i, j, newRow, newColumn);
                }
            }
        }
    }

    // Sap xep lai o cot column
    public void reArrangeColumn(int column) {
        // The shuffle stays inside the given column, and each row index in it gets one random
        // partner.
        for (int i = 0; i < level.getRow(); i++) {
            int newRow = random.nextInt(level.getRow());
            if (tiles[i][column].isVisible() && tiles[newRow][column].isVisible()) {
                if (tiles[i][column].getValue() != tiles[newRow][column].getValue())
                    swapTwoTiles(i, column, newRow, column);
            }
        }
    }

    // Sap xep lai o hang row
    public void reArrangeRow(int row) {
        // The shuffle stays inside the given row, and each column index in it gets one random
        // partner.
        for (int j = 0; j < level.getColumn(); j++) {
            int newColumn = random.nextInt(level.getColumn());
            if (tiles[row][j].isVisible() && tiles[row][newColumn].isVisible()) {
                if (tiles[row][j].getValue() != tiles[row][newColumn].getValue())
                    swapTwoTiles(row, j, row, newColumn);
            }
        }
    }

    // Keo sang trai hang row
    public void pullLeft(int row, int newRow, int numberColumn) {
        // This is a single pass. A hidden cell at i is swapped with i + 1, so the moved hole can
        // be carried further right in the same pass. The i + 1 bound keeps the last index in
        // range. When row equals newRow, that row gets two passes.
        for (int i = 0; i < numberColumn; i++) {
            if (i + 1 < numberColumn && !tiles[row][i].isVisible()) {
                swapTwoTiles(row, i, row, i + 1);
            }
        }
        for (int i = 0; i < numberColumn; i++) {
            if (i + 1 < numberColumn && !tiles[newRow][i].isVisible()) {
                swapTwoTiles(newRow, i, newRow, i + 1);
            }
        }
    }

    // Keo sang phai hang row
    public void pullRight(int row, int newRow, int numberColumn) {
        // Mirror of pullLeft: the pass runs from the right end and swaps a hidden cell at i with i
        // - 1, so visible tiles slide right. For example, [A, hole, B] becomes [hole, A, B].
        for (int i = numberColumn - 1; i >= 0; i--) {
            if (i - 1 >= 0 && !tiles[row][i].isVisible()) {
                swapTwoTiles(row, i, row, i - 1);
            }
        }
        for (int i = numberColumn - 1; i >= 0; i--) {
            if (i - 1 >= 0 && !tiles[newRow][i].isVisible()) {
                swapTwoTiles(newRow, i, newRow, i - 1);
            }
        }
    }

    // Keo len dau cot column
    public void pullTop(int col, int newCol, int numberRow) {
        // Works like pullLeft, but down a column, so visible tiles slide toward row 0, the top.
        // Column col and column newCol each get one pass, and when they are equal that column gets
        // two.
        for (int i = 0; i < numberRow; i++) {
            if (i + 1 < numberRow && !tiles[i][col].isVisible()) {
                swapTwoTiles(i, col, i + 1, col);
            }
        }
        for (int i = 0; i < numberRow; i++) {
            if (i + 1 < numberRow && !tiles[i][newCol].isVisible()) {
                swapTwoTiles(i, newCol, i + 1, newCol);
            }
        }
    }

    // Keo xuong cuoi cot column
    public void pullBottom(int col, int newCol, int numberRow) {
        // Mirror of pullTop: hidden cells move toward row 0, so visible tiles slide toward the
        // last row.
        for (int i = numberRow - 1; i >= 0; i--) {
            if (i - 1 >= 0 && !tiles[i][col].isVisible()) {
                swapTwoTiles(i, col, i - 1, col);
            }
        }
        for (int i = numberRow - 1; i >= 0; i--) {
            if (i - 1 >= 0 && !tiles[i][newCol].isVisible()) {
                swapTwoTiles(i, newCol, i - 1, newCol);
            }
        }
    }

    // Day vao trong o hang row
    public void pushHorizon(int row, int newRow, int col, int newCol) {
        // mid splits the row into halves, for example 9 columns gives 0..3 and 4..8. The half is
        // chosen by col for row and by newCol for newRow. Each pass moves holes toward mid and
        // visible tiles toward the outer edge, never across mid.
        int mid = level.getColumn() / 2;
        // With 9 columns mid is 4. Here the right half 4..8 is scanned from the outer end inward,
        // and each hidden cell is stepped toward index 4.
        if (col >= mid) {
            for (int i = level.getColumn() - 1; i >= mid; i--) {
                if (i - 1 >= mid && !tiles[row][i].isVisible()) {
                    swapTwoTiles(row, i, row, i - 1);
                }
            }
        } else {
            // Left half 0..mid-1: each hidden cell is stepped toward mid - 1, so visible tiles
            // gather at column 0.
            for (int i = 0; i < mid; i++) {
                if (i + 1 < mid && !tiles[row][i].isVisible()) {
                    swapTwoTiles(row, i, row, i + 1);
                }
            }
        }
        if (newCol >= mid) {
            for (int i = level.getColumn() - 1; i >= mid; i--) {
                if (i - 1 >= mid && !tiles[newRow][i].isVisible()) {
                    swapTwoTiles(newRow, i, newRow, i - 1);
                }
            }
        } else {
            for (int i = 0; i < mid; i++) {
                if (i + 1 < mid && !tiles[newRow][i].isVisible()) {
                    swapTwoTiles(newRow, i, newRow, i + 1);
                }
            }
        }
    }

    // Keo tu trong hang row ra phia ngoai
    public void pullHorizon(int row, int newRow, int col, int newCol) {
        // Reverse of pushHorizon, using the same halves: holes move to the outer edges and visible
        // tiles gather beside mid. With 9 columns, the left half 0..3 packs toward column 3 and
        // the right half 4..8 packs toward column 4.
        int mid = level.getColumn() / 2;
        // For the right half, hidden cells are stepped from mid toward the last column.
        if (col >= mid) {
            for (int i = mid; i < level.getColumn(); i++) {
                if (i + 1 < level.getColumn() && !tiles[row][i].isVisible()) {
                    swapTwoTiles(row, i, row, i + 1);
                }
            }
        } else {
            // For the left half, hidden cells are stepped from mid - 1 toward column 0.
            for (int i = mid - 1; i >= 0; i--) {
                if (i - 1 >= 0 && !tiles[row][i].isVisible()) {
                    swapTwoTiles(row, i, row, i - 1);
                }
            }
        }
        if (newCol >= mid) {
            for (int i = mid; i < level.getColumn(); i++) {
                if (i + 1 < level.getColumn() && !tiles[newRow][i].isVisible()) {
                    swapTwoTiles(newRow, i, newRow, i + 1);
                }
            }
        } else {
            for (int i = mid - 1; i >= 0; i--) {
                if (i - 1 >= 0 && !tiles[newRow][i].isVisible()) {
                    swapTwoTiles(newRow, i, newRow, i - 1);
                }
            }
        }
    }

    // Day vao trong o cot column
    public void pushVertical(int row, int newRow, int col, int newCol) {
        // Same half split as pushHorizon, but over rows. The half is chosen by row for column col
        // and by newRow for column newCol.
        int mid = level.getRow() / 2;
        if (row >= mid) {
            for (int i = level.getRow() - 1; i >= mid; i--) {
                if (i - 1 >= mid && !tiles[i][col].isVisible()) {
                    swapTwoTiles(i, col, i - 1, col);
                }
            }
        } else {
            for (int i = 0; i < mid; i++) {
                if (i + 1 < mid && !tiles[i][col].isVisible()) {
                    swapTwoTiles(i, col, i + 1, col);
                }
            }
        }
        if (newRow >= mid) {
            for (int i = level.getRow() - 1; i >= mid; i--) {
                if (i - 1 >= mid && !tiles[i][newCol].isVisible()) {
                    swapTwoTiles(i, newCol, i - 1, newCol);
                }
            }
        } else {
            for (int i = 0; i < mid; i++) {
                if (i + 1 < mid && !tiles[i][newCol].isVisible()) {
                    swapTwoTiles(i, newCol, i + 1, newCol);
                }
            }
        }
    }

    // Keo tu trong cot column ra phia ngoai
    public void pullVertical(int row, int newRow, int col, int newCol) {
        // Column version of pullHorizon: it splits the rows at getRow() / 2 and packs visible
        // tiles toward the middle rows of column col and column newCol.
        int mid = level.getRow() / 2;
        if (row >= mid) {
            for (int i = mid; i < level.getRow(); i++) {
                if (i + 1 < level.getRow() && !tiles[i][col].isVisible()) {
                    swapTwoTiles(i, col, i + 1, col);
                }
            }
        } else {
            for (int i = mid - 1; i >= 0; i--) {
                if (i - 1 >= 0 && !tiles[i][col].isVisible()) {
                    swapTwoTiles(i, col, i - 1, col);
                }
            }
        }
        if (newRow >= mid) {
            for (int i = mid; i < level.getRow(); i++) {
                if (i + 1 < level.getRow() && !tiles[i][newCol].isVisible()) {
                    swapTwoTiles(i, newCol, i + 1, newCol);
                }
            }
        } else {
            for (int i = mid - 1; i >= 0; i--) {
                if (i - 1 >= 0 && !tiles[i][newCol].isVisible()) {
                    swapTwoTiles(i, newCol, i - 1, newCol);
                }
            }
        }
    }

    // Sap xep lai hang row, cot column
    public void reArrangeRC(int row, int col, int newRow, int newCol) {
        // A coin flip chooses between shuffling row and newCol or shuffling newRow and col, so
        // each call disturbs one row and one column.
        if (random.nextBoolean()) {
            reArrangeRow(row);
            reArrangeColumn(newCol);
        } else {
            reArrangeRow(newRow);
            reArrangeColumn(col);
        }
    }

    // Duo chuyen hai qua bong o vi tri o hang rows cot column, newRow, newCol
    public void swapPair(int source, int source2, int target, int target2) {
        // Without this check, a board with no remaining tiles could leave the search loop below
        // with nothing to pick.
        if (this.isFinished())
            return;
        Tile t1 = null, t2 = null;
        // Draws two random visible cells; they may be the same cell, because nothing forces them
        // apart.
        do {
            t1 = tiles[random.nextInt(level.getRow())][random.nextInt(level.getColumn())];
            t2 = tiles[random.nextInt(level.getRow())][random.nextInt(level.getColumn())];
        } while (!t1.isVisible() || !t2.isVisible());

        // getXY is read as (row, column). The first given cell is swapped with t1, then the second
        // with t2, so the first swap can already have changed what the second one moves.
        swapTwoTiles(source, source2, (int) t1.getXY().x, (int) t1.getXY().y);
        swapTwoTiles(target, target2, (int) t2.getXY().x, (int) t2.getXY().y);

    }

    // Ep trai + len tren
    public void topLeft(int row, int col, int newRow, int newCol) {
        // When both cells share a row, columns are pulled up before that row is pulled left. When
        // they share a column, the order is reversed, and otherwise a coin flip decides. The same
        // rule of choosing the order shapes every corner and combo method below.
        if (row == newRow) {
            pullTop(col, newCol, level.getRow());
            pullLeft(row, newRow, level.getColumn());
        } else if (col == newCol) {
            pullLeft(row, newRow, level.getColumn());
            pullTop(col, newCol, level.getRow());
        } else {
            if (random.nextBoolean()) {
                pullTop(col, newCol, level.getRow());
                pullLeft(row, newRow, level.getColumn());
            } else {
                pullLeft(row, newRow, level.getColumn());
                pullTop(col, newCol, level.getRow());
            }
        }
    }

    // Ep trai + xuong duoi
    public void bottomLeft(int row, int col, int newRow, int newCol) {
        // Same order rule as topLeft, with the columns pulled down instead of up.
        if (row == newRow) {
            pullBottom(col, newCol, level.getRow());
            pullLeft(row, newRow, level.getColumn());
        } else if (col == newCol) {
            pullLeft(row, newRow, level.getColumn());
            pullBottom(col, newCol, level.getRow());
        } else {
            if (random.nextBoolean()) {
                pullBottom(col, newCol, level.getRow());
                pullLeft(row, newRow, level.getColumn());
            } else {
                pullLeft(row, newRow, level.getColumn());
                pullBottom(col, newCol, level.getRow());
            }
        }
    }

    // Ep phai + len tren
    public void topRight(int row, int col, int newRow, int newCol) {
        // Same order rule as topLeft, with the rows pulled right instead of left.
        if (row == newRow) {
            pullTop(col, newCol, level.getRow());
            pullRight(row, newRow, level.getColumn());
        } else if (col == newCol) {
            pullRight(row, newRow, level.getColumn());
            pullTop(col, newCol, level.getRow());
        } else {
            if (random.nextBoolean()) {
                pullTop(col, newCol, level.getRow());
                pullRight(row, newRow, level.getColumn());
            } else {
                pullRight(row, newRow, level.getColumn());
                pullTop(col, newCol, level.getRow());
            }
        }
    }

    // Ep phai + xuong duoi
    public void bottomRight(int row, int col, int newRow, int newCol) {
        // Same order rule as topLeft, pulling columns down and rows right.
        if (row == newRow) {
            pullBottom(col, newCol, level.getRow());
            pullRight(row, newRow, level.getColumn());
        } else if (col == newCol) {
            pullRight(row, newRow, level.getColumn());
            pullBottom(col, newCol, level.getRow());
        } else {
            if (random.nextBoolean()) {
                pullBottom(col, newCol, level.getRow());
                pullRight(row, newRow, level.getColumn());
            } else {
                pullRight(row, newRow, level.getColumn());
                pullBottom(col, newCol, level.getRow());
            }
        }
    }

    // Keo ngang + doc
    public void pullH_pullV(int row, int col, int newRow, int newCol) {
        // Combines the two pull-outward moves: the vertical one goes first on a shared row, the
        // horizontal one first on a shared column, and a coin flip decides otherwise.
        if (row == newRow) {
            pullVertical(row, newRow, col, newCol);
            pullHorizon(row, newRow, col, newCol);
        } else if (col == newCol) {
            pullHorizon(row, newRow, col, newCol);
            pullVertical(row, newRow, col, newCol);
        } else {
            if (random.nextBoolean()) {
                pullVertical(row, newRow, col, newCol);
                pullHorizon(row, newRow, col, newCol);
            } else {
                pullHorizon(row, newRow, col, newCol);
                pullVertical(row, newRow, col, newCol);
            }
        }
    }

    // Keo ngang + day doc
    public void pullH_pushV(int row, int col, int newRow, int newCol) {
        // Pulls rows outward and pushes columns inward. The order follows the same row and column
        // rule as pullH_pullV.
        if (row == newRow) {
            pushVertical(row, newRow, col, newCol);
            pullHorizon(row, newRow, col, newCol);
        } else if (col == newCol) {
            pullHorizon(row, newRow, col, newCol);
            pushVertical(row, newRow, col, newCol);
        } else {
            if (random.nextBoolean()) {
                pushVertical(row, newRow, col, newCol);
                pullHorizon(row, newRow, col, newCol);
            } else {
                pullHorizon(row, newRow, col, newCol);
                pushVertical(row, newRow, col, newCol);
            }
        }
    }

    // Day ngang + hut doc
    public void pushH_pullV(int row, int col, int newRow, int newCol) {
        // Pushes rows inward and pulls columns outward. The order follows the same row and column
        // rule as pullH_pullV.
        if (row == newRow) {
            pullVertical(row, newRow, col, newCol);
            pushHorizon(row, newRow, col, newCol);
        } else if (col == newCol) {
            pushHorizon(row, newRow, col, newCol);
            pullVertical(row, newRow, col, newCol);
        } else {
            if (random.nextBoolean()) {
                pullVertical(row, newRow, col, newCol);
                pushHorizon(row, newRow, col, newCol);
            } else {
                pushHorizon(row, newRow, col, newCol);
                pullVertical(row, newRow, col, newCol);
            }
        }
    }

    // Day ngang + day doc
    public void pushH_pushV(int row, int col, int newRow, int newCol) {
        // Pushes both rows and columns toward their middles. The order follows the same row and
        // column rule as pullH_pullV.
        if (row == newRow) {
            pushVertical(row, newRow, col, newCol);
            pushHorizon(row, newRow, col, newCol);
        } else if (col == newCol) {
            pushHorizon(row, newRow, col, newCol);
            pushVertical(row, newRow, col, newCol);
        } else {
            if (random.nextBoolean()) {
                pushVertical(row, newRow, col, newCol);
                pushHorizon(row, newRow, col, newCol);
            } else {
                pushHorizon(row, newRow, col, newCol);
                pushVertical(row, newRow, col, newCol);
            }
        }
    }

    // Sap xep lai hai hang row, newRow va cot column, newCol
    public void reArrange2RC(int row, int col, int newRow, int newCol) {
        // Runs four separate shuffles in a fixed order. When row equals newRow, or col equals
        // newCol, that line is shuffled twice.
        reArrangeRow(row);
        reArrangeColumn(col);
        reArrangeRow(newRow);
        reArrangeColumn(newCol);
    }

    /**
     * Returns a bonus code from 1 to 8 without checking the board.
     */
    private int genBoost() {
        // The draw is 1 to 14, so codes 1 to 6 each come up with chance 2/14 while 7 and 8 each
        // get 1/14. The default branch is never reached.
        int ran = random.nextInt(14) + 1;
        switch (ran) {
            case 1:
            case 2:
                ran = 1;
                break;
            case 3:
            case 4:
                ran = 2;
                break;
            case 5:
            case 6:
                ran = 3;
                break;
            case 7:
            case 8:
                ran = 4;
                break;
            case 9:
            case 10:
                ran = 5;
                break;
            case 11:
            case 12:
                ran = 6;
                break;
            case 13:
                ran = 7;
                break;
            case 14:
                ran = 8;
                break;
            default:
                ran = 0;
                break;
        }
        // In UNTIMED mode, code 1 is replaced evenly by 2 or 3, which gives codes 2 and 3 a chance
        // of 3/14 each.
        if (ran == 1 && mode == Config.MODE.UNTIMED)
            ran = random.nextBoolean() ? 2 : 3;
        return ran;
    }

    /**
     * Searches in the same order as checkingBoard but skips tiles whose value is 0 or less. It
     * marks only the first connectable pair it finds and leaves any earlier hint flags as they
     * are.
     */
    public void showHint() {
        if (this.isFinished())
            return;
        for (int row = 0; row < level.getRow(); row++) {
            for (int column = 0; column < level.getColumn(); column++) {
                for (int newRow = 0; newRow < level.getRow(); newRow++) {
                    for (int newColumn = 0; newColumn < level.getColumn(); newColumn++) {
                        if (tiles[row][column].isVisible() && tiles[newRow][newColumn].isVisible()
                                && tiles[row][column].getValue() > 0) {
                            if (tiles[row][column].equals(tiles[newRow][newColumn]))
                                continue;
                            if (tiles[row][column].getValue() == tiles[newRow][newColumn].getValue())
                                if (Library.checkTwoPoints(new Vector2(row, column), new Vector2(newRow, newColumn),
                                        tiles, level) != null) {
                                    tiles[row][column].setHinted(true);
                                    tiles[newRow][newColumn].setHinted(true);
                                    return;
                                }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the live array rather than a copy, so whatever a caller changes in it is seen by
     * every method here.
     */
    public Tile[][] getTiles() {
        return tiles;
    }

}
