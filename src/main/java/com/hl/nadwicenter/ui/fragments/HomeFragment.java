/*
 * Builds the home screen: buttons that open other screens, a three-page intro pager, an
 * auto-advancing banner pager and a version label. The banner loop runs through one Handler. A
 * queued message moves the banner one page forward, and when the pager's scroll state returns to
 * idle the page callback queues the next message four seconds later, so the handler never
 * reschedules itself. Any drag or long press clears the queue, and the touch listener restarts it
 * when a long press ends.
 */
package com.hl.nadwicenter.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.belteza.common.util.CommonApp;
import com.hl.nadwicenter.R;
import com.hl.nadwicenter.adapters.SlideAdapter;
import com.hl.nadwicenter.ui.activities.AskusActivity;
import com.hl.nadwicenter.ui.activities.BooksActivity;
import com.hl.nadwicenter.ui.activities.MainActivity;
import com.hl.nadwicenter.ui.activities.MyDownloadedActivity;
import com.hl.nadwicenter.ui.activities.MyFavouriteActivity;

import java.util.concurrent.ConcurrentHashMap;

public class HomeFragment extends Fragment {
    private ViewPager2 bannerPager;

    public HomeFragment() {
        new ConcurrentHashMap<>();
    }

    /**
     * The view from the latest onCreateView; it must be assigned before startBannerAutoScroll is
     * called.
     */
    View rootView;

    /**
     * True from a banner long press until the finger lifts, so only a lift that ends a long press
     * restarts sliding.
     */
    private boolean userTouching = false;

