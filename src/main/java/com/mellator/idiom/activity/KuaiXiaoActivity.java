/*
 * Runs the timed idiom-clearing game screen. On create it loads the round list once per process
 * from a JSON file on external storage into the shared ChainData, then reads the saved round and
 * coins and starts that round. startGame resets SuXiaoGameView and hands it the round's idioms,
 * and the view reports back through handler messages (cleared count, time left, wrong pick, pass,
 * game over) and through updateSelectedItems. Button taps buy a hint, restart a lost round or move
 * to the next round, saving the furthest round reached under KUAIXIAO_ROUND. The lifecycle methods
 * pause the view while the screen is hidden and end its thread on destroy.
 */
package com.mellator.idiom.activity;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.glwl.idiom.mi.R;
import com.mellator.idiom.view.SuXiaoGameView;

import app.idiom.core.manager.AppPrefs;
import app.idiom.core.manager.MusicPlayer;
import animation.AnimationFactory;
import cache.ChainData;
import model.PointData;
import util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 快消
 */
public class KuaiXiaoActivity extends AdAcitvity implements SuXiaoGameView.GameViewCallback, View.OnClickListener {
    public SuXiaoGameView gameView;
    public TextView jinbiText, roundText, timeText, countText, pickText, addJinbiText;
    public View guoguanLayout, gameoverLayout;

    /**
     * 0-based index into ChainData.json. It starts at the saved furthest round, which is 0 on a
     * first run.
     */
    public int round = 0;
    /**
     * The whole list for the current round, kept intact. The view works on a copy, so this size
     * stays the round's total for the counter and the reward.
     */
    public List<String> idioms;
    public AppPrefs progress;
    // 每关倒计时(毫秒)
    public int gameTime = 60000;

