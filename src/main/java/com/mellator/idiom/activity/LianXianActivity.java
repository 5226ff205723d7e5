/*
 * Runs the linking game on a GameView. loadRound draws idioms from IdiomLoader and gets one route
 * per idiom from PathGenerator. It writes each idiom's four characters along its route, and a few
 * blocked cells, into the view's freshly made arrays, then builds the explanation list. When the
 * board is solved, handler shows the pass panel and pays coins. Button taps spend coins on tips or
 * a reveal, open the store or the explanations, or move to the next round, whose number is stored
 * under LIANXIAN_ROUND only when it is higher than the saved one.
 */
package com.mellator.idiom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.glwl.idiom.mi.R;
import com.mellator.idiom.adapter.JieShiAdapter;
import com.mellator.idiom.databinding.ActivityLianxianBinding;
import com.mellator.idiom.view.GameView;

import app.idiom.core.manager.AppPrefs;
import app.idiom.core.manager.MusicPlayer;
import animation.AnimationFactory;
import animation.PathGenerator;
import cache.IdiomLoader;
import model.GridPoint;
import model.IdiomInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 连线: each idiom's four characters lie in order along a route of the board; the player links them.
 */
public class LianXianActivity extends AdAcitvity implements GameView.GameCallback {
    /**
     * Holds every view of the layout; it is set in onCreate before any round loads, and loadRound
     * and the handler both rely on it.
     */
    public ActivityLianxianBinding binding;

    /**
     * Set by the 20-coin reveal and cleared by loadRound; while it is true the pass reward is 0.
     */
    public boolean revealed = false;
    public int round = 0;
    /**
     * Idioms of the current round, in the same order as the GameView routes, extraPaths and
     * explanations; words.size() is the idiom count used for the reward and the progress bar.
     */
    public List<String> words;
    public List<IdiomInfo> explanations;
    public AppPrefs progress;
    /**
     * loadRound draws both the idioms and their explanations from it; onCreate closes the screen
     * when there is none.
     */
    public IdiomLoader loader;

    /**
     * Message 0 comes from GameView once every line is solved and shows the pass panel. This hides
     * AdAcitvity's handler (banner retry, message 1), which keeps its own messages.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what != 0) return;
            // 过关: 10 coins per idiom, nothing after a reveal
            int win = revealed ? 0 : words.size() * 10;
            soundManager.play(soundManager.passLevelSoundId);
            // The guard shows the panel and pays the reward once, even if message 0 arrives again
            // while the panel is up.
            if (binding.gongxiguoguan.layout.getVisibility() != View.VISIBLE) {
                binding.gongxiguoguan.layout.setVisibility(View.VISIBLE);
                binding.gongxiguoguan.addJinbiText.setText("+" + win);
                binding.gongxiguoguan.xiaguanIv.setVisibility(View.VISIBLE);
                binding.gongxiguoguan.layout.startAnimation(AnimationFactory.getInstance(LianXianActivity.this).down);
                addCoins(win);
            }
        }
    };

    /**
     * Builds round `level` (0-based): 3 idioms, one more every second round up to 6 (the line
     * colours GameView has), on a board two cells wider than the idiom count.
     */
    public final void loadRound(int level) {
        binding.roundText.setText("关卡" + (level + 1));
        revealed = false;
        // Example: rounds 0 and 1 have 3 idioms on a 5x5 board, round 6 reaches 6 idioms on 8x8,
        // and every later round stays at that size.
        int count = Math.min(3 + level / 2, 6);
        int size = count + 2;
        words = loader.pickRandomWords(count);
        Log.i("LianXianActivity", "words:" + words.toString());

        // Routes of 4 to 6 cells; x is the row and y the column.
        PathGenerator generator = new PathGenerator();
        List<List<GridPoint>> routes = generator.generateRoutes(count, 4, 6, size);

        GameView view = binding.gameView;
        view.gridSize = size;
        // Fresh arrays are made every round and sized to this board, so nothing from the previous
        // grid survives; the lists, solved sets and current path below are reset for the same
        // reason.
        view.board = new int[size][size];
        view.matchable = new int[size][size];
        view.marks = new int[size][size];
        view.cellTexts = new String[size][size];
        // Cells without a character hold the empty string rather than null.
        for (String[] row : view.cellTexts) {
            Arrays.fill(row, "");
        }
        view.words = words;
        view.paths = routes;
        view.specialCells = new ArrayList<>();
        view.extraPaths = new ArrayList<>();
        // One flag per idiom.
        view.lineFlags = new int[count];
        view.solvedGroups.clear();
        view.solvedPaths.clear();
        view.currentPath = null;

        // The four characters in order along the route, first and last on its ends.
        for (int k = 0; k < count; k++) {
            List<GridPoint> route = routes.get(k);
            List<GridPoint> chars = new ArrayList<>();
            for (int c = 0; c < 4; c++) {
                // c * (len - 1) / 3 spreads the four characters over the route: a 4-cell route
                // uses cells 0,1,2,3, a 5-cell route uses 0,1,2,4, and a 6-cell route uses
                // 0,1,3,5.
                GridPoint gp = route.get(c * (route.size() - 1) / 3);
                gp.character = "" + words.get(k).charAt(c);
                view.cellTexts[gp.x][gp.y] = gp.character;
                view.matchable[gp.x][gp.y] = 1;
                view.marks[gp.x][gp.y] = 1;
                chars.add(gp);
            }
            // Entry k of extraPaths holds idiom k's four character cells in reading order.
            view.extraPaths.add(chars);
        }

        // 障碍: "x" on free cells, matchable so GameView refuses a line through them.
        for (int n = 0; n < count / 2; ) {
            int r = (int) (Math.random() * size), c = (int) (Math.random() * size);
            // A draw is rejected when generator.grid holds a nonzero value there or a character
            // already sits in the cell.
            if (generator.grid[r][c] != 0 || view.matchable[r][c] != 0) continue;
            GridPoint gp = new GridPoint(r, c, "x");
            gp.id = n++;
            view.cellTexts[r][c] = "x";
            view.matchable[r][c] = 1;
            view.specialCells.add(gp);
        }
        // Called only after gridSize and all the arrays are set.
        view.updateSizes();
        // Progress starts at 0 of the new idiom count.
        updateProgress(0, true);

        // One explanation per idiom, in words order, for the 全部解释 panel.
        explanations = new ArrayList<>();
        for (String str : words) {
            explanations.add(loader.findIdiom(str));
        }
    }

