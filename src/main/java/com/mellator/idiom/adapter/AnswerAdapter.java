/*
 * Shows a fixed row of answer characters in a RecyclerView, one tile per char, each drawn in a
 * font loaded once in the constructor. Every tile's view uses this adapter as its click listener.
 * The bound position is stored as the view's tag, so onClick can report it to the optional
 * ItemClickListener.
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

public class AnswerAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    public Context context;
    /**
     * Held by reference, not copied; its length sets the item count.
     */
    public char[] chars;
    public int[] indices;
    /**
     * Set by the caller after construction; while it is null, taps are ignored.
     */
    public ItemClickListener listener;
    public Typeface typeface;

    public AnswerAdapter(Context context, char[] chars, int[] indices) {
        this.context = context;
        this.chars = chars;
        this.indices = indices;
        typeface = ResourcesCompat.getFont(context, R.font.simli);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent);
    }

    public AnswerHolder createHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_answer, parent, false);
        view.setOnClickListener(this);
        return new AnswerHolder(view);
    }

    @Override
    public int getItemCount() {
        return chars.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AnswerHolder mHolder = (AnswerHolder) holder;
        // Stores the position for onClick to read back as an Integer.
        holder.itemView.setTag(position);
        // Concatenating with an empty string turns the single char into a one-character String.
        mHolder.textView.setText(chars[position] + "");
        mHolder.textView.setTypeface(typeface);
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