    /**
     * The game view's messages: 0 all idioms cleared, 3 game over, 4 cleared count, 6 wrong pick,
     * 7 time left in ms. Hides AdAcitvity's handler, whose banner retry keeps its own field.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // 过关: 10 coins per idiom
                    int win = idioms.size() * 10;
                    soundManager.play(soundManager.passLevelSoundId);
                    guoguanLayout.setVisibility(View.VISIBLE);
                    addJinbiText.setText("+" + win);
                    guoguanLayout.startAnimation(AnimationFactory.getInstance(KuaiXiaoActivity.this).down);
                    // The same amount shown in addJinbiText, for example 5 idioms give +50 coins.
                    addCoins(win);
                    break;
                case 3:
                    soundManager.play(soundManager.gameOverSoundId);
                    gameoverLayout.setVisibility(View.VISIBLE);
                    gameoverLayout.startAnimation(AnimationFactory.getInstance(KuaiXiaoActivity.this).down);
                    break;
                case 4:
                    // msg.obj is the number of idioms cleared so far, shown against the round's
                    // total, for example "消除：2/5".
                    countText.setText("消除：" + msg.obj + "/" + idioms.size());
                    break;
                case 6:
                    Toast.makeText(KuaiXiaoActivity.this, "答案错误！", Toast.LENGTH_SHORT).show();
                    break;
                case 7:
                    // The cast binds before the division, so the boxed millisecond count is
                    // truncated to whole seconds, for example 45999 shows 45.
                    timeText.setText("时间：" + (int) msg.obj / 1000);
                    break;
            }
        }
    };

    /**
     * Shows the picked characters in tap order. The game view also calls this from its game
     * thread (game over), so the text is set on the UI thread.
     */
    public void updateSelectedItems(List<PointData> items) {
        // The string is built on the calling thread, and only the setText is posted, so the text
        // reflects the list as it was when this was called.
        final StringBuilder picked = new StringBuilder();
        for (PointData item : items) {
            picked.append(item.character);
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pickText.setText(picked);
            }
        });
    }

    /**
     * Reads round `r` (0-based) from kuaixiao.data and starts it.
     */
    public final void loadRound(int r) {
        roundText.setText("关卡" + (r + 1));
        idioms = new ArrayList<>();
        try {
            // Each entry of the file's array is itself an array of idioms stored as a string. When
            // r is out of range, optString gives "", the parse throws, and the round starts with
            // no idioms.
            JSONArray array = new JSONArray(ChainData.json.optString(r));
            for (int i = 0; i < array.length(); i++) {
                idioms.add(array.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("KuaiXiaoActivity", "topicList:" + idioms.toString());
        startGame();
    }

    /**
     * Sets the game view up for the current idioms: an empty board, full time, the wall at the
     * bottom. Before the view has a size, onSizeChanged fills the pool and spawns (needsInit).
     */
    public void startGame() {
        countText.setText("消除：0/" + idioms.size());
        timeText.setText("时间：" + gameTime / 1000);
        gameView.items.clear();
        gameView.selectedItems.clear();
        // The selection was just cleared, so this empties the picked-characters text.
        updateSelectedItems(gameView.selectedItems);
        gameView.matchCount = 0;
        // The view removes cleared idioms from its list, so it gets a copy.
        gameView.words = new ArrayList<>(idioms);
        gameView.columns = 6;
        gameView.speedBase = 60;
        gameView.setStopTime(gameTime);
        // Once the view is sized, the pool is built here. It is every idiom's characters joined,
        // so two four-character idioms give an eight-character pool, and items spawn only after
        // recalculate.
        if (gameView.sized) {
            gameView.recalculate();
            gameView.charPool = "";
            for (String word : idioms) {
                gameView.charPool = gameView.charPool + word;
            }
            gameView.spawnItems();
        } else {
            gameView.needsInit = true;
        }
        // This also resumes a view that stayed paused behind the game-over panel when carry_on
        // restarts the round.
        gameView.setPause(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kuaixiao);
        gameView = findViewById(R.id.game_view);
        jinbiText = findViewById(R.id.jinbi_tv);
        roundText = findViewById(R.id.round_tv);
        timeText = findViewById(R.id.time_tv);
        countText = findViewById(R.id.count_tv);
        pickText = findViewById(R.id.pick_tv);
        addJinbiText = findViewById(R.id.add_jinbi_tv);
        guoguanLayout = findViewById(R.id.guoguan_layout);
        gameoverLayout = findViewById(R.id.gameover_layout_include);
        // The two panels get a listener only so they swallow taps meant for the views beneath.
        int[] clickIds = {R.id.back_iv, R.id.tips_iv, R.id.fanbei_iv, R.id.xiaguan_iv, R.id.carry_on,
                R.id.guoguan_layout, R.id.gameover_layout_include};
        // Each id must exist in activity_kuaixiao, or findViewById returns null and
        // setOnClickListener fails.
        for (int id : clickIds) {
            findViewById(id).setOnClickListener(this);
        }
        gameView.setGameViewCallBack(this);

        progress = AppPrefs.getInstance(this);
        // Locking on ChainData.class keeps two screens from loading the file at once. A null
        // instance means the data is not loaded, or the last try failed.
        synchronized (ChainData.class) {
            if (ChainData.instance == null) {
                ChainData.instance = new ChainData();
                ChainData.path = Environment.getExternalStorageDirectory().getPath() + "/Idiom/data/kuaixiao.data";
                try {
                    ChainData.json = new JSONArray(FileUtil.readText(new File(ChainData.path)));
                } catch (JSONException e) {
                    e.printStackTrace();
                    ChainData.instance = null;
                }
            }
            // Unreadable, the file is tried again the next time and the screen closes.
            if (ChainData.instance == null) {
                finish();
                return;
            }
        }
        // The round is read from AppPrefs.preferences directly, not through the progress instance.
        round = AppPrefs.preferences.getInt("KUAIXIAO_ROUND", 0);
        coins = progress.getCoins();
        // coins and coinText are inherited from AdAcitvity; this screen's coin label is handed
        // over as coinText.
        coinText = jinbiText;
        jinbiText.setText("" + coins);
        loadRound(round);

        bannerContainer = findViewById(R.id.bannerContainer); // 设置banner广告的容器
        loadBannerAd();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Switches the background music to this track, or resumes it; MusicPlayer does nothing
        // while music is turned off.
        MusicPlayer.play(this, R.raw.xiaochu_bgm);
        // The view stays paused behind the pass and game-over panels.
        if (guoguanLayout.getVisibility() != View.VISIBLE && gameoverLayout.getVisibility() != View.VISIBLE) {
            gameView.setPause(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing here pairs with onResume, which unpauses only when neither panel is showing.
        gameView.setPause(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the view's game thread.
        gameView.stopped = true;
    }

    @Override
    public void onClick(View target) {
        switch (target.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.fanbei_iv:
                // The double-reward button only opens the store dialog.
                showStoreDialog();
                break;
            case R.id.tips_iv:
                super.playTipSound();
                // A hint costs 10 coins. With fewer, the store opens and nothing is spent.
                if (coins < 10) {
                    Toast.makeText(this, "金币不足！", Toast.LENGTH_SHORT).show();
                    showStoreDialog();
                    return;
                }
                spendCoins(10);
                // The hint text comes from the view's current board, and the coins are spent
                // before it is shown.
                Toast.makeText(this, "提示：" + gameView.getTips(), Toast.LENGTH_LONG).show();
                break;
            case R.id.carry_on:
                // 重新开始本关
                gameoverLayout.setVisibility(View.GONE);
                startGame();
                break;
            case R.id.xiaguan_iv:
                guoguanLayout.setVisibility(View.GONE);
                guoguanLayout.startAnimation(AnimationFactory.getInstance(this).getAlphaExit());
                // On the last round (index length - 1), the panel closes and no round loads.
                if (round < ChainData.json.length() - 1) {
                    round++;
                    loadRound(round);
                    // The saved value only grows, so it always holds the furthest round reached.
                    if (AppPrefs.preferences.getInt("KUAIXIAO_ROUND", 0) < round) {
                        AppPrefs.preferences.edit().putInt("KUAIXIAO_ROUND", round).apply();
                    }
                }
                break;
        }
    }
}
