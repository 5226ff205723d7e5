/*
 * Keeps a grid of BlankInfo cells and one current cell, currentPosition. A cell is open when
 * canSelect is true and its text is empty or "o". fillCell writes a char and its source index into
 * a cell, then moveToNextBlank advances currentPosition, while clearCell empties a cell and hands
 * that index back. setCurrentPosition rebinds both the old and new current cells so the highlight
 * moves.
 */
package com.mellator.idiom.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.glwl.idiom.mi.R;

import listener.ItemClickListener;
import model.BlankInfo;

import java.util.List;

public class TianKongAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    public Context context;
    public List<BlankInfo> cells;
    public ItemClickListener listener;
    public Typeface typeface;
    /**
     * -1 means there is no current cell, and it stays -1 if no open cell exists.
     */
    public int currentPosition=-1;

    public TianKongAdapter(Context context, List<BlankInfo> cells) {
        this.context = context;
        this.cells = cells;
        typeface = ResourcesCompat.getFont(context, R.font.simli);
        // With currentPosition still -1, only the full scan runs, picking the first open cell.
        moveToNextBlank();
    }


    // 移动到下一个空格
    public void moveToNextBlank() {
        if(currentPosition >=0) {
            // Tries position+1 first, only while currentPosition is below 79, so this step reads
            // no index above 79 and the list must reach that far.
            if(currentPosition <79&&cells.get(currentPosition+1).canSelect && (cells.get(currentPosition + 1).text.isEmpty()||"o".equals(cells.get(currentPosition + 1).text))) {
                setCurrentPosition(currentPosition+1);
                return;
            }
            // Then tries position+10 while currentPosition is at most 69; e.g. from 12 with 13
            // filled, it moves to 22 if 22 is open.
            if( currentPosition <=69 && cells.get(currentPosition + 10).canSelect && (cells.get(currentPosition + 10).text.isEmpty()||"o".equals(cells.get(currentPosition + 10).text))) {
                setCurrentPosition(currentPosition+10);
                return;
            }

            for (int i=0;i<cells.size();i++) {
                if(cells.get(i).canSelect&&(cells.get(i).text.isEmpty()||"o".equals(cells.get(i).text))) {
                    setCurrentPosition(i);
                    return;
                }
            }
        }

        // Reached when currentPosition is -1 or no open cell was found above. If none is found
        // here either, currentPosition keeps its value.
        for (int i = 0; i < cells.size(); i++) {
            if (cells.get(i).canSelect && (cells.get(i).text.isEmpty()||"o".equals(cells.get(i).text))) {
                setCurrentPosition(i);
                return;
            }
        }
    }

    /**
     * Overwrites the cell's text and byIndex whatever they held, then moves the current cell on.
     */
    public void fillCell(int index, int position, char select) {
        BlankInfo info = cells.get(position);
        info.byIndex = index;
        info.text = select + "";
        notifyItemChanged(position);
        moveToNextBlank();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent);
    }

    public AnswerHolder createHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_answer_tiankong, parent, false);
        view.setOnClickListener(this);
        return new AnswerHolder(view);

    }

    /**
     * Returns the byIndex recorded by fillCell and empties the cell. Cells that are empty or hold
     * "o" are left alone and give -1, and currentPosition is not moved here.
     */
    public int clearCell(int position) {
        BlankInfo info = cells.get(position);
        if(!"o".equals(info.text) && !info.text.isEmpty()) {
            int index = info.byIndex;
            info.text = "";
            notifyItemChanged(position);
            return index;
        }else {
            return -1;
        }

    }

    /**
     * With flag false, moveToNextBlank skips the cell and onBindViewHolder gives it a fixed frame.
     */
    public void setCellFlag(int position,boolean flag) {
        BlankInfo info = cells.get(position);
        info.canSelect=flag;
        notifyItemChanged(position);
    }
    public void setCurrentPosition(int position) {
        int old = currentPosition;
        currentPosition=position;
        // Skipped at -1, which is not an adapter position.
        if(old>=0) {
            notifyItemChanged(old);
        }
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return cells.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AnswerHolder mHolder = (AnswerHolder) holder;
        BlankInfo info = cells.get(position);
        holder.itemView.setTag(position);
        if(!"o".equals(info.text)) {
            mHolder.textView.setText(info.text);
        }else {
            mHolder.textView.setText("");
        }

        mHolder.textView.setTypeface(typeface);

        if (!info.canSelect) {
            // Closed cells get zikuan_shenlv when their text is "o" and zikuan_cheng otherwise;
            // the current-cell highlight applies only to selectable cells.
            if("o".equals(info.text)) {
                mHolder.textView.setBackgroundResource(R.drawable.zikuan_shenlv);
            }else {
                mHolder.textView.setBackgroundResource(R.drawable.zikuan_cheng);
            }
        } else {

            if (currentPosition == position) {
                mHolder.textView.setBackgroundResource(R.drawable.zikuan_lv_pre);
            } else {
                mHolder.textView.setBackgroundResource(R.drawable.zikuan_lv);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onItemClick(v, (Integer) v.getTag());
        }
    }

    public class AnswerHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.text_view)
        public AppCompatTextView textView;


        public AnswerHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
