package com.mellator.idiom.activity;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.ButterKnife;

import com.glwl.idiom.mi.R;
import com.mellator.idiom.adapter.AnswerAdapter;
import com.mellator.idiom.adapter.SelectAdapter;
import com.mellator.idiom.databinding.ActivityMainBinding;
import com.mellator.idiom.ui.SpacesItemDecoration;

import app.idiom.core.manager.AppPrefs;
import app.idiom.core.manager.MusicPlayer;
import animation.AnimationFactory;
import cache.IdiomListData;
import model.IdiomInfo;
import listener.ItemClickListener;

import util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 成语答题: one idiom per level, guessed from its clue by picking its four characters from a pool.
 */
public class MainActivity extends AdAcitvity {
    public ActivityMainBinding binding;

    // "type" picks the clue shown: 0 the explanation, 1 the pinyin, 2 both.
    public int type;
    public boolean revealed = false;
    public int round = 0;
    public String answer, pool;
    // A cell holding char 0 is empty; indices holds the pool position each cell came from.
    public char[] typed;
    public int[] indices;
    public AppPrefs progress;

    public SpacesItemDecoration letterSpacing;
    public SelectAdapter letterAdapter;
    public AnswerAdapter answerAdapter;

    /**
     * Checks the row on the main thread once all four cells are filled.
     */
    public Handler checkHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            for (char c : typed) {
                if (c == 0) return;
            }
            if (answer.equals(new String(typed))) {
                soundManager.play(soundManager.passLevelSoundId);
                // The visibility guard pays the reward only once when several checks are queued.
                if (binding.gongxiguoguan.layout.getVisibility() != View.VISIBLE) {
                    int win = revealed ? 0 : 10;
                    binding.gongxiguoguan.layout.setVisibility(View.VISIBLE);
                    binding.gongxiguoguan.addJinbiText.setText("+" + win);
                    binding.gongxiguoguan.xiaguanIv.setVisibility(View.VISIBLE);
                    binding.gongxiguoguan.layout.startAnimation(AnimationFactory.getInstance(MainActivity.this).down);
                    addCoins(win);
                }
            } else {
                Toast.makeText(MainActivity.this, "答案错误！", Toast.LENGTH_SHORT).show();
                soundManager.play(soundManager.errorSoundId);
                for (int i = 0; i < typed.length; i++) {
                    giveBack(i);
                }
            }
        }
    };

    /**
     * Builds level `level` (0-based): a level entry is an array of idioms, the first is the answer
     * and every character of all of them goes into the shuffled pool.
     */
    public final void loadRound(int level) {
        binding.roundText.setText("关卡" + (level + 1));
        revealed = false;
        List<String> letters = new ArrayList<>();
        JSONArray words = IdiomListData.json.optJSONArray(level);
        answer = words.optString(0);
        for (int i = 0; i < words.length(); i++) {
            String word = words.optString(i);
            for (int c = 0; c < word.length(); c++) {
                letters.add("" + word.charAt(c));
            }
        }
        Collections.shuffle(letters);
        pool = "";
        for (String l : letters) {
            pool += l;
        }
        Log.i("MainActivity", "answer:" + answer);

        IdiomInfo info = findIdiom(answer);
        if (info == null) {
            binding.jieshiText.setText("");
        } else if (type == 0) {
            binding.jieshiText.setText(info.jieShi);
        } else if (type == 1) {
            binding.jieshiText.setText(info.pinYin);
        } else {
            binding.jieshiText.setText(info.pinYin + "\n" + info.jieShi);
        }

        typed = new char[answer.length()];
        indices = new int[answer.length()];
        answerAdapter = new AnswerAdapter(getApplicationContext(), typed, indices);
        answerAdapter.listener = new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // 回退: a filled cell goes back to the pool.
                giveBack(position);
            }
        };
        binding.answerRecyclerView.setAdapter(answerAdapter);

        if (letterSpacing != null) {
            binding.selectRecyclerView.removeItemDecoration(letterSpacing);
        }
        letterSpacing = new SpacesItemDecoration(getResources().getDimension(R.dimen.x6));
        binding.selectRecyclerView.addItemDecoration(letterSpacing);
        letterAdapter = new SelectAdapter(getApplicationContext(), pool, new int[pool.length()]);
        letterAdapter.listener = new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (letterAdapter.states[position] == 1) {
                    return;
                }
                // Fills the first empty cell; with all four full nothing is placed.
                for (int i = 0; i < typed.length; i++) {
                    if (typed[i] == 0) {
                        put(i, position);
                        break;
                    }
                }
                soundManager.play(soundManager.clickSoundId);
                checkHandler.sendEmptyMessageDelayed(0, 200);
            }
        };
        binding.selectRecyclerView.setAdapter(letterAdapter);
    }

    public IdiomInfo findIdiom(String title) {
        for (IdiomInfo info : IdiomListData.idioms) {
            if (title.equals(info.title)) {
                return info;
            }
        }
        return null;
    }

    /**
     * Puts the pool character at `position` into cell i and marks it taken.
     */
    public void put(int i, int position) {
        typed[i] = pool.charAt(position);
        indices[i] = position;
        letterAdapter.select(position);
        answerAdapter.notifyItemChanged(i);
    }

    /**
     * Empties cell i and frees its pool character; an empty cell is left as it is.
     */
    public void giveBack(int i) {
        if (typed[i] == 0) return;
        typed[i] = 0;
        letterAdapter.deselect(indices[i]);
        answerAdapter.notifyItemChanged(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(this.getLayoutInflater());
        setContentView(binding.rootView);
        ButterKnife.bind(this, getWindow().getDecorView());

        progress = AppPrefs.getInstance(this);
        type = getIntent().getIntExtra("type", 0);
        binding.titleText.setText("成语答题");
        // Loaded once per process, like XiaoChuActivity's store; unreadable, it is tried again the
        // next time and the screen closes.
        synchronized (IdiomListData.class) {
            if (IdiomListData.instance == null) {
                IdiomListData.instance = new IdiomListData();
                String dir = Environment.getExternalStorageDirectory().getPath() + "/Idiom/data/";
                IdiomListData.path = dir + "dati.data";
                try {
                    IdiomListData.json = new JSONArray(FileUtil.readText(new File(IdiomListData.path)));
                } catch (JSONException e) {
                    e.printStackTrace();
                    IdiomListData.instance = null;
                }
                IdiomListData.idioms = FileUtil.readIdioms(dir + "xiaochu_jieshi.data");
            }
            if (IdiomListData.instance == null) {
                finish();
                return;
            }
        }
        // Each type keeps its own furthest level.
        round = AppPrefs.preferences.getInt("DATI_ROUND" + type, 0);
        coins = progress.getCoins();
        coinText = binding.jinbiText;
        binding.jinbiText.setText("" + coins);

        binding.answerRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        binding.answerRecyclerView.addItemDecoration(new SpacesItemDecoration(getResources().getDimension(R.dimen.x6)));
        ((SimpleItemAnimator) binding.answerRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        binding.answerRecyclerView.getItemAnimator().setChangeDuration(0L); // 动画时间为0
        binding.selectRecyclerView.setLayoutManager(new GridLayoutManager(this, 6));
        ((SimpleItemAnimator) binding.selectRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        binding.selectRecyclerView.getItemAnimator().setChangeDuration(0L); // 动画时间为0
        loadRound(round);

        bannerContainer = binding.bannerContainer; // 设置banner广告的容器
        loadBannerAd();
    }

    @Override
    public void onResume() {
        super.onResume();
        MusicPlayer.play(this, R.raw.xiaochu_bgm);
    }

    public void onClick(View target) {
        switch (target.getId()) {
            case R.id.store_iv:
            case R.id.fanbei_iv:
                showStoreDialog();
                break;
            case R.id.back_iv:
                onBackPressed();
                break;
            // The pass panel takes a listener only so it swallows taps.
            case R.id.guoguan_layout:
                break;
            case R.id.xiaguan_iv:
                if (binding.gongxiguoguan.layout.getVisibility() == View.VISIBLE) {
                    binding.gongxiguoguan.layout.setVisibility(View.GONE);
                    binding.gongxiguoguan.layout.startAnimation(AnimationFactory.getInstance(this).getAlphaExit());
                }
                // On the last level the panel closes and no further level loads.
                if (round < IdiomListData.json.length() - 1) {
                    round++;
                    loadRound(round);
                    if (AppPrefs.preferences.getInt("DATI_ROUND" + type, 0) < round) {
                        AppPrefs.preferences.edit().putInt("DATI_ROUND" + type, round).apply();
                    }
                }
                break;
            case R.id.tips_iv:
                super.playTipSound();
                if (coins < 10) {
                    Toast.makeText(this, "金币不足！", Toast.LENGTH_SHORT).show();
                    showStoreDialog();
                    return;
                }
                spendCoins(10);
                // Puts the right character into the first wrong or empty cell, after giving back
                // that cell and the ones behind it (they may hold the character needed).
                for (int i = 0; i < typed.length; i++) {
                    if (typed[i] != answer.charAt(i)) {
                        for (int j = i; j < typed.length; j++) {
                            giveBack(j);
                        }
                        put(i, letterAdapter.selectChar(answer.charAt(i)));
                        checkHandler.sendEmptyMessageDelayed(0, 200);
                        break;
                    }
                }
                break;
            case R.id.answer_iv:
                super.playTipSound();
                if (coins < 20) {
                    Toast.makeText(this, "金币不足！", Toast.LENGTH_SHORT).show();
                    showStoreDialog();
                    return;
                }
                spendCoins(20);
                // Revealing the answer makes this level's pass reward 0.
                revealed = true;
                Toast.makeText(this, "答案：" + answer, Toast.LENGTH_LONG).show();
                break;
        }
    }
}
