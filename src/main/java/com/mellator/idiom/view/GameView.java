/*
 * Draws a square letter grid and lets the player drag lines through neighbouring cells to spell
 * words; a line is kept when its fourth matchable cell completes a listed word, and is wiped
 * otherwise. The board array records which line id owns each cell, while solvedGroups and
 * solvedPaths hold each kept line's letter cells and its full path for isAllSolved, getTips and
 * drawing. onTouchEvent and autoSolve both build a path, set the in and out link directions on its
 * points and register the finished line. onDraw then paints cell backgrounds, connectors and texts
 * from that shared state. The grid data, word list and callback must be set before the first touch
 * or draw, and the callback is cast to LianXianActivity for progress and completion messages.
 */
package com.mellator.idiom.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.glwl.idiom.mi.R;
import com.mellator.idiom.activity.LianXianActivity;

import app.idiom.core.manager.SoundPlayer;
import model.GridPoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Points created during touch handling use y as the row and x as the column, and grids are indexed
 * [y][x]; points in paths, specialCells and extraPaths are read with x as the row and y as the
 * column, which is how drawCellText and autoSolve place them.
 */
public class GameView extends View{
    public Context context;

    public int gridSize;//方格数（正方形）
    public int viewWidth;//整个棋盘所在控件的宽
    public int viewHeight;//整个棋盘所在控件的高

    /**
     * Set by updateSizes from the view size. drawConnectors also measures vertical offsets with
     * cellWidth, so it places connectors for square cells.
     */
    public int cellWidth;//每格宽
    public int cellHeight;//每格高

    public int cornerX;//圆角x
    public int cornerY;//圆角y
    public int padding;//内边距
    public int arrowSize; //箭头大小

    /**
     * Only clearSegment touches this, clearing entries as marks[x][y] for the path points it
     * removes.
     */
    public int[][] marks;//标记
    /**
     * Nonzero where a cell counts toward the four letter cells of a line and where a drag may
     * start; indexed [row][column].
     */
    public int[][] matchable;
    public int[][] board;//空闲为0，否则为lineId

    public GridPoint lastCell;//刚刚选定的格子
    public List<GridPoint> matchedCells;//匹配中的格子
    public List<GridPoint> currentPath;//匹配中的路径

    public Paint textPaint = new Paint();
    public Paint bitmapPaint = new Paint();

    /**
     * Entry id-1 is 1 once line id has been completed and 0 while it is free; getLineID hands out
     * the first 0 slot and clearLine resets it.
     */
    public int lineFlags[];
    /**
     * Line id of the drag in progress; set to -1 once a line is completed, so later move and up
     * events leave it alone.
     */
    public int currentLineId;

    /**
     * Ten background paints at fillAlpha; onDraw fills empty cells with the first one.
     */
    public List<Paint> fillPaints;
    /**
     * Seven opaque connector paints, picked by line id in onDraw.
     */
    public List<Paint> linePaints;

    /**
     * Drawn in place of the fill for owned cells, chosen by line id.
     */
    public List<Bitmap> blockBitmaps;
    /**
     * Drawn for special cells whose text is "x", chosen by point id modulo the list size.
     */
    public List<Bitmap> obstacleBitmaps;

    public GameCallback callback;
    public SoundPlayer soundPlayer;

    /**
     * Letter for each cell, indexed [row][column]. "x" marks an obstacle: a drag cannot start
     * there, and a line that enters it while it is matchable is wiped.
     */
    public String[][] cellTexts;
    public List<String> words;

    /**
     * Maps line id to that line's matchable cells in path order. Joining their texts gives the
     * word the line spells, which isAllSolved, getTips and autoSolve compare against words.
     */
    public Map<Integer, List<GridPoint>> solvedGroups = new HashMap<>();
    /**
     * Maps line id to the full cell path of a completed line, kept for drawing its connectors.
     */
    public Map<Integer, List<GridPoint>> solvedPaths = new HashMap<>();

    /**
     * Entry k is the cell path that autoSolve lays down for words.get(k).
     */
    public List<List<GridPoint>> paths;
    public List<GridPoint> specialCells;
    public List<List<GridPoint>> extraPaths;

    /**
     * Field initialisers run before the constructor body, so these alphas are in place when
     * initView builds the paints.
     */
    public int fillAlpha = 200, strokeAlpha = 255;

