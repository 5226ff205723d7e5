/*
 * Runs a falling-tile word game: character tiles drop from above the view and stack in columns, an
 * obstacle band rises from the bottom once the timer runs out, and the player taps four tiles
 * whose characters, in tap order, must spell one of the listed words. A background thread started
 * by every constructor advances the timer, the band and the tiles every 20 ms and posts a redraw,
 * while onTouchEvent handles taps and onDraw paints the state. The tile list is shared by these
 * threads under its own lock. Results reach the activity's handler as numbered messages, so the
 * callback must be a KuaiXiaoActivity. recalculate only derives speeds and cell size when columns
 * is positive, and the first spawn reads words, so these should be set before the view is sized.
 */
package com.mellator.idiom.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.glwl.idiom.mi.R;
import com.mellator.idiom.activity.KuaiXiaoActivity;

import model.PointData;
import app.idiom.core.manager.SoundPlayer;
import app.dialog.TileSpawner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 游戏场面试图
 */
public class SuXiaoGameView extends View {
    /**
     * Number of characters handed out per spawnItems call; getTips also limits hints to charCount
     * / 4 words, which is 2 for the default 10.
     */
    public int charCount = 10;
    /**
     * Built in onSizeChanged by joining every word in list order; takeChars consumes it from the
     * front, so tiles come out roughly word by word.
     */
    public String charPool;//字符池
    public int columns;
    public int cellSize;
    public int width;
    public int height;
    /**
     * Once true, the game thread's loop exits, and the same thread cannot be started again.
     */
    public boolean stopped = false;//是否中止
    /**
     * While true, the game thread only sleeps in one-second steps, so resuming can take up to a
     * second to show.
     */
    public boolean paused = false;//是否暂停
    /**
     * Milliseconds left before the band starts rising; each unpaused, unboosted frame subtracts
     * 20.
     */
    public int remainingTime;//剩余时间
    /**
     * After setStopTime, holds the last remaining time reported to the activity; the game thread
     * compares against it so that it sends an update only every third frame.
     */
    public int stopTime;
    public int matchCount;//消除成语个数
    public List<String> words;//成语列表
    /**
     * Top edge of the obstacle band in view pixels: it starts at height, below the visible area,
     * decreases as the band rises, and tiles resting on it are clamped above it.
     */
    public float scrollY;//滚动位置
    public Paint paint = new Paint();
    public Bitmap obstacleBitmap;
    public Bitmap bgBitmap;
    public Bitmap highlightBitmap;
    public DrawFilter drawFilter;
    public static final int ZERO = 0;
    public float upSpeed;//向上滚动速度
    public float downSpeed;//向下滚动速度
    public float fastDownSpeed;//加速向下滚动速度
    /**
     * recalculate derives the rise speed from this so that the band climbs the full height in
     * about speedBase seconds, and sets boostStep to speedBase / 10.
     */
    public int speedBase;//计算速度基数
    /**
     * Frames per second: every frame sleeps 1000 / frameRate = 20 ms, which is also the time step
     * subtracted from both timers.
     */
    public int frameRate = 50;
    /**
     * Set by spawnItems so a new batch falls at double speed, and cleared once the last tile in
     * the list lands on another tile.
     */
    public boolean fastDown = false;
    public SoundPlayer soundPlayer;

    /**
     * Set for a short spell after each correct word; while it is set, the timer and the rise stop
     * and the band is pushed down by boostStep per frame.
     */
    public boolean boosting = false;
    public int boostTicks;//加速剩余时间
    public int boostStep = 20;//加速每帧步长

    /**
     * Shared by the UI thread, the game thread and the spawner threads: each call holds the list's
     * lock, and every loop over it holds that lock throughout.
     */
    public List<PointData> items = Collections.synchronizedList(new ArrayList<PointData>());
    /**
     * Tiles in the order they were tapped, which is also the character order checked against
     * words.
     */
    public List<PointData> selectedItems = new ArrayList<PointData>();
    public Context context;

    public boolean sized = false;
    public boolean needsInit = false;
    public Rect bgSrcRect;
    public RectF bgRect;
    public int obstacleHeight;
    public Rect obstacleSrcRect;
    public Rect highlightSrcRect;
    public List<Bitmap> charBitmaps;
    public List<Integer> recentColumns = new ArrayList<>();

