/*
 * Shows candidate characters as tappable tiles, one per char of text, with the shared states array
 * marking used tiles (value 1), which are drawn selected and blank. selectChar, select and
 * deselect each change one entry of states and rebind only that tile, so states and the display
 * stay in step. isSelected reads the same entry. Taps report the tile position through the
 * optional ItemClickListener.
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

import java.util.List;

public class SelectAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    public Context context;
    public String text;
    /**
     * Held by reference and indexed by char position, so it needs at least text.length() entries.
     */
    public int[] states;

    public ItemClickListener listener;
    public Typeface typeface;

    public SelectAdapter(Context context, String text, int[] states) {
        this.context = context;
        this.text = text;
        this.states = states;
        typeface = ResourcesCompat.getFont(context, R.font.simli);
    }

    /**
     * Joins the strings, so the tile count is their total char count, not the list size.
     */
    public SelectAdapter(Context context, List<String> letters, int[] states) {
        this.context = context;
        text = "";
        for (String l : letters) {
            text += l;
        }
        this.states = states;
        typeface = ResourcesCompat.getFont(context, R.font.simli);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent);
    }

    public SelectHolder createHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_select, parent, false);
        view.setOnClickListener(this);
        return new SelectHolder(view);
    }

    /**
     * Returns the first position that holds c and is not yet used, and marks it used. With text
     * "一心一意" and all states 0, three calls with '一' return 0, then 2, then -1.
     */
    public int selectChar(char c) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] == c && states[i] != 1) {
                states[i] = 1;
                notifyItemChanged(i);
                return i;
            }
        }
        return -1;
    }

    public void select(int position) {
        states[position] = 1;
        notifyItemChanged(position);
    }


    public void deselect(int position) {
        states[position] = 0;
        notifyItemChanged(position);
    }

    /**
     * Only the value 1 counts; any other state reads as not selected.
     */
    public boolean isSelected(int position) {
        return states[position] == 1;
    }

    @Override
    public int getItemCount() {
        return text.length();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SelectHolder mHolder = (SelectHolder) holder;
        mHolder.itemView.setTag(position);
        mHolder.textView.setText(text.charAt(position) + "");
        mHolder.textView.setTypeface(typeface);
        if (states[position] == 1) {
            mHolder.textView.setSelected(true);
            // Clears the char set above so a used tile shows blank.
            mHolder.textView.setText("");
        } else {
            mHolder.textView.setSelected(false);
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onItemClick(v, (Integer) v.getTag());
        }
    }

    public class SelectHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.text_view)
        public AppCompatTextView textView;


        public SelectHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
