/*
 * Builds a level-1 board, makes every tile visible, hides chosen cells with empty(), and prints
 * each path from Library.checkTwoPoints as (row,column)-(row,column) pairs. The expected strings
 * therefore fix both the route and the order of its lines, including cells on the outside ring at
 * row -1 or column 12.
 */
package tnd.connectgame.linktwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.badlogic.gdx.math.Vector2;

import org.junit.Before;
import org.junit.Test;

import tnd.connectgame.linktwo.game.Editor;
import tnd.connectgame.linktwo.game.Library;
import tnd.connectgame.linktwo.object.Line;
import tnd.connectgame.linktwo.object.Tile;
import tnd.connectgame.linktwo.view.Board;

/** The linking rule on a full 5x12 board (level 1), with cells emptied by hand. */
public class LibraryTest extends Player {
    private Editor level;
    private Tile[][] tiles;

    @Before
    public void board() {
        level = new Editor(d.game, 1, Config.MODE.STANDARD);
        tiles = new Board(d.game.asset, new Vector2(28, 28), new Vector2(1224, 648), level, 1, Config.MODE.STANDARD).getTiles();
        for (Tile[] row : tiles)
            for (Tile tile : row)
                tile.setVisible(true);
    }

    /**
     * Takes flat row, column pairs: empty(2, 4, 2, 5) hides (2,4) and (2,5).
     */
    private void empty(int... cells) {
        for (int i = 0; i < cells.length; i += 2)
            tiles[cells[i]][cells[i + 1]].setVisible(false);
    }

    private String path(int x1, int y1, int x2, int y2) {
        Line[] lines = Library.checkTwoPoints(new Vector2(x1, y1), new Vector2(x2, y2), tiles, level);
        if (lines == null)
            return null;
        StringBuilder text = new StringBuilder();
        for (Line line : lines)
            if (line != null)
                text.append(String.format("(%.0f,%.0f)-(%.0f,%.0f) ", line.p1.x, line.p1.y, line.p2.x, line.p2.y));
        return text.toString().trim();
    }

    @Test
    public void oneLineThroughEmptyCellsOnly() {
        assertEquals("(2,3)-(2,4)", path(2, 3, 2, 4));
        empty(2, 4, 2, 5, 3, 3);
        assertEquals("(2,3)-(2,6)", path(2, 3, 2, 6));
        assertEquals("(2,3)-(4,3)", path(2, 3, 4, 3));
        assertNull("blocked by a visible tile", path(2, 2, 2, 6));
    }

    @Test
    public void twoLinesTurnAtAnEmptyCorner() {
        empty(1, 2, 1, 3, 1, 4, 2, 4);
        // From (3,4) the first corner tried, (3,1), is visible, so the second, (1,4), is used and
        // the lines come out reversed.
        assertEquals("(1,1)-(1,4) (1,4)-(3,4)", path(1, 1, 3, 4));
        assertEquals("(3,4)-(1,4) (1,4)-(1,1)", path(3, 4, 1, 1));
    }

    @Test
    public void threeLinesInsideOrAlongTheOutsideRing() {
        assertEquals("(0,2)-(-1,2) (-1,2)-(-1,7) (-1,7)-(0,7)", path(0, 2, 0, 7));
        // Column 11 is blocked at (2,11), while column 12 lies outside the 12-column board and is
        // always empty.
        assertEquals("(1,11)-(1,12) (1,12)-(3,12) (3,12)-(3,11)", path(1, 11, 3, 11));
        empty(1, 2, 1, 3, 1, 4, 1, 5, 2, 5);
        // Row 1 gives the smallest span, |1-2| + |1-3| = 3, among the rows with both turning cells
        // empty.
        assertEquals("(2,2)-(1,2) (1,2)-(1,5) (1,5)-(3,5)", path(2, 2, 3, 5));
    }

    @Test
    public void noPathOfMoreThanThreeLines() {
        assertNull(path(2, 2, 3, 5));
        empty(2, 2, 3, 2, 3, 3, 3, 4);
        assertNull("four lines would be needed", path(2, 1, 4, 4));
    }

    @Test
    public void convertLinesRunsThroughCellCentresAndCountLinesCounts() {
        Line[] cells = {new Line(2, 3, 2, 4), new Line(-1, 2, 5, 12), null};
        Line[] screen = Library.convertLines(cells, tiles, level);
        // 46 and 49 are half of a 92 by 98 cell; row -1 lies 98 above row 0, and column 12 lies 92
        // right of column 11.
        Vector2 centre = new Vector2(tiles[2][3].getPosition()).add(46, 49);
        assertEquals(centre, screen[0].p1);
        assertEquals(centre.add(92, 0), screen[0].p2);
        assertEquals(new Vector2(tiles[0][2].getPosition()).add(46, 49 + 98), screen[1].p1);
        assertEquals(new Vector2(tiles[4][11].getPosition()).add(46 + 92, 49 - 98), screen[1].p2);
        assertNull(screen[2]);
        assertEquals(2, Library.countLines(screen));
        assertEquals(1, Library.countLines(new Line[]{cells[0], null, null}));
    }
}