    /**
     * Each constructor runs initView right after super, so paints, bitmaps and the sound player
     * exist before any layout or draw.
     */
    public GameView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Returns one more than the index of the first 0 in lineFlags, or 0 when every slot is taken.
     * Example: flags {1,1,0,0} give id 3.
     */
    private int getLineID() {
        int id = 0;
        for (int i = 0; i < lineFlags.length; i++) {
            if (lineFlags[i] == 0) {
                id = i + 1;
                break;
            }
        }
        return id;
    }

    /**
     * Returns false unless there are as many solved groups as words. It then requires each group's
     * joined cell texts to equal some word in the list.
     */
    public final boolean isAllSolved() {
        if (words.size() != solvedGroups.size()) return false;
        for (Map.Entry<Integer, List<GridPoint>> entry : solvedGroups.entrySet()) {
            List<GridPoint> vg = entry.getValue();
            String str = "";
            for (GridPoint gp : vg) {
                str += cellTexts[gp.y][gp.x];
            }
            boolean found = false;
            for (String w : words) {
                if (w.equals(str)) {
                    found = true;
                    break;
                }
            }
            if (found == false) return false;
        }

        return true;
    }

    /**
     * lineId must be at least 1, since its flag lives at lineId-1. The solved maps are not touched
     * here; every caller in this class removes the id from both maps itself.
     */
    public final void clearLine(int lineId) {
        lineFlags[lineId - 1] = 0;
        for (int i = 0; i < gridSize; i++)
            for (int j = 0; j < gridSize; j++) {
                if (board[i][j] == lineId)
                    board[i][j] = 0;
            }
    }

    //删除路径段中位于(sx,sy)之后、gp之前的格子，返回删除的个数
    public final int clearSegment(int i, List<GridPoint> path, GridPoint gp, int sx, int sy) {
        int ret = 0;
        int start = 0, end = 0;
        // start is the id of point 1 or point 2 of extraPaths entry i, whichever is the last one
        // not after gp; it stays 0 when gp comes before point 1, and the entry must hold at least
        // three points. Example: with ids 3 and 7, gp.id 5 gives start 3, gp.id 9 gives 7 and
        // gp.id 2 gives 0.
        if (gp.id > extraPaths.get(i).get(1).id) {
            if (gp.id <= extraPaths.get(i).get(2).id)
                start = extraPaths.get(i).get(1).id;
            else
                start = extraPaths.get(i).get(2).id;
        }
        end = gp.id;
        boolean arrived = false;
        // Only points with ids in [start, end) are examined. The point at (sx,sy) is kept, and
        // each later point in that range is removed and its mark cleared. k steps back after a
        // removal because the list shifts down.
        for (int k = 0; k < path.size(); k++) {
            GridPoint g = path.get(k);

            if (g.id < start) continue;
            if (g.id >= end) break;
            if (arrived) {
                marks[g.x][g.y] = 0;
                path.remove(g);
                ret++;
                k--;
            } else if (g.x == sx && g.y == sy)
                arrived = true;
        }
        return ret;
    }
    
    /**
     * Returns the first word, in list order, that no solved group spells, or an empty string when
     * every word is matched.
     */
    public String getTips() {
        boolean found = false;
        for (String w : words) {
            found = false;
            for (Map.Entry<Integer, List<GridPoint>> entry : solvedGroups.entrySet()) {
                List<GridPoint> vg = entry.getValue();
                String str = "";
                for (GridPoint gp : vg) {
                    str += cellTexts[gp.y][gp.x];
                }
                if (w.equals(str)) {
                    found = true;
                    break;
                }
            }
            if (found == false) return w;
        }
        return "";
    }

