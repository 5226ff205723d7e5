/*
 * A grid cell with an optional character, an id, and in and out links that default to -1.
 */
package model;

public class GridPoint {
    public int x;
    public int y;
    public String character;

    public int id;//点ID
    public int inLink = -1;    //入度
    public int outLink = -1;   //出度

    public GridPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public String toString() {
        // width is always printed as 0, since this class has no width field.
        return "Point{" +
                "x=" + x +
                ", y=" + y +
                ", zi='" + character + '\'' +
                ", id=" + id +
                ", in=" + inLink +
                ", out=" + outLink +
                ", width=" + 0 +
                '}';
    }

    public GridPoint(int x, int y, String character) {
        this.x = x;
        this.y = y;
        this.character = character;
    }
}
