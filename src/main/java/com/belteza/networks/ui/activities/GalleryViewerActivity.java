package com.belteza.networks.ui.activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

import com.belteza.networks.LayoutIds;
import com.belteza.networks.adapter.GalleryAdapter;
import com.belteza.networks.adapter.GalleryViewerAdapter;
import com.belteza.networks.binding.AbstractGalleryBinding;
import com.belteza.networks.models.Media;

import java.util.List;

/**
 * A media list full screen: one page per item (GalleryViewerAdapter) over a strip of thumbnails
 * (GalleryAdapter) that moves the pager. A tap on a page shows or hides the toolbar and the strip;
 * the button beside the strip shows or hides the strip alone. Extras: the list under "MEDIA", the
 * first page under "POSITION".
 */
public class GalleryViewerActivity extends AppCompatActivity {
    private AbstractGalleryBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, LayoutIds.activityGalleryViewer);
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        List<Media> media = getIntent().getParcelableArrayListExtra("MEDIA");
        binding.viewer.pager.setAdapter(new GalleryViewerAdapter<>(this, media));
        binding.viewer.list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.viewer.list.setAdapter(new GalleryAdapter<>(this, media, binding));
        binding.viewer.button.setOnClickListener(v -> binding.viewer.list.setVisibility(
                binding.viewer.list.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        binding.viewer.pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                getSupportActionBar().setTitle(media.get(position).getMediaTitle());
                binding.viewer.list.scrollToPosition(position);
            }
        });
        binding.viewer.pager.setCurrentItem(getIntent().getIntExtra("POSITION", 0), false);
    }

    /** Shows or hides the toolbar, the thumbnails and their button together. */
    public void toggleControls() {
        int visibility = binding.toolbar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
        binding.toolbar.setVisibility(visibility);
        binding.viewer.list.setVisibility(visibility);
        binding.viewer.button.setVisibility(visibility);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
