/*
 * A drawn point with float coordinates, a character, a width, an id and a selection flag.
 */
package model;

public class PointData {
    public float x;
    public float y;
    public String character;
    public boolean selected = false;

    public int id;//点ID
    public int width;   //宽度

    /**
     * The integer coordinates are widened to float; id stays 0 until set.
     */
    public PointData(int x, int y, String zi, int width) {
        this.x = x;
        this.y = y;
        character = zi;
        this.width = width;
    }

    @Override
    public String toString() {
        // in and out are always printed as -1, since this class has no such fields.
        return "Point{" +
                "x=" + x +
                ", y=" + y +
                ", zi='" + character + '\'' +
                ", id=" + id +
                ", in=" + -1 +
                ", out=" + -1 +
                ", width=" + width +
                '}';
    }
}
