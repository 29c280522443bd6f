/*
 * Drives a RecyclerTabLayout from a ViewPager. The tab count and labels are read from the pager's
 * adapter on every call, so the pager must have its adapter set before the tabs are shown.
 */
package com.belteza.pdfviewer.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belteza.pdfviewer.R;
import com.nshmura.recyclertablayout.RecyclerTabLayout;

/**
 * One tab per page of the contents pager, titled with the page title; choosing a tab shows its page.
 */
public class ContentsTabAdapter extends RecyclerTabLayout.Adapter<ContentsTabAdapter.ViewHolder> {

    public ContentsTabAdapter(ViewPager viewPager) {
        super(viewPager);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView tab = (TextView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pdf_contents_item, parent, false);
        // Reuses the contents row layout for tabs, replacing its layout params with wrap-content
        // so that each tab takes its text's width in the tab strip.
        tab.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(tab);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.title.setText(getViewPager().getAdapter().getPageTitle(position));
        // Set on every bind, to true or false, so a recycled tab does not keep the selected state
        // of an earlier position.
        holder.title.setSelected(position == getCurrentIndicatorPosition());
        holder.title.setOnClickListener(v -> getViewPager().setCurrentItem(position));
    }

    @Override
    public int getItemCount() {
        return getViewPager().getAdapter().getCount();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;

        ViewHolder(TextView title) {
            super(title);
            this.title = title;
        }
    }
}
