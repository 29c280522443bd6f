/*
 * Binds each OutlineItem to a single TextView row. The text is the optional number followed by the
 * title, the colours come from the item, and a click asks the hosting PDFContentsActivity to open
 * the item's page.
 */
package com.belteza.pdfviewer.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belteza.pdfviewer.R;
import com.belteza.pdfviewer.model.OutlineItem;
import com.belteza.pdfviewer.ui.activities.PDFContentsActivity;

import java.util.List;

/**
 * One row per outline entry, in its own colours; choosing a row opens its page through the
 * contents screen.
 */
public class ContentsAdapter extends RecyclerView.Adapter<ContentsAdapter.ViewHolder> {

    private final Activity activity;
    private final List<OutlineItem> items;

    public ContentsAdapter(Activity activity, List<OutlineItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row layout's root must be a TextView; otherwise this cast fails.
        return new ViewHolder((TextView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pdf_contents_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        OutlineItem item = items.get(position);
        // A number is joined to the title by two spaces, so number "1.2" and title "Intro" give
        // "1.2  Intro"; an empty or null number shows the title alone.
        holder.title.setText(TextUtils.isEmpty(item.getTitleNumber())
                ? item.getTitle() : item.getTitleNumber() + "  " + item.getTitle());
        // Colours are strings for Color.parseColor, such as "#RRGGBB"; a string it cannot parse
        // throws IllegalArgumentException during binding.
        if (!TextUtils.isEmpty(item.getTitleColor()))
            holder.title.setTextColor(Color.parseColor(item.getTitleColor()));
        if (!TextUtils.isEmpty(item.getBackgroundColor()))
            holder.title.setBackgroundColor(Color.parseColor(item.getBackgroundColor()));
        // Casts the stored activity, so this adapter works only inside PDFContentsActivity.
        holder.title.setOnClickListener(v -> ((PDFContentsActivity) activity).openPage(item.getPageNumber()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;

        ViewHolder(TextView title) {
            super(title);
            this.title = title;
        }
    }
}
