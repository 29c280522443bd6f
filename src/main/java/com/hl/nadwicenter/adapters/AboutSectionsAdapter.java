/*
 * Shows the About sections as a list of cards, taking both the count and each title from the
 * AboutCenter singleton by position. Binding sets the card text and a click handler that picks
 * what to open by comparing the title string: Aims and Objectives, Research Scholars and Opinions
 * replace the current fragment through MainActivity, while Departments shows a dialog fragment.
 * The context passed in is cast to MainActivity or FragmentActivity on click, so it must be such
 * an activity.
 */
package com.hl.nadwicenter.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.hl.nadwicenter.R;
import com.hl.nadwicenter.dialog.DepartmentsDialogFragment;
import com.hl.nadwicenter.ui.activities.MainActivity;
import com.hl.nadwicenter.ui.fragments.AimsAndObjectivesFragment;
import com.hl.nadwicenter.ui.fragments.OpinionsFragment;
import com.hl.nadwicenter.ui.fragments.ResearchScholarsFragment;
import com.hl.nadwicenter.util.AboutCenter;
import com.hl.nadwicenter.util.Common;

public class AboutSectionsAdapter extends RecyclerView.Adapter<AboutSectionsAdapter.AboutSectionViewHolder> {
    /**
     * Used both as the AboutCenter lookup key and, on click, as the host activity; a context of
     * any other type fails the casts with ClassCastException.
     */
    private Context context;

    public AboutSectionsAdapter(Context context) {
        this.context = context;

    }

    @Override
    public void onBindViewHolder(AboutSectionsAdapter.AboutSectionViewHolder holder, int position) {
        // position must be below getAboutSectionCount(), which is the count getItemCount reports.
        final String sectionName = AboutCenter.getInstance(context).getAboutSection(position);

        holder.sectionTitle.setText(sectionName);


        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Titles are matched exactly and case-sensitively; a title matching none of the
                // four branches leaves the click doing nothing.
                if(sectionName.equals("Aims and Objectives")) {
                    AimsAndObjectivesFragment aimsAndObjectivesFragment = AimsAndObjectivesFragment.newInstance();
                    ((MainActivity)context).replaceFragment(aimsAndObjectivesFragment);
                }
                else if(sectionName.equals("Research Scholars")) {
                    ResearchScholarsFragment researchScholarsFragment = ResearchScholarsFragment.newInstance();
                    ((MainActivity) context).replaceFragment(researchScholarsFragment);
                }
                else if(sectionName.equals("Departments")) {
                    DepartmentsDialogFragment dialogFragment = new DepartmentsDialogFragment();
                    // The tag names this dialog in the support fragment manager, so it can be
                    // looked up there by that string.
                    dialogFragment.show(((FragmentActivity)context).getSupportFragmentManager(),"ABOUT_CENTER_DEPARTMENTS");
                }
                else if(sectionName.equals("Opinions")) {
                    OpinionsFragment opinionsFragment = OpinionsFragment.newInstance();
                    ((MainActivity) context).replaceFragment(opinionsFragment);
                }
            }
        });
    }

    @Override
    public AboutSectionsAdapter.AboutSectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.aboutcenter_sections_cardview, parent, false);
        return new AboutSectionsAdapter.AboutSectionViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return AboutCenter.getInstance(context).getAboutSectionCount();
    }

    public static class AboutSectionViewHolder extends RecyclerView.ViewHolder {
        public TextView sectionTitle;

        public View container;

        public AboutSectionViewHolder(View v) {
            super(v);
            sectionTitle =  v.findViewById(R.id.section);
            container =  v;
            // Font size is read from Common once per holder, so a holder created before a size
            // change keeps its old size when it is recycled.
            sectionTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,Common.getFontSize());
        }
    }
}
