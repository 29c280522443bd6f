/*
 * Lists the authors for one selected Ramzan year and opens RamzanActivity for the author that is
 * tapped. The year is the isbn of the Work at selectedIndex in sections, and
 * LessonsViewModel.getAuthor(year) supplies the list used for both the count and each row.
 * setSelectedIndex switches the year. The visible rows change only once the caller notifies the
 * adapter that its data changed.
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
import com.hl.nadwicenter.dao.entity.Work;
import com.hl.nadwicenter.viewmodels.LessonsViewModel;
import com.hl.nadwicenter.ui.activities.RamzanActivity;
import com.hl.nadwicenter.util.Common;

import java.util.List;

public class RamzanAuthorAdapter extends RecyclerView.Adapter<RamzanAuthorAdapter.RamzanAuthorViewHolder> {
    private LessonsViewModel repository;
    private Activity activity;
    private List<Work> sections;
    private int selectedIndex;

    /**
     * index must be a valid position in sections, since every count, bind and click reads
     * sections.get(selectedIndex).
     */
    public RamzanAuthorAdapter(Activity activity, int index, LessonsViewModel repository, List<Work> sections) {
        this.activity = activity;
        this.selectedIndex = index;
        this.repository = repository;
        this.sections = sections;
    }

    @Override
    public void onBindViewHolder(RamzanAuthorAdapter.RamzanAuthorViewHolder holder, final int position) {
        // The year is looked up again on each bind, so rows always follow the current
        // selectedIndex.
        final String year = sections.get(selectedIndex).getIsbn();
        final String author = repository.getAuthor(year).get(position).getTitle();
        holder.authorView.setText(author);
        // year, author and position are captured at bind time and used unchanged when the row is
        // tapped.
        holder.itemView.setOnClickListener(v -> openRamzanAuthor(year, author, position, v));
    }

    private void openRamzanAuthor(String year, String author, int position, View v) {
        Intent i = new Intent(activity, RamzanActivity.class);
        i.putExtra("RAMZAN_YEAR", year);
        i.putExtra("RAMZAN_AUTHOR", author);
        // The id comes from a fresh getAuthor call made at click time, while the author title was
        // taken at bind. Both use the same position.
        int authorId = repository.getAuthor(year).get(position).getNumber();
        i.putExtra("RAMZAN_AUTHOR_ID", authorId);
        CommonApp.launchActivityWithFade(activity, i, false);
    }

    @Override
    public RamzanAuthorAdapter.RamzanAuthorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ramzan_authors_cardview, parent, false);
        return new RamzanAuthorViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // getAuthor is called again here and on every bind and click. No result is kept in the
        // adapter.
        return repository.getAuthor(sections.get(selectedIndex).getIsbn()).size();
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public static class RamzanAuthorViewHolder extends RecyclerView.ViewHolder {
        public TextView authorView;
        public View itemView;

        public RamzanAuthorViewHolder(final View view) {
            super(view);
            authorView = view.findViewById(R.id.author);
            itemView = view;
            // The font size is set once, at holder creation, so a later size change reaches only
            // newly created holders.
            authorView.setTextSize(TypedValue.COMPLEX_UNIT_SP, Common.getFontSize());
        }

    }
}
