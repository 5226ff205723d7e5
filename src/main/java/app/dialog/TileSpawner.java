/*
 * Takes a number of characters from the game view and spawns one falling item per character at the
 * top of a random column, keeping new items out of the columns recently used. Each placement holds
 * the view's monitor, including the pause after it, so other code synchronized on the view waits
 * during that time.
 */
package app.dialog;

import com.mellator.idiom.view.SuXiaoGameView;

import java.util.Date;
import java.util.List;

import model.PointData;

public class TileSpawner implements Runnable {
    public final SuXiaoGameView view;
    public final int count;
    public TileSpawner(SuXiaoGameView view, int count) {
        this.view = view;
        this.count = count;
    }

    @Override
    public void run() {
        // Drops each character taken from the pool into a random column, waiting 500 ms between
        // drops.
        List<String> chars = this.view.takeChars(this.count);
        for ( int i=0; i<chars.size(); i++) {
            String ch = chars.get(i);
            synchronized(this.view) {
                while(true) {
                    // Random column in the range [0, columns); the loop draws again until the
                    // column is not among the recent ones.
                    int coll=(int)(Math.random()* this.view.columns);
                    boolean find=false;
                    for (int c : this.view.recentColumns) {
                        if (c == coll) {
                            find = true;
                            break;
                        }
                    }
                    if (!find) {
                        this.view.recentColumns.add(coll);
                        // Keeps only the four most recent columns by dropping the oldest.
                        if (this.view.recentColumns.size() > 4) {
                            this.view.recentColumns.remove(0);
                        }


                        // x is the column centre, for example column 2 with cellSize 100 gives
                        // 250; y 0 is the top.
                        PointData item = new PointData( coll*this.view.cellSize+this.view.cellSize/2, 0, ch, this.view.cellSize);
                        // The current time in milliseconds cast to int, which keeps only its low
                        // 32 bits.
                        item.id =  (int) new Date().getTime();

                        this.view.items.add(item);
                        try {
                            // The pause runs while the view's lock is still held; an interrupt is
                            // only logged and spawning continues.
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        break;
                    }

                }
            }

        }
    }
}
