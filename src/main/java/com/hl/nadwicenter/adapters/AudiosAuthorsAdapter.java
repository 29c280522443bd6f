/*
 * Lists audio authors from the given IdName list, showing each title and, on tap, opening
 * AudiosActivity for that author with a fade. The row index, the author name and the IdName number
 * as author id travel as intent extras. The list is held by reference, so changes to it show only
 * after a notify call.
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
import com.hl.nadwicenter.dao.entity.IdName;
import com.hl.nadwicenter.ui.activities.AudiosActivity;
import com.hl.nadwicenter.util.Common;

import java.util.List;

public class AudiosAuthorsAdapter extends RecyclerView.Adapter<AudiosAuthorsAdapter.AudiosAuthorViewHolder> {
    private Activity activity;
    private List<IdName> authors;

    public AudiosAuthorsAdapter(Activity activity, List<IdName> authors) {
        this.activity = activity;
        this.authors = authors;
    }

    /**
     * Builds the launch intent; POSITION is the bound row index and AUDIO_AUTHOR_ID carries the
     * IdName number read at bind time.
     */
    private void openAudios(int position, String authorName, int authorId, View v) {
        Intent intent = new Intent(activity, AudiosActivity.class);
        intent.putExtra("POSITION",position);
        intent.putExtra("AUDIO_AUTHOR", authorName);
        intent.putExtra("AUDIO_AUTHOR_ID", authorId);
        CommonApp.launchActivityWithFade(activity, intent,false);
    }

    @Override
    public void onBindViewHolder(AudiosAuthorsAdapter.AudiosAuthorViewHolder holder, int position) {
        final String authorName = authors.get(position).getTitle();
        final int authorId = authors.get(position).getNumber();

        holder.authorName.setText(authorName);


        // The lambda captures the position, name and id at bind time; rebinding the holder
        // replaces it with one for the new row.
        holder.container.setOnClickListener((v) -> openAudios(position, authorName, authorId, v));
    }

    @Override
    public AudiosAuthorsAdapter.AudiosAuthorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.audios_authors_cardview, parent, false);
        return new AudiosAuthorsAdapter.AudiosAuthorViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return authors.size();
    }

    public static class AudiosAuthorViewHolder extends RecyclerView.ViewHolder {
        public TextView authorName;

        public View container;

        public AudiosAuthorViewHolder(View v) {
            super(v);
            authorName =  v.findViewById(R.id.author);
            container =  v;
            // Size comes from Common at creation only, not at each bind.
            authorName.setTextSize(TypedValue.COMPLEX_UNIT_SP,Common.getFontSize());
        }
    }
}
