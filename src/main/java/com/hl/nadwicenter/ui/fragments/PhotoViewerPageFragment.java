/*
 * Shows one photo of the full-screen viewer, loaded by Glide from the link PhotoGalleryCache gives
 * for a section and photo position. Both positions travel in the fragment arguments. A tap calls
 * the host viewer to show or hide its controls.
 */
package com.hl.nadwicenter.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.hl.nadwicenter.R;
import com.hl.nadwicenter.ui.activities.PhotoViewerActivity;
import com.hl.nadwicenter.util.PhotoGalleryCache;

/**
 * One photo of the full-screen viewer; a tap shows or hides the viewer's controls.
 */
public class PhotoViewerPageFragment extends Fragment {
    /**
     * Both positions stay 0 when no arguments are set, which selects the first photo of the first
     * section.
     */
    private int sectionPosition;
    private int photoPosition;

    public static PhotoViewerPageFragment newInstance(int sectionPosition, int photoPosition) {
        PhotoViewerPageFragment fragment = new PhotoViewerPageFragment();
        Bundle args = new Bundle();
        args.putInt("SECTION_POSITION", sectionPosition);
        args.putInt("PHOTO_POSITION", photoPosition);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            sectionPosition = getArguments().getInt("SECTION_POSITION");
            photoPosition = getArguments().getInt("PHOTO_POSITION");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is the ImageView itself, so the cast depends on that layout keeping an
        // ImageView root.
        ImageView photo = (ImageView) inflater.inflate(R.layout.fragment_photo_viewer_page, container, false);
        // Binding Glide to the fragment pauses or clears the load with the fragment's lifecycle,
        // so a page swiped away does not keep loading into a dead view.
        Glide.with(this)
                .load(PhotoGalleryCache.getInstance(getActivity()).getImageLink(sectionPosition, photoPosition))
                .placeholder(R.drawable.progress_animation)
                .into(photo);
        // Casts the host, so this fragment may only live in PhotoViewerActivity; any other host
        // throws ClassCastException on the first tap.
        photo.setOnClickListener(v -> ((PhotoViewerActivity) getActivity()).toggleControls());
        return photo;
    }
}
