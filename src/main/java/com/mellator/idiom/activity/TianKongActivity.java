/*
 * Runs the fill-in grid. loadRound turns one level of TopicData into the idiom list, a row-major
 * list of cells and a shuffled pool holding one character per blank. The player taps a blank on
 * the answer grid, which makes it current, then taps a pool character to fill it. Every fill posts
 * a delayed message to checkHandler. The handler marks right idioms as found and empties full
 * wrong ones; once all are found it shows the pass panel and pays coins. Tips and reveals cost
 * coins, and the next-round button advances round and raises the saved TIANKONG_ROUND.
 */
package com.mellator.idiom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.ButterKnife;

import com.glwl.idiom.mi.R;
import com.mellator.idiom.adapter.JieShiAdapter;
import com.mellator.idiom.adapter.SelectAdapter;
import com.mellator.idiom.adapter.TianKongAdapter;
import com.mellator.idiom.databinding.ActivityTiankongBinding;
import com.mellator.idiom.ui.SpacesItemDecoration;

import animation.AnimationFactory;
import app.idiom.core.manager.AppPrefs;
import app.idiom.core.manager.MusicPlayer;
import cache.TopicData;
import listener.ItemClickListener;
import model.BlankInfo;
import model.BlankTopicInfo;
import model.IdiomInfo;
import util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 成语填空: a 10x8 grid of crossing idioms. TopicData.json holds per level the idioms with their
 * four cell numbers (one-based), TopicData.blankJson per level eight rows of ten cells: the given
 * characters, "o" elsewhere. An "o" cell inside an idiom is a blank to fill.
 */
public class TianKongActivity extends AdAcitvity {
    public ActivityTiankongBinding binding;

    public boolean revealed = false;
    public int round = 0;
    /**
     * The current level's idioms; allFind turns true once an idiom is right and is never cleared
     * within the round.
     */
    public List<BlankTopicInfo> topics;
    /**
     * Cells row by row, ten to a row, so a cell's index is row * 10 + column: row 2, column 3 is
     * cell 23. The answer grid has ten columns to match.
     */
    public List<BlankInfo> cells;
    /**
     * One character per blank, shuffled; its indices are the pool positions that the two adapters
     * pass between them.
     */
    public List<String> letterPool;
    /**
     * allIdioms is read in onCreate; explanations is rebuilt each round, with one entry per idiom
     * in topics order.
     */
    public List<IdiomInfo> allIdioms, explanations;
    public AppPrefs progress;

    public TianKongAdapter answerAdapter;
    public SelectAdapter letterAdapter;

    /**
     * Checks every idiom whose four cells are full, a moment after the last tap.
     */
    public Handler checkHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Right idioms first, so that a cell shared with a wrong one stays.
            int found = 0;
            for (BlankTopicInfo topic : topics) {
                if (!topic.allFind && topic.title.equals(wordOf(topic))) {
                    topic.allFind = true;
                    for (int i : topic.indexes) {
                        answerAdapter.setCellFlag(i, false);
                    }
                    soundManager.play(soundManager.completeIdiomSoundId);
                }
                if (topic.allFind) found++;
            }
            for (BlankTopicInfo topic : topics) {
                // A length of 4 means every cell of the idiom holds a character, so only full
                // idioms are judged wrong.
                if (!topic.allFind && wordOf(topic).length() == 4) {
                    Toast.makeText(TianKongActivity.this, "答案错误！", Toast.LENGTH_SHORT).show();
                    soundManager.play(soundManager.errorSoundId);
                    // Gives the idiom's filled blanks back to the pool; its first blank becomes current.
                    int first = -1;
                    for (int i : topic.indexes) {
                        // Only blanks are emptied; the given characters stay.
                        if (cells.get(i).canSelect) {
                            // clearCell returns the pool position of the character it removed, or
                            // a negative value when there is none; only a real position is freed.
                            int index = answerAdapter.clearCell(i);
                            if (index >= 0) letterAdapter.deselect(index);
                            if (first < 0) first = i;
                        }
                    }
                    // If the idiom has no blanks, first stays -1 and no cell is current;
                    // isEmptyBlank then refuses every fill until a blank is tapped.
                    answerAdapter.setCurrentPosition(first);
                }
            }

