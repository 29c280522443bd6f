/*
 * Shows the fiqh project theses held by the AboutCenter singleton, one row per thesis with its
 * title and writer, both looked up by row position. The row count also comes from AboutCenter.
 */
package com.hl.nadwicenter.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hl.nadwicenter.R;
import com.hl.nadwicenter.util.AboutCenter;

public class ThesisAdapter extends RecyclerView.Adapter<ThesisAdapter.ThesisViewHolder> {

    private Context context;

    public ThesisAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ThesisViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.thesis_cardview, parent, false);
        return new ThesisViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ThesisViewHolder holder, final int position) {
        // Title and writer are read with the same position, so AboutCenter's thesis and writer
        // entries must line up index by index.
        holder.titleView.setText(AboutCenter.getInstance(context).getFiqhProjectThesis(position));
        holder.writerView.setText(AboutCenter.getInstance(context).getFiqhProjectWriter(position));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is AboutCenter's project count, which bounds the positions passed to both
        // getters.
        return AboutCenter.getInstance(context).getFiqhProjectCount();
    }

    public static class ThesisViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView writerView;
        /**
         * This field hides RecyclerView.ViewHolder's own itemView; both refer to the same inflated
         * view, set by super(view) and again below.
         */
        public View itemView;

        public ThesisViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.thesis);
            writerView = (TextView) view.findViewById(R.id.writer);
            itemView = view;
        }
    }
}