    /**
     * Lays the stored path of the first unsolved word onto the board and registers it as solved,
     * without comparing the cell texts to the word. paths must hold an entry at the same index as
     * each word.
     */
    public void autoSolve() {
        boolean found = false;
        for (int k = 0; k < words.size(); k++) {
            String w = words.get(k);
            found = false;
            for (Map.Entry<Integer, List<GridPoint>> entry : solvedGroups.entrySet()) {
                List<GridPoint> vg = entry.getValue();
                String str = "";
                for (GridPoint gp : vg) {
                    str += cellTexts[gp.y][gp.x];
                }
                if (w.equals(str)) {
                    found = true;
                    break;
                }
            }
            if (found == false) {
                List<GridPoint> path = paths.get(k);

                // Becomes true after the first cell, which is the one that decides the line id.
                boolean inPath = false;

                matchedCells = new ArrayList<>();
                currentPath = new ArrayList<>();
                for (GridPoint gp : path) {
                    int i = gp.y;
                    int j = gp.x;
                    if (inPath == false) {
                        inPath = true;
                        // An owned first cell passes its id to the new line after that line has
                        // been wiped; a free first cell takes the next free id.
                        if (board[j][i] == 0) {
                            currentLineId = getLineID();
                        } else {
                            currentLineId = board[j][i];
                            clearLine(currentLineId);
                            solvedGroups.remove(currentLineId);
                            solvedPaths.remove(currentLineId);
                        }
                    } else {
                        // A later cell owned by another line wipes that line, so no two lines
                        // share a cell.
                        int c = board[j][i];
                        if (c > 0) {
                            clearLine(c);
                            solvedGroups.remove(c);
                            solvedPaths.remove(c);
                        }
                    }
                    board[j][i] = currentLineId;
                    // Built with gp.y first and gp.x second, the same column-then-row order
                    // onTouchEvent uses.
                    GridPoint u = new GridPoint(i, j);
                    if (matchable[j][i] != 0) {
                        matchedCells.add(u);
                    }

                    // Link codes are 0 up, 1 right, 2 down and 3 left, with -1 meaning none; the
                    // new cell's inLink points back the opposite way. Example: a step from (2,3)
                    // to (3,3) gives the old cell outLink 1 and the new cell inLink 3.
                    if(currentPath!=null&&currentPath.size()>0){
                        GridPoint last=currentPath.get(currentPath.size()-1);
                        if(last.x+1==u.x){
                            last.outLink=1;
                            u.inLink=3;
                        }else if(last.x-1==u.x){
                            last.outLink=3;
                            u.inLink=1;
                        }else if(last.y-1==u.y){
                            last.outLink=0;
                            u.inLink=2;
                        }else if(last.y+1==u.y){
                            last.outLink=2;
                            u.inLink=0;
                        }
                    }
                    currentPath.add(u);
                    // The fourth matchable cell completes the line: its flag is set, both maps
                    // take the lists and currentLineId goes to -1.
                    if (matchedCells.size() == 4) {
                        lineFlags[currentLineId - 1] = 1;
                        solvedGroups.put(currentLineId, matchedCells);
                        solvedPaths.put(currentLineId, currentPath);
                        currentPath = null;

                        invalidate();
                        currentLineId = -1;

                        boolean solvedAll = isAllSolved();
                        // When every word is done, the activity's handler gets message 0 after 500
                        // ms, and the second argument to updateProgress is false.
                        if (solvedAll)
                            ((LianXianActivity) callback).handler.sendEmptyMessageDelayed(0, 500);

                        ((LianXianActivity) callback).updateProgress(solvedGroups.size(), !solvedAll);
                    }
                }
                // Stops after the first unsolved word, so each call solves one word.
                break;
            }
        }
        invalidate();
    }

