/*
 * Runs the idiom-elimination game screen. Each round's idioms come from a JSON array of string
 * arrays read from external storage, and their characters are shuffled into a letter grid. The
 * player taps letters to fill a four-slot input that is checked against the round's idioms.
 * loadRound builds both adapters and their click listeners; a letter click writes into typed and
 * posts a delayed message to checkHandler, which moves currentIndex on a match or clears the slots
 * on a miss. The balance in coins is saved through progress on every change. IdiomStore is shared
 * by the whole process and must be loaded in onCreate before loadRound runs.
 */
package com.mellator.idiom.activity;

import android.content.Intent;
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
import butterknife.OnClick;

import com.glwl.idiom.mi.R;
import com.mellator.idiom.adapter.JieShiAdapter;
import com.mellator.idiom.adapter.SelectAdapter;
import com.mellator.idiom.adapter.XiaoChuAdapter;
import com.mellator.idiom.databinding.ActivityXuanzixiaochuBinding;
import com.mellator.idiom.ui.SpacesItemDecoration;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import app.idiom.core.manager.AppPrefs;
import app.idiom.core.manager.MusicPlayer;
import animation.AnimationFactory;
import cache.IdiomStore;
import model.IdiomInfo;
import listener.ItemClickListener;
import app.dialog.ItemDialogFragment;

import util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 成语消除
 */
public class XiaoChuActivity extends AdAcitvity {
    public ActivityXuanzixiaochuBinding binding;

    /**
     * Set when the answer is revealed in this round, so clearing the round then pays nothing;
     * loadRound resets it.
     */
    public boolean revealed = false;
    /**
     * round is the 0-based index into IdiomStore.json; currentIndex is the answer row being
     * filled, which equals the number of idioms already solved.
     */
    public int round = 0, currentIndex = 0;
    /**
     * idioms holds the round's words; answers holds one entry per idiom and is handed to the
     * answer adapter, starting as empty strings; letterPool holds the shuffled single-character
     * strings of all idioms.
     */
    public List<String> idioms, answers, letterPool;
    /**
     * Kept in the same order as idioms for the full-explanation panel; an entry is whatever
     * findIdiom returned for that idiom.
     */
    public List<IdiomInfo> explanations;
    /**
     * Input slots for the current row, where 0 marks an empty slot. It is always created with
     * length four, so the check can only match four-character idioms.
     */
    public char[] typed;
    public AppPrefs progress;
    /**
     * Cached balance; addCoins and spendCoins keep it and the saved value in step.
     */
    public int coins;
    public IdiomStore dataStore;

    public GridLayoutManager answerLayoutManager,letterLayoutManager;

    public SpacesItemDecoration answerSpacing, letterSpacing;
    public SelectAdapter letterAdapter;
    public XiaoChuAdapter answerAdapter;

    /**
     * Runs on the main thread's looper. Letter clicks and tips post message 0 here after 200 ms,
     * and several posts may queue, but a check does nothing unless all four slots are filled.
     */
    public Handler checkHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // 输入栏填满后检查答案
            boolean full = true;
            // Any zero slot means the row is incomplete, and the check returns.
            for (int i = 0; i < typed.length; i++) {
                if (typed[i] == 0) {
                    full = false;
                }
            }
            if (!full) return;
            String answer = new String(typed);
            boolean correct = false;
            // The typed word is compared with each idiom of the round in turn, not with one fixed
            // target, so rows can be solved in any order.
            for (String word : idioms) {
                if (word.equals(answer)) {
                    soundManager.play(soundManager.completeIdiomSoundId);
                    // 匹配正确，进入下一题
                    if (currentIndex < idioms.size() - 1) {
                        currentIndex++;
                        answerAdapter.preFilledCount = currentIndex;
                        answerAdapter.notifyDataSetChanged();
                        typed = new char[4];
                    } else {
                        // 过关
                        int win;
                        if (revealed) {
                            win = 0;
                        } else {
                            win = idioms.size() * 10;
                        }
                        soundManager.play(soundManager.passLevelSoundId);
                        // The visibility test keeps a later matching check from paying the reward
                        // again while the panel is showing.
                        if (binding.gongxiguoguan.layout.getVisibility() != View.VISIBLE) {
                            binding.gongxiguoguan.layout.setVisibility(View.VISIBLE);
                            binding.gongxiguoguan.addJinbiText.setText("+" + win);
                            binding.gongxiguoguan.xiaguanIv.setVisibility(View.VISIBLE);
                            binding.gongxiguoguan.layout.startAnimation(AnimationFactory.getInstance(XiaoChuActivity.this).down);
                            addCoins(win);
                        }
                    }
                    correct = true;
                    break;
                }
            }

