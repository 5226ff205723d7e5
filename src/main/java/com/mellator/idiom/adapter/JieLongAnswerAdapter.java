/*
 * Shows a row of answer slots in a RecyclerView, where each slot is either an arrow image or a
 * text tile. The chars and indices arrays are shared with the caller and edited in place.
 * setAnswer writes a char and the index it came from into a slot, and clearAnswer empties the slot
 * and hands that index back. Both ask for a rebind of just that slot. Taps report the slot
 * position through the optional ItemClickListener.
 */
package com.mellator.idiom.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.glwl.idiom.mi.R;

import listener.ItemClickListener;

public class JieLongAnswerAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    public Context context;
    public char[] chars;
    public int[] indices;
    public ItemClickListener listener;
    public Typeface typeface;
    //位置小于该值的字框使用 zikuan_cheng 背景
    public int highlightLimit = 0;


    public JieLongAnswerAdapter(Context context, char[] chars, int[] indices) {
        this.context = context;
        this.chars = chars;
        this.indices = indices;
        typeface = ResourcesCompat.getFont(context, R.font.simli);
    }

    /**
     * Records which source index filled this slot so clearAnswer can return it later; e.g.
     * setAnswer(5, 2, '心') sets indices[2]=5 and chars[2]='心'.
     */
    public void setAnswer(int index, int position, char c) {
        indices[position] = index;
        chars[position] = c;
        notifyItemChanged(position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent);
    }

    public AnswerHolder createHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_answer_jielong, parent, false);
        view.setOnClickListener(this);
        return new AnswerHolder(view);
    }

    /**
     * Stores char value 0, which is not the '0' arrow marker, so the slot rebinds through the text
     * branch. indices[position] is left as is and returned.
     */
    public int clearAnswer(int position) {
        int index = indices[position];
        chars[position] = 0;
        notifyItemChanged(position);
        return index;
    }


    @Override
    public int getItemCount() {
        return chars.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AnswerHolder mHolder = (AnswerHolder) holder;
        // Read back as an Integer by onClick.
        holder.itemView.setTag(position);

        // 字符 '0' 显示为箭头
        if (chars[position] == '0') {
            mHolder.jianTou.setVisibility(View.VISIBLE);
            mHolder.textView.setVisibility(View.GONE);
        } else {
            // With highlightLimit 3, positions 0 to 2 get the zikuan_cheng frame and the rest get
            // answer_bg.
            if (position < highlightLimit) {
                mHolder.textView.setBackgroundResource(R.drawable.zikuan_cheng);
            } else {
                mHolder.textView.setBackgroundResource(R.color.answer_bg);
            }
            mHolder.jianTou.setVisibility(View.GONE);
            mHolder.textView.setVisibility(View.VISIBLE);
            mHolder.textView.setText(chars[position] + "");
            mHolder.textView.setTypeface(typeface);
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
        @BindView(R.id.jiantou)
        public ImageView jianTou;


        public AnswerHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
