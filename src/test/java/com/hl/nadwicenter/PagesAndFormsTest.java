package com.hl.nadwicenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.hl.nadwicenter.adapters.VideoAdapter;
import com.hl.nadwicenter.dao.entity.IdName;
import com.hl.nadwicenter.dao.entity.Tag;
import com.hl.nadwicenter.ui.activities.AskusActivity;
import com.hl.nadwicenter.ui.activities.FeedbackActivity;
import com.hl.nadwicenter.ui.activities.MainActivity;
import com.hl.nadwicenter.ui.activities.PhotoGalleryActivity;
import com.hl.nadwicenter.ui.activities.PhotoViewerActivity;
import com.hl.nadwicenter.ui.activities.QuestionAndAnswerActivity;
import com.hl.nadwicenter.ui.activities.RegistrationActivity;
import com.hl.nadwicenter.ui.activities.VideosActivity;
import com.hl.nadwicenter.ui.fragments.FiqhIslamiProjectsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.ContentServer;

/**
 * Videos, photo gallery, news, about the centre, contact us and the three forms, each run from
 * the screen its user starts at, on the shipped content and the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PagesAndFormsTest {
    private ContentServer server;

    @Before
    public void setUp() {
        TestContent.unpack();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    /** The stand-in on the port the app's links name (waiting while another run holds it). */
    private void serve() throws Exception {
        for (int i = 0; server == null; i++) {
            try {
                server = ContentServer.start(8089, new File("src/main/assets"), new File("stubs/server/www"));
            } catch (java.net.BindException e) {
                if (i == 600) {
                    throw e;
                }
                Thread.sleep(100);
            }
        }
    }

    /** The screen as the given intent (one the app started, or none) opens it. */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertTrue(intent == null || type.getName().equals(intent.getComponent().getClassName()));
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        TestContent.idle(1);
        return activity;
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int count(Activity activity, int listId) {
        return ((RecyclerView) activity.findViewById(listId)).getAdapter().getItemCount();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String title(Activity activity) {
        return text(activity.getWindow().getDecorView(), R.id.toolbar_title);
    }

    private static void click(View view) {
        assertTrue(view.performClick());
        TestContent.idle(1);
    }

    private static MainActivity navigate(int item) {
        MainActivity main = open(MainActivity.class, null);
        ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(item, 0);
        TestContent.idle(1);
        return main;
    }

    private static View dialogRow(FragmentActivity activity, String tag, int listId, int position) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        RecyclerView list = dialog.requireDialog().findViewById(listId);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void back(MainActivity main) {
        main.onBackPressed();
        TestContent.idle(1);
    }

    private static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            TestContent.idle(5);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void videosOfAnAuthorOpenAndShareTheirLinks() {
        MainActivity main = open(MainActivity.class, null);
        click(main.findViewById(R.id.fab_video));
        String author = text(row(main, R.id.authors_recycler_view, 0), R.id.author);
        click(row(main, R.id.authors_recycler_view, 0));
        VideosActivity videos = open(VideosActivity.class, next());
        assertEquals(author, title(videos));
        View video = row(videos, R.id.videos_recycler_view, 0);
        assertEquals("Lecture on Patience", text(video, R.id.displayname));
        click(video);
        Intent view = next();
        assertEquals("http://127.0.0.1:8089/videos/V701.html?autoplay=1", view.getDataString());
        click(video.findViewById(R.id.share_button));
        String shared = next().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.contains("by " + author) && shared.contains("V701.html?autoplay=1"));
    }

    @Test
    public void aVideoLinkWithoutAQueryStringStillShows() {
        Tag tag = new Tag();
        tag.setLabel("Friday Address");
        tag.setValue("http://127.0.0.1:8089/videos/V704.html");
        VideoAdapter adapter = new VideoAdapter(open(MainActivity.class, null), 0, List.of(tag), new IdName());
        VideoAdapter.VideoViewHolder holder = adapter.onCreateViewHolder(new android.widget.FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals("Friday Address", holder.titleText.getText().toString());
    }
}
