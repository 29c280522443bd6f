/*
 * Lists an author's sections and opens LifeAndWorksActivity for the one tapped. The author id,
 * name and list position come in once through the constructor and go into every launch. Only the
 * section name differs per row, taken from each Section's url value at bind time.
 */
package com.hl.nadwicenter.adapters;

import android.app.Activity;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belteza.common.util.CommonApp;
import com.hl.nadwicenter.R;
import com.hl.nadwicenter.dao.entity.Section;
import com.hl.nadwicenter.ui.activities.LifeAndWorksActivity;
import com.hl.nadwicenter.util.Common;

import java.util.List;

public class SectionsAdapter extends RecyclerView.Adapter<SectionsAdapter.SectionViewHolder> {

    private Activity activity;
    private List<Section> sections;
    private int authorId;
    /**
     * This is the author's position, not a section's: onBindViewHolder's parameter of the same
     * name hides it, but openSection reads this field, so every section of one author launches
     * with the same POSITION.
     */
    private int position;
    private String  authorName;

    public SectionsAdapter(Activity activity, int position,List<Section> sections, int authorId ,String authorName) {
        this.activity = activity;
        this.position = position;
        this.sections = sections;
        this.authorId = authorId;
        this.authorName = authorName;
    }

    @Override
    public SectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.life_and_works_sections_cardview, parent, false);
        return new SectionViewHolder(view);
    }

    private void openSection(String sectionName, View v) {
        Intent intent = new Intent(activity, LifeAndWorksActivity.class);
        intent.putExtra("POSITION", position);
        intent.putExtra("LIFE_WORKS_AUTHOR_ID",authorId);
        intent.putExtra("LIFE_WORKS_AUTHOR", authorName);
        // These are the same four extras as the direct launch in AuthorsAdapter, where the section
        // name is "Default" instead of a chosen one.
        intent.putExtra("LIFE_WORKS_SECTION_NAME", sectionName);
        CommonApp.launchActivityWithFade(activity, intent, false);
    }

    @Override
    public void onBindViewHolder(SectionViewHolder holder, int position) {
        // The url value serves both as the visible label and as the section name sent to the
        // activity.
        String sectionName = sections.get(position).getUrl();

        holder.nameText.setText(sectionName);

        holder.card.setOnClickListener((View v) -> openSection(sectionName,  v));
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }


    public static class SectionViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public View card;

        public SectionViewHolder(View itemView) {
            super(itemView);
            this.nameText = itemView.findViewById(R.id.section);
            this.card = itemView;
            this.nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, Common.getFontSize());
        }
    }
}
