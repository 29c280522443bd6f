/*
 * Lists the activity entries of one news type in a RecyclerView. Both the item count and each
 * row's text are read from the shared NewsCache instance keyed by newsType. The cache must
 * therefore hold at least getItemCount() entries for that type when rows bind.
 */
package com.hl.nadwicenter.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hl.nadwicenter.R;
import com.hl.nadwicenter.util.NewsCache;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.NewsViewHolder> {

    private Context context;
    int newsType;

    public NewsAdapter(final Context context, final int newsType) {
        this.context = context;
        this.newsType = newsType;
    }


    @Override
    public void onBindViewHolder(final NewsViewHolder holder, final int position) {
        // position runs from 0 to getActivityCount(newsType) minus one, the range RecyclerView
        // binds.
        final String activityText = NewsCache.getInstance(context).getActivity(newsType, position);
        holder.titleView.setText(activityText);


        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_cardview, parent, false);
        return new NewsViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return NewsCache.getInstance(context).getActivityCount(newsType);
    }

    public static class NewsViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public View cardView;

        public NewsViewHolder(View itemView) {
            super(itemView);
            this.titleView = (TextView) itemView.findViewById(R.id.news_activity);
            // The whole inflated card is the click target.
            this.cardView = itemView;
        }
    }
}
