package tnd.connectgame.linktwo.game;

import com.badlogic.gdx.math.Vector2;

import tnd.connectgame.linktwo.object.Line;
import tnd.connectgame.linktwo.object.Tile;

/**
 * The linking rule. Cells are (row, column); a cell is empty when its tile is not visible, and the
 * ring one cell outside the board is always empty.
 */
public class Library {

    /**
     * Returns the path from a to b of one, two or three axis-aligned lines through empty cells, with
     * the fewest lines, in three slots (unused ones null), or null when there is none.
     */
    public static Line[] checkTwoPoints(Vector2 a, Vector2 b, Tile[][] tiles, Editor level) {
        int x1 = (int) a.x, y1 = (int) a.y, x2 = (int) b.x, y2 = (int) b.y;

        if ((x1 == x2 || y1 == y2) && isClear(x1, y1, x2, y2, tiles, level))
            return new Line[]{new Line(x1, y1, x2, y2), null, null};

        if (x1 != x2 && y1 != y2) {
            if (isEmpty(x1, y2, tiles, level) && isClear(x1, y1, x1, y2, tiles, level) && isClear(x1, y2, x2, y2, tiles, level))
                return new Line[]{new Line(x1, y1, x1, y2), new Line(x1, y2, x2, y2), null};
            if (isEmpty(x2, y1, tiles, level) && isClear(x1, y1, x2, y1, tiles, level) && isClear(x2, y1, x2, y2, tiles, level))
                return new Line[]{new Line(x1, y1, x2, y1), new Line(x2, y1, x2, y2), null};
        }

        // Three lines: out along a row r or a column c and back, the shortest such path.
        Line[] best = null;
        int length = Integer.MAX_VALUE;
        for (int r = -1; y1 != y2 && r <= level.getRow(); r++) {
            if (r == x1 || r == x2 || !isEmpty(r, y1, tiles, level) || !isEmpty(r, y2, tiles, level))
                continue;
            int span = Math.abs(r - x1) + Math.abs(r - x2);
            if (span < length && isClear(x1, y1, r, y1, tiles, level) && isClear(r, y1, r, y2, tiles, level)
                    && isClear(r, y2, x2, y2, tiles, level)) {
                best = new Line[]{new Line(x1, y1, r, y1), new Line(r, y1, r, y2), new Line(r, y2, x2, y2)};
                length = span;
            }
        }
        for (int c = -1; x1 != x2 && c <= level.getColumn(); c++) {
            if (c == y1 || c == y2 || !isEmpty(x1, c, tiles, level) || !isEmpty(x2, c, tiles, level))
                continue;
            int span = Math.abs(c - y1) + Math.abs(c - y2);
            if (span < length && isClear(x1, y1, x1, c, tiles, level) && isClear(x1, c, x2, c, tiles, level)
                    && isClear(x2, c, x2, y2, tiles, level)) {
                best = new Line[]{new Line(x1, y1, x1, c), new Line(x1, c, x2, c), new Line(x2, c, x2, y2)};
                length = span;
            }
        }
        return best;
    }

    /**
     * The same lines in screen coordinates, through the centres of their cells.
     */
    public static Line[] convertLines(Line[] lines, Tile[][] tiles, Editor level) {
        Vector2 origin = tiles[0][0].getPosition();
        Line[] screen = new Line[3];
        for (int i = 0; i < 3; i++)
            if (lines[i] != null)
                screen[i] = new Line(toScreen(lines[i].p1, origin, level), toScreen(lines[i].p2, origin, level));
        return screen;
    }

    public static int countLines(Line[] lines) {
        int count = 0;
        for (Line line : lines)
            if (line != null)
                count++;
        return count;
    }

    private static Vector2 toScreen(Vector2 cell, Vector2 origin, Editor level) {
        return new Vector2(origin.x + level.getWidth() * (cell.y + 0.5f),
                origin.y + level.getHeight() * (0.5f - cell.x));
    }

    private static boolean isEmpty(int row, int column, Tile[][] tiles, Editor level) {
        return row < 0 || column < 0 || row >= level.getRow() || column >= level.getColumn()
                || !tiles[row][column].isVisible();
    }

    /**
     * Whether every cell strictly between two cells of one row or column is empty.
     */
    private static boolean isClear(int x1, int y1, int x2, int y2, Tile[][] tiles, Editor level) {
        int dx = Integer.signum(x2 - x1), dy = Integer.signum(y2 - y1);
        for (int x = x1 + dx, y = y1 + dy; x != x2 || y != y2; x += dx, y += dy)
            if (!isEmpty(x, y, tiles, level))
                return false;
        return true;
    }
}
