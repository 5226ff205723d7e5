/*
 * Robolectric tests of the LianXianActivity link game played by touch: drag turns a list of grid
 * cells into one stroke of touch events on GameView, pathOnto searches the board for a stroke that
 * crosses a kept line, and the tests check passing a level, wrong and crossing strokes, route
 * generation on a small board, and the coin cost of hints and reveals.
 */
package com.mellator.idiom.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.glwl.idiom.mi.R;
import com.mellator.idiom.view.GameView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import animation.PathGenerator;
import animation.StorageVolumeManager;
import app.idiom.core.manager.AppPrefs;
import model.GridPoint;

/** 连线 played as a player plays it: dragging lines over the board. */
@RunWith(RobolectricTestRunner.class)
public class LianXianActivityTest {
    LianXianActivity a;
    GameView v;

    @Before
    public void start() {
        StorageVolumeManager.getInstance(RuntimeEnvironment.getApplication()).copyModelFromAssets("data");
        // Each test starts on level 1 with freshly copied data.
        a = Robolectric.buildActivity(LianXianActivity.class).setup().get();
        idle();
        v = a.binding.gameView;
    }

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** One finger stroke through the centres of the cells (x = row, y = column). */
    void drag(List<GridPoint> cells) {
        // The first cell is the down, every later cell a move, and the stroke ends with an up on
        // the last cell.
        for (int k = 0; k < cells.size(); k++) {
            int action = k == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            touch(action, cells.get(k));
        }
        touch(MotionEvent.ACTION_UP, cells.get(cells.size() - 1));
    }

