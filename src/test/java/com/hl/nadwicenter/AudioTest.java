/*
 * Drives the app's audio lecture and Ramadan audio screens against content unpacked by TestContent
 * and served by a local ContentServer. The flows are listing by author and language or by year,
 * downloading with progress notifications, playing, sharing, deleting and favouriting. Results are
 * checked on screen, in notifications, in the download directory and in the database through
 * AudiosViewModel and LessonsViewModel. For a lecture, position reads 1 once downloaded and 0
 * after deletion, while group id holds the favourite; for Ramadan audio the Work's page count and
 * volume take those two roles. A server is started in setUp and stopped in tearDown for each test.
 */
package com.hl.nadwicenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.hl.nadwicenter.dao.AppDatabase;
import com.hl.nadwicenter.dao.entity.Article;
import com.hl.nadwicenter.dao.entity.Work;
import com.hl.nadwicenter.ui.activities.AudiosActivity;
import com.hl.nadwicenter.ui.activities.MainActivity;
import com.hl.nadwicenter.ui.activities.RamzanActivity;
import com.hl.nadwicenter.util.Common;
import com.hl.nadwicenter.viewmodels.AudiosViewModel;
import com.hl.nadwicenter.viewmodels.LessonsViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubserver.ContentServer;

/**
 * Audio lectures and Ramadan audio as their user reaches them: lists, download from the server
 * stand-in, play, share, delete and favourite, each flag in its own column.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioTest {
    /**
     * The file name a downloaded lecture gets: title, author and the file code A1501 joined by
     * hyphens.
     */
    private static final String AUDIO = "On Gratitude-Ahmad Kareem-A1501.mp3";
    /**
     * Created in setUp after the content is unpacked, and stopped in tearDown.
     */
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        TestContent.unpack();
        server = TestContent.server();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The row at a position of the list in a screen or page, laid out as the screen shows it. */
    private static RecyclerView.ViewHolder row(View root, int listId, int position) {
        // Measured and laid out at a fixed 1000 by 3000 so holders exist without a real window; a
        // position outside that height yields a null holder.
        RecyclerView list = root.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        return list.findViewHolderForAdapterPosition(position);
    }

    private static View page(FragmentActivity activity, int tab) {
        // FragmentPagerAdapter tags page fragments "android:switcher:<pager id>:<position>", so
        // this finds the tab's fragment without its adapter; if that page was never created, the
        // lookup returns null and this throws.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + tab).getView();
    }

    /** Taps a row and runs the main thread one message at a time, collecting the notifications in order, until the download's last one. */
    private static List<Notification> download(Activity activity, View row) {
        row.performClick();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        List<Notification> seen = new ArrayList<>();
        // Runs one main-thread task per round, or sleeps 2 ms when the looper is idle so
        // background download threads can progress, for at most 10000 rounds; it stops once the
        // newest collected title ends in " downloaded", so progress notifications posted before it
        // are seen.
        for (int i = 0; i < 10000 && (seen.isEmpty() || !seen.get(seen.size() - 1).extras.getString(Notification.EXTRA_TITLE).endsWith(" downloaded")); i++) {
            if (looper.isIdle()) {
                sleep(2);
            } else {
                looper.runOneTask();
            }
            for (Notification n : shadowOf(activity.getSystemService(NotificationManager.class)).getAllNotifications()) {
                // contains uses Notification equality, so each posted object is collected once, in
                // the order first seen.
                if (!seen.contains(n)) {
                    seen.add(n);
                }
            }
        }
        return seen;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Rethrown unchecked so callers need not declare InterruptedException.
            throw new RuntimeException(e);
        }
    }

    private static AudiosActivity audios() {
        // Starts the audios screen directly for author id 1 "Ahmad Kareem", without passing
        // through the main screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudiosActivity.class)
                .putExtra("POSITION", 0).putExtra("AUDIO_AUTHOR", "Ahmad Kareem").putExtra("AUDIO_AUTHOR_ID", 1);
        return Robolectric.buildActivity(AudiosActivity.class, intent).setup().get();
    }

    private static Article audio() {
        // Reads the first lecture from the database on each call, so asserts see the columns as
        // stored after each action.
        return new AudiosViewModel().getAudios(1, 1).get(0);
    }

    private static Intent started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Shares go through a chooser, so its wrapped EXTRA_INTENT is returned; any other started
        // intent is returned as it is.
        return Intent.ACTION_CHOOSER.equals(intent.getAction()) ? intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
    }

    private static void assertProviderUri(String expected, Uri uri) {
        assertEquals("content", uri.getScheme());
        assertEquals("com.hl.nadwicenter.provider", uri.getAuthority());
        // The path only has to end with the file name; scheme and authority must match the app's
        // provider.
        assertTrue(uri.getPath(), uri.getPath().endsWith(expected));
    }

    /**
     * Taps delete, confirms in the AlertDialog, then lets the deletion's work run.
     */
    private static void confirmDelete(RecyclerView.ViewHolder row) {
        row.itemView.findViewById(R.id.delete_button).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestContent.idle(1);
    }

    @Test
    public void audioLecturesOfAnAuthorByLanguageDownloadWithProgressThenANotificationThatOpensThem() {
        // The audio button lists authors; the first author's row opens the audios screen, whose
        // tabs are English and Urdu.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.fab_audio).performClick();
        TestContent.idle(1);
        row(main.getWindow().getDecorView(), R.id.list, 0).itemView.performClick();
        AudiosActivity audios = Robolectric.buildActivity(AudiosActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TabLayout tabs = audios.findViewById(R.id.tabs);
        assertEquals("English Urdu", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText());

        // The first notification carries the lecture title and a progress maximum of 1251, which
        // matches the 1251-byte file written; the last one opens the audios screen again.
        List<Notification> seen = download(audios, row(page(audios, 0), R.id.audios_recycler_view, 0).itemView);
        assertEquals(AUDIO, seen.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals(1251, seen.get(0).extras.getInt(Notification.EXTRA_PROGRESS_MAX));
        Intent open = shadowOf(seen.get(seen.size() - 1).contentIntent).getSavedIntent();
        assertEquals(AudiosActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(2, ((TabLayout) Robolectric.buildActivity(AudiosActivity.class, open).setup().get().findViewById(R.id.tabs)).getTabCount());
        assertEquals(1251, new File(Common.downloadDirectory(), AUDIO).length());
        // After the download the row shows its delete button, position reads 1, and group id stays
        // 0.
        assertEquals(View.VISIBLE, row(page(audios, 0), R.id.audios_recycler_view, 0).itemView.findViewById(R.id.delete_button).getVisibility());
        assertEquals(1, (int) audio().getPosition());
        assertEquals(0, (int) audio().getGroupId());
    }

    @Test
    public void aDownloadedAudioPlaysSharesItsFileAndGoesAfterTheConfirmation() throws Exception {
        File file = new File(Common.downloadDirectory(), AUDIO);
        // A one-byte file under the expected name is present before the screen opens, and position
        // reads 1 once it has opened.
        Files.write(file.toPath(), new byte[]{1});
        AudiosActivity audios = audios();
        RecyclerView.ViewHolder row = row(page(audios, 0), R.id.audios_recycler_view, 0);
        assertEquals(1, (int) audio().getPosition());

        row.itemView.performClick();
        Intent play = started(audios);
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("audio/*", play.getType());
        assertTrue((play.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertProviderUri(AUDIO, play.getData());
        row.itemView.findViewById(R.id.share_button).performClick();
        assertProviderUri(AUDIO, started(audios).getParcelableExtra(Intent.EXTRA_STREAM));

        // Deleting removes the file and sets position back to 0.
        confirmDelete(row);
        assertFalse(file.exists());
        assertEquals(0, (int) audio().getPosition());
    }

    @Test
    public void anAudioNotDownloadedSharesItsLinkAndItsFavouriteIsStoredApart() {
        AudiosActivity audios = audios();
        RecyclerView.ViewHolder row = row(page(audios, 0), R.id.audios_recycler_view, 0);
        // Without the file, share sends the lecture's link on the local server as EXTRA_TEXT.
        row.itemView.findViewById(R.id.share_button).performClick();
        assertTrue(started(audios).getStringExtra(Intent.EXTRA_TEXT).contains("http://127.0.0.1:8089/audios/A501.mp3"));

        // The first favourite tap sets group id to 1 and leaves position 0; the row is fetched
        // again before the second tap, which sets group id back to 0.
        row.itemView.findViewById(R.id.favourite_button).performClick();
        assertEquals("1 0", audio().getGroupId() + " " + audio().getPosition());
        row(page(audios, 0), R.id.audios_recycler_view, 0).itemView.findViewById(R.id.favourite_button).performClick();
        assertEquals(0, (int) audio().getGroupId());
    }

    @Test
    public void ramzanAudioOfAYearOpensAtThatYearsTabAndDownloadsWithANotificationThatOpensIt() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.nav_ramzan, 0);
        TestContent.idle(1);
        Spinner years = main.findViewById(R.id.ramzan_years);
        assertEquals("2024", years.getItemAtPosition(0));
        years.setSelection(1);
        TestContent.idle(1);
        row(main.getWindow().getDecorView(), R.id.authors_recycler_view, 0).itemView.performClick();
        RamzanActivity ramzan = Robolectric.buildActivity(RamzanActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TabLayout tabs = ramzan.findViewById(R.id.tabs);
        // The tabs read 2024 and 2023 with tab 1 selected, the year chosen in the spinner.
        assertEquals("2024 2023 1", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText() + " " + tabs.getSelectedTabPosition());
        // The 2024 page lists one audio, and the 2023 page lists two.
        assertEquals(1, ((RecyclerView) page(ramzan, 0).findViewById(R.id.list)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) page(ramzan, 1).findViewById(R.id.list)).getAdapter().getItemCount());

        // The download comes from the 2024 page; its last notification reopens RamzanActivity for
        // author 1 and year 2024.
        List<Notification> seen = download(ramzan, row(page(ramzan, 0), R.id.list, 0).itemView);
        assertEquals(1251, seen.get(0).extras.getInt(Notification.EXTRA_PROGRESS_MAX));
        Intent open = shadowOf(seen.get(seen.size() - 1).contentIntent).getSavedIntent();
        assertEquals(RamzanActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("1 2024", open.getIntExtra("RAMZAN_AUTHOR_ID", 0) + " " + open.getStringExtra("RAMZAN_YEAR"));
        Work stored = new LessonsViewModel().getTopicsByType(1, "2024").get(0);
        // The stored Work for 2024 has page count 1 (downloaded) and volume 0 (not a favourite).
        assertEquals("1 0", stored.getPageCount() + " " + stored.getVolume());
        assertEquals(1251, new File(Common.downloadDirectory(), "Night Reflections-Ahmad Kareem-2024-R1604.mp3").length());
    }

    @Test
    public void aRamzanAudiosFavouriteAndDeletionGoToItsOwnColumns() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RamzanActivity.class)
                .putExtra("RAMZAN_YEAR", "2024").putExtra("RAMZAN_AUTHOR", "Ahmad Kareem").putExtra("RAMZAN_AUTHOR_ID", 1);
        File file = new File(Common.downloadDirectory(), "Night Reflections-Ahmad Kareem-2024-R1604.mp3");
        // The file is written before opening, so the row starts with page count 1; favourite then
        // sets volume to 1, and deletion clears page count while volume stays 1.
        Files.write(file.toPath(), new byte[]{1});
        RamzanActivity ramzan = Robolectric.buildActivity(RamzanActivity.class, intent).setup().get();
        RecyclerView.ViewHolder row = row(page(ramzan, 0), R.id.list, 0);
        row.itemView.findViewById(R.id.favourite_button).performClick();
        Work stored = new LessonsViewModel().getTopicsByType(1, "2024").get(0);
        assertEquals("1 1", stored.getPageCount() + " " + stored.getVolume());

        confirmDelete(row);
        stored = new LessonsViewModel().getTopicsByType(1, "2024").get(0);
        assertFalse(file.exists());
        assertEquals("0 1", stored.getPageCount() + " " + stored.getVolume());
    }

    /** Once a row's file is deleted, its download button no longer says the file is there. */
    @Test
    public void aDeletedAudiosDownloadButtonNoLongerSaysItIsDownloaded() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RamzanActivity.class)
                .putExtra("RAMZAN_YEAR", "2024").putExtra("RAMZAN_AUTHOR", "Ahmad Kareem").putExtra("RAMZAN_AUTHOR_ID", 1);
        Files.write(new File(Common.downloadDirectory(), "Night Reflections-Ahmad Kareem-2024-R1604.mp3").toPath(), new byte[]{1});
        RamzanActivity ramzan = Robolectric.buildActivity(RamzanActivity.class, intent).setup().get();
        confirmDelete(row(page(ramzan, 0), R.id.list, 0));
        // Reset so only a toast from the next tap counts, and that tap on the download button must
        // raise none.
        ShadowToast.reset();
        row(page(ramzan, 0), R.id.list, 0).itemView.findViewById(R.id.download_button).performClick();
        assertNull(ShadowToast.getLatestToast());

        // The same check for a lecture row on the audios screen.
        Files.write(new File(Common.downloadDirectory(), AUDIO).toPath(), new byte[]{1});
        AudiosActivity audios = audios();
        confirmDelete(row(page(audios, 0), R.id.audios_recycler_view, 0));
        ShadowToast.reset();
        row(page(audios, 0), R.id.audios_recycler_view, 0).itemView.findViewById(R.id.download_button).performClick();
        assertNull(ShadowToast.getLatestToast());
    }

    /** A download whose file cannot take the lecture's name is not recorded or announced as downloaded. */
    @Test
    public void anAudioWhoseFileCannotTakeItsNameIsNotMarkedDownloaded() {
        // the lecture's file name comes out longer than a file name may be
        String title = "On Gratitude: " + "a lecture on giving thanks in hardship and in ease, ".repeat(5);
        // Written straight through Room's open helper, so the screen reads the long title when it
        // opens.
        AppDatabase.getInstance().getOpenHelper().getWritableDatabase()
                .execSQL("UPDATE CONTENT_AUDIOS SET ENGLISH_DISPLAY_NAME = ? WHERE FILE_CODE = 'A1501'", new Object[]{title});
        AudiosActivity audios = audios();
        row(page(audios, 0), R.id.audios_recycler_view, 0).itemView.performClick();
        // Calls TestContent.idle(10) up to 1000 times until the success toast appears; one more
        // idle afterwards lets any follow-up work run.
        for (int i = 0; i < 1000 && !ShadowToast.showedToast("Downloaded Successfully"); i++) {
            TestContent.idle(10);
        }
        assertTrue(ShadowToast.showedToast("Downloaded Successfully"));
        TestContent.idle(10);
        // Even after that toast, position stays 0, no notification title ends in " downloaded",
        // and the row's delete button stays hidden.
        assertEquals(0, (int) audio().getPosition());
        for (Notification n : shadowOf(audios.getSystemService(NotificationManager.class)).getAllNotifications()) {
            assertFalse(n.extras.getString(Notification.EXTRA_TITLE).endsWith(" downloaded"));
        }
        assertEquals(View.GONE, row(page(audios, 0), R.id.audios_recycler_view, 0).itemView.findViewById(R.id.delete_button).getVisibility());
    }
}
