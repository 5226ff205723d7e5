/*
 * Plays the elimination mode. The characters of a level's idioms are mixed in one pool, and the
 * player types the idioms in any order into answer rows, with each check running 300 ms after a
 * row is full. Helpers tap free tiles by their visible text, type a word and then wait for the
 * check, and read a row's text. Coins, and the round under "XIAOCHU_ROUND", persist in AppPrefs. A
 * shortfall opens the store dialog tagged "fix_type", whose video and review buttons pay coins.
 * The last test also covers the banner being loaded again.
 */
package com.mellator.idiom.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.glwl.idiom.mi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import animation.StorageVolumeManager;
import app.dialog.ItemDialogFragment;
import app.idiom.core.manager.AppPrefs;

/** 成语消除 played as a player plays it. */
@RunWith(RobolectricTestRunner.class)
public class XiaoChuActivityTest {

    @Before
    public void copyData() {
        // Copies the asset model before each test, since the levels are read from it.
        StorageVolumeManager.getInstance(RuntimeEnvironment.getApplication()).copyModelFromAssets("data");
    }

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static XiaoChuActivity open() {
        XiaoChuActivity a = Robolectric.buildActivity(XiaoChuActivity.class).setup().get();
        // The extra idle lets any work the activity posted while starting finish before the test
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a free pool tile showing c (taken tiles show no text). */
    static void tap(XiaoChuActivity a, char c) {
        RecyclerView pool = a.binding.selectRecyclerView;
        for (int i = 0; i < pool.getChildCount(); i++) {
            // Children are scanned in layout order. A taken tile's text is empty, so only free
            // tiles match, and the first match is clicked.
            View tile = pool.getChildAt(i);
            if (((TextView) tile).getText().toString().equals("" + c)) {
                click(tile);
                return;
            }
        }
        // A character with no free tile fails the test at once instead of leaving the row short.
        throw new AssertionError("no free tile " + c);
    }

    /** Lets the delayed row check run. */
    static void check() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    static void type(XiaoChuActivity a, String word) {
        // Used both for whole idioms and for the rest of a partly filled row, so the check runs
        // once that row is full.
        for (char c : word.toCharArray()) tap(a, c);
        check();
    }

    static String row(XiaoChuActivity a, int i) {
        // A row's holder is a TextView whose text is what has been typed into that row.
        return ((TextView) a.binding.answerRecyclerView.findViewHolderForAdapterPosition(i).itemView).getText().toString();
    }

    static ItemDialogFragment store(XiaoChuActivity a) {
        // Returns null while no store dialog is showing.
        return (ItemDialogFragment) a.getFragmentManager().findFragmentByTag("fix_type");
    }

    @Test
    public void playsARoundToThePassAndKeepsCoinsAndRound() {
        XiaoChuActivity a = open();
        assertEquals("关卡1", a.binding.roundText.getText().toString());
        assertEquals("100", a.binding.jinbiText.getText().toString());
        // n, the number of idioms in the level, sets the reward later at 10 coins each.
        int n = a.idioms.size();
        // any order: last idiom first
        type(a, a.idioms.get(n - 1));
        // Solved idioms fill rows from row 0 in the order they are solved, not by their index in
        // the list.
        assertEquals(a.idioms.get(n - 1), row(a, 0));
        // the solved row's holder, bound again to an open row, drops the solved look
        RecyclerView.ViewHolder solved = a.binding.answerRecyclerView.findViewHolderForAdapterPosition(0);
        // Binding open row 1 onto the solved holder must give it a plain ColorDrawable background.
        // Binding 0 again puts the holder back on the solved row for the click below.
        a.answerAdapter.onBindViewHolder(solved, 1);
        assertTrue(solved.itemView.getBackground() instanceof ColorDrawable);
        a.answerAdapter.onBindViewHolder(solved, 0);
        // a solved row shows its explanation
        click(a.binding.answerRecyclerView.findViewHolderForAdapterPosition(0).itemView);
        assertEquals(View.VISIBLE, a.binding.allJieshi.infoLayout.getVisibility());
        // The explanation panel lists only the clicked idiom.
        assertEquals(1, a.binding.allJieshi.recyclerView.getAdapter().getItemCount());
        click(a.findViewById(R.id.all_info_close));
        // The remaining idioms, in list order, fill rows 1 onward.
        for (int i = 0; i < n - 1; i++) type(a, a.idioms.get(i));

        assertEquals(View.VISIBLE, a.binding.gongxiguoguan.layout.getVisibility());
        // With 5 idioms, for example, the pass shows +50 and the coins become 150.
        assertEquals("+" + n * 10, a.binding.gongxiguoguan.addJinbiText.getText().toString());
        assertEquals(100 + n * 10, AppPrefs.getInstance(a).getCoins());
        click(a.findViewById(R.id.jieshi_iv));
        // After the pass, the explanation button lists all n idioms.
        assertEquals(n, a.binding.allJieshi.recyclerView.getAdapter().getItemCount());
        click(a.findViewById(R.id.all_info_close));

        click(a.findViewById(R.id.xiaguan_iv));
        // The stored round is zero-based, so 1 means 关卡2.
        assertEquals(1, AppPrefs.preferences.getInt("XIAOCHU_ROUND", 0));
        assertEquals("关卡2", a.binding.roundText.getText().toString());
        // reopening resumes at the kept round with the kept coins
        XiaoChuActivity again = open();
        assertEquals("关卡2", again.binding.roundText.getText().toString());
        // A new screen's coin label reads the stored total.
        assertEquals("" + (100 + n * 10), again.binding.jinbiText.getText().toString());
    }

    @Test
    public void wrongRowGoesBackAndTheCurrentRowTakesBackItsLastTile() {
        XiaoChuActivity a = open();
        String w = a.idioms.get(0);
        tap(a, w.charAt(0));
        tap(a, w.charAt(1));
        // Clicking the current row takes back only its last tile, so of two typed characters one
        // remains.
        click(a.binding.answerRecyclerView.findViewHolderForAdapterPosition(0).itemView);
        assertEquals(w.substring(0, 1), row(a, 0));
        // a row of the idioms' first characters is no idiom
        for (int i = 1; i < 4; i++) tap(a, a.idioms.get(i).charAt(0));
        check();
        // After the failed check, the row empties and every pool tile returns to state 0,
        // including the one still placed from w.
        assertEquals("答案错误！", ShadowToast.getTextOfLatestToast());
        assertEquals("", row(a, 0));
        for (int s : a.letterAdapter.states) assertEquals(0, s);
    }

    @Test
    public void hintPlacesARightTileAndRevealPaysNothingOnThePass() {
        XiaoChuActivity a = open();
        String w = a.idioms.get(0);
        String v = a.idioms.get(1);
        // 三心 fits only the later 三心二意, though 一心一意 shares its 心
        assertEquals(w.charAt(1), v.charAt(1));
        // The two typed characters also match w at position 1, as asserted above, so the hint has
        // to follow the idiom that fits the whole prefix. It adds v's third character and costs 10
        // coins.
        tap(a, v.charAt(0));
        tap(a, v.charAt(1));
        click(a.findViewById(R.id.tips_iv));
        assertEquals(v.substring(0, 3), row(a, 0));
        assertEquals(90, AppPrefs.getInstance(a).getCoins());
        type(a, v.substring(3));
        assertEquals(v, row(a, 0));

        // With only w's second character in row 1, the hint puts w's first character there
        // instead, so the row reads w.charAt(0). Coins go from 90 to 80.
        tap(a, w.charAt(1));
        click(a.findViewById(R.id.tips_iv));
        assertEquals(w.substring(0, 1), row(a, 1));
        assertEquals(80, AppPrefs.getInstance(a).getCoins());

        // The reveal costs 20 (80 to 60).
        click(a.findViewById(R.id.answer_iv));
        assertEquals("答案：" + w, ShadowToast.getTextOfLatestToast());
        assertEquals(60, AppPrefs.getInstance(a).getCoins());
        type(a, w.substring(1));
        for (int i = 2; i < a.idioms.size(); i++) type(a, a.idioms.get(i));
        // A level in which the answer was revealed pays +0, so the coins stay at 60.
        assertEquals("+0", a.binding.gongxiguoguan.addJinbiText.getText().toString());
        assertEquals(60, AppPrefs.getInstance(a).getCoins());
    }

    @Test
    public void tooFewCoinsOpenTheStoreWhereVideoAndPraisePay() {
        AppPrefs.getInstance(RuntimeEnvironment.getApplication()).saveCoins(15);
        XiaoChuActivity a = open();
        click(a.findViewById(R.id.answer_iv));
        assertEquals("金币不足！", ShadowToast.getTextOfLatestToast());
        // The refused reveal leaves the coins at 15.
        assertEquals(15, a.coins);
        ItemDialogFragment d = store(a);
        // On the first store visit the review button is visible.
        assertEquals(View.VISIBLE, d.contentView.findViewById(R.id.haoping).getVisibility());
        click(d.contentView.findViewById(R.id.read_video));
        assertEquals(65, AppPrefs.getInstance(a).getCoins());
        // After the reward is paid, the view model's rewardActivity is null.
        assertNull(a.rewardVideoViewModel.rewardActivity);

        click(a.findViewById(R.id.store_iv));
        // The review button pays 500 coins (65 to 565) and fires an ACTION_VIEW intent with a
        // "market" scheme. Opened again, the store hides the button.
        click(store(a).contentView.findViewById(R.id.haoping));
        assertEquals(565, AppPrefs.getInstance(a).getCoins());
        Intent market = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market", market.getData().getScheme());
        click(a.findViewById(R.id.store_iv));
        assertNotNull(store(a));
        assertEquals(View.GONE, store(a).contentView.findViewById(R.id.haoping).getVisibility());
        // with no market installed the store page stays closed
        shadowOf(a.getApplication()).checkActivities(true);
        // checkActivities(true) makes starting an intent that no activity resolves throw, so
        // openAppMarket must return here without an ActivityNotFoundException escaping.
        a.openAppMarket();

        // a banner lost is loaded again 10 s after the screen resumes
        a.bannerAd = null;
        // Clearing the ad and its view leaves no banner. 10 s of virtual time later the container
        // holds one new banner view.
        a.bannerContainer.removeAllViews();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(1, a.bannerContainer.getChildCount());
    }
}
