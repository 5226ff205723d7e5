/*
 * Runs one screen of an idiom-chain puzzle. Each level's idioms sit in an answer grid with the
 * first character of the current idiom given, and the player fills the other three from a shuffled
 * pool. onCreate loads the shared level data once, then loadLevel builds solutionChars,
 * answerChars, the pool and both adapters for the current round. Pool clicks and the tip button
 * write into inputChars and move cursor, then post a delayed message to checkHandler. checkHandler
 * compares the four characters with the idiom at answerStart and then advances to the next idiom,
 * ends the level or clears the wrong characters. Coin changes are saved through AppPrefs at once,
 * and the highest round reached is stored under JIELONG_ROUND.
 */
package com.mellator.idiom.activity;

import android.annotation.SuppressLint;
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
import com.mellator.idiom.adapter.JieLongAnswerAdapter;
import com.mellator.idiom.adapter.JieLongSelectAdapter;
import com.mellator.idiom.adapter.JieShiAdapter;
import com.mellator.idiom.databinding.ActivityXuanzixiaochuBinding;
import com.mellator.idiom.ui.SpacesItemDecoration;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import animation.AnimationFactory;
import cache.IdiomData;
import app.idiom.core.manager.AppPrefs;
import app.idiom.core.manager.MusicPlayer;
import app.dialog.ItemDialogFragment;
import listener.ItemClickListener;
import model.IdiomInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import util.FileUtil;

/**
 * Game state lives in public fields shared by the adapters' listeners, checkHandler and onClick,
 * so a change to how one of them moves cursor must keep the others' index arithmetic valid.
 */
public class JieLongActivity extends AdAcitvity {
    /**
     * Inflated in onCreate; every view reference goes through it, while clicks are wired
     * separately by ButterKnife.
     */
    public ActivityXuanzixiaochuBinding binding;
    //数据源
    public IdiomData idiomRepo;
    //答案
    public List<String> idioms;
    //存储
    public AppPrefs progressStore;
    //金币数据
    public int coins;
    /**
     * One-character strings taken from the level's idioms; a pool position is the index used by
     * selectAdapter.states and stored in answerAdapter.indices, so the list must not be reordered
     * after the adapters are built.
     */
    public List<String> pool;
    //每关已揭示最终答案标记
    public boolean revealed = false;

    //领取的游戏进度
    public int round = 0;
    //玩家操作游标
    public int cursor = 0;
    //答案游标
    public int answerStart;
    //答案序列
    public char[] solutionChars;
    /**
     * Array handed to the answer adapter; loadLevel sets only the separators and the first cell,
     * and the other cells start as zero, which shows as blank.
     */
    public char[] answerChars;
    /**
     * The four characters of the idiom being entered: slot 0 is the given first character, slots 1
     * to 3 stay zero until filled, and slot k maps to answer cell answerStart + k, so cursor stays
     * at answerStart plus the number of filled slots.
     */
    public char[] inputChars;
    //答案布局
    public GridLayoutManager answerLayout;
    public SpacesItemDecoration answerSpacing;
    //待选布局
    public GridLayoutManager selectLayout;
    /**
     * Kept so loadLevel can remove the previous level's decoration before adding a new one;
     * otherwise the spacing would stack up level after level.
     */
    public SpacesItemDecoration selectSpacing;
    public JieLongSelectAdapter selectAdapter;
    /**
     * Both adapters are replaced in every loadLevel call, together with their listeners.
     */
    public JieLongAnswerAdapter answerAdapter;