    /**
     * Each message advances the banner by one page and wraps to the first after the last. Example:
     * with 4 pages the last index is 3, so from page 3 it goes to 0 and from page 1 to 2.
     */
    private Handler autoSlideHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            int currentPage = bannerPager.getCurrentItem();
            int totalPages = bannerPager.getAdapter().getItemCount() - 1;
            if (currentPage == totalPages) {
                bannerPager.setCurrentItem(0, true);
            } else {
                bannerPager.setCurrentItem(currentPage + 1, true);
            }
            return false;
        }
    });

    /**
     * A long press stops sliding by dropping every queued message; returning true consumes the
     * long click so no click follows. Like the touch listener it is a public field, and the
     * fragment itself is handed to SlideAdapter.
     */
    public View.OnLongClickListener bannerLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            userTouching = true;
            autoSlideHandler.removeCallbacksAndMessages(null);
            return true;
        }
    };

    public View.OnTouchListener bannerTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            view.onTouchEvent(motionEvent);
            // Only a lift that ends a long press queues a slide 4 s later; other taps and drags
            // leave restarting to the page callback's idle state.
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                if (userTouching) {
                    autoSlideHandler.sendEmptyMessageDelayed(0, 4000);
                    userTouching = false;
                }
            }
            return false;
        }
    };

    /**
     * Opens the books screen for one fixed author, giving both its name and its numeric id as
     * extras.
     */
    private void openSasaBooks(View v) {
        Intent booksActivity = new Intent(getActivity(), BooksActivity.class);
        booksActivity.putExtra("BOOK_AUTHOR", "Sayyed Ahmad Shaheed Academy");
        booksActivity.putExtra("BOOK_AUTHOR_ID", 19);
        CommonApp.launchActivityWithFade(getActivity(), booksActivity, false);
    }

    /**
     * Needs the host to be MainActivity, which swaps the shown fragment for the authors list.
     */
    private void openBooksTab(View v) {
        ((MainActivity) getActivity()).replaceFragment(new AuthorsFragment());
    }

    private void openDownloads(View v) {
        CommonApp.launchActivity(getActivity(), MyDownloadedActivity.class, false);
    }

    private void openFavourites(View v) {
        CommonApp.launchActivity(getActivity(), MyFavouriteActivity.class, false);
    }

    /**
     * Runs once for each view that onCreateView makes. It looks the pager up in rootView.
     */
    private void startBannerAutoScroll() {
        autoSlideHandler.removeCallbacksAndMessages(null);
        bannerPager = rootView.findViewById(R.id.banner_viewpager);

        // Keeps one page on each side built so the smooth move to the next banner has its page
        // ready.
        bannerPager.setOffscreenPageLimit(1);

        SlideAdapter adapter = new SlideAdapter(getChildFragmentManager(), getLifecycle(), HomeFragment.this);
        bannerPager.setAdapter(adapter);

        bannerPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // resume auto sliding once the pager is idle, pause it otherwise
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    autoSlideHandler.sendEmptyMessageDelayed(0, 4000);
                } else {
                    autoSlideHandler.removeCallbacksAndMessages(null);
                }

            }
        });

        // The first slide waits 5 s, one second longer than the 4 s gaps that follow each idle
        // state.
        autoSlideHandler.sendEmptyMessageDelayed(0, 5000);
    }

    /**
     * Wires the home layout's buttons; each either launches an activity through CommonApp or asks
     * MainActivity to replace the shown fragment, so the host must be a MainActivity.
     */
    private void setupButtons(View v) {
        v.findViewById(R.id.button_askus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AskusActivity.class);
                CommonApp.launchActivityWithFade(getActivity(), intent, false);
            }
        });

        v.findViewById(R.id.fab_sasa).setOnClickListener(sasa -> openSasaBooks(sasa));
        v.findViewById(R.id.fab_books).setOnClickListener(books -> openBooksTab(books));

        v.findViewById(R.id.fab_magazine).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).replaceFragment(new MagazineSectionsFragment());
            }
        });

        v.findViewById(R.id.fab_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).replaceFragment(new PhotoGallerySectionsFragment());
            }
        });

        v.findViewById(R.id.fab_audio).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).replaceFragment(new AudiosAuthorsFragment());
            }
        });

        v.findViewById(R.id.fab_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).replaceFragment(new VideosAuthorsFragment());
            }
        });

        v.findViewById(R.id.view_download).setOnClickListener(download -> openDownloads(download));
        v.findViewById(R.id.my_favourite).setOnClickListener(favourite -> openFavourites(favourite));
    }

    /**
     * Fills the intro pager with HomePagerAdapter's three fixed pages, using this fragment's child
     * manager so the pages belong to this fragment.
     */
    private void setupHomePager(View v) {

        HomePagerAdapter pager2Adapter = new HomePagerAdapter(getChildFragmentManager(), getActivity());

        ViewPager viewPager = (ViewPager) v.findViewById(R.id.home_view_pager);

        viewPager.setAdapter(pager2Adapter);
        // The margin is in pixels between pages; turning off padding clipping lets pages draw into
        // the pager's padding, so neighbouring pages can show at the edges.
        viewPager.setPageMargin(15);
        viewPager.setClipToPadding(false);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Writes the app's full name into the host activity's toolbar, which must contain a
        // TextView with id toolbar_title.
        TextView textView = (TextView) getActivity().findViewById(R.id.toolbar_title);
        textView.setText(R.string.app_full_name);
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        setupButtons(rootView);
        setupHomePager(rootView);
        // Started once per view, so a resume adds no second page callback or slide message.
        startBannerAutoScroll();

        // The label shows the installed versionName; if the package lookup fails, the trace is
        // printed and the label keeps its layout text.
        try {
            textView = (TextView) rootView.findViewById(R.id.version);
            textView.setText("Version " + getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Queued slides would otherwise keep moving the pager of a view that is gone.
        autoSlideHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /**
     * Serves the intro pager a fixed three pages, positions 0 to 2, each a HomePagerItemFragment
     * that picks its layout from its position; titles are empty.
     */
    public class HomePagerAdapter extends FragmentPagerAdapter {
        public HomePagerAdapter(@NonNull FragmentManager fm, Context context) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public Fragment getItem(int position) {
            return HomePagerItemFragment.newInstance(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }
    }

}