    public GameView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GameView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    //初始化
    public final void initView(Context context) {
        this.context = context;
        // The shared sound player plays the click, success and error sounds in onTouchEvent.
        soundPlayer = SoundPlayer.getInstance(context);

        // Ten solid fill colours, each at fillAlpha.
        fillPaints=new ArrayList<>();
        Paint lightBlueFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        lightBlueFillPaint.setColor(Color.parseColor("#a0ced9"));
        lightBlueFillPaint.setAlpha(fillAlpha);
        lightBlueFillPaint.setStrokeWidth(1.5f);
        lightBlueFillPaint.setStyle(Paint.Style.FILL);
        fillPaints.add(lightBlueFillPaint);
        Paint greenFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        greenFillPaint.setColor(Color.parseColor("#7dbe53"));
        greenFillPaint.setAlpha(fillAlpha);
        greenFillPaint.setStrokeWidth(1.5f);
        greenFillPaint.setStyle(Paint.Style.FILL);
        fillPaints.add(greenFillPaint);
        Paint pinkFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pinkFillPaint.setColor(Color.parseColor("#ed476e"));
        pinkFillPaint.setAlpha(fillAlpha);
        pinkFillPaint.setStrokeWidth(1.5f);
        pinkFillPaint.setStyle(Paint.Style.FILL);
        fillPaints.add(pinkFillPaint);
        Paint tealFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tealFillPaint.setColor(Color.parseColor("#00d49f"));
        tealFillPaint.setAlpha(fillAlpha);
        tealFillPaint.setStrokeWidth(1.5f);
        tealFillPaint.setStyle(Paint.Style.FILL);
        fillPaints.add(tealFillPaint);
        Paint yellowFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        yellowFillPaint.setColor(Color.parseColor("#f39800"));
        yellowFillPaint.setAlpha(fillAlpha);
        yellowFillPaint.setStrokeWidth(1.5f);
        yellowFillPaint.setStyle(Paint.Style.FILL);
        fillPaints.add(yellowFillPaint);
        Paint redFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        redFillPaint.setColor(Color.parseColor("#db4c40"));
        redFillPaint.setAlpha(fillAlpha);
        redFillPaint.setStrokeWidth(1.5f);
        redFillPaint.setStyle(Paint.Style.FILL);
        fillPaints.add(redFillPaint);
        Paint purpleFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        purpleFillPaint.setColor(Color.parseColor("#9f86c0"));
        purpleFillPaint.setAlpha(fillAlpha);
        purpleFillPaint.setStrokeWidth(1.5f);
        purpleFillPaint.setStyle(Paint.Style.FILL);
        fillPaints.add(purpleFillPaint);
        Paint lightYellowFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        lightYellowFillPaint.setColor(Color.parseColor("#fdcf68"));
        lightYellowFillPaint.setAlpha(fillAlpha);
        lightYellowFillPaint.setStrokeWidth(1.5f);
        lightYellowFillPaint.setStyle(Paint.Style.FILL);
        fillPaints.add(lightYellowFillPaint);
        Paint tanFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tanFillPaint.setColor(Color.parseColor("#dab785"));
        tanFillPaint.setAlpha(fillAlpha);
        tanFillPaint.setStrokeWidth(1.5f);
        tanFillPaint.setStyle(Paint.Style.FILL);
        fillPaints.add(tanFillPaint);
        Paint salmonFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        salmonFillPaint.setColor(Color.parseColor("#e58e6c"));
        salmonFillPaint.setAlpha(fillAlpha);
        salmonFillPaint.setStrokeWidth(1.5f);
        salmonFillPaint.setStyle(Paint.Style.FILL);
        fillPaints.add(salmonFillPaint);

        // The six block bitmaps and five obstacle bitmaps are decoded once here and reused by
        // every onDraw.
        blockBitmaps = new ArrayList<>();
        blockBitmaps.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.hong2));
        blockBitmaps.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.cheng2));
        blockBitmaps.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.huang2));
        blockBitmaps.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.lv2));
        blockBitmaps.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.lan2));
        blockBitmaps.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.zi2));

        obstacleBitmaps = new ArrayList<>();
        obstacleBitmaps.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.lianxian_zhangaiwu_01));
        obstacleBitmaps.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.lianxian_zhangaiwu_02));
        obstacleBitmaps.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.lianxian_zhangaiwu_03));
        obstacleBitmaps.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.lianxian_zhangaiwu_04));
        obstacleBitmaps.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.lianxian_zhangaiwu_05));


        // Seven line colours at strokeAlpha; index 0 repeats the first fill colour at full
        // opacity.
        linePaints=new ArrayList<>();
        Paint lightBlueLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        lightBlueLinePaint.setColor(Color.parseColor("#a0ced9"));
        lightBlueLinePaint.setAlpha(strokeAlpha);
        lightBlueLinePaint.setStrokeWidth(1.5f);
        lightBlueLinePaint.setStyle(Paint.Style.FILL);
        linePaints.add(lightBlueLinePaint);
        Paint redLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        redLinePaint.setColor(Color.parseColor("#E60012"));//红
        redLinePaint.setAlpha(strokeAlpha);
        redLinePaint.setStrokeWidth(1.5f);
        redLinePaint.setStyle(Paint.Style.FILL);
        linePaints.add(redLinePaint);
        Paint orangeLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        orangeLinePaint.setColor(Color.parseColor("#EB6100"));//橙
        orangeLinePaint.setAlpha(strokeAlpha);
        orangeLinePaint.setStrokeWidth(1.5f);
        orangeLinePaint.setStyle(Paint.Style.FILL);
        linePaints.add(orangeLinePaint);
        Paint yellowLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        yellowLinePaint.setColor(Color.parseColor("#f39800"));//黄
        yellowLinePaint.setAlpha(strokeAlpha);
        yellowLinePaint.setStrokeWidth(1.5f);
        yellowLinePaint.setStyle(Paint.Style.FILL);
        linePaints.add(yellowLinePaint);
        Paint greenLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        greenLinePaint.setColor(Color.parseColor("#8fc31f"));//绿
        greenLinePaint.setAlpha(strokeAlpha);
        greenLinePaint.setStrokeWidth(1.5f);
        greenLinePaint.setStyle(Paint.Style.FILL);
        linePaints.add(greenLinePaint);
        Paint blueLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        blueLinePaint.setColor(Color.parseColor("#0068b7"));//蓝
        blueLinePaint.setAlpha(strokeAlpha);
        blueLinePaint.setStrokeWidth(1.5f);
        blueLinePaint.setStyle(Paint.Style.FILL);
        linePaints.add(blueLinePaint);
        Paint purpleLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        purpleLinePaint.setColor(Color.parseColor("#9509B8"));//紫
        purpleLinePaint.setAlpha(strokeAlpha);
        purpleLinePaint.setStrokeWidth(1.5f);
        purpleLinePaint.setStyle(Paint.Style.FILL);
        linePaints.add(purpleLinePaint);

    }

    /**
     * Derives every per-cell size from the view size and gridSize. It returns early while gridSize
     * is 0 so nothing divides by zero, so it must be called again once gridSize is set if the view
     * was already laid out. Example: width 800 and gridSize 8 give cells of 100, corners 10,
     * padding 2, arrows 33 and a text size of 60.
     */
    public void updateSizes() {
        if (gridSize <= 0) return;

        int size = viewWidth / gridSize;
        cellWidth = size;
        cellHeight = viewHeight / gridSize;
        cornerX = size / 10;
        cornerY = size / 10;
        padding = size / 40;
        arrowSize = size / 3;

        textPaint.setStyle(Paint.Style.FILL);
        //设置字笔触宽
        textPaint.setStrokeWidth(8);
        textPaint.setTextSize((cellWidth * 3 / 5));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.WHITE);

        // The font is looked up again on every call.
        Typeface tf = ResourcesCompat.getFont(context, R.font.simli);
        textPaint.setTypeface(tf);

        bitmapPaint.setAlpha(strokeAlpha);
        invalidate();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        viewWidth = getWidth();
        viewHeight = getHeight();

        updateSizes();
    }

    /**
     * For each point, draws up to two bars of width arrowSize from about the cell centre toward
     * the edges named by inLink and outLink, stopping padding short of the edge. The two bars
     * overlap at the centre, so a bend shows as a joined corner. Example with cells of 100, arrow
     * 33 and padding 2: link 1 covers x from left+34 to left+98 and y from top+34 to top+66.
     */
    public final void drawConnectors(Canvas canvas, List<GridPoint> cs, Paint paint) {
        for (GridPoint gp : cs) {
            // These points are placed with y as the row and x as the column, unlike in
            // drawCellText.
            int top = viewHeight / gridSize * gp.y;
            int left = viewWidth / gridSize * gp.x;

            RectF inRect = null;
            RectF outRect = null;

            //inDir
            if (gp.inLink >= 0) {
                float x1 = 0, x2 = 0, y1 = 0, y2 = 0;
                switch (gp.inLink) {
                    case 0: {
                        x1 = cellWidth / 2 + left - arrowSize / 2;
                        y1 = top + padding;
                        x2 = cellWidth / 2 + left + arrowSize / 2;
                        y2 = cellWidth / 2 + top + arrowSize / 2;
                    }
                    break;
                    case 1: {
                        x1 = cellWidth / 2 + left - arrowSize / 2;
                        y1 = cellWidth / 2 + top - arrowSize / 2;
                        x2 = cellWidth + left - padding;
                        y2 = cellWidth / 2 + top + arrowSize / 2;
                    }
                    break;
                    case 2: {
                        x1 = cellWidth / 2 + left - arrowSize / 2;
                        y1 = cellWidth / 2 + top - arrowSize / 2;
                        x2 = cellWidth / 2 + left + arrowSize / 2;
                        y2 = cellWidth + top - padding;
                    }
                    break;
                    case 3: {
                        x1 = padding + left;
                        y1 = cellWidth / 2 + top - arrowSize / 2;
                        x2 = cellWidth / 2 + left + arrowSize / 2;
                        y2 = cellWidth / 2 + top + arrowSize / 2;
                    }
                    break;
                }

                inRect = new RectF(x1, y1, x2, y2);
                canvas.drawRect(inRect, paint);
            }

            //outDir
            if (gp.outLink >= 0) {
                float x1 = 0, x2 = 0, y1 = 0, y2 = 0;
                switch (gp.outLink) {
                    case 0: {
                        x1 = cellWidth / 2 + left - arrowSize / 2;
                        y1 = padding + top;
                        x2 = cellWidth / 2 + left + arrowSize / 2;
                        y2 = cellWidth / 2 + top + arrowSize / 2;
                    }
                    break;
                    case 1: {
                        x1 = cellWidth / 2 + left - arrowSize / 2;
                        y1 = cellWidth / 2 + top - arrowSize / 2;
                        x2 = cellWidth + left - padding;
                        y2 = cellWidth / 2 + top + arrowSize / 2;
                    }
                    break;
                    case 2: {
                        x1 = cellWidth / 2 + left - arrowSize / 2;
                        y1 = cellWidth / 2 + top - arrowSize / 2;
                        x2 = cellWidth / 2 + left + arrowSize / 2;
                        y2 = top + cellWidth - padding;
                    }
                    break;
                    case 3: {
                        x1 = padding + left;
                        y1 = cellWidth / 2 + top - arrowSize / 2;
                        x2 = cellWidth / 2 + left + arrowSize / 2;
                        y2 = cellWidth / 2 + top + arrowSize / 2;
                    }
                    break;
                }

                outRect = new RectF(x1, y1, x2, y2);
                canvas.drawRect(outRect, paint);
            }
        }
    }

    /**
     * Writes the point's character in white, centred in its padded cell, at three fifths of the
     * cell width.
     */
    public final void drawCellText(Canvas canvas, GridPoint gp) {

        int top = viewHeight / gridSize * gp.x;//TODO 这里是不是反了。
        int left = viewWidth / gridSize * gp.y;

        //定义要画的文字位置区域
        RectF rectText = new RectF(padding + left, padding + top,
                left + cellWidth - padding, top + cellHeight - padding);

        //使文字在区域内垂直居中
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Example: a font top of -60 and bottom of 15 give 37.5 - 15 = 22.5, so the baseline sits
        // 22.5 below the box centre.
        float baseline = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
        float baseX = rectText.centerX();
        float baseY = rectText.centerY() + baseline;

        canvas.drawText(gp.character, baseX, baseY, textPaint);
    }

    /**
     * Paints in layers: cell backgrounds, completed connectors, the line being dragged, special
     * cells and then the extra letters, so text lands on top of connectors. board, specialCells
     * and extraPaths are read without null checks and must be set before the first draw.
     */
    @Override
    @SuppressLint("DrawAllocation")
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (int i = 0; i < gridSize; i++) {
            // Rows come from i and columns from j, so board is read [row][column] here.
            int top = viewHeight / gridSize * i;
            for (int j = 0; j < gridSize; j++) {
                int left = viewWidth / gridSize * j;
                RectF rectF = new RectF(padding + left, padding + top,
                        left + cellWidth - padding, top + cellHeight - padding);

                if (board[i][j] == 0) {
                    // Only empty cells reach this branch, so the index is always 0 and they all
                    // use the first fill paint.
                    canvas.drawRoundRect(rectF, cornerX, cornerY, fillPaints.get(board[i][j]%fillPaints.size()));
                }else{//用颜色块的位图代替
                    // Line ids start at 1 and wrap around the block bitmaps.
                    Bitmap bitmap=blockBitmaps.get((board[i][j]-1)%blockBitmaps.size());

                    // The whole bitmap is scaled into the padded cell rectangle. Example: line id
                    // 8 with six bitmaps uses index (8-1)%6 = 1.
                    Rect srcRect = new Rect(0,0,bitmap.getWidth(),bitmap.getHeight());
                    canvas.drawBitmap(bitmap, srcRect, rectF, bitmapPaint);
                }

            }
        }

        //已解决的路径
        if (solvedPaths != null) {
            // Each completed path is coloured by the line id that its first cell holds on the
            // board.
            for (Map.Entry<Integer, List<GridPoint>> entry : solvedPaths.entrySet()) {
                List<GridPoint> path = entry.getValue();
                GridPoint gp=path.get(0);
                drawConnectors(canvas, path, linePaints.get(board[gp.y][gp.x]%fillPaints.size()));
            }
        }

        //移动过程中路径
        if (currentPath != null) {
            // The dragged line uses the connector paint at index currentLineId.
            drawConnectors(canvas, currentPath, linePaints.get(currentLineId));
        }

        //特殊字
        for (GridPoint gp : specialCells) {
            // A special cell with text "x" shows an obstacle bitmap; any other special cell shows
            // its character.
            if (gp.character.equals("x")) {
                int top = viewHeight / gridSize * gp.x;//TODO 这里是不是反了。
                int left = viewWidth / gridSize * gp.y;
                RectF rectF = new RectF(padding + left, padding + top,
                        left + cellWidth - padding, top + cellHeight - padding);
                Bitmap bitmap=obstacleBitmaps.get(gp.id%obstacleBitmaps.size());

                Rect srcRect = new Rect(0,0,bitmap.getWidth(),bitmap.getHeight());
                canvas.drawBitmap(bitmap, srcRect, rectF, bitmapPaint);
            } else drawCellText(canvas, gp);
        }

        //多余的字
        for (List<GridPoint> path : extraPaths)
            for (GridPoint gp : path)
                drawCellText(canvas, gp);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        // Clamping keeps the cell index inside the grid. Example: with width 800 and gridSize 8, x
        // = 805 becomes 799 and maps to column 7, whereas 800 would have given 8.
        if (x >= viewWidth) x = viewWidth - 1;
        else if (x < 0) x = 0;

        if (y >= viewHeight) y = viewHeight - 1;
        else if (y < 0) y = 0;

        // i is the column and j the row of the touched cell.
        int i = (int) (x / viewWidth * gridSize);
        int j = (int) (y / viewHeight * gridSize);

        GridPoint u = new GridPoint(i, j);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false on ACTION_DOWN tells Android the view does not want the rest of
                // the gesture, so a drag can only begin on a matchable cell whose text is not "x".
                if (matchable[j][i] == 0) return false;//不可匹配

                if(cellTexts[j][i].equals("x")){
                    return false;
                }

                matchedCells = new ArrayList<>();
                currentPath = new ArrayList<>();

                // Starting on an owned cell restarts that line: it is wiped, dropped from the
                // solved maps and the progress is lowered, and the new drag reuses its id.
                if (board[j][i] == 0) {
                    currentLineId = getLineID();
                } else {
                    currentLineId = board[j][i];
                    clearLine(currentLineId);
                    solvedGroups.remove(currentLineId);
                    solvedPaths.remove(currentLineId);
                    ((LianXianActivity)callback).updateProgress(solvedGroups.size(),false);
                }

                board[j][i] = currentLineId;

                matchedCells.add(u);
                currentPath.add(u);

                soundPlayer.play(soundPlayer.clickSoundId);
                lastCell=u;
                break;
            case MotionEvent.ACTION_MOVE:
                // Nothing happens once the line has been completed or wiped, until the next
                // ACTION_DOWN.
                if (currentPath == null || currentLineId < 0) return true;

                if (u.x == lastCell.x && u.y == lastCell.y) return true;

                // Jumps of more than one cell are ignored, so a fast swipe has to come back next
                // to lastCell to continue.
                if (Math.abs(u.x - lastCell.x) > 1 ||
                        Math.abs(u.y - lastCell.y) > 1) {
                    return true;
                }

                // A diagonal step is turned into a vertical one by keeping the last column.
                // Example: from (2,3), a touch at (3,4) becomes (2,4).
                if(u.x==lastCell.x+1&&u.y==lastCell.y+1){
                    u.x=lastCell.x;
                }else if(u.x==lastCell.x-1&&u.y==lastCell.y-1){
                    u.x=lastCell.x;
                }else if(u.x==lastCell.x+1&&u.y==lastCell.y-1){
                    u.x=lastCell.x;
                }else if(u.x==lastCell.x-1&&u.y==lastCell.y+1){
                    u.x=lastCell.x;
                }

                int c = board[u.y][u.x];
                if (board[u.y][u.x] > 0) {
                    // Moving back onto your own line cuts the path back to that cell: later cells
                    // are freed and the matched cells are rebuilt from what is left. The cell that
                    // becomes the new end loses its outgoing link.
                    if (c == currentLineId) {
                        List<GridPoint> path=currentPath;
                        matchedCells.clear();
                        boolean beyond = false;
                        for (int k = 0; k < path.size(); k++) {
                            GridPoint g = path.get(k);
                            if (beyond) {
                                path.remove(k);
                                k--;
                                board[g.y][g.x] = 0;
                            } else {
                                if (matchable[g.y][g.x] > 0) {
                                    matchedCells.add(g);
                                }

                                if (u.x == g.x && u.y == g.y) {
                                    beyond = true; continue;
                                }
                            }
                        }
                        lastCell = path.get(path.size() - 1);
                        lastCell.outLink = -1;
                        invalidate();
                        return true;
                    } else {
                        // Crossing another line wipes that line and lowers the progress, so each
                        // cell belongs to one line at a time.
                        clearLine(c);
                        solvedGroups.remove(c);
                        solvedPaths.remove(c);
                        ((LianXianActivity)callback).updateProgress(solvedGroups.size(),false);
                    }
                }
                board[u.y][u.x] = currentLineId;

                if (matchable[u.y][u.x] != 0) {
                    // Entering a matchable "x" cell fails the whole line at once: the error sound
                    // plays, the line is wiped and the drag ends.
                    if(cellTexts[u.y][u.x].equals("x")&&currentLineId>0){
                        soundPlayer.play(soundPlayer.linkErrorSoundId);
                        clearLine(currentLineId);
                        solvedGroups.remove(currentLineId);
                        solvedPaths.remove(currentLineId);
                        currentPath = null;
                        invalidate();
                        return true;
                    }
                    matchedCells.add(u);
                }

                // Uses the same link coding as autoSolve.
                if(currentPath!=null&& currentPath.size()>0) {
                    GridPoint last=currentPath.get(currentPath.size()-1);
                    if(last.x+1==u.x){
                        last.outLink=1;
                        u.inLink=3;
                    }else if(last.x-1==u.x){
                        last.outLink=3;
                        u.inLink=1;
                    }else if(last.y-1==u.y){
                        last.outLink=0;
                        u.inLink=2;
                    }else if(last.y+1==u.y){
                        last.outLink=2;
                        u.inLink=0;
                    }
                }

                soundPlayer.play(soundPlayer.clickSoundId);

                currentPath.add(u);

                lastCell = u;

                // The check runs only on the fourth matchable cell. The texts of the four cells,
                // in drag order, must equal a listed word.
                if (matchedCells.size() == 4) {
                    String str = "";
                    for (GridPoint gp : matchedCells) {
                        str += cellTexts[gp.y][gp.x];
                    }
                    boolean found = false;
                    for (String w : words) {
                        if (w.equals(str)) {
                            found = true;
                            break;
                        }
                    }
                    // Success locks the id in lineFlags so getLineID skips it, hands both lists to
                    // the maps and sets currentLineId to -1 so further moves are ignored.
                    if (found) {
                        soundPlayer.play(soundPlayer.linkSuccessSoundId);
                        lineFlags[currentLineId - 1] = 1;
                        solvedGroups.put(currentLineId, matchedCells);
                        solvedPaths.put(currentLineId, currentPath);
                        currentPath = null;

                        invalidate();

                        currentLineId = -1;

                        boolean solvedAll = isAllSolved();
                        // When every word is done, the activity's handler gets message 0 after 500
                        // ms.
                        if (solvedAll)
                            ((LianXianActivity) callback).handler.sendEmptyMessageDelayed(0, 500);

                        ((LianXianActivity) callback).updateProgress(solvedGroups.size(), !solvedAll);
                    } else {
                        // A wrong word wipes the line. currentLineId is kept, but currentPath is
                        // null, so later moves return early.
                        if (currentLineId > 0) {
                            soundPlayer.play(soundPlayer.linkErrorSoundId);

                            clearLine(currentLineId);
                            solvedGroups.remove(currentLineId);
                            solvedPaths.remove(currentLineId);
                            currentPath = null;
                        }
                    }
                }

                break;
            case MotionEvent.ACTION_UP:
                // Lifting the finger before a word forms wipes the unfinished line; a completed
                // line has currentLineId -1 and is left alone.
                if (currentLineId > 0) {
                    clearLine(currentLineId);
                    solvedGroups.remove(currentLineId);
                    solvedPaths.remove(currentLineId);
                    currentPath = null;
                }
                break;
        }

        // Every handled event triggers a redraw and is consumed.
        invalidate();
        return true;
    }

    /**
     * Declares no methods. Every use of callback casts it to LianXianActivity, so the object
     * passed in must be that activity.
     */
    public interface GameCallback {
    }

    /**
     * Must be called before a line is completed or an owned cell is touched again, because those
     * steps call the activity through callback.
     */
    public void setGameViewCallBack(GameCallback cb) {
        callback = cb;
    }
}
