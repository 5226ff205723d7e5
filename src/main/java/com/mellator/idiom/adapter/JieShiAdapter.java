/*
 * Lists idioms in a RecyclerView, each row showing an IdiomInfo's title, pinyin and explanation.
 * Only the title is drawn in the font loaded once in the constructor. Rows have no click handling,
 * and the list is held by reference, so the caller's list sets the row count.
 */
package com.mellator.idiom.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.glwl.idiom.mi.R;

import model.IdiomInfo;

import java.util.List;

public class JieShiAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<IdiomInfo> items;
    /**
     * Loaded once per adapter and applied to the title view on every bind.
     */
    public Typeface typeface;

    public JieShiAdapter(Context context, List<IdiomInfo> items) {
        this.context = context;
        this.items = items;
        typeface = ResourcesCompat.getFont(context, R.font.simli);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent);
    }

    public JieShiHolder createHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_jieshi, parent, false);
        // No click listener is attached, unlike the other adapters in this package.
        return new JieShiHolder(view);
    }

    @Override
    public int getItemCount() {
        // Rows follow the list's current size, so after the caller changes the list, a notify call
        // is needed for the view to update.
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        JieShiHolder mHolder = (JieShiHolder) holder;
        mHolder.biaotiTv.setText(items.get(position).title);
        mHolder.biaotiTv.setTypeface(typeface);
        mHolder.pingyinTv.setText(items.get(position).pinYin);
        mHolder.jieshiTv.setText(items.get(position).jieShi);
    }

    public class JieShiHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.jieshi_tv)
        public AppCompatTextView jieshiTv;
        @BindView(R.id.biaoti_tv)
        public TextView biaotiTv;
        @BindView(R.id.pingyin_tv)
        public TextView pingyinTv;

        public JieShiHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
