/*
 * Lists the news sections held in NewsCache as cards. Rows are inflated from
 * news_section_cardview, titled from getSection(position) and counted by getSectionCount, so both
 * calls must agree on the same cache contents. Tapping a card titled "Current Activities",
 * ignoring case, makes the hosting MainActivity show a NewsActivitiesFragment for that position.
 * Other titles do nothing.
 */
package com.hl.nadwicenter.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hl.nadwicenter.R;
import com.hl.nadwicenter.ui.fragments.NewsActivitiesFragment;
import com.hl.nadwicenter.ui.activities.MainActivity;
import com.hl.nadwicenter.util.Common;
import com.hl.nadwicenter.util.NewsCache;

public class SectionAdapter extends RecyclerView.Adapter<SectionAdapter.SectionViewHolder> {

    private Context context;


    public SectionAdapter(final Context context) {
        this.context = context;
    }


    @Override
    public void onBindViewHolder(final SectionViewHolder holder, final int position) {
        final String sectionTitle = NewsCache.getInstance(context).getSection(position);
        holder.sectionTitleView.setText(sectionTitle);

        // The handler casts context to MainActivity, so this adapter must be built with that
        // activity as its context, or the cast throws ClassCastException.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(sectionTitle.equalsIgnoreCase("Current Activities")) {
                    ((MainActivity) context).replaceFragment(NewsActivitiesFragment.newInstance(position));
                }
            }
        });
    }

    @Override
    public SectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_section_cardview, parent, false);
        return new SectionViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return NewsCache.getInstance(context).getSectionCount();
    }

    public static class SectionViewHolder extends RecyclerView.ViewHolder {
        public TextView sectionTitleView;
        public View cardView;

        public SectionViewHolder(final View itemView) {
            super(itemView);

            this.sectionTitleView = (TextView) itemView.findViewById(R.id.section);
            this.cardView = itemView;
            // Text size is set in sp once per created holder, not on each bind, so recycled
            // holders keep the size read when they were made.
            this.sectionTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, Common.getFontSize());
        }
    }
}