    /**
     * Its interface type is empty, but every use casts it to KuaiXiaoActivity, so it must be one
     * before any tap or game over.
     */
    public GameViewCallback callback;
    public interface GameViewCallback{

    }
    public void setGameViewCallBack(GameViewCallback callback) {
        this.callback = callback;
    }

    public SuXiaoGameView(Context context) {
        super(context);
        initResources(context);
    }

    public SuXiaoGameView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initResources(context);
    }

    public SuXiaoGameView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initResources(context);
    }
    public void setPause(boolean val) {
        this.paused = val;
    }
    /**
     * Both fields start equal, so the first timer message goes out three frames after the
     * countdown begins.
     */
    public void setStopTime(int time) {
        this.stopTime = time;
        this.remainingTime = time;
    }

    /**
     * Treats the tile as a square of side item.width centred on its position, using width on both
     * axes; the test is strict, so a touch exactly on an edge misses.
     */
    public final boolean hitTest(float x, float y, PointData item) {
        if ((item.x - item.width / 2) < x && (item.x + item.width / 2) > x) {
            if ((item.y - item.width / 2) < y && (item.y + item.width / 2) > y) {
                return true;
            }
        }
        return false;
    }

    public PointData selected;

    /**
     * 游戏过程中交互事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A tap counts only when down and up land on the same tile: down picks the first tile in
        // list order under the finger, and up rechecks it. A tap toggles the tile's selection, and
        // the fourth selected tile triggers the word check, which clears the selection whether or
        // not it matches.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float x = event.getX();
                float y = event.getY();
                selected = null;
                // Holding the list lock keeps the game thread or a spawner from changing the list
                // mid-scan.
                synchronized (items) {
                    for (PointData item : items) {
                        if (hitTest(x, y, item)) {
                            selected = item;
                            break;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                float x2 = event.getX();
                float y2 = event.getY();
                if (selected != null && hitTest(x2, y2, selected)) {
                    if (!selected.selected) {
                        soundPlayer.play(soundPlayer.quickClearClickSoundId);
                        selected.selected = true;
                        selectedItems.add(selected);
                        // Example: tapping tiles showing A, B, C, D in that order builds ABCD, so
                        // the same four tiles tapped in another order do not match.
                        if(selectedItems.size() == 4) {
                            //judge word is valid
                            String chars = "";
                            for (int i = 0; i < selectedItems.size(); i++) {
                                chars = chars + selectedItems.get(i).character;
                            }
                            boolean right = false;
                            for (String w : words) {
                                if (chars.equals(w)) {
                                    soundPlayer.play(soundPlayer.quickClearSuccessSoundId);
                                    // 150 ms of boost at 20 ms per frame lasts 8 frames (150, 130
                                    // … 10, then −10), pushing the band down by up to 8 ×
                                    // boostStep.
                                    boostTicks = 150;
                                    boosting = true;
                                    // Removing inside the for-each is followed straight away by
                                    // break; continuing the loop after the removal could make the
                                    // iterator throw ConcurrentModificationException.
                                    this.words.remove(w);
                                    // removeAll on the synchronized list takes the lock itself, so
                                    // the game thread never sees only some of the tiles removed.
                                    this.items.removeAll(selectedItems);
                                    this.selectedItems.clear();
                                    KuaiXiaoActivity act = (KuaiXiaoActivity)callback;
                                    act.updateSelectedItems(selectedItems);
                                    matchCount++;
                                    act.handler.sendMessage(act.handler.obtainMessage(4, matchCount));
                                    // With no words left the game is won: pausing halts the game
                                    // thread, and message 0 reaches the handler after 500 ms.
                                    // Otherwise a TileSpawner thread is started with a count of 4,
                                    // matching the four tiles just removed.
                                    if (this.words.size() == 0) {
                                        //win
                                        this.paused = true;
                                        act.handler.sendEmptyMessageDelayed(0, 500);
                                    } else {
                                        //generate some new items
                                        new Thread(new TileSpawner(SuXiaoGameView.this, 4)).start();
                                    }
                                    right = true;
                                    break;
                                }
                            }
                            // A wrong word deselects all four tiles, so the next tap starts a new
                            // guess.
                            if (!right) {
                                for(int i = 0; i < selectedItems.size(); i++) {
                                    selectedItems.get(i).selected = false;
                                }
                                selectedItems.clear();
                                KuaiXiaoActivity act = (KuaiXiaoActivity)callback;
                                act.handler.sendEmptyMessage(6);
                                soundPlayer.play(soundPlayer.quickClearErrorSoundId);
                            }
                        }
                    } else {
                        // Tapping a selected tile again unselects it and drops it from the guess
                        // without a word check.
                        selected.selected = false;
                        selectedItems.remove(selected);
                    }
                    // Runs after every completed tap, so the activity's copy of the selection
                    // stays in step.
                    KuaiXiaoActivity act = (KuaiXiaoActivity)callback;
                    act.updateSelectedItems(selectedItems);
                }
                break;
        }
        return true;
    }

    /**
     * Called from the game thread when a tile's top reaches the view's top. Pausing stops further
     * frames, and the cleared selection and message 3 go to the activity.
     */
    public final void gameOver() {
        this.paused = true;
        selectedItems.clear();
        KuaiXiaoActivity act = (KuaiXiaoActivity)callback;
        act.updateSelectedItems(selectedItems);
        act.handler.sendEmptyMessage(3);
    }

    /**
     * Each loop is one frame while unpaused: it either counts the timer down and then raises the
     * band once the timer hits zero, or, while boosting, pushes the band down instead; after that
     * it moves every tile and posts a redraw. The thread is created with the view and started from
     * initResources, so it is already running before the first layout, when items is still empty.
     */
    public Thread gameThread = new Thread(new Runnable() {
        @Override
        public void run() {
            while(!stopped) {
                if (!paused) {
                    if (!boosting) {
                        if (remainingTime > 0) {
                            remainingTime = remainingTime - (1000 / frameRate);
                            // Throttles updates: with stopTime equal to the starting time,
                            // successive frames bring the gap to 20, 40 and then 60, so message 7
                            // goes out every third frame (every 60 ms).
                            if (stopTime - remainingTime > 50) {
                                //limit send message rate
                                stopTime = remainingTime;
                                KuaiXiaoActivity act = (KuaiXiaoActivity)callback;
                                act.handler.sendMessage(act.handler.obtainMessage(7, remainingTime));
                            }
                        } else {
                            //move upward
                            scrollY = scrollY - upSpeed;
                        }
                    } else {
                        boostTicks -= 1000 / frameRate;
                        if (boostTicks <= 0) {
                            boosting = false;
                        }
                        //boost downward
                        if (scrollY + boostStep > height) {
                            // Capping at height puts the band back at its start position and ends
                            // the boost early.
                            scrollY = height;
                            boostTicks = 0;
                            boosting = false;
                        } else {
                            scrollY = scrollY + boostStep;
                        }
                    }
                    //move downward
                    synchronized (items) {
                        // Each tile either rests on the band, lands on a tile earlier in the list
                        // in its column, or falls one step. A tile pushed up to the view's top
                        // ends the game and stops the loop.
                        itemLoop:
                        for (int i = 0; i < items.size(); i++) {
                            PointData item = items.get(i);

                            // A tile whose bottom is at or past the band's top is clamped onto it,
                            // which also lifts resting tiles as the band rises.
                            if (item.y + item.width / 2 >= scrollY) {
                                //reach obstacle
                                item.y = scrollY - item.width / 2;
                                // This break leaves the tile loop itself, since no inner loop is
                                // running at this point.
                                if (item.y - item.width / 2 <= ZERO) {
                                    gameOver();
                                    break;
                                }
                            }else{
                                // Example with width 100 and step 20: a tile at y 380 under one at
                                // y 500 has bottom 430, and 450 is not past the other's top at
                                // 450, so it falls to 400. On the next frame 470 is past it, so
                                // the tile snaps to 400 and rests flush.
                                boolean reachOtherItem = false;
                                // The scan stops at the tile itself, so only tiles earlier in the
                                // list act as obstacles. spawnItems adds lower rows first, and row
                                // offsets of 3 cells with at most 2 cells of jitter keep each
                                // later row of a batch strictly higher.
                                for( int j = 0; j < items.size(); j++) {
                                    PointData item2 = items.get(j);
                                    if (item2 != item) {
                                        // Tiles share a column when their x values are equal;
                                        // spawnItems sets x to column * cellSize + cellSize / 2.
                                        if (item2.x == item.x) {
                                            //may be reached another item
                                            if (item.y + item.width / 2 + (fastDown ? fastDownSpeed : downSpeed) > item2.y - item2.width / 2) {
                                                //reach another item
                                                item.y = item2.y - item.width;
                                                if ((i == items.size() - 1) && fastDown) {
                                                    //stop fast falling once the last item lands
                                                    fastDown = false;
                                                }
                                                reachOtherItem = true;
                                                if (item.y - item.width / 2 <= ZERO) {
                                                    gameOver();
                                                    break itemLoop;
                                                }
                                                break;
                                            }
                                        }
                                    } else {
                                        //only items earlier in the list are checked
                                        break;
                                    }
                                }
                                if (!reachOtherItem) {
                                    // Only a tile with nothing beneath it within one step moves;
                                    // for a 1500 px view that is 20 px per frame, or 40 px during
                                    // fast fall.
                                    item.y = item.y + (fastDown ? fastDownSpeed : downSpeed);
                                }
                            }
                        }
                    }

                    // postInvalidate is used because this runs off the UI thread; onDraw then
                    // reads the positions under the same list lock.
                    SuXiaoGameView.this.postInvalidate();
                    try {
                        // The sleep ignores the time the frame's own work takes, so real frames
                        // run slightly longer than 20 ms while the timers still subtract exactly
                        // 20.
                        Thread.sleep(1000 / frameRate);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }else{
                    try {
                        // While paused, the loop sleeps a full second at a time and posts no
                        // redraw.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    });

    /**
     * Removes up to count characters from the front of charPool and returns them shuffled, one
     * string per character. A short pool yields whatever is left, and an empty pool yields an
     * empty list. Example: a pool of ABCDEFGHIJKL with count 10 returns a shuffle of A to J and
     * leaves KL. The method is synchronized on the view, so two callers holding that lock cannot
     * take the same characters.
     */
    public final synchronized List<String> takeChars(int count) {

        if (count > charPool.length()) {
            count = charPool.length();
        }
        String subStr = charPool.substring(0, count);
        charPool = charPool.substring(count);
        List<String> list = new ArrayList<>();
        for(int i = 0; i < subStr.length(); i++) {
            list.add(subStr.charAt(i)+"");
        }
        Collections.shuffle(list);
        return list;
    }


    /**
     * Shared by all three constructors: loads the sound player, the background, highlight and
     * obstacle bitmaps and five tile bitmaps, then starts the game thread, which field
     * initialisation has already created.
     */
    public final void initResources(Context context) {
        this.context = context;
        soundPlayer = SoundPlayer.getInstance(context);
        bgBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.kauixiao_kuan);
        bgSrcRect = new Rect(0, 0, bgBitmap.getWidth(), bgBitmap.getHeight());
        highlightBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.kuaixiao_zikuan_pre2);
        highlightSrcRect = new Rect(0, 0, highlightBitmap.getWidth(), highlightBitmap.getHeight());
        obstacleBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.kuaixiao_zhangaibg3);
        obstacleSrcRect = new Rect(0, 0, obstacleBitmap.getWidth(), obstacleBitmap.getHeight());
        charBitmaps = new ArrayList<>();
        charBitmaps.add(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.kuaixiao_zikuan_cheng2));
        charBitmaps.add(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.kuaixiao_zikuan_hong2));
        charBitmaps.add(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.kuaixiao_zikuan_lan2));
        charBitmaps.add(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.kuaixiao_zikuan_lv2));
        charBitmaps.add(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.kuaixiao_zikuan_qing2));
        // Turns on anti-aliasing and bitmap filtering for every onDraw, smoothing the scaled
        // bitmaps.
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        gameThread.start();
    }

    /**
     * Derives every size-dependent value from width, height, columns, speedBase and frameRate;
     * when columns is not positive only bgRect is set, which also avoids dividing by zero for
     * cellSize. It resets scrollY to height, so calling it again mid-game drops the band back to
     * the bottom.
     */
    public void recalculate() {
        bgRect = new RectF(0, 0, width, height);
        if (columns > 0) {
            scrollY = height;
            obstacleHeight = height;
            // Example: height 1500, speedBase 30 and frameRate 50 give 1500 / 30 / 50 = 1.0 px per
            // frame, so the band crosses the view in 1500 frames, about 30 s; the next line
            // truncates this to one decimal.
            upSpeed = (float) (height * 1.0 / speedBase / frameRate);
            upSpeed = (int)(upSpeed * 10)/10f;
            // A normal fall covers the height in 1.5 s: 1500 / 1.5 / 50 = 20 px per frame,
            // truncated to whole pixels, and a fast fall doubles that.
            downSpeed = (int)(height* 1f/1.5f/frameRate);
            fastDownSpeed = downSpeed * 2;
            // Integer division: speedBase 30 gives a boostStep of 3, replacing the default of 20.
            boostStep = speedBase * 15 / 150;
            // Example: width 1080 with 6 columns gives 180 px cells and a text size of 180 * 3 / 5
            // = 108.
            cellSize = width / columns;
            int padding = cellSize / 10;
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(8);
            paint.setTextSize(cellSize * 3/5);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setColor(Color.WHITE);
            paint.setTypeface(ResourcesCompat.getFont(this.context, R.font.simli));
            Log.i("SuXiaoGameView", "reSize upSpeed:" + upSpeed + ", downSpeed:" + downSpeed + ", ");
            invalidate();
        }
    }

    /**
     * needsInit defers the first batch until the size is known, since spawnItems needs columns and
     * cellSize; words must be set by then because charPool is rebuilt from them in list order.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = getWidth();
        height = getHeight();
        Log.i("SuXiaoGameView", "onSizeChanged width:" + width + "; height:" + height);

        recalculate();

        sized = true;
        if (needsInit) {
            needsInit = false;
            charPool = "";
            for (String word: words) {
                charPool = charPool + word;
            }
            spawnItems();
        }

    }

    /**
     * Lays the next charCount characters out row by row from the left, columns per row, all
     * starting above the view, with fastDown set so they drop quickly. Example with 6 columns and
     * 10 characters: indices 0 to 5 fill row 0, and 6 to 9 fill the first four columns of row 1.
     */
    public final void spawnItems() {
        fastDown = true;
        List<String> chars = takeChars(charCount);
        for(int i = 0; i < chars.size(); i++) {
            int row = i / columns;
            int column = i % columns;
            //start above the view, each row higher, with a random extra offset
            PointData item = new PointData((column * cellSize) + cellSize / 2, (int) (0 - (cellSize * 3) * row - cellSize / 2 - Math.random() * (cellSize * 2)), chars.get(i), cellSize);
            // Adding i keeps the ids within one batch distinct; the millisecond time is truncated
            // to int and can be negative, which onDraw handles when it picks a bitmap from the id.
            item.id = (int) new Date().getTime() + i;
            items.add(item);
        }
    }

    /**
     * Picks at random among the first min(charCount / 4, words.size()) words, which is 2 by
     * default. With no words left the index is 0 and get throws, so this needs at least one
     * remaining word.
     */
    public String getTips() {

        int tipCount = Math.min(charCount / 4, words.size());
        return words.get((int)(Math.random() * tipCount));
    }

    /**
     * Paints the background, then the band from scrollY down by obstacleHeight (one full view
     * height), then for each tile its bitmap, its character and, if the tile is selected, the
     * highlight, all under the list lock.
     */
    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(drawFilter);
        canvas.drawBitmap(bgBitmap, bgSrcRect, bgRect, paint);
        canvas.drawBitmap(obstacleBitmap, obstacleSrcRect, new RectF(0, scrollY, width, scrollY + obstacleHeight), paint);//绘制蒙层
        synchronized (items) {
            for (int i = 0; i < items.size(); i++) {
                PointData item = items.get(i);
                RectF area = new RectF(item.x - (item.width / 2) + 0, item.y - (item.width / 2) + 0, item.x + item.width / 2 - 0, item.y + item.width / 2 - 0);//字符滚动区域
                // Java's % keeps the sign of the id, so a negative id gives a negative remainder;
                // adding the size maps, for example, −3 to 2 with five bitmaps.
                int bitmapIndex = item.id % charBitmaps.size();
                if (bitmapIndex < 0) {
                    bitmapIndex += charBitmaps.size();
                }
                Bitmap cb = charBitmaps.get(bitmapIndex);
                canvas.drawBitmap(cb, new Rect(0, 0, cb.getWidth(), cb.getHeight()), area, paint);//绘制字符底图
                Paint.FontMetrics fm = paint.getFontMetrics();
                // Centres the text box vertically: with top −50 and bottom 14, the baseline sits
                // (64 / 2) − 14 = 18 px below the tile centre.
                float textYPosition = area.centerY() + (fm.bottom - fm.top) / 2f - fm.bottom;
                canvas.drawText(item.character, (area.centerX()), (textYPosition), paint);//绘制字符
                if (item.selected) {
                    canvas.drawBitmap(highlightBitmap, highlightSrcRect, area, paint);//绘制选中字符高亮
                }
            }
        }
    }
}
