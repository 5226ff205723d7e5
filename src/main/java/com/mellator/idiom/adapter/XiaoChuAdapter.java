/*
 * Shows one row per string in answers inside a RecyclerView and lets callers grow or shrink a row
 * one character at a time. appendChar and popChar edit answers in place and refresh only that row.
 * Alongside each added character they record, in answerIndexes, the index it arrived with, so a
 * pop hands that index back. Each row view carries its position as a tag, which onClick passes to
 * listener. Rows below preFilledCount get their own background.
 */
package com.mellator.idiom.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.glwl.idiom.mi.R;

import listener.ItemClickListener;

import java.util.List;

public class XiaoChuAdapter extends RecyclerView.Adapter implements View.OnClickListener{

    public ItemClickListener listener;
    public int preFilledCount;

    public List<String> answers;
    public Context context;
    /**
     * Indexed by character position within a row, not by row: slot n holds the index given with
     * the n-th character.
     */
    public int[] answerIndexes;
    public Typeface typeface;

    public XiaoChuAdapter(Context context, List<String> answers, int[] answerIndexes) {
        this.context = context;
        this.answers = answers;
        this.answerIndexes = answerIndexes;
        typeface = ResourcesCompat.getFont(context, R.font.simli);
    }

    /**
     * Stores index at the slot equal to the row's current length before appending. With row "ab"
     * it goes to answerIndexes[2] and the row becomes "abc". The array must be longer than any row
     * grows, or this throws ArrayIndexOutOfBoundsException.
     */
    public void appendChar(int index, int level, char cChar) {
        answerIndexes[answers.get(level).length()] = index;
        answers.set(level, answers.get(level) + cChar);
        notifyItemChanged(level);
    }

    /**
     * Reads slot length - 1 before shortening, so it returns what appendChar stored for the last
     * character. An empty row gives slot -1 and throws.
     */
    public int popChar(int level) {
        int index = answerIndexes[answers.get(level).length() - 1];
        answers.set(level, answers.get(level).substring(0, answers.get(level).length() - 1));
        notifyItemChanged(level);
        return index;
    }

    @Override
    public int getItemCount() {
        return answers.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        XiaoChuHolder vh = (XiaoChuHolder) holder;
        // onClick reads this tag back as an int. An untagged view would give null there, and
        // unboxing null throws.
        vh.itemView.setTag(position);
        vh.textView.setText(answers.get(position) + "");
        vh.textView.setTypeface(typeface);
        // Both branches set a background, so a recycled view never keeps the other row's style.
        if (position < preFilledCount) {
            vh.textView.setBackgroundResource(R.drawable.xuanzikuan_pre);
        } else {
            vh.textView.setBackgroundResource(R.color.answer_bg);
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onItemClick(v, (int)v.getTag());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
       return inflateHolder(parent);
    }

    public XiaoChuHolder inflateHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_answer_xiaochu, parent, false);
        // The adapter itself is the click listener for every row it inflates.
        view.setOnClickListener(this);
        return new XiaoChuHolder(view);
    }

    public class XiaoChuHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.text_view)
        public AppCompatTextView textView;

        public XiaoChuHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
