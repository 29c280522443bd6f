/*
 * Lists a year's magazine sections by name and opens MagazineActivity for the tapped section,
 * passing the year, its position, the row position and the section name. The setters only replace
 * fields and notify nothing, so rows show the old list until they are rebound. The click handler
 * reads year and yearPosition from the fields at click time, so setYear and setYearPosition affect
 * the very next tap, while sectionName and position are fixed when the row is bound.
 */
package com.hl.nadwicenter.adapters;

import android.app.Activity;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belteza.common.util.CommonApp;
import com.hl.nadwicenter.R;
import com.hl.nadwicenter.dao.entity.Contact;
import com.hl.nadwicenter.ui.activities.MagazineActivity;
import com.hl.nadwicenter.util.Common;

import java.util.List;

public class MagazineSectionAdapter extends RecyclerView.Adapter<MagazineSectionAdapter.SectionViewHolder> {
    private List<Contact> sections;
    private Activity activity;
    private String year ;
    private int yearPosition;

    public MagazineSectionAdapter(Activity activity, int yearPosition, List<Contact> sections, String year) {
        this.activity = activity;
        this.yearPosition= yearPosition;
        this.sections = sections;
        this.year = year;
    }

    @NonNull
    @Override
    public SectionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.magazine_sections_cardview, parent, false);
        return new SectionViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(@NonNull SectionViewHolder holder, int position) {
        // The section name comes from the record's address field.
        String sectionName = sections.get(position).getAddress();
        holder.sectionTitle.setText(sectionName);

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, MagazineActivity.class);

                intent.putExtra("YEAR_POSITION", yearPosition);
                // This is the adapter position captured at bind time, not one looked up at click
                // time.
                intent.putExtra("POSITION", position);
                intent.putExtra("MAGAZINE_SECTION", sectionName);
                intent.putExtra("MAGAZINE_YEAR", year);

                CommonApp.launchActivityWithFade(activity, intent, false);
            }
        });
    }

    public void setYearPosition(int yearPosition) {
        this.yearPosition = yearPosition;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setSections(List<Contact> sections) {
        this.sections = sections;
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    public static class SectionViewHolder extends RecyclerView.ViewHolder {
        public TextView sectionTitle;
        public View cardView;

        public SectionViewHolder(View v) {
            super(v);
            sectionTitle = v.findViewById(R.id.section);
            cardView = v;

            // The font size is applied once per holder, so a font size changed later reaches only
            // newly created holders.
            sectionTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, Common.getFontSize());
        }
    }
}
