/*
 * Starts GalleryViewerActivity with two media items and a start position passed as intent extras,
 * then drives it under Robolectric. It checks that the pager opens on the requested item with that
 * item's title in the action bar, and that tapping a thumbnail moves the pager and retitles the
 * bar. It also checks that taps on a page and on the button hide and show the toolbar and the
 * thumbnail strip. Where an action posts work, the main looper is idled before reading state.
 */
package com.belteza.networks;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.belteza.networks.models.Media;
import com.belteza.networks.ui.activities.GalleryViewerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The library's gallery viewer shown with a list of media: pages, the thumbnail strip that moves
 * them, and the controls a tap on a page shows or hides.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryViewerTest {

    /** A media item as an app's own model subclasses it. */
    static class Photo extends Media {
        /**
         * Sets only id, title and file name through Media's setters; the title is what the viewer
         * later shows in the action bar.
         */
        Photo(long id, String title, String fileName) {
            setMediaId(id);
            setMediaTitle(title);
            setMediaFileName(fileName);
        }
    }

    /**
     * Returns the item view of the holder bound at an adapter position; the list must already be
     * laid out, or findViewHolderForAdapterPosition yields null and this throws a
     * NullPointerException.
     */
    private static View item(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void showsAListOfMediaWithThumbnailsAndControls() {
        // An ArrayList because putParcelableArrayListExtra takes that type; index 1 is "Book
        // launch".
        ArrayList<Media> media = new ArrayList<>(List.of(new Photo(1, "Annual gathering", "event1.png"), new Photo(2, "Book launch", "event2.png")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryViewerActivity.class)
                .putParcelableArrayListExtra("MEDIA", media).putExtra("POSITION", 1);
        GalleryViewerActivity viewer = Robolectric.buildActivity(GalleryViewerActivity.class, intent).setup().get();
        // Runs posted work, such as the pager settling on item 1, before any state is read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager2 pager = viewer.findViewById(ViewIds.pager);
        RecyclerView thumbnails = viewer.findViewById(ViewIds.viewer_list);
        assertEquals(2, pager.getAdapter().getItemCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Book launch", viewer.getSupportActionBar().getTitle());
        assertEquals(2, thumbnails.getAdapter().getItemCount());

        // Tapping thumbnail 0 must move the pager to the first photo and change the title to
        // match.
        item(thumbnails, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pager.getCurrentItem());
        assertEquals("Annual gathering", viewer.getSupportActionBar().getTitle());

        // ViewPager2 keeps its pages in an inner RecyclerView, its first child; adapter position 0
        // there is the page now shown.
        View page = item((RecyclerView) pager.getChildAt(0), 0);
        // The first tap hides both the toolbar and the thumbnails, and the second shows them
        // again; both changes are asserted without idling the looper.
        page.performClick();
        assertEquals(View.GONE, viewer.findViewById(ViewIds.toolbar).getVisibility());
        assertEquals(View.GONE, thumbnails.getVisibility());
        page.performClick();
        assertEquals(View.VISIBLE, thumbnails.getVisibility());
        // From the shown state, the button hides the thumbnail strip as well.
        viewer.findViewById(ViewIds.button).performClick();
        assertEquals(View.GONE, thumbnails.getVisibility());
    }
}
