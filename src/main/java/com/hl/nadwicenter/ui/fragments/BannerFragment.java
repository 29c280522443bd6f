/*
 * Shows one banner image and routes the banner's long-click and touch events to the home fragment.
 * newInstance puts a drawable resource id in the arguments, onCreate copies it into imageDrawable,
 * and onCreateView loads it with Glide into the inflated row's image view. The listeners come from
 * MainActivity's home fragment, so the host must be a MainActivity whose home fragment exists when
 * this view is created.
 */
package com.hl.nadwicenter.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.hl.nadwicenter.R;
import com.hl.nadwicenter.ui.activities.MainActivity;

public class BannerFragment extends Fragment {

    /**
     * Boxed so it can remain null when no arguments were set; the value is handed to Glide as is.
     */
    private Integer imageDrawable;

    /**
     * The resource is stored under "imageDrawable" and read back in onCreate.
     */
    public static BannerFragment newInstance(Integer resource) {
        BannerFragment fragment = new BannerFragment();
        Bundle args = new Bundle();
        args.putInt("imageDrawable", resource);
        fragment.setArguments(args);
        return fragment;
    }

    // Required empty public constructor
    public BannerFragment() {
    }

    // Store instance variables based on arguments passed
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // imageDrawable stays null when getArguments() is null.
            imageDrawable = getArguments().getInt("imageDrawable");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.main_banner_row_item, container, false);

        ImageView libraryImageView = view.findViewById(R.id.banner_image);

        // Glide.with(getActivity()) ties the load to the host activity's lifecycle, and the image
        // is set asynchronously after the view is returned.
        Glide.with(getActivity()).load(imageDrawable).into(libraryImageView);

        RelativeLayout bannerLayout = view.findViewById(R.id.banner_relative_layout);

        // The cast throws ClassCastException if the host is any other activity, and a null home
        // fragment makes the next two lines throw NullPointerException.
        HomeFragment homeFragment = ((MainActivity) getActivity()).getHomeFragment();

        // Both handlers are fields of the one home fragment, so every banner page shares the same
        // listener objects.
        bannerLayout.setOnLongClickListener(homeFragment.bannerLongClickListener);
        bannerLayout.setOnTouchListener(homeFragment.bannerTouchListener);

        return view;
    }
}
