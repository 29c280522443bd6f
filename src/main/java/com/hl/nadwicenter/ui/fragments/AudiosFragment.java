/*
 * Shows the audio records of one author in one language as a reversed grid and relays bookmark
 * changes for them. newInstance packs four values into the argument bundle, and onCreate reads
 * them back into fields. onCreateView uses the author id and language position to pick a language
 * from AudiosViewModel, load its audios and hand them to an AudioAdapter. The view model is only
 * created in onCreateView, so bookmarkAudio and unbookmarkAudio work only after the view exists.
 */
package com.hl.nadwicenter.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hl.nadwicenter.R;
import com.hl.nadwicenter.adapters.AudioAdapter;
import com.hl.nadwicenter.dao.entity.Article;
import com.hl.nadwicenter.viewmodels.AudiosViewModel;

import java.util.List;

/**
 * A fragment showing the audios of one author in one language as a grid.
 * <p/>
 * Activities containing this fragment may implement the {@link AudiosListener}
 * interface.
 */
public class AudiosFragment extends Fragment{
    /**
     * Passed unchanged to AudioAdapter; nothing else in this class reads it.
     */
    private int authorPosition;
    /**
     * Index into the author's language list from getLanguages; it must be below that list's size
     * or onCreateView throws IndexOutOfBoundsException.
     */
    private int languagePosition;
    private AudiosViewModel viewModel;
    private int audioAuthorId;
    private String audioAuthor;
    private AudiosListener listener;

    @SuppressWarnings("unused")
    public static AudiosFragment newInstance(int authorPosition, int languagePosition, int audioAuthorId, String audioAuthor) {
        AudiosFragment fragment = new AudiosFragment();
        Bundle args = new Bundle();
        // These keys must match the ones read in onCreate. A fragment made with the empty
        // constructor has no bundle, which leaves the ints at 0 and audioAuthor null.
        args.putInt("AUTHOR_POSITION", authorPosition);
        args.putInt("LANGUAGE_POSITION", languagePosition);
        args.putInt("AUDIO_AUTHOR_ID", audioAuthorId);
        args.putString("AUDIO_AUTHOR",  audioAuthor);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host is not required to implement AudiosListener; when it does not, listener stays
        // null.
        if(context instanceof AudiosListener){
            listener =(AudiosListener)context;
        }
    }


    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public AudiosFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            authorPosition = getArguments().getInt("AUTHOR_POSITION");
            languagePosition = getArguments().getInt("LANGUAGE_POSITION");
            audioAuthorId = getArguments().getInt("AUDIO_AUTHOR_ID");
            audioAuthor =  getArguments().getString("AUDIO_AUTHOR");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_audios, container, false);

        // Scoped to this fragment, so a fragment recreated after a configuration change gets the
        // same instance back.
        viewModel = new ViewModelProvider(this).get(AudiosViewModel.class);

       // The chosen language entry's priority serves as the kind code for getAudios, and its title
       // is the name given to the adapter; for example, languagePosition 1 picks the second entry.
       int  kindCode = viewModel.getLanguages(audioAuthorId).get(languagePosition).getPriority();
       String languageName = viewModel.getLanguages(audioAuthorId).get(languagePosition).getTitle();

        // AudiosViewModel forwards the author id and kind code, in that order, to the repository's
        // getBookmarkRecords.
        List<Article> audioRecords = viewModel.getAudios(audioAuthorId, kindCode);

        // Set the adapter
        RecyclerView recyclerView = view.findViewById(R.id.audios_recycler_view);

        // The column count comes from the cards_per_row integer resource, so it can differ per
        // screen configuration; reverse layout fills the grid starting from the bottom.
        LinearLayoutManager layoutManager = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.cards_per_row));
        layoutManager.setReverseLayout(true);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is given this fragment, which gives it access to bookmarkAudio and
        // unbookmarkAudio.
        AudioAdapter adapter = new AudioAdapter(getActivity(), this, authorPosition, languageName, audioRecords, audioAuthor);
        recyclerView.setAdapter(adapter);
        // Keeps up to 20 off-screen item views ready for reuse without rebinding, and with the
        // animator removed no item animations run on changes.
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setItemAnimator(null);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
      }

    public interface AudiosListener {
    }

    /**
     * Relies on viewModel being set in onCreateView; a call made earlier throws
     * NullPointerException. The view model maps this call to the repository's updateDownloadState.
     */
    public void bookmarkAudio(int articleId, String documentId){
        viewModel.bookmarkAudio(articleId, documentId);
    }

    /**
     * Reaches the repository's updateFavouriteState through the view model and has the same
     * ordering requirement as bookmarkAudio.
     */
    public void unbookmarkAudio(int articleId, String documentId){
        viewModel.unbookmarkAudio(articleId, documentId);
    }
}