    /**
     * Shows how many of the level's idioms are linked, on the bar and as "solved/all".
     */
    public void updateProgress(int solved, boolean notAll) {
        // The maximum is set on every call because the idiom count changes between rounds.
        binding.progressBar.setMax(words.size());
        binding.progressBar.setProgress(solved);
        binding.progressText.setText(solved + "/" + words.size());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLianxianBinding.inflate(this.getLayoutInflater());
        setContentView(binding.rootView);
        // Bound after setContentView, so the views named in the @OnClick list already exist.
        ButterKnife.bind(this, getWindow().getDecorView());

        progress = AppPrefs.getInstance(this);
        loader = IdiomLoader.getInstance();
        // With no loader there are no idioms to draw, so the screen closes and returns before any
        // round is built.
        if (loader == null) {
            finish();
            return;
        }
        binding.gameView.setGameViewCallBack(this);

        Intent intent = getIntent();
        // An explicit "round" extra wins; otherwise play resumes at the furthest saved round.
        round = intent.getIntExtra("round", AppPrefs.preferences.getInt("LIANXIAN_ROUND", 0));
        coins = progress.getCoins();
        coinText = binding.jinbiText;
        binding.jinbiText.setText("" + coins);

        binding.allJieshi.recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        loadRound(round);

        bannerContainer = findViewById(R.id.bannerContainer); // 设置banner广告的容器
        loadBannerAd();
    }

    @Override
    public void onResume() {
        super.onResume();
        MusicPlayer.play(this, R.raw.jielong_bgm);
    }

    @OnClick({R.id.back_iv, R.id.store_iv, R.id.answer_iv, R.id.tips_iv, R.id.help_iv,
            R.id.all_info_layout, R.id.all_info_close, R.id.jieshi_iv, R.id.fanbei_iv, R.id.xiaguan_iv,
            R.id.guoguan_layout, R.id.carry_on, R.id.gameover_layout_include})
    public void onClick(View target) {
        switch (target.getId()) {
            case R.id.store_iv:
            case R.id.fanbei_iv:
                showStoreDialog();
                break;
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.all_info_close:
                if (binding.allJieshi.infoLayout.getVisibility() == View.VISIBLE) {
                    binding.allJieshi.infoLayout.setVisibility(View.GONE);
                    binding.allJieshi.infoLayout.startAnimation(AnimationFactory.getInstance(this).getAlphaExit());
                }
                break;
            case R.id.carry_on:
                binding.gameOver.layout.setVisibility(View.GONE);
                break;
            case R.id.xiaguan_iv:
                if (binding.gongxiguoguan.layout.getVisibility() == View.VISIBLE) {
                    binding.gongxiguoguan.layout.setVisibility(View.GONE);
                    binding.gongxiguoguan.layout.startAnimation(AnimationFactory.getInstance(this).getAlphaExit());
                }
                // Rounds are generated rather than read from a list, so there is no last round;
                // the idiom count simply stays at 6.
                round++;
                loadRound(round);
                // The saved round only grows, so replaying an earlier round never lowers it.
                if (AppPrefs.preferences.getInt("LIANXIAN_ROUND", 0) < round) {
                    AppPrefs.preferences.edit().putInt("LIANXIAN_ROUND", round).apply();
                }
                break;
            case R.id.tips_iv:
                super.playTipSound();
                // With too few coins the store opens and the method returns before anything is
                // spent.
                if (coins < 10) {
                    Toast.makeText(this, "金币不足！", Toast.LENGTH_SHORT).show();
                    showStoreDialog();
                    return;
                }
                spendCoins(10);
                Toast.makeText(this, "提示：" + binding.gameView.getTips(), Toast.LENGTH_LONG).show();
                break;
            case R.id.answer_iv:
                super.playTipSound();
                if (coins < 20) {
                    Toast.makeText(this, "金币不足！", Toast.LENGTH_SHORT).show();
                    showStoreDialog();
                    return;
                }
                spendCoins(20);
                // Revealing a route makes this round's pass reward 0.
                revealed = true;
                binding.gameView.autoSolve();
                break;
            case R.id.jieshi_iv:
                // 全部解释
                if (binding.allJieshi.infoLayout.getVisibility() != View.VISIBLE) {
                    binding.allJieshi.infoLayout.setVisibility(View.VISIBLE);
                    binding.allJieshi.infoLayout.startAnimation(AnimationFactory.getInstance(this).alphaEnter);
                    // The adapter is rebuilt at each opening, so the panel always shows the
                    // current round's explanations.
                    binding.allJieshi.recyclerView.setAdapter(new JieShiAdapter(this, explanations));
                }
                break;
            // The overlays and 帮助 only swallow taps, as in XiaoChuActivity.
            default:
                break;
        }
    }
}