            if (!correct) {
                // 匹配失败
                Toast.makeText(XiaoChuActivity.this, "答案错误！", Toast.LENGTH_SHORT).show();
                soundManager.play(soundManager.errorSoundId);
                // Slots are cleared from last to first. Each popChar returns the letter-grid index
                // of the character it removed, so that letter can be made selectable again.
                for (int i = typed.length - 1; i >= 0; --i) {
                    if (typed[i] != 0) {
                        // 选择框内容清空
                        typed[i] = 0;
                        int selectIdx = answerAdapter.popChar(currentIndex);
                        letterAdapter.deselect(selectIdx);
                    }
                }
            }
        }
    };

    /**
     * Builds the given round (0-based; the title shows it 1-based). A bad or out-of-range entry
     * leaves an empty idiom list, because optString gives "" and parsing "" throws.
     */
    public final void loadRound(int round) {
        binding.roundText.setText("关卡" + (round + 1));
        revealed = false;
        ArrayList<String> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(IdiomStore.json.optString(round));
            for (int i = 0; i < array.length(); i++) {
                list.add((String) array.get(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        idioms = list;
        currentIndex = 0;

        if(letterPool != null) {
            letterPool.clear();
        }

        letterPool = new ArrayList<>();
        answers = new ArrayList<>();
        // Each idiom adds one empty answer row and puts each of its characters in the pool, so 5
        // four-character idioms give 5 rows and 20 letters.
        for (String word : idioms) {
            answers.add("");
            for (int c = 0; c < word.length(); c++) {
                letterPool.add("" + word.charAt(c));
            }
        }
        Collections.shuffle(letterPool);

        Log.i("XiaoChuActivity", "topicList:" + idioms.toString());

        // New adapters are built for every round, so no selection state carries over from the
        // previous one.
        answerAdapter = new XiaoChuAdapter(getApplicationContext(), answers, new int[4]);
        answerAdapter.listener = new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // 回退
                if (position == currentIndex) {
                    for (int i = typed.length - 1; i >= 0; --i) {
                        if (typed[i] != 0) {
                            typed[i] = 0;
                            int selectIdx = answerAdapter.popChar(currentIndex);
                            letterAdapter.deselect(selectIdx);
                            return;
                        }
                    }
                } else if (position < currentIndex) {
                    // 查看答案解释
                    String idiom = answers.get(position);
                    IdiomInfo info = dataStore.findIdiom(idiom);
                    if (info == null) return;
                    if (binding.allJieshi.infoLayout.getVisibility() != View.VISIBLE) {
                        binding.allJieshi.infoLayout.setVisibility(View.VISIBLE);
                        binding.allJieshi.infoLayout.startAnimation(AnimationFactory.getInstance(XiaoChuActivity.this).alphaEnter);
                        List<IdiomInfo> idiomInfoList = new ArrayList<>();
                        idiomInfoList.add(info);
                        JieShiAdapter adapter = new JieShiAdapter(XiaoChuActivity.this, idiomInfoList);
                        binding.allJieshi.recyclerView.setAdapter(adapter);
                    }
                }
            }
        };
        binding.answerRecyclerView.setAdapter(answerAdapter);

        // The slots are reset before any click on the new adapters can arrive.
        typed = new char[4];
        // The old spacing decoration is removed first; otherwise decorations would pile up across
        // rounds.
        if(letterSpacing != null) {
            binding.selectRecyclerView.removeItemDecoration(letterSpacing);
        }
        // More than 18 letters uses 8 columns with narrower spacing, so 20 letters take three
        // rows. 16 letters use 6 columns with wider spacing.
        if (letterPool.size() > 18) {
            letterSpacing = new SpacesItemDecoration(getResources().getDimension(R.dimen.x4));
            letterLayoutManager = new GridLayoutManager(this, 8);
        } else {
            letterSpacing = new SpacesItemDecoration(getResources().getDimension(R.dimen.x6));
            letterLayoutManager = new GridLayoutManager(this, 6);
        }
        binding.selectRecyclerView.setLayoutManager(letterLayoutManager);
        binding.selectRecyclerView.addItemDecoration(letterSpacing);

        // The states array has one entry per letter and holds 1 for a letter already placed in a
        // slot.
        letterAdapter = new SelectAdapter(getApplicationContext(), letterPool, new int[letterPool.size()]);
        letterAdapter.listener = new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A letter that is already used is ignored.
                if (letterAdapter.states[position] == 1) {
                    return;
                }
                // The letter goes into the first empty slot. When all four slots are full the
                // click places nothing, but it still plays the sound and schedules a check.
                for (int i = 0; i < typed.length; i++) {
                    if (typed[i] == 0) {
                        typed[i] = letterPool.get(position).charAt(0);
                        // 更新答案列表
                        answerAdapter.appendChar(position, currentIndex, typed[i]);
                        letterAdapter.states[position] = 1;
                        letterAdapter.notifyItemChanged(position);
                        break;
                    }
                }

                soundManager.play(soundManager.clickSoundId);
                checkHandler.sendEmptyMessageDelayed(0, 200);
            }
        };

        binding.selectRecyclerView.setAdapter(letterAdapter);

        explanations = new ArrayList<>();
        for (String str : idioms) {
            IdiomInfo idiomInfo = dataStore.findIdiom(str);
            explanations.add(idiomInfo);
        }
    }

    /**
     * Adds to the balance with no upper bound, saves it, and refreshes the counter with an
     * animation and a sound.
     */
    public void addCoins(int val) {
        coins += val;
        progress.saveCoins(coins);
        binding.jinbiText.setText("" + coins);
        binding.jinbiText.startAnimation(AnimationFactory.getInstance(this).scaleBig);
        soundManager.play(soundManager.coinAddSoundId);
    }

    /**
     * Subtracts without checking the balance; the tip and reveal buttons test it before calling.
     */
    public void spendCoins(int val) {
        coins -= val;
        progress.saveCoins(coins);
        binding.jinbiText.setText("" + coins);
        binding.jinbiText.startAnimation(AnimationFactory.getInstance(this).scaleBig);
        soundManager.play(soundManager.coinSubtractSoundId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityXuanzixiaochuBinding.inflate(this.getLayoutInflater());
        setContentView(binding.rootView);
        ButterKnife.bind(this, getWindow().getDecorView());

        progress = AppPrefs.getInstance(this);

        binding.titleText.setText("成语消除");
        IdiomStore store;
        // The store is created once per process under the class lock. Later activities reuse the
        // data already loaded from external storage; a round file that cannot be read is tried
        // again the next time, and the screen closes.
        synchronized (IdiomStore.class) {
            if (IdiomStore.instance == null) {
                IdiomStore.instance = new IdiomStore();
                IdiomStore.path = Environment.getExternalStorageDirectory().getPath() + "/Idiom/data/xiaochu.data";
                File file = new File(IdiomStore.path);
                try {
                    IdiomStore.json = new JSONArray(FileUtil.readText(file));
                } catch (JSONException e) {
                    e.printStackTrace();
                    IdiomStore.instance = null;
                }
                // The explanation file is read even when the round file failed to parse.
                IdiomStore.idioms = FileUtil.readIdioms(Environment.getExternalStorageDirectory().getPath()
                        + "/Idiom/data/xiaochu_jieshi.data");
            }
            store = IdiomStore.instance;
        }
        dataStore = store;
        if (store == null) {
            finish();
            return;
        }
        Intent intent = getIntent();
        // A round passed in the intent wins; otherwise play resumes at the highest saved round.
        round = intent.getIntExtra("round", AppPrefs.preferences.getInt("XIAOCHU_ROUND", 0));
        coins = progress.getCoins();
        binding.jinbiText.setText("" + coins);

        // Answer rows are laid out two to a row.
        answerLayoutManager = new GridLayoutManager(this, 2);
        binding.answerRecyclerView.setLayoutManager(answerLayoutManager);
        answerSpacing = new SpacesItemDecoration(getResources().getDimension(R.dimen.x6));
        ((SimpleItemAnimator) binding.answerRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        binding.answerRecyclerView.getItemAnimator().setChangeDuration(0L); // 动画时间为0
        binding.answerRecyclerView.addItemDecoration(answerSpacing);

        ((SimpleItemAnimator) binding.selectRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        binding.selectRecyclerView.getItemAnimator().setChangeDuration(0L); // 动画时间为0

        binding.allJieshi.recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        ((SimpleItemAnimator) binding.allJieshi.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        binding.allJieshi.recyclerView.getItemAnimator().setChangeDuration(0L); // 动画时间为0
        // loadRound needs dataStore and the layout managers and animators set up above.
        loadRound(round);

        // The container must be set before loadBannerAd runs.
        bannerContainer = binding.bannerContainer; // 设置banner广告的容器
        loadBannerAd();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Background music starts again each time the screen comes back to the front.
        MusicPlayer.play(this, R.raw.xiaochu_bgm);
    }

    /**
     * Opens the low-coin dialog with video, rating and cancel buttons; any button closes the
     * dialog after its action.
     */
    public final void showStoreDialog() {
        ItemDialogFragment df = ItemDialogFragment.newInstance(this, R.layout.dialog_jinbibuzu, new int[]{R.id.read_video, R.id.haoping, R.id.cancel_tv});
        df.listener = new ItemDialogFragment.OnItemClickListener() {
            @Override
            public void onItemClick(View layout, int id, ItemDialogFragment dialog) {
                switch (id) {
                    case R.id.read_video:
                        showRewardVideoAd(XiaoChuActivity.this, new MMRewardVideoAd.RewardVideoAdInteractionListener() {
                            @Override
                            public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {
                                Log.i("XiaoChuActivity", "onAdClicked ");
                            }

                            @Override
                            public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
                                Log.i("XiaoChuActivity", "onAdClosed ");
                            }

                            @Override
                            public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError mmAdError) {
                                Log.i("XiaoChuActivity", "onAdError " + mmAdError.toString());
                            }

                            // The reward callback alone pays the 50 coins.
                            @Override
                            public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {
                                Log.i("XiaoChuActivity", "onAdReward ");
                                // 奖励
                                addCoins(50);
                            }

                            @Override
                            public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {
                                // Once the ad is shown, the ad held by the view model is set to
                                // null.
                                rewardVideoViewModel.rewardVideoAd.setValue(null);
                            }

                            @Override
                            public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {
                                Log.i("XiaoChuActivity", "onAdVideoComplete ");
                            }

                            @Override
                            public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {
                                Log.i("XiaoChuActivity", "onAdVideoSkipped ");
                            }
                        });
                        break;

                    // The praised flag is set first, so the rating option is not offered again
                    // (see isPraised below).
                    case R.id.haoping:
                        progress.setPraised(true);
                        openAppMarket();
                        // Pays 500 coins right after the market is opened.
                        addCoins(500);
                        break;
                }
                dialog.dismiss();
            }
        };
        // The rating button and its hint are offered only until the player has rated once.
        if (!progress.isPraised()) {
            df.showView(R.id.haoping);
            df.showView(R.id.haoping_tips);
        }
        df.showDialog();
    }

    @OnClick(
            {R.id.back_iv, R.id.store_iv, R.id.answer_iv, R.id.tips_iv, R.id.help_iv,
                    R.id.guoguan_layout,
                    R.id.all_info_layout, R.id.all_info_close, R.id.jieshi_iv, R.id.fanbei_iv, R.id.xiaguan_iv
            }
    )
    public void onClick(View target) {
        switch (target.getId()) {
            case R.id.store_iv:
                showStoreDialog();
                break;
            // The doubling button opens the same coin dialog.
            case R.id.fanbei_iv:
                showStoreDialog();
                break;
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.guoguan_layout:
                break;
            case R.id.all_info_layout:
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

                // The next round loads only if one exists; on the last round the panel just
                // closes.
                if (round < IdiomStore.json.length() - 1) {
                    round++;
                    loadRound(round);
                    // The saved round only grows, so replaying an earlier round never lowers
                    // progress.
                    if (AppPrefs.preferences.getInt("XIAOCHU_ROUND", 0) < round) {
                        AppPrefs.preferences.edit().putInt("XIAOCHU_ROUND", round).apply();
                    }
                }
                break;

            case R.id.tips_iv:
                super.playTipSound();
                // A tip costs 10 coins; with fewer coins the coin dialog opens instead.
                if (coins < 10) {
                    Toast.makeText(this, "金币不足！", Toast.LENGTH_SHORT).show();
                    showStoreDialog();
                    return;
                }
                spendCoins(10);

                // Idioms that match no answer entry yet are the candidates for the hint.
                List<String> unmatched = new ArrayList<>();
                for (String word : idioms) {
                    boolean matched = false;
                    for (String ans : answers) {
                        if (ans.equals(word)) {
                            matched = true;
                        }
                    }
                    if (!matched) {
                        unmatched.add(word);
                    }
                }
                if (unmatched.size() > 0) {
                    // 1.看当前待补位
                    // 2.看哪个词跟现在已填的单词一致
                    // 3.看现在已填内容跟这个词的后续是否一致
                    // 4.如果不一致则退格并补全
                    String word = unmatched.get(0);
                    // Walks the slots from the left and places one correct character per tip.
                    // Example: candidates 一心一意 and 三心二意 with typed 三心 and two empty slots. Slot 0
                    // makes 三心二意 the target, slot 1 still agrees, and empty slot 2 gets 二.
                    for (int i = 0; i < typed.length; i++) {
                        if (typed[i] == 0) {
                            // selectChar marks a free matching letter in the grid and returns its
                            // index, which the answer adapter stores with the character.
                            int selectIdx = letterAdapter.selectChar(word.charAt(i));
                            answerAdapter.appendChar(selectIdx, currentIndex, word.charAt(i));
                            typed[i] = word.charAt(i);
                            checkHandler.sendEmptyMessageDelayed(0, 200);
                            break;
                        } else {
                            // 找待选字符并补充
                            boolean isContain = false;
                            // The first candidate whose characters up to slot i all match the
                            // typed ones becomes the target; if none does, the slots are wrong.
                            for (String candidate : unmatched) {
                                if (typed[i] == candidate.charAt(i)) {
                                    isContain = true;
                                    for (int j = i; j >= 0; j--) {
                                        if (typed[j] != candidate.charAt(j)) {
                                            isContain = false;
                                        }
                                    }
                                    if (isContain) {
                                        word = candidate;
                                        break;
                                    }
                                }
                            }

                            // 退格
                            if (!isContain) {
                                for (int j = i; j < typed.length; j++) {
                                    if (typed[j] != 0) {
                                        typed[j] = 0;
                                        int selectIdx = answerAdapter.popChar(currentIndex);
                                        letterAdapter.deselect(selectIdx);
                                    }
                                }

                                int selectIdx = letterAdapter.selectChar(word.charAt(i));
                                answerAdapter.appendChar(selectIdx, currentIndex, word.charAt(i));
                                typed[i] = word.charAt(i);
                                checkHandler.sendEmptyMessageDelayed(0, 200);
                                break;
                            }
                        }
                    }
                }
                break;

            case R.id.answer_iv:
                super.playTipSound();
                // Revealing costs 20 coins and sets revealed, so finishing this round then pays 0.
                if (coins < 20) {
                    Toast.makeText(this, "金币不足！", Toast.LENGTH_SHORT).show();
                    showStoreDialog();
                    return;
                }
                spendCoins(20);
                revealed = true;
                // Only the first unsolved idiom is shown, as a long toast; the input slots are
                // left as they are.
                for (String word : idioms) {
                    boolean matched = false;
                    for (String ans : answers) {
                        if (ans.equals(word)) {
                            matched = true;
                        }
                    }
                    if (!matched) {
                        Toast.makeText(this, "答案：" + word, Toast.LENGTH_LONG).show();
                        break;
                    }
                }
                break;

            case R.id.jieshi_iv:
                // 全部解释
                if (binding.allJieshi.infoLayout.getVisibility() != View.VISIBLE) {
                    binding.allJieshi.infoLayout.setVisibility(View.VISIBLE);
                    binding.allJieshi.infoLayout.startAnimation(AnimationFactory.getInstance(this).alphaEnter);
                    // Uses the explanation list built in loadRound, in the same order as the
                    // idioms.
                    JieShiAdapter adapter = new JieShiAdapter(this, explanations);
                    binding.allJieshi.recyclerView.setAdapter(adapter);
                }
                break;

        }
    }

}
