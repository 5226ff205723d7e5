/*
 * Orders grid points by their id field, smallest id first.
 */
package animation;

import java.util.Comparator;

import model.GridPoint;

public class PriorityComparator implements Comparator<GridPoint> {
    @Override
    public int compare(GridPoint o1, GridPoint o2) {
      return o1.id - o2.id;
    }
}
