/*
 * Holds a text, an index value and a selectable flag; a new instance starts with empty text and
 * selectable.
 */
package model;

public class BlankInfo {
    public String text = "";
    public int byIndex;
    public boolean canSelect = true;

    @Override
    public String toString() {
        return "TianKongInfo{" +
                "zi='" + text + '\'' +
                ", canSelect=" + canSelect +
                ", byIndex=" + byIndex +
                '}';
    }
}
