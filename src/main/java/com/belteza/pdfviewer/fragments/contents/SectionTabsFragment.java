/*
 * Builds the contents screen: a ViewPager of contents pages with a scrollable tab strip above it.
 * The pager's adapter is built from the host PDFContentsActivity. A ContentsTabAdapter wrapping
 * that same pager is then handed to the RecyclerTabLayout, which ties tab selection to the pager.
 * The pager must already have its adapter when the tab adapter is created and attached.
 */
package com.belteza.pdfviewer.fragments.contents;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.belteza.pdfviewer.IdRes;
import com.belteza.pdfviewer.LayoutIds;
import com.belteza.pdfviewer.StringIds;
import com.belteza.pdfviewer.adapters.ContentsPagerAdapter;
import com.belteza.pdfviewer.adapters.ContentsTabAdapter;
import com.belteza.pdfviewer.ui.activities.PDFContentsActivity;
import com.nshmura.recyclertablayout.RecyclerTabLayout;

public class SectionTabsFragment extends Fragment {

    public SectionTabsFragment() {
    }

    /**
     * Takes no arguments, so nothing needs to survive recreation beyond what the host activity
     * supplies.
     */
    public static SectionTabsFragment newInstance() {
        SectionTabsFragment fragment = new SectionTabsFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutIds.fragmentSectionTabs, container, false);

        ViewPager viewPager = rootView.findViewById(IdRes.contentsViewPager);
        // Keeps one page on each side of the current page alive, so neighbouring tabs open without
        // rebuilding their fragments.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(new ContentsPagerAdapter((PDFContentsActivity) getActivity()));

        RecyclerTabLayout recyclerTabLayout = rootView.findViewById(IdRes.contentsTabLayout);

        // Created only after the pager has its adapter, so the pager is fully set up when the tab
        // layout is wired to it.
        ContentsTabAdapter tabAdapter = new ContentsTabAdapter(viewPager);
        recyclerTabLayout.setUpWithAdapter(tabAdapter);
        // ContextCompat.getColor resolves the colour resource against the activity's theme on
        // every API level.
        recyclerTabLayout.setIndicatorColor(ContextCompat.
                getColor(getActivity(), StringIds.tabIndicator));

        return rootView;
    }
}