            // The visibility check keeps the reward from being paid twice when several queued
            // checks run after the last fill.
            if (found == topics.size() && binding.gongxiguoguan.layout.getVisibility() != View.VISIBLE) {
                // 过关: 10 coins per idiom, none after a reveal.
                int win = revealed ? 0 : topics.size() * 10;
                soundManager.play(soundManager.passLevelSoundId);
                binding.gongxiguoguan.layout.setVisibility(View.VISIBLE);
                binding.gongxiguoguan.addJinbiText.setText("+" + win);
                binding.gongxiguoguan.xiaguanIv.setVisibility(View.VISIBLE);
                binding.gongxiguoguan.layout.startAnimation(AnimationFactory.getInstance(TianKongActivity.this).down);
                addCoins(win);
            }
        }
    };

    /**
     * The characters filled in the idiom's cells so far; four when it is full.
     */
    public String wordOf(BlankTopicInfo topic) {
        // Cells still showing "o" add nothing, and neither does an emptied cell's empty text, so a
        // half-filled idiom gives a shorter string: with blanks two and four still open, only two
        // characters come back.
        String word = "";
        for (int i : topic.indexes) {
            if (!"o".equals(cells.get(i).text)) word += cells.get(i).text;
        }
        return word;
    }

    /**
     * The right character of a cell, 0 for a cell outside every idiom.
     */
    public char answerAt(int position) {
        // Scans each idiom's four positions in topics order; in a crossing cell the first idiom
        // listed supplies the character. Example: if cell 23 is an idiom's third index, that
        // idiom's third character is returned.
        for (BlankTopicInfo topic : topics) {
            for (int k = 0; k < 4; k++) {
                if (topic.indexes[k] == position) return topic.title.charAt(k);
            }
        }
        return 0;
    }

    /**
     * True only for a blank that holds nothing yet, shown as empty text or "o". A negative
     * position, as when no cell is current, returns false before the list is read.
     */
    public boolean isEmptyBlank(int position) {
        if (position < 0) return false;
        BlankInfo cell = cells.get(position);
        return cell.canSelect && (cell.text.isEmpty() || "o".equals(cell.text));
    }

    /**
     * Builds level `level` (0-based) from TopicData.
     */
    public final void loadRound(int level) {
        binding.roundText.setText("关卡" + (level + 1));
        revealed = false;
        topics = new ArrayList<>();
        cells = new ArrayList<>();
        // A JSON error stops parsing; whatever topics and cells were read before it stay in place.
        try {
            JSONArray list = TopicData.json.getJSONArray(level);
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                topics.add(new BlankTopicInfo(item.getString("title"), item.getJSONArray("index")));
            }
            JSONArray rows = TopicData.blankJson.getJSONArray(level);
            for (int r = 0; r < rows.length(); r++) {
                String row = rows.getString(r);
                for (int c = 0; c < row.length(); c++) {
                    BlankInfo cell = new BlankInfo();
                    // Each character becomes one cell, so eight rows of ten give the 80 cells of
                    // the grid.
                    cell.text = row.charAt(c) + "";
                    cells.add(cell);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Blanks are the "o" cells inside an idiom; their characters make the shuffled pool.
        letterPool = new ArrayList<>();
        for (int i = 0; i < cells.size(); i++) {
            BlankInfo cell = cells.get(i);
            // "o" cells outside every idiom are not blanks and cannot be selected. Each blank adds
            // its right character to the pool once, so the pool size equals the blank count.
            cell.canSelect = "o".equals(cell.text) && answerAt(i) != 0;
            if (cell.canSelect) letterPool.add(answerAt(i) + "");
        }
        Collections.shuffle(letterPool);

        answerAdapter = new TianKongAdapter(this, cells);
        answerAdapter.listener = new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A filled blank gives its character back; the tapped blank becomes current.
                if (!cells.get(position).canSelect) return;
                // The cell is emptied first and then made current, so the next pool tap refills
                // it.
                int index = answerAdapter.clearCell(position);
                if (index >= 0) letterAdapter.deselect(index);
                answerAdapter.setCurrentPosition(position);
            }
        };
        binding.answerRecyclerView.setAdapter(answerAdapter);

        letterAdapter = new SelectAdapter(this, letterPool, new int[letterPool.size()]);
        letterAdapter.listener = new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A used pool character is ignored, and so is any tap while the current cell is
                // not an empty blank, so a filled cell is never overwritten.
                if (letterAdapter.isSelected(position) || !isEmptyBlank(answerAdapter.currentPosition)) {
                    return;
                }
                letterAdapter.select(position);
                // fillCell takes the pool position, the target cell and the character, in that
                // order, as in the tip below.
                answerAdapter.fillCell(position, answerAdapter.currentPosition, letterAdapter.text.charAt(position));
                soundManager.play(soundManager.clickSoundId);
                // The check runs 200 ms later; each tap queues its own check, which is why the
                // handler guards the reward.
                checkHandler.sendEmptyMessageDelayed(0, 200);
            }
        };
        binding.optionRecyclerView.setAdapter(letterAdapter);

        // One entry per idiom, null where the explanations have none.
        explanations = new ArrayList<>();
        for (BlankTopicInfo topic : topics) {
            IdiomInfo info = null;
            // There is no break, so when a title appears more than once the last match wins; info
            // stays null when nothing matches.
            for (IdiomInfo item : allIdioms) {
                if (topic.title.equals(item.title)) info = item;
            }
            explanations.add(info);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTiankongBinding.inflate(getLayoutInflater());
        setContentView(binding.rootView);
        ButterKnife.bind(this, getWindow().getDecorView());
        progress = AppPrefs.getInstance(this);

        String dir = Environment.getExternalStorageDirectory().getPath() + "/Idiom/data/";
        // Loaded once per process from external storage; unreadable, it is tried again the next
        // time and the screen closes.
        synchronized (TopicData.class) {
            if (TopicData.instance == null) {
                TopicData.instance = new TopicData();
                TopicData.path = dir + "tiankong.data";
                try {
                    TopicData.json = new JSONArray(FileUtil.readText(new File(TopicData.path)));
                    TopicData.blankJson = new JSONArray(FileUtil.readText(new File(dir + "tiankong_blank.data")));
                } catch (JSONException e) {
                    e.printStackTrace();
                    TopicData.instance = null;
                }
            }
            if (TopicData.instance == null) {
                finish();
                return;
            }
        }
        // The levels are chains of the jielong idioms, so their explanations serve here too.
        allIdioms = FileUtil.readIdioms(dir + "jielong_jieshi.data");

        Intent intent = getIntent();
        // An explicit "round" extra wins. Otherwise play resumes at the furthest saved round.
        round = intent.getIntExtra("round", AppPrefs.preferences.getInt("TIANKONG_ROUND", 0));
        coins = progress.getCoins();
        coinText = binding.jinbiText;
        binding.jinbiText.setText("" + coins);

        // Ten columns, matching the ten cells of each row.
        binding.answerRecyclerView.setLayoutManager(new GridLayoutManager(this, 10));
        binding.answerRecyclerView.addItemDecoration(new SpacesItemDecoration(getResources().getDimension(R.dimen.x1)));
        ((SimpleItemAnimator) binding.answerRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        binding.answerRecyclerView.getItemAnimator().setChangeDuration(0L);

        binding.optionRecyclerView.setLayoutManager(new GridLayoutManager(this, 7));
        binding.optionRecyclerView.addItemDecoration(new SpacesItemDecoration(getResources().getDimension(R.dimen.x6)));
        ((SimpleItemAnimator) binding.optionRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        binding.optionRecyclerView.getItemAnimator().setChangeDuration(0L);

        binding.allJieshi.recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        loadRound(round);

        bannerContainer = findViewById(R.id.bannerContainer);
        loadBannerAd();
    }

    @Override
    public void onResume() {
        super.onResume();
        MusicPlayer.play(this, R.raw.xiaochu_bgm);
    }

    public void onClick(View view) {
        switch (view.getId()) {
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
            case R.id.xiaguan_iv:
                if (binding.gongxiguoguan.layout.getVisibility() == View.VISIBLE) {
                    binding.gongxiguoguan.layout.setVisibility(View.GONE);
                    binding.gongxiguoguan.layout.startAnimation(AnimationFactory.getInstance(this).getAlphaExit());
                }
                // On the last round the panel closes and no further round loads.
                if (round < TopicData.json.length() - 1) {
                    round++;
                    loadRound(round);
                    // The saved round only grows, so replaying an earlier round never lowers it.
                    if (AppPrefs.preferences.getInt("TIANKONG_ROUND", 0) < round) {
                        AppPrefs.preferences.edit().putInt("TIANKONG_ROUND", round).apply();
                    }
                }
                break;
            case R.id.tips_iv:
                // 提示: the current blank gets its right character.
                playTipSound();
                int current = answerAdapter.currentPosition;
                // Returns before any coins are spent when the current cell is not an empty blank,
                // though the tip sound has already played.
                if (!isEmptyBlank(current)) return;
                if (coins < 10) {
                    Toast.makeText(this, "金币不足！", Toast.LENGTH_SHORT).show();
                    showStoreDialog();
                    return;
                }
                spendCoins(10);
                char hint = answerAt(current);
                // selectChar gives the pool position of an unused copy of the character, or a
                // negative value when every copy is already placed.
                int index = letterAdapter.selectChar(hint);
                // Every such character is placed: take one back from a cell where it is wrong.
                for (int i = 0; index < 0 && i < cells.size(); i++) {
                    if (cells.get(i).canSelect && cells.get(i).text.equals(hint + "") && answerAt(i) != hint) {
                        index = answerAdapter.clearCell(i);
                    }
                }
                answerAdapter.fillCell(index, current, hint);
                checkHandler.sendEmptyMessageDelayed(0, 200);
                break;
            case R.id.answer_iv:
                playTipSound();
                if (coins < 20) {
                    Toast.makeText(this, "金币不足！", Toast.LENGTH_SHORT).show();
                    showStoreDialog();
                    return;
                }
                spendCoins(20);
                // Revealing an answer makes this round's pass reward 0.
                revealed = true;
                // Only the first unsolved idiom in topics order is shown, one per purchase.
                for (BlankTopicInfo topic : topics) {
                    if (!topic.allFind) {
                        Toast.makeText(this, "答案：" + topic.title, Toast.LENGTH_LONG).show();
                        break;
                    }
                }
                break;
            case R.id.jieshi_iv:
                // 全部解释
                if (binding.allJieshi.infoLayout.getVisibility() != View.VISIBLE) {
                    binding.allJieshi.infoLayout.setVisibility(View.VISIBLE);
                    binding.allJieshi.infoLayout.startAnimation(AnimationFactory.getInstance(this).alphaEnter);
                    // Built at each opening from the current round's explanations, which may hold
                    // null entries.
                    binding.allJieshi.recyclerView.setAdapter(new JieShiAdapter(this, explanations));
                }
                break;
        }
    }
}
