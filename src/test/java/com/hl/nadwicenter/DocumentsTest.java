/*
 * Drives the app's screens end to end under Robolectric. Each test starts MainActivity against a
 * local content server, walks from a list row to a detail screen, downloads a row, and checks the
 * stored flags, the row icons, the PDF viewer intent and the completion notification. setUp
 * unpacks content, grants storage write permission and starts the server before building
 * MainActivity; tearDown stops the server, so each test gets its own. The helpers share one
 * pattern: idle the main looper, lay out a RecyclerView at a fixed size so its view holders exist,
 * then act on a row and read the result from shadows or straight from the database.
 */
package com.hl.nadwicenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belteza.pdfviewer.ui.activities.PDFViewerActivity;
import com.belteza.pdfviewer.viewer.PdfViewerConfig;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.hl.nadwicenter.dao.AppDatabase;
import com.hl.nadwicenter.ui.activities.MainActivity;
import com.hl.nadwicenter.ui.activities.ThoughtsActivity;
import com.hl.nadwicenter.util.Common;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import stubserver.ContentServer;

/**
 * Books, magazines, thoughts, life and works and opinions as their reader runs them from the main
 * screen: the list browsed, a row downloaded from the server stand-in, then opened, shared and
 * marked favourite, and the completion notification's screen opening the file.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentsTest {
    /**
     * Started for each test and stopped in tearDown; every download in these tests fetches from
     * it.
     */
    private ContentServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestContent.unpack();
        // Granted before MainActivity starts, so the download path does not stop at a permission
        // request.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        server = TestContent.server();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * Pending work runs first so the adapter has its data. The fixed 1080 by 4000 layout makes
     * view holders exist, which findViewHolderForAdapterPosition needs; a position outside the
     * laid-out rows gives null there.
     */
    private static View row(Activity screen, int list, int position) {
        TestContent.idle(5);
        RecyclerView recycler = screen.findViewById(list);
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 4000);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The screen an activity started, created and resumed. */
    private static Activity start(Intent intent) throws Exception {
        assertNotNull(intent);
        // The target class comes from the intent's component, so only explicit intents can be
        // started this way.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static Activity next(Activity screen) throws Exception {
        // Takes the next intent the screen started; if the screen started nothing, the null intent
        // fails the assertNotNull in start.
        return start(shadowOf(screen).getNextStartedActivity());
    }

    private static void navigate(MainActivity main, int item) {
        ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(item, 0);
    }

    /**
     * Reads one column straight from the app database by FILE_CODE, bypassing the view models, and
     * fails if no row has that code. The table and column names are joined into the SQL text, and
     * only the code is bound as a parameter.
     */
    private static int flag(String table, String column, String code) {
        try (Cursor c = AppDatabase.getInstance().getOpenHelper().getReadableDatabase()
                .query("SELECT " + column + " FROM " + table + " WHERE FILE_CODE = ?", new Object[]{code})) {
            assertTrue(c.moveToFirst());
            return c.getInt(0);
        }
    }

    private static int icon(View row, int button) {
        // Compares icons by the resource id the drawable was created from, so they are told apart
        // without being drawn.
        return shadowOf(((ImageView) row.findViewById(button)).getDrawable()).getCreatedFromResId();
    }

    /** Taps a row not yet downloaded; returns the intent of the completion notification, if any. */
    private static Intent download(Activity screen, View row, File file, boolean notifies) {
        // Requires the grey icon first, so a row that an earlier step already downloaded cannot
        // pass as a new download.
        assertEquals(R.drawable.ic_file_download_grey_24dp, icon(row, R.id.download_button));
        row.performClick();
        List<Notification> shown = shadowOf(screen.getSystemService(NotificationManager.class)).getAllNotifications();
        // Polls up to 1000 times, idling 10 each time. It stops once the file exists and, when a
        // notification is expected, exactly one is shown with a content intent. The download
        // writes on another thread, so a single idle is not enough.
        for (int i = 0; i < 1000 && !(file.exists() && (!notifies || shown.size() == 1 && shown.get(0).contentIntent != null)); i++) {
            TestContent.idle(10);
            shown = shadowOf(screen.getSystemService(NotificationManager.class)).getAllNotifications();
        }
        assertTrue(file.exists());
        // The saved intent of the notification's PendingIntent is the one that tapping the
        // notification would start.
        return notifies ? shadowOf(shown.get(0).contentIntent).getSavedIntent() : null;
    }

    private static void assertViewer(Activity screen, File file) {
        Intent viewer = shadowOf(screen).getNextStartedActivity();
        assertEquals(PDFViewerActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer receives the file through a parcelable config under the PDFViewer key, and
        // its file name must be the downloaded path.
        assertEquals(file.getPath(), ((PdfViewerConfig) viewer.getParcelableExtra("PDFViewer")).getFileName());
    }

    /** The completion notification opens its type's screen, which opens the downloaded file. */
    private static void assertNotificationOpens(Intent notified, Class<?> screen, File file) throws Exception {
        assertEquals(screen.getName(), notified.getComponent().getClassName());
        Activity opened = start(notified);
        // One second of main-looper time lets the opened screen post its start of the viewer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertViewer(opened, file);
    }

    /** A downloaded row: flag stored, green icon, its tap opens the viewer, favourite toggled and stored. */
    private static void assertDownloadedRow(Activity screen, int list, File file, String table, String code) {
        View row = row(screen, list, 0);
        // The stored flag, the green icon and the visible open-with button together show that the
        // row counts as downloaded.
        assertEquals(1, flag(table, "IS_DOWNLOADED", code));
        assertEquals(R.drawable.ic_file_download_green_24dp, icon(row, R.id.download_button));
        assertEquals(View.VISIBLE, row.findViewById(R.id.open_in_external).getVisibility());
        row.performClick();
        assertViewer(screen, file);
        // Two taps must set the favourite flag to 1 and then back to 0. The row is fetched again
        // between them because rebinding can replace the view.
        row.findViewById(R.id.favourite_button).performClick();
        assertEquals(1, flag(table, "IS_FAVOURITE", code));
        row = row(screen, list, 0);
        assertEquals(R.drawable.ic_baseline_favorite_24, icon(row, R.id.favourite_button));
        row.findViewById(R.id.favourite_button).performClick();
        assertEquals(0, flag(table, "IS_FAVOURITE", code));
    }

    @Test
    public void booksOfAnAuthorPerLanguage() throws Exception {
        // The floating button shows the authors list on the main screen, and tapping the first
        // author starts the books screen.
        main.findViewById(R.id.fab_books).performClick();
        row(main, R.id.authors_recycler_view, 0).performClick();
        Activity books = next(main);
        // One tab for each language of this author's books.
        assertEquals(2, ((TabLayout) books.findViewById(R.id.tabs)).getTabCount());
        File file = new File(Common.downloadDirectory(), "Lessons in Patience-B1101.pdf");
        Intent notified = download(books, row(books, R.id.books_recycler_view, 0), file, true);
        assertDownloadedRow(books, R.id.books_recycler_view, file, "CONTENT_BOOKS", "B1101");
        assertNotificationOpens(notified, books.getClass(), file);
    }

    @Test
    public void magazinesOfAYearAndSection() throws Exception {
        main.findViewById(R.id.fab_magazine).performClick();
        TestContent.idle(5);
        ((Spinner) main.findViewById(R.id.magazine_years)).setSelection(1); // 2023
        // Row 0 of the chosen year's sections opens that section's magazines.
        row(main, R.id.sections_recycler_view, 0).performClick();
        Activity magazines = next(main);
        assertEquals(2, ((TabLayout) magazines.findViewById(R.id.tabs)).getTabCount());
        File file = new File(Common.downloadDirectory(), "Editorial: Spring Issue-2023-M1201.pdf");
        Intent notified = download(magazines, row(magazines, R.id.magazine_recycler_view, 0), file, true);
        assertDownloadedRow(magazines, R.id.magazine_recycler_view, file, "CONTENT_MAGAZINE", "M1201");
        assertNotificationOpens(notified, magazines.getClass(), file);
    }

    @Test
    public void thoughtsPerLanguage() throws Exception {
        // Thoughts are reached through the navigation drawer's menu rather than a floating button.
        navigate(main, R.id.nav_thoughts);
        row(main, R.id.authors_recycler_view, 0).performClick();
        Activity thoughts = next(main);
        File file = new File(Common.downloadDirectory(), "Thoughts on Education-T1301.pdf");
        Intent notified = download(thoughts, row(thoughts, R.id.thoughts_recycler_view, 0), file, true);
        assertDownloadedRow(thoughts, R.id.thoughts_recycler_view, file, "CONTENT_THOUGHT", "T1301");
        assertNotificationOpens(notified, thoughts.getClass(), file);
    }

    @Test
    public void lifeAndWorksOfASection() throws Exception {
        navigate(main, R.id.nav_life_and_works);
        row(main, R.id.authors_recycler_view, 0).performClick(); // two sections: the dialog
        TestContent.idle(5);
        // With more than one section, the choice appears in a dialog fragment tagged lifeAndWork,
        // whose list lives in the dialog rather than in the activity.
        RecyclerView sections = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("lifeAndWork"))
                .getDialog().findViewById(R.id.sections_recycler_view);
        // measure(0, 0) passes an unspecified spec on both axes; layout then places the rows, so
        // position 1 has a holder.
        sections.measure(0, 0);
        sections.layout(0, 0, 1080, 1000);
        sections.findViewHolderForAdapterPosition(1).itemView.performClick(); // Works
        Activity lifeWorks = next(main);
        assertEquals(2, ((TabLayout) lifeWorks.findViewById(R.id.tabs)).getTabCount());
        File file = new File(Common.downloadDirectory(), "Collected Works-L1403.pdf");
        Intent notified = download(lifeWorks, row(lifeWorks, R.id.life_and_works_recycler_view, 0), file, true);
        assertDownloadedRow(lifeWorks, R.id.life_and_works_recycler_view, file, "CONTENT_LIFE_WORK", "L1403");
        assertNotificationOpens(notified, lifeWorks.getClass(), file);
    }

    @Test
    public void opinionsOfTheCentre() throws Exception {
        navigate(main, R.id.nav_about_center);
        row(main, R.id.list, 3).performClick(); // Opinions
        File file = new File(Common.downloadDirectory(), "A Visitor's Impressions.pdf");
        // This list posts no completion notification, so download waits only for the file.
        download(main, row(main, R.id.opinions_recycler_view, 0), file, false);
        View row = row(main, R.id.opinions_recycler_view, 0);
        // the file is written before the completion callback reaches the main thread
        for (int i = 0; i < 500 && icon(row, R.id.download_button) != R.drawable.ic_file_download_green_24dp; i++) {
            row = row(main, R.id.opinions_recycler_view, 0);
        }
        assertEquals(R.drawable.ic_file_download_green_24dp, icon(row, R.id.download_button));
        row.performClick();
        assertViewer(main, file);
    }

    /** Share sends the link until the file is there, then the file through the FileProvider; open with, cover zoom. */
    @Test
    public void shareOpenWithAndCoverZoom() throws Exception {
        // This floating button opens a books screen directly, without going through an author
        // list.
        main.findViewById(R.id.fab_sasa).performClick();
        Activity books = next(main);
        View row = row(books, R.id.books_recycler_view, 0);
        // Before the file exists, share starts a chooser whose inner intent has the download link
        // in its text and ends with a details link for the app's package.
        row.findViewById(R.id.share_button).performClick();
        Intent link = shadowOf(books).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(link.getStringExtra(Intent.EXTRA_TEXT).contains("http://127.0.0.1:8089/books/B108.pdf"));
        assertTrue(link.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.hl.nadwicenter"));

        File file = new File(Common.downloadDirectory(), "The Academy Reader-B1108.pdf");
        Files.copy(new File("stubs/server/www/books/B108.pdf").toPath(), file.toPath()); // as a finished download leaves it
        ((RecyclerView) books.findViewById(R.id.books_recycler_view)).getAdapter().notifyItemChanged(0);
        row = row(books, R.id.books_recycler_view, 0);
        row.findViewById(R.id.share_button).performClick();
        Intent shared = shadowOf(books).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = shared.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared URI uses the FileProvider authority, and reading it back must give as many
        // bytes as the file holds.
        assertEquals("com.hl.nadwicenter.provider", stream.getAuthority());
        assertEquals(Files.size(file.toPath()), books.getContentResolver().openInputStream(stream).readAllBytes().length);

        // A fake reader is registered for ACTION_VIEW on that URI with the PDF type. This gives
        // open-with an activity to resolve, so it sends a chooser whose inner intent carries the
        // same URI.
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(stream, "application/pdf");
        ResolveInfo reader = new ResolveInfo();
        reader.activityInfo = new ActivityInfo();
        reader.activityInfo.packageName = "org.example.reader";
        reader.activityInfo.name = "Reader";
        shadowOf(books.getPackageManager()).addResolveInfoForIntent(view, reader);
        row.findViewById(R.id.open_in_external).performClick();
        Intent opened = shadowOf(books).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(stream, opened.getData());

        // Tapping the cover shows the expanded image, and the loop waits up to 500 idles for it to
        // become visible.
        row.findViewById(R.id.book_image).performClick();
        for (int i = 0; i < 500 && books.findViewById(R.id.expanded_image).getVisibility() != View.VISIBLE; i++) {
            TestContent.idle(10);
        }
        assertEquals(View.VISIBLE, books.findViewById(R.id.expanded_image).getVisibility());
    }

    /** A thought whose download ends after its screen has closed still posts the notification that opens it. */
    @Test
    public void aThoughtFinishedAfterItsScreenClosedStillNotifies() throws Exception {
        navigate(main, R.id.nav_thoughts);
        row(main, R.id.authors_recycler_view, 0).performClick();
        // The controller is kept so the screen can be paused, stopped and destroyed while its
        // download is still running.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(ThoughtsActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        Activity thoughts = controller.get();
        row(thoughts, R.id.thoughts_recycler_view, 0).performClick();
        // the download's dialog shows; the user sends it to the background and leaves the screen
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // The dialog is posted from work off the main thread, so the loop runs one main-looper
        // task at a time and sleeps 2 milliseconds whenever the looper is idle, until the dialog
        // appears.
        for (int i = 0; i < 10000 && ShadowDialog.getLatestDialog() == null; i++) {
            if (looper.isIdle()) {
                Thread.sleep(2);
            } else {
                looper.runOneTask();
            }
        }
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Destroying the screen before the download ends shows whether the completion path still
        // works without the activity.
        controller.pause().stop().destroy();
        File file = new File(Common.downloadDirectory(), "Thoughts on Education-T1301.pdf");
        NotificationManager notifications = main.getSystemService(NotificationManager.class);
        // Uses the same wait as download: the file is present and exactly one notification with a
        // content intent is shown.
        for (int i = 0; i < 1000 && !(file.exists() && shadowOf(notifications).getAllNotifications().size() == 1
                && shadowOf(notifications).getAllNotifications().get(0).contentIntent != null); i++) {
            TestContent.idle(10);
        }
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        assertNotificationOpens(shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent(), ThoughtsActivity.class, file);
        // The downloaded flag must be stored even though the screen that started the download is
        // gone.
        assertEquals(1, flag("CONTENT_THOUGHT", "IS_DOWNLOADED", "T1301"));
    }
}
