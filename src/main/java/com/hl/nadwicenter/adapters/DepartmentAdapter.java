/*
 * Lists the department names that AboutCenter keeps under subsection 1 in a RecyclerView and, on a
 * tap, puts the matching fragment into the hosting MainActivity and dismisses the dialog that
 * holds the list. getItemCount and onBindViewHolder both read the AboutCenter singleton, so the
 * row count and each row's text come from one source. The click handler compares the bound name,
 * ignoring case, with fixed department names and casts the context to MainActivity. So the context
 * passed in must be a MainActivity whenever a name matches.
 */
package com.hl.nadwicenter.adapters;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hl.nadwicenter.R;
import com.hl.nadwicenter.ui.fragments.AllamaHasaniLibraryFragment;
import com.hl.nadwicenter.ui.fragments.ComputerSectionFragment;
import com.hl.nadwicenter.ui.fragments.EnglishMediaFragment;
import com.hl.nadwicenter.ui.fragments.FikreIslamiProjectsFragment;
import com.hl.nadwicenter.ui.fragments.FiqhIslamiProjectsFragment;
import com.hl.nadwicenter.ui.fragments.HadithProjectsFragment;
import com.hl.nadwicenter.ui.fragments.IslamicHistoryFragment;
import com.hl.nadwicenter.ui.fragments.TafseerAndProjectsFragment;
import com.hl.nadwicenter.ui.activities.MainActivity;
import com.hl.nadwicenter.util.AboutCenter;

public class DepartmentAdapter extends RecyclerView.Adapter<DepartmentAdapter.DepartmentViewHolder> {
    private Context context;
    private Dialog dialog;

    /**
     * context is used for two jobs: reading AboutCenter, and, cast to MainActivity, replacing
     * fragments. dialog is dismissed after every row tap.
     */
    public DepartmentAdapter(Context context, Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onBindViewHolder(DepartmentAdapter.DepartmentViewHolder holder, final int position) {
        // Subsection index 1 holds the department names. It must stay in step with the index used
        // in getItemCount, or positions would address a different list.
        final String departmentName = AboutCenter.getInstance(context).getAboutSubsection(1, position);
        holder.departmentView.setText(departmentName);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Apart from letter case, each string must equal the AboutCenter text exactly,
                // spacing included. A name that matches none of the branches changes no fragment
                // and only closes the dialog.
                if (departmentName.equalsIgnoreCase("Tafseer and the current projects")) {
                    ((MainActivity)context).replaceFragment(TafseerAndProjectsFragment.newInstance());
                } else if (departmentName.equalsIgnoreCase("Hadith and its Projects")) {
                    ((MainActivity)context).replaceFragment(HadithProjectsFragment.newInstance());
                } else if (departmentName.equalsIgnoreCase("Al Fiqhul Islami and its Projects")) {
                    ((MainActivity)context).replaceFragment(FiqhIslamiProjectsFragment.newInstance());
                } else if (departmentName.equalsIgnoreCase("Fikre Islami and its Projects")) {
                    ((MainActivity)context).replaceFragment(FikreIslamiProjectsFragment.newInstance());
                } else if (departmentName.equalsIgnoreCase("Tareekhe Islami")) {
                    ((MainActivity)context).replaceFragment(IslamicHistoryFragment.newInstance());
                } else if (departmentName.equalsIgnoreCase("English Media")) {
                    ((MainActivity)context).replaceFragment(EnglishMediaFragment.newInstance());
                } else if (departmentName.equalsIgnoreCase("Computer Section")) {
                    ((MainActivity)context).replaceFragment(ComputerSectionFragment.newInstance());
                } else if (departmentName.equalsIgnoreCase("Allama Abdul Hai HasaniLibrary")) {
                    ((MainActivity)context).replaceFragment(AllamaHasaniLibraryFragment.newInstance());
                }
                // Runs after every branch, including no match, so every tap closes the dialog.
                dialog.dismiss();
            }
        });
    }

    @Override
    public DepartmentAdapter.DepartmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the card itself. The parent is still
        // passed so the card gets the parent's layout params.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.about_center_department_cardview, parent, false);
        return new DepartmentAdapter.DepartmentViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Same subsection index as in onBindViewHolder, so every bound position has a name.
        return AboutCenter.getInstance(context).getAboutSubsectionCount(1);
    }

    /**
     * Holds the department TextView so binding does not search the layout again. Its itemView
     * field hides RecyclerView.ViewHolder's own itemView but is set to the same view that super
     * receives.
     */
    public static class DepartmentViewHolder extends RecyclerView.ViewHolder {
        public TextView departmentView;
        public View itemView;

        public DepartmentViewHolder(final View view) {
            super(view);
            departmentView = (TextView) view.findViewById(R.id.department);
            itemView = view;
        }

    }
}
