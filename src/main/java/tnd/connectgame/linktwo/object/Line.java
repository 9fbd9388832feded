/*
 * Line segment held as two public points: the Vector2 constructor copies its inputs, and the array
 * form reads entries 0 to 3 as x1, y1, x2, y2.
 */
package tnd.connectgame.linktwo.object;

import com.badlogic.gdx.math.Vector2;

public class Line {
    public Vector2 p1;
    public Vector2 p2;

    public Line(Vector2 p1, Vector2 p2) {
        this.p1 = new Vector2(p1);
        this.p2 = new Vector2(p2);
    }

    public Line(int x1, int y1, int x2, int y2) {
        p1 = new Vector2(x1, y1);
        p2 = new Vector2(x2, y2);
    }

    public Line(int[] arr) {
        p1 = new Vector2(arr[0], arr[1]);
        p2 = new Vector2(arr[2], arr[3]);
    }
}
