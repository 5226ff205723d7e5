/*
 * Shows the candidate characters as tappable tiles, one per char of the joined letter strings,
 * with states marking which tiles are used. A used tile (state 1) is marked selected and shown
 * blank, and deselect puts a tile back to state 0 and rebinds it. Taps report the tile position
 * through the optional ItemClickListener.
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

public class JieLongSelectAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    public Context context;
    public String text;
    /**
     * Shared with the caller and indexed by char position, so it needs at least text.length()
     * entries.
     */
    public int[] states;

    public ItemClickListener listener;
    public Typeface typeface;

    public JieLongSelectAdapter(Context context, List<String> letters, int[] states) {
        this.context = context;
        text = "";
        // Each string may hold several chars, so the tile count is the total char count; e.g.
        // letters ["一", "心意"] give 3 tiles.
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
        View view = LayoutInflater.from(context).inflate(R.layout.item_select_jielong, parent, false);
        view.setOnClickListener(this);
        return new SelectHolder(view);
    }

    public void deselect(int position) {
        states[position] = 0;
        notifyItemChanged(position);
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
        // Only the value 1 counts as used; any other value shows the char.
        if (states[position] == 1) {
            mHolder.textView.setSelected(true);
            // Overwrites the text set above so used tiles appear empty.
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