    //检验已填答案
    @SuppressLint("HandlerLeak")
    public Handler checkHandler = new Handler() {
        // Runs 200 ms after each pool pick or tip and acts only when all four slots are non-zero.
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            //遍历判断每个答案格
            boolean allFilled = true;
            for (int i = 0; i < inputChars.length; i++) {
                //判断是否填充满了
                if (inputChars[i] == 0)
                    allFilled = false;
            }
            if (allFilled) {
                //如果填充满了，判断是否答案（无论正确与否，到此都是一个成语）
                String answer = new String(inputChars);
                boolean find = false;
                // A guess counts as correct only if it is the idiom at the current position.
                for (String idiom : idioms) {
                    if (!idiom.equals(answer) || !answer.equals(new String(solutionChars, answerStart, 4)))
                        continue;
                    // 找到
                    find = true;
                    // cursor now sits just past the filled idiom; below the last index another
                    // idiom follows, otherwise the level is done. With four idioms (18 cells),
                    // cursor is 18 after the last one and the else branch runs.
                    if (cursor < solutionChars.length - 1) {
                        // A separator after the idiom is skipped: after the first idiom cursor is
                        // 4, cell 4 is '0', so the next idiom starts at cell 5.
                        if (solutionChars[cursor] == '0')
                            cursor++;
                        soundManager.play(soundManager.completeIdiomSoundId);
                        // 刷新被分割符分开的成语的后3个词
                        answerAdapter.setAnswer(0, cursor, solutionChars[cursor]);
                        // The next idiom starts at the cell just revealed, and the next pick goes
                        // into the cell after it.
                        answerStart = cursor;
                        cursor++;
                        answerAdapter.highlightLimit = answerStart;
                        answerAdapter.notifyDataSetChanged();
                        // A fresh entry with slot 0 preset, the same state loadLevel creates for
                        // the first idiom.
                        inputChars = new char[4];
                        inputChars[0] = solutionChars[answerStart];
                    } else {
                        //4个成语填满，关卡结束
                        int coins = revealed ? 0 : idioms.size() * 10;
                        //过关音效
                        soundManager.play(soundManager.passLevelSoundId);
                        //过关界面
                        if (binding.gongxiguoguan.layout.getVisibility() != View.VISIBLE) {
                            // The visibility check means the pass screen and the coin award happen
                            // once per completion, even if another check message arrives.
                            binding.gongxiguoguan.layout.setVisibility(View.VISIBLE);
                            // The reward is 10 coins per idiom, so a four-idiom level shows +40,
                            // or +0 once an answer was revealed during the level.
                            binding.gongxiguoguan.addJinbiText.setText("+" + coins);
                            binding.gongxiguoguan.xiaguanIv.setVisibility(View.VISIBLE);
                            binding.gongxiguoguan.layout.startAnimation(AnimationFactory.getInstance(JieLongActivity.this).down);

                            //添加金币
                            addCoins(coins);
                        }
                    }
                    break;
                }

                //如果答对不执行，答错清空
                if (!find) {
                    // Reached when all four slots are filled but differ from the solution at
                    // answerStart.
                    Toast.makeText(JieLongActivity.this, "答案错误！", Toast.LENGTH_SHORT).show();
                    //错误音效
                    soundManager.play(soundManager.errorSoundId);

                    //清除答错的成语。
                    for (int i = inputChars.length - 1; i >= 1; i--) {
                        // Slots 3 down to 1 are cleared and slot 0 keeps its given character; each
                        // clear steps cursor back onto its cell, and clearAnswer returns the pool
                        // position that deselect makes pickable again.
                        if (inputChars[i] != 0) {
                            inputChars[i] = 0;
                            cursor--;
                            int index = answerAdapter.clearAnswer(cursor);
                            selectAdapter.deselect(index);
                        }
                    }
                }
            }
        }
    };

    /**
     * Adds to the balance, saves it at once and refreshes the counter with an animation and sound;
     * level rewards, the video reward and the review bonus all come through here.
     */
    public void addCoins(int coins) {
        this.coins += coins;
        progressStore.saveCoins(this.coins);
        binding.jinbiText.setText(this.coins + "");
        binding.jinbiText.startAnimation(AnimationFactory.getInstance(this).scaleBig);
        soundManager.play(soundManager.coinAddSoundId);
    }

    /**
     * The balance is not checked here; the answer and tip buttons compare coins with the cost
     * before calling it.
     */
    public void spendCoins(int coins) {
        this.coins -= coins;
        progressStore.saveCoins(this.coins);
        binding.jinbiText.setText(this.coins + "");
        binding.jinbiText.startAnimation(AnimationFactory.getInstance(this).scaleBig);
        soundManager.play(soundManager.coinSubtractSoundId);
    }

    /**
     * Rebuilds the board for a zero-based round: its idioms, the solution and answer arrays, the
     * shuffled pool, both adapters and the explanation list. The player sees the round number one
     * higher.
     */
    @SuppressLint("SetTextI18n")
    public final void loadLevel(int round) {
        binding.roundText.setText("关卡" + (round + 1));
        //重置标记
        revealed = false;

        //获取当前关卡的成语
        idioms = new ArrayList<>();
        try {
            // Each entry of the level data is itself JSON array text naming the level's idioms; a
            // parse failure is only logged, and the empty list then closes the screen.
            JSONArray array = new JSONArray(IdiomData.json.optString(round));
            for (int i = 0; i < array.length(); i++) {
                idioms.add((String) array.get(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A level that cannot be read leaves nothing to play, so the screen closes.
        if (idioms.isEmpty()) {
            finish();
            return;
        }

        // Four cells per idiom plus one separator for every two idioms: 4 idioms give 16 + 2 = 18
        // cells, 3 idioms give 12 + 1 = 13.
        int cellCount = idioms.size() * 4 + idioms.size() / 2;
        solutionChars = new char[cellCount];
        answerChars = new char[cellCount];

        int p = 0;
        //初始化答案，把每个成语的4个字依次写入答案，成语间插入分割符。
        for (int i = 0; i < idioms.size(); i++) {
            // Each idiom needs at least four characters, or charAt throws.
            solutionChars[p++] = idioms.get(i).charAt(0);
            solutionChars[p++] = idioms.get(i).charAt(1);
            solutionChars[p++] = idioms.get(i).charAt(2);
            solutionChars[p++] = idioms.get(i).charAt(3);
            // A separator follows each even-indexed idiom that is not the last, so four idioms lay
            // out as idiom, separator, idiom on cells 0 to 8 and again on 9 to 17, two full rows
            // of the nine-column grid.
            if (i != idioms.size() - 1 && i % 2 == 0) {
                // '0' marks the separator in both arrays; checkHandler looks for it in
                // solutionChars to jump to the next idiom.
                answerChars[p] = '0';
                solutionChars[p]   = '0'; //成语间分隔符
                p = p + 1;
            }

        }

        //待选池。
        if (pool != null) {
            pool.clear();
        }
        // 当前输入从第一个成语的首字开始
        inputChars = new char[4];
        // Entry starts at cell 0 with its first character given, and cursor points at cell 1, the
        // first cell the player fills.
        answerStart = 0;
        cursor = answerStart+1;
        inputChars[0] = solutionChars[answerStart];
        answerChars[answerStart] = solutionChars[answerStart];

        // 收集每个成语的后3个字并打乱
        pool = new ArrayList<>();
        // Every character after the first goes into the pool, so four four-character idioms give
        // 12 entries; the given first characters are never offered.
        for (String idiom: idioms){
            for (int i = 1; i < idiom.length(); i++) //成语的后3个字
                pool.add(idiom.charAt(i)+"");
        }
        Collections.shuffle(pool);

        //动态输出答案
        answerAdapter = new JieLongAnswerAdapter(getApplicationContext(), answerChars, new int[answerChars.length]);
        // Undo: only the most recently filled cell of the current idiom can be cleared, never the
        // given first character or a cell of an earlier idiom.
        answerAdapter.listener = new ItemClickListener() {
            // 点击最后填入的答案格时撤销该字
            @Override
            public void onItemClick(View view, int position) {
                if (position > answerStart){
                    // 只有非初始字可以清空
                    if (position == cursor - 1) {
                        // The last non-zero slot is the one at cursor - 1; clearing it moves
                        // cursor back and releases its pool entry.
                        for (int i = inputChars.length - 1; i >= 0; i--) {
                            if (inputChars[i] != 0){
                                inputChars[i] = 0;
                                cursor--;
                                int index = answerAdapter.clearAnswer(cursor);
                                selectAdapter.deselect(index);
                                break;
                            }

                        }
                    }
                }
            }
        };
        //动态输出答案
        binding.answerRecyclerView.setAdapter(answerAdapter);

        // 选择
        if (selectSpacing != null)
            binding.selectRecyclerView.removeItemDecoration(selectSpacing);
        // More than 18 entries, that is seven or more four-character idioms, use eight narrower
        // columns; a four-idiom level with 12 entries uses six columns in two rows.
        if (pool.size() > 18) {
            selectSpacing = new SpacesItemDecoration(getResources().getDimension(R.dimen.x2));
            selectLayout = new GridLayoutManager(this, 8);
        } else {
            selectSpacing = new SpacesItemDecoration(getResources().getDimension(R.dimen.x4));
            selectLayout = new GridLayoutManager(this, 6);
        }

        binding.selectRecyclerView.setLayoutManager(selectLayout);
        binding.selectRecyclerView.addItemDecoration(selectSpacing);

        //备选输出
        selectAdapter = new JieLongSelectAdapter(getApplicationContext(), pool, new int[pool.size()]);
        // A pool click moves one unused character into the first empty slot and schedules the
        // answer check.
        selectAdapter.listener = new ItemClickListener() {
            // 选中了点，尝试自动填空。这里需要标记这个点是否被选择过
            @Override
            public void onItemClick(View view, int position) {
                // A used character stays taken until deselect releases it, so clicking it again
                // does nothing.
                if (selectAdapter.states[position] == 1) { //该元素已被占用
                    return;
                }
                // 再找一处空以接受字符，这里忽略已满的提示
                for (int i = 0; i < inputChars.length; ++i) {
                    if (inputChars[i] != 0)
                        continue; // 已填过
                    inputChars[i] = pool.get(position).charAt(0);
                    // 刷新当前选中的答案格
                    int index = cursor++;
                    answerAdapter.indices[index] = position;
                    answerAdapter.chars[index] = inputChars[i];
                    answerAdapter.notifyItemChanged(index);
                    selectAdapter.states[position] = 1;
                    selectAdapter.notifyItemChanged(position);
                    break;
                }
                // When all slots are already full the loop fills nothing, yet the sound still
                // plays and another check is scheduled.
                soundManager.play(soundManager.clickSoundId);
                // The check runs 200 ms later on the main thread, so a wrong fourth character
                // shows briefly before it is cleared.
                checkHandler.sendEmptyMessageDelayed(0, 200);
            }
        };

        //备选框初始化
        binding.selectRecyclerView.setAdapter(selectAdapter);

        //本关成语解释
        ArrayList<IdiomInfo> idiomList = new ArrayList<>();
        // One explanation per idiom, in level order, looked up by exact title in IdiomData.idioms;
        // a null entry is added when no title matches.
        for (String idiom : idioms) {
            IdiomInfo idiomHelp = null;
            for (IdiomInfo item : IdiomData.idioms) {
                if (idiom.equals(item.title)) {
                    idiomHelp = item;
                    break;
                }
            }

            idiomList.add(idiomHelp);
        }
        // 解释
        JieShiAdapter adapter = new JieShiAdapter(this, idiomList);
        binding.allJieshi.recyclerView.setAdapter(adapter);
    }

    /**
     * 显示广告窗口。
     */
    public final void showUnlockDialog() {
        // Offers coins through a rewarded video or a store review, plus a cancel item; every item
        // click ends by dismissing the dialog.
        ItemDialogFragment dialog = ItemDialogFragment.newInstance(this,R.layout.dialog_jinbibuzu
                ,new int[]{R.id.read_video,R.id.haoping,R.id.cancel_tv});
        dialog.listener = new ItemDialogFragment.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int itemId, ItemDialogFragment itemDialogFragment) {
                switch (itemId){
                    case R.id.read_video://看视频

                        // Coins come from the reward callback, 50 per rewarded video, not from the
                        // close or complete callbacks.
                        showRewardVideoAd(JieLongActivity.this, new MMRewardVideoAd.RewardVideoAdInteractionListener() {
                            @Override
                            public void onAdShown(MMRewardVideoAd ad) {
                                rewardVideoViewModel.rewardVideoAd.setValue(null);
                            }
                            @Override
                            public void onAdError(MMRewardVideoAd ad, MMAdError mmAdError) {
                                Log.i("JieLongActivity", "onAdError " + mmAdError.toString());
                            }
                            @Override
                            public void onAdVideoComplete(MMRewardVideoAd ad) {
                                Log.i("JieLongActivity", "onAdVideoComplete ");
                            }
                            @Override
                            public void onAdClosed(MMRewardVideoAd ad) {
                                Log.i("JieLongActivity", "onAdClosed ");
                            }

                            @Override
                            public void onAdVideoSkipped(MMRewardVideoAd ad) {
                                Log.i("JieLongActivity", "onAdVideoSkipped ");
                            }

                            @Override
                            public void onAdClicked(MMRewardVideoAd ad) {
                                Log.i("JieLongActivity", "onAdClicked ");
                            }

                            @Override
                            public void onAdReward(MMRewardVideoAd ad, MMAdReward mmAdReward) {
                                Log.i("JieLongActivity", "onAdReward ");
                                addCoins(50);
                            }
                        });
                        break;
                    case R.id.haoping://好评

                        // Marked praised before the store opens, so later dialogs no longer show
                        // the review item; the 500 coins are added right away.
                        progressStore.setPraised(true);
                        JieLongActivity.this.openAppMarket();
                        addCoins(500);
                        break;
                }
                // Also runs for cancel, which has no case of its own.
                itemDialogFragment.dismiss();
            }
        };
        // The review item and its tip are shown only until the player has used it once.
        if(!progressStore.isPraised()){
            dialog.showView(R.id.haoping);
            dialog.showView(R.id.haoping_tips);
        }
        dialog.showDialog();
    }

    /**
     * The ids listed here are the ones JieLongActivity_ViewBinding wires to this method.
     */
    @OnClick({R.id.back_iv, R.id.store_iv, R.id.jieshi_iv, R.id.answer_iv, R.id.fanbei_iv, R.id.tips_iv, R.id.xiaguan_iv
            , R.id.all_info_close, R.id.help_iv, R.id.guoguan_layout, R.id.all_info_layout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv://退出
                onBackPressed();
                break;
            case R.id.store_iv://商店
            case R.id.fanbei_iv://商店
                showUnlockDialog();
                break;
            case R.id.answer_iv://揭开答案
                playTipSound();
                // Revealing costs 20 coins and sets revealed, which drops this level's reward to
                // zero.
                if (coins >= 20) {
                    spendCoins(20);
                    revealed = true;
                    // The four solution characters from answerStart, the idiom currently being
                    // entered.
                    String s = solutionChars[answerStart] + "" + solutionChars[answerStart + 1] + "" + solutionChars[answerStart + 2] + "" + solutionChars[answerStart + 3] + "";
                    Toast.makeText(JieLongActivity.this, "答案：" + s, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(JieLongActivity.this, "金币不足！", Toast.LENGTH_SHORT).show();
                    showUnlockDialog();
                }
                break;
            case R.id.jieshi_iv://所有解释
                if (binding.allJieshi.infoLayout.getVisibility() != View.VISIBLE) {
                    binding.allJieshi.infoLayout.setVisibility(View.VISIBLE);
                    binding.allJieshi.infoLayout.startAnimation(AnimationFactory.getInstance(this).alphaEnter);
                }
                break;
            case R.id.all_info_close://关闭所有解释
                if (binding.allJieshi.infoLayout.getVisibility() == View.VISIBLE) {
                    binding.allJieshi.infoLayout.setVisibility(View.GONE);
                    binding.allJieshi.infoLayout.startAnimation(AnimationFactory.getInstance(this).getAlphaExit());
                }
                break;
            case R.id.tips_iv://提示
                playTipSound();
                // A tip costs 10 coins and fills the first slot after slot 0 that is empty or
                // wrong.
                if (coins >= 10) {
                    //提示
                    int i = 1;
                    // i stops at the first slot that is empty or differs from the solution, and
                    // ends at 4 when slots 1 to 3 are all correct.
                    for (i = 1; i < inputChars.length; i++) {
                        if (inputChars[i] == 0)
                            break;
                        if (inputChars[i] != solutionChars[answerStart + i])
                            break;
                    }
                    // 已全部填对: no hint, and no coins taken
                    if (i >= inputChars.length) {
                        // Returns from onClick, so no coins are spent and no check is scheduled.
                        return;
                    }
                    spendCoins(10);
                    //消除错误
                    if (inputChars[i] != 0) {
                        inputChars[i] = 0;
                        int index = answerAdapter.clearAnswer(answerStart + i);
                        selectAdapter.deselect(index);

                        for (int k = i + 1; k < inputChars.length; k++) {
                            if (inputChars[k] != 0) {
                                inputChars[k] = 0;
                                index = answerAdapter.clearAnswer(answerStart + k);
                                selectAdapter.deselect(index);
                            }
                        }
                    }
                    // 顺便刷新了光标
                    cursor = answerStart + i;
                    // 刷新选择格
                    int p = -1;
                    // Example: answerStart 5 with slot 1 right, slot 2 wrong and slot 3 filled
                    // gives i = 2; cells 7 and 8 are cleared, cursor becomes 7, the hint fills
                    // cell 7 and cursor ends at 8.
                    char hint = solutionChars[cursor];
                    // Character k of selectAdapter.text is taken as pool position k; the first
                    // unused entry holding the hint is marked used, and p stays -1 if none
                    // matches.
                    char[] letters = selectAdapter.text.toCharArray();
                    for (int k = 0; k < letters.length; k++) {
                        if (letters[k] == hint && selectAdapter.states[k] != 1) {
                            selectAdapter.states[k] = 1;
                            selectAdapter.notifyItemChanged(k);
                            p = k;
                            break;
                        }
                    }

                    // 刷新当前选中的答案格
                    answerAdapter.setAnswer(p, cursor, solutionChars[answerStart + i]);

                    // 刷新下一格
                    inputChars[i] = solutionChars[answerStart + i];
                    // Slot i now holds the hint, so cursor moves past it and stays at answerStart
                    // plus the filled slots.
                    cursor++;

                    // Same delayed check as a pool pick, so a hint that completes the entry
                    // advances or finishes the level.
                    checkHandler.sendEmptyMessageDelayed(0, 200);
                } else {
                    Toast.makeText(JieLongActivity.this, "金币不足！", Toast.LENGTH_SHORT).show();
                    showUnlockDialog();
                }
                break;
            case R.id.xiaguan_iv://下一关
                if (binding.gongxiguoguan.layout.getVisibility() == View.VISIBLE) {
                    binding.gongxiguoguan.layout.setVisibility(View.GONE);
                    binding.gongxiguoguan.layout.startAnimation(AnimationFactory.getInstance(this).getAlphaExit());
                }
                // On the last round only the pass screen is hidden and no level loads.
                if (round < IdiomData.json.length() - 1) {
                    loadLevel(++round);
                    // JIELONG_ROUND holds the highest zero-based round reached; it is only raised,
                    // and onCreate uses it as the default start round.
                    int max = AppPrefs.preferences.getInt("JIELONG_ROUND", 0);
                    if (max < round) {
                        AppPrefs.preferences.edit().putInt("JIELONG_ROUND", round).apply();
                    }
                }
                break;
        }
    }

    /**
     * Sets up the layout and click wiring, loads the shared data, restores round and coins,
     * configures the three lists, then builds the first level and the banner.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityXuanzixiaochuBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Binding to the decor view makes ButterKnife construct JieLongActivity_ViewBinding, which
        // attaches the click listeners to onClick.
        ButterKnife.bind(this, getWindow().getDecorView());
        progressStore = AppPrefs.getInstance(this);

        binding.titleText.setText("成语接龙");
        IdiomData data;
        // The shared data is loaded once per process from external storage. Later activities reuse
        // the instance that is already loaded; a level file that cannot be read is tried again
        // the next time, and the screen closes.
        synchronized (IdiomData.class) {
            if (IdiomData.instance == null) {
                IdiomData.instance = new IdiomData();
                // The level file is read from a fixed path under external storage.
                IdiomData.path = Environment.getExternalStorageDirectory().getPath() + "/Idiom/data/jielong.data";
                File file = new File(IdiomData.path);
                try {
                    IdiomData.json = new JSONArray(FileUtil.readText(file));
                } catch (JSONException e) {
                    e.printStackTrace();
                    IdiomData.instance = null;
                }
                // Explanations are read whether or not the level file parsed.
                IdiomData.idioms = FileUtil.readIdioms(Environment.getExternalStorageDirectory().getPath()
                        + "/Idiom/data/jielong_jieshi.data");
            }
            data = IdiomData.instance;
        }
        idiomRepo = data;
        if (data == null) {
            finish();
            return;
        }

        // An intent extra "round" selects the level; without it play resumes at the stored
        // JIELONG_ROUND.
        round = getIntent().getIntExtra("round", AppPrefs.preferences.getInt("JIELONG_ROUND", 0));
        coins = progressStore.getCoins();

        binding.jinbiText.setText(coins+"");

        // 答案
        answerLayout = new GridLayoutManager(this, 9);
        // Nine columns hold two idioms and a separator per row, matching the layout built in
        // loadLevel.
        binding.answerRecyclerView.setLayoutManager(answerLayout);
        answerSpacing = new SpacesItemDecoration(getResources().getDimension(R.dimen.x1));

        ((SimpleItemAnimator) binding.answerRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Change animations are off on all three lists, so the frequent notifyItemChanged calls
        // redraw cells in place without a fade.
        binding.answerRecyclerView.getItemAnimator().setChangeDuration(0);

        //选择
        binding.answerRecyclerView.addItemDecoration(answerSpacing);

        ((SimpleItemAnimator) binding.selectRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        binding.selectRecyclerView.getItemAnimator().setChangeDuration(0);

        binding.allJieshi.recyclerView.setLayoutManager(new GridLayoutManager(this,1));//所有解释

        ((SimpleItemAnimator) binding.allJieshi.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        binding.allJieshi.recyclerView.getItemAnimator().setChangeDuration(0);

        // The first level is built here; later levels come from the next-level button.
        loadLevel(round);
        bannerContainer = binding.bannerContainer;
        loadBannerAd();
    }

    /**
     * Background music is started on every resume, including the first.
     */
    @Override
    public void onResume() {
        super.onResume();
        MusicPlayer.play(this, R.raw.jielong_bgm);
    }

}
