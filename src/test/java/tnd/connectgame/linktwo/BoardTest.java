/*
 * Builds a real Board for a level number and mode and works on its tile array directly, setting
 * values and visibility to reach a known state before calling the board's rules. Value checks
 * compare sorted lists, so a reshuffle passes as long as it keeps the same multiset of values.
 * pair(), inherited from Player, tells whether any linkable pair is left.
 */
package tnd.connectgame.linktwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tnd.connectgame.linktwo.game.Editor;
import tnd.connectgame.linktwo.object.Tile;
import tnd.connectgame.linktwo.view.Board;

/** The board: its values, the check for a linkable pair, and the movement rules. */
public class BoardTest extends Player {
    private Editor level;
    private Board board;
    private Tile[][] tiles;

    private void build(int number, Config.MODE mode) {
        level = new Editor(d.game, number, mode);
        board = new Board(d.game.asset, new Vector2(28, 28), new Vector2(1224, 648), level, 1, mode);
        // This is the board's own array, so setValue and setVisible here change what checkingBoard
        // and the move rules work on.
        tiles = board.getTiles();
    }

    private List<Integer> values(Tile[] cells) {
        List<Integer> values = new ArrayList<>();
        for (Tile tile : cells)
            values.add(tile.getValue());
        return values;
    }

    private List<Integer> sorted() {
        List<Integer> values = new ArrayList<>();
        for (Tile[] row : tiles)
            values.addAll(values(row));
        Collections.sort(values);
        return values;
    }

    @Test
    public void newBoardsKeepTheLevelsValuesAndLink() {
        for (Config.MODE mode : Config.MODE.values())
            for (int number : new int[]{1, 37, 2116}) {
                build(number, mode);
                List<Integer> expected = new ArrayList<>(level.getValues());
                Collections.sort(expected);
                assertEquals(mode + " " + number, expected, sorted());
                assertNotNull(mode + " " + number, pair(tiles, level));
            }
    }

    @Test
    public void boardWithNoLinkablePairIsReshuffled() {
        build(1, Config.MODE.STANDARD);
        // Numbering tiles 1 to 60 leaves no equal values, so the two 64s in row 2 are the only
        // possible pair, with two rows between them and each edge of the board.
        int value = 1;
        for (Tile[] row : tiles)
            for (Tile tile : row)
                tile.setValue(value++);
        tiles[2][3].setValue(64);
        tiles[2][8].setValue(64);
        List<Integer> values = sorted();
        assertNull(pair(tiles, level));
        board.checkingBoard();
        assertEquals(values, sorted());
        assertNotNull(pair(tiles, level));

        board.reArrange();
        assertEquals(values, sorted());
    }

    @Test
    public void finishedWhenNoPositiveTileIsVisible() {
        build(37, Config.MODE.STANDARD);
        assertFalse(board.isFinished());
        for (Tile[] row : tiles)
            for (Tile tile : row)
                tile.setVisible(tile.getValue() == 0);
        assertTrue("the zero tile does not count", board.isFinished());
        tiles[1][1].setValue(5);
        tiles[1][1].setVisible(true);
        assertFalse(board.isFinished());
    }

    @Test
    public void pullMovesHolesToTheFarEnd() {
        build(1, Config.MODE.STANDARD);
        List<Integer> row = values(tiles[2]);
        tiles[2][3].setVisible(false);
        // The hole at column 3 ends at column 11 and the tiles after it slide left by one;
        // remove(3) then add mirrors that in the expected list.
        board.pullLeft(2, 2, 12);
        row.add(row.remove(3));
        assertEquals(row, values(tiles[2]));
        assertFalse(tiles[2][11].isVisible());
        for (int j = 0; j < 11; j++)
            assertTrue(tiles[2][j].isVisible());
    }

    @Test
    public void pushMovesHolesToTheMiddle() {
        build(1, Config.MODE.STANDARD);
        tiles[1][9].setVisible(false);
        tiles[3][2].setVisible(false);
        // Each hole moves toward the middle of the 12 columns: (1,9) goes to column 6 and (3,2) to
        // column 5.
        board.pushHorizon(1, 3, 9, 2);
        assertFalse(tiles[1][6].isVisible());
        assertFalse(tiles[3][5].isVisible());
        assertTrue(tiles[1][9].isVisible());
        assertTrue(tiles[3][2].isVisible());
    }

    @Test
    public void cornerRulePullsBothWays() {
        build(1, Config.MODE.STANDARD);
        tiles[2][3].setVisible(false);
        tiles[2][6].setVisible(false);
        // Both holes in row 2 end in row 4, the last row of the 5-row board, and the cells they
        // left are filled.
        board.topLeft(2, 3, 2, 6);
        assertFalse(tiles[4][3].isVisible());
        assertFalse(tiles[4][6].isVisible());
        assertTrue(tiles[2][3].isVisible());
        assertTrue(tiles[2][6].isVisible());
    }

    @Test
    public void shuffleRuleStaysInItsRow() {
        build(1, Config.MODE.STANDARD);
        List<Integer> others = values(tiles[1]);
        List<Integer> row = values(tiles[2]);
        // Row 2 may only be permuted; row 1 stands for the rows that must not change.
        board.reArrangeRow(2);
        assertEquals(others, values(tiles[1]));
        List<Integer> after = values(tiles[2]);
        Collections.sort(row);
        Collections.sort(after);
        assertEquals(row, after);
    }
}