    void touch(int action, GridPoint cell) {
        // The row gives y and the column gives x, each at its cell's centre: column 2 of a 6-cell
        // board 600 wide is x = 2.5 × 100 = 250.
        float x = (cell.y + 0.5f) * v.viewWidth / v.gridSize, y = (cell.x + 0.5f) * v.viewHeight / v.gridSize;
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    void click(int id) {
        a.findViewById(id).performClick();
        idle();
    }

    boolean boardHolds(int line) {
        for (int[] row : v.board)
            for (int id : row)
                if (id == line) return true;
        return false;
    }

    @Test
    public void linkingEveryIdiomPassesPaysAndMovesOn() {
        assertTrue(v.viewWidth > 0);
        assertEquals("关卡1", a.binding.roundText.getText().toString());
        List<String> first = a.words;
        assertEquals(3, first.size());
        // v.paths holds one route per idiom, and dragging each one solves the level.
        for (List<GridPoint> route : v.paths) drag(route);
        assertEquals("3/3", a.binding.progressText.getText().toString());
        assertEquals(3f, a.binding.progressBar.getProgress(), 0f);

        // 600 ms of idling lets the delayed pass layout appear; it pays 30, taking 100 coins to
        // 130.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(View.VISIBLE, a.binding.gongxiguoguan.layout.getVisibility());
        assertEquals("+30", a.binding.gongxiguoguan.addJinbiText.getText().toString());
        assertEquals(130, AppPrefs.getInstance(a).getCoins());
        click(R.id.jieshi_iv);
        // The explanation list holds one entry per solved idiom.
        assertEquals(3, a.binding.allJieshi.recyclerView.getAdapter().getItemCount());
        click(R.id.all_info_close);

        click(R.id.xiaguan_iv);
        assertEquals(View.GONE, a.binding.gongxiguoguan.layout.getVisibility());
        assertEquals("关卡2", a.binding.roundText.getText().toString());
        assertEquals("0/3", a.binding.progressText.getText().toString());
        assertEquals(1, AppPrefs.preferences.getInt("LIANXIAN_ROUND", 0));
        // Level 2 starts with no solved groups and a new word list.
        assertTrue(v.solvedGroups.isEmpty() && v.words != first);
    }

    @Test
    public void wrongWordIsDroppedAndACrossingRemovesALine() {
        List<GridPoint> route = v.paths.get(0);
        List<GridPoint> backwards = new ArrayList<>(route);
        Collections.reverse(backwards);
        drag(backwards);
        assertTrue(v.solvedGroups.isEmpty());
        assertTrue(!boardHolds(1));

        drag(route);
        assertEquals("1/3", a.binding.progressText.getText().toString());
        // A kept line's id is read from the board at its first cell.
        int line = v.board[route.get(0).x][route.get(0).y];
        // A stroke from another idiom's character that reaches this line removes it and takes the
        // count back to 0/3.
        drag(pathOnto(line));
        assertTrue(v.solvedGroups.isEmpty());
        assertTrue(!boardHolds(line));
        assertEquals("0/3", a.binding.progressText.getText().toString());
    }

    /**
     * Shortest stroke from another idiom's character onto the kept line, past no obstacle and
     * through fewer than four characters before it (the fourth ends a stroke).
     */
    List<GridPoint> pathOnto(int line) {
        // Breadth-first search from the start of each other route; a state is a cell plus the
        // characters passed, so one cell can be reached again with a different count.
        for (int k = 1; k < v.extraPaths.size(); k++) {
            GridPoint start = v.extraPaths.get(k).get(0);
            Map<Integer, int[]> from = new HashMap<>(); // (cell, characters passed) -> previous
            ArrayDeque<int[]> queue = new ArrayDeque<>();
            queue.add(new int[]{start.x, start.y, 1});
            // Key is row×400 + column×4 + count; cell (2,5) with count 1 gives 821, and keys stay
            // distinct while the count is below 4 and columns are below 100.
            from.put(start.x * 400 + start.y * 4 + 1, null);
            while (!queue.isEmpty()) {
                int[] p = queue.poll();
                // The first cell on the line ends the search, and the path is rebuilt by following
                // from back to the null start.
                if (v.board[p[0]][p[1]] == line) {
                    List<GridPoint> path = new ArrayList<>();
                    for (int[] q = p; q != null; q = from.get(q[0] * 400 + q[1] * 4 + q[2])) path.add(0, new GridPoint(q[0], q[1]));
                    return path;
                }
                for (int[] d : new int[][]{{1, 0}, {-1, 0}, {0, 1}, {0, -1}}) {
                    int r = p[0] + d[0], c = p[1] + d[1], n = p[2];
                    // Cells off the board or marked x are obstacles.
                    if (r < 0 || c < 0 || r >= v.gridSize || c >= v.gridSize || v.cellTexts[r][c].equals("x")) continue;
                    // Entering another matchable cell counts one more character; a fourth one is
                    // not allowed.
                    if (v.matchable[r][c] != 0 && v.board[r][c] != line && ++n > 3) continue;
                    if (from.containsKey(r * 400 + c * 4 + n)) continue;
                    from.put(r * 400 + c * 4 + n, p);
                    queue.add(new int[]{r, c, n});
                }
            }
        }
        throw new AssertionError("no stroke reaches line " + line);
    }

    @Test
    public void routesFillASmallBoardWithoutHanging() throws InterruptedException {
        // two routes of four on a 3 x 3 board often leave only failed starts
        Thread routes = new Thread(() -> {
            // Runs on a daemon thread so a hang cannot keep the test JVM alive; still alive after
            // 20 s means generation hung.
            for (int i = 0; i < 50; i++) new PathGenerator().generateRoutes(2, 4, 6, 3);
        });
        routes.setDaemon(true);
        routes.start();
        routes.join(20000);
        assertFalse(routes.isAlive());
    }

    @Test
    public void hintAndRevealCostCoinsAndARevealedLevelPaysNothing() {
        click(R.id.tips_iv);
        assertEquals("提示：" + a.words.get(0), ShadowToast.getTextOfLatestToast());
        // Each reveal solves one more idiom.
        for (int k = 1; k <= 3; k++) {
            click(R.id.answer_iv);
            assertEquals(k + "/3", a.binding.progressText.getText().toString());
        }
        // 100 minus 10 for the hint and 20 per reveal leaves 30, and a revealed level pays +0.
        assertEquals(30, AppPrefs.getInstance(a).getCoins());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("+0", a.binding.gongxiguoguan.addJinbiText.getText().toString());

        click(R.id.xiaguan_iv);
        click(R.id.answer_iv);
        // On level 2 the first reveal takes 30 coins to 10; the second fails for want of coins and
        // opens the store dialog.
        click(R.id.answer_iv);
        assertEquals("金币不足！", ShadowToast.getTextOfLatestToast());
        assertEquals(10, AppPrefs.getInstance(a).getCoins());
        assertEquals(1, v.solvedGroups.size());
        assertNotNull(a.getFragmentManager().findFragmentByTag("fix_type"));
    }
}
