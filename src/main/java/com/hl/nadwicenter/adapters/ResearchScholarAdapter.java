/*
 * Shows research scholar records as cards, reading the count and, for each position, nine text
 * fields from the AboutCenter singleton. Each TextView in the holder matches one getter called
 * with the same position, so all fields in a row come from one record index.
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

public class ResearchScholarAdapter extends RecyclerView.Adapter<ResearchScholarAdapter.ResearchScholarViewHolder> {
    /**
     * Only used to obtain the AboutCenter instance.
     */
    private Context context;

    public ResearchScholarAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(ResearchScholarAdapter.ResearchScholarViewHolder holder, int position) {

        // Every getter takes the same position, which must be below getResearchCount(); the
        // singleton is looked up again for each field.
        holder.rollNumber.setText(AboutCenter.getInstance(context).getResearchRollNo(position));
        holder.name.setText(AboutCenter.getInstance(context).getResearchName(position));
        holder.fathersName.setText(AboutCenter.getInstance(context).getResearchFathersName(position));
        holder.qualification.setText(AboutCenter.getInstance(context).getResearchQualification(position));
        holder.year.setText(AboutCenter.getInstance(context).getResearchYear(position));
        holder.dateOfBirth.setText(AboutCenter.getInstance(context).getResearchDateOfBirth(position));
        holder.address.setText(AboutCenter.getInstance(context).getResearchAddress(position));
        holder.remarks.setText(AboutCenter.getInstance(context).getResearchRemarks(position));
        holder.department.setText(AboutCenter.getInstance(context).getResearchDepartment(position));


        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public ResearchScholarAdapter.ResearchScholarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.research_scholar_cardview, parent, false);
        return new ResearchScholarAdapter.ResearchScholarViewHolder(v);
    }

    @Override
    public int getItemCount() {
        // The count bounds the positions passed to the nine getters in onBindViewHolder.
        return AboutCenter.getInstance(context).getResearchCount();
    }

    /**
     * Holds the nine field views plus the card root; the views are found once at creation, and
     * unlike the other adapters here no text size is set.
     */
    public static class ResearchScholarViewHolder extends RecyclerView.ViewHolder {
        public TextView rollNumber;
        public TextView name;
        public TextView fathersName;
        public TextView qualification;
        public TextView year;
        public TextView dateOfBirth;
        public TextView address;
        public TextView remarks;
        public TextView department;
        public View container;

        /**
         * Each lookup relies on the research_scholar_cardview layout having that id; a missing id
         * leaves the field null and setText in binding would throw.
         */
        public ResearchScholarViewHolder(View v) {
            super(v);
            rollNumber =  v.findViewById(R.id.roll_number);
            name =  v.findViewById(R.id.name);
            fathersName =  v.findViewById(R.id.fathersName);
            qualification =  v.findViewById(R.id.qualification);
            year =  v.findViewById(R.id.year);
            dateOfBirth =  v.findViewById(R.id.date_of_birth);
            address =  v.findViewById(R.id.address);
            remarks =  v.findViewById(R.id.remarks);
            department =  v.findViewById(R.id.department);
            container =  v;
        }
    }
}
