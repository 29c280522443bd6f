/*
 * Shows one gallery section's photos in a grid and opens PhotoViewerActivity at the tapped photo.
 * The section position arrives in the fragment arguments. It reaches both GalleryImageAdapter and
 * the viewer intent, so all three must agree on section numbering.
 */
package com.hl.nadwicenter.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.belteza.common.util.CommonApp;
import com.hl.nadwicenter.R;
import com.hl.nadwicenter.adapters.GalleryImageAdapter;
import com.hl.nadwicenter.ui.activities.PhotoViewerActivity;

/**
 * The photos of one gallery section in a grid; a photo opens the full-screen viewer there.
 */
public class PhotoGalleryFragment extends Fragment {
    /**
     * Stays 0, the first section, when the fragment is created without arguments.
     */
    private int sectionPosition;

    /**
     * Keeping the position in arguments lets it survive fragment recreation, which a constructor
     * parameter would not.
     */
    public static PhotoGalleryFragment newInstance(int sectionPosition) {
        PhotoGalleryFragment fragment = new PhotoGalleryFragment();
        Bundle args = new Bundle();
        args.putInt("SECTION_POSITION", sectionPosition);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            sectionPosition = getArguments().getInt("SECTION_POSITION");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root is itself the GridView, so the cast holds only while
        // fragment_photo_gallery keeps that root.
        GridView grid = (GridView) inflater.inflate(R.layout.fragment_photo_gallery, container, false);
        grid.setAdapter(new GalleryImageAdapter(getActivity(), sectionPosition));
        grid.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(getActivity(), PhotoViewerActivity.class);
            intent.putExtra("SECTION_POSITION", sectionPosition);
            // The grid position is sent as the photo index, so the adapter's item order must match
            // the viewer's order for the same section.
            intent.putExtra("PHOTO_POSITION", position);
            CommonApp.launchActivityWithFade(getActivity(), intent, false);
        });
        return grid;
    }
}
