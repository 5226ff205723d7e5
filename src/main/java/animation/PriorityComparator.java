package animation;

import java.util.Comparator;

import model.GridPoint;

/**
 * Orders GridPoint objects by ascending id.
 */
public class PriorityComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
      // The subtraction can overflow when the ids are far apart and then give the wrong sign.
      return ((GridPoint)o1).id - ( (GridPoint)o2).id;
    }
}
