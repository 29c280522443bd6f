/*
 * Shows the items for one author in a reversed grid. The author name and position arrive as
 * fragment arguments. At view creation, the name is resolved to an author record, whose number
 * selects the items passed to VideoAdapter together with the position and the record.
 */
package com.hl.nadwicenter.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hl.nadwicenter.R;
import com.hl.nadwicenter.adapters.VideoAdapter;
import com.hl.nadwicenter.dao.entity.IdName;
import com.hl.nadwicenter.dao.entity.Tag;
import com.hl.nadwicenter.viewmodels.AuthorLookupViewModel;

import java.util.List;

public class VideosFragment extends Fragment {
    private String videoAuthor;
    private OnVideosListener listener;
    private int authorPosition;

    /**
     * Keys written here must match the ones onCreate reads back.
     */
    public static VideosFragment newInstance(int position, String author) {
        VideosFragment fragment = new VideosFragment();
        Bundle args = new Bundle();
        args.putInt("AUTHOR_POSITION", position);
        args.putString("VIDEO_AUTHOR", author);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnVideosListener) {
            listener = (OnVideosListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getInt gives 0 and getString gives null when the keys are absent.
            this.authorPosition = getArguments().getInt("AUTHOR_POSITION");
            this.videoAuthor = getArguments().getString("VIDEO_AUTHOR");
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_videos, container, false);
        AuthorLookupViewModel viewModel = new ViewModelProvider(this).get(AuthorLookupViewModel.class);
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.videos_recycler_view);
        GridLayoutManager gridLayoutManager =
                new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.cards_per_row));
        // The lookup must find an author for this name, since getNumber is called on the result
        // without a check.
        IdName author = viewModel.getAuthor(videoAuthor);
        gridLayoutManager.setReverseLayout(true);
        recyclerView.setLayoutManager(gridLayoutManager);

        // The author's number, not the position argument, selects which items are loaded.
        List<Tag> _sectionRecords = viewModel.getTracks(author.getNumber());
        // The position is passed through to the adapter unchanged.
        VideoAdapter adapter = new VideoAdapter(getActivity(), authorPosition, _sectionRecords, author);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemViewCacheSize(20);
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    public interface OnVideosListener {
    }
}
