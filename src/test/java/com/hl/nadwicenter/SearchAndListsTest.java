/*
 * Runs the search, favourites and downloads screens through Robolectric, with content unpacked and
 * the local content server started before every test and stopped after it. A row counts as
 * downloaded when its file exists under Common.downloadDirectory(), so tests create or delete
 * files there directly. They also call ItemListsViewModel, NotesViewModel and TracksViewModel
 * straight away to seed the stored lists or read them back through TestContent.await. Helpers hide
 * the waiting: waitFor polls with TestContent.idle until a list reaches its count, and row scrolls
 * a position into view before taking its holder. Several tests bind a holder by hand, first to one
 * row and then to another, to mimic recycling.
 */
package com.hl.nadwicenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.belteza.common.util.RequestCodes;
import com.google.android.material.tabs.TabLayout;
import com.hl.nadwicenter.adapters.SearchResultAdapter;
import com.hl.nadwicenter.adapters.SearchResultsAdapter;
import com.hl.nadwicenter.model.BookRecord;
import com.hl.nadwicenter.ui.activities.MyDownloadedActivity;
import com.hl.nadwicenter.ui.activities.MyFavouriteActivity;
import com.hl.nadwicenter.ui.activities.SearchResultsActivity;
import com.hl.nadwicenter.util.Common;
import com.hl.nadwicenter.viewmodels.ItemListsViewModel;
import com.hl.nadwicenter.viewmodels.NotesViewModel;
import com.hl.nadwicenter.viewmodels.TracksViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.BooleanSupplier;

import stubserver.ContentServer;

/**
 * Search, favourites and downloads as their user runs them, on the shipped content and the server
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchAndListsTest {
    /**
     * Compared as a string with the component of the intent that an opened document starts.
     */
    private static final String PDF_VIEWER = "com.belteza.pdfviewer.ui.activities.PDFViewerActivity";
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        TestContent.unpack();
        // Every test gets a server, because downloads and link shares reach it.
        server = TestContent.server();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private static void waitFor(BooleanSupplier condition) {
        // At most 1000 polls with idle(10) between them; the final assert reports a timeout.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            TestContent.idle(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static View row(RecyclerView list, int position) {
        // Seventeen results do not all fit on screen, and findViewHolderForAdapterPosition returns
        // null for rows not laid out, so the position is scrolled into view and idled first.
        list.scrollToPosition(position);
        TestContent.idle(1);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static List<String> codes(List<BookRecord> records) {
        // Keeps the order in which the view model returned the records, so list comparisons also
        // check order.
        List<String> codes = new ArrayList<>();
        for (BookRecord record : records) {
            codes.add(record.getBookCode());
        }
        return codes;
    }

    private static File file(String name) {
        // Rows match files by name in the download directory, e.g. "Lessons in Patience-B1101.pdf"
        // for book B1101.
        return new File(Common.downloadDirectory(), name);
    }

    /** Opens the search field, types the query (if any) and presses the search key. */
    private static RecyclerView search(SearchResultsActivity activity, String query, int count) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.hl_action_search).expandActionView();
        // search_src_text is the SearchView's text field; a null query leaves whatever voice input
        // put there.
        EditText field = activity.findViewById(R.id.search_src_text);
        if (query != null) field.setText(query);
        // Sends the IME search action, as the keyboard's search key does, which runs the query.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = activity.findViewById(R.id.search_result_recycler_view);
        // The count is the only signal that results arrived, so a count of 0 passes as soon as the
        // adapter is empty.
        waitFor(() -> list.getAdapter().getItemCount() == count);
        return list;
    }

    /** Taps the tab, then waits for its page's list to show the named items. */
    private static RecyclerView tab(AppCompatActivity activity, int index, int listId, String... names) {
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(index).view.performClick();
        TestContent.idle(1);
        // Each page's fragment is found by the tag "f" followed by the tab index.
        View page = activity.getSupportFragmentManager().findFragmentByTag("f" + index).getView();
        RecyclerView list = page.findViewById(listId);
        // With no names, this waits for an empty list.
        waitFor(() -> list.getAdapter().getItemCount() == names.length);
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], text(row(list, i), R.id.displayname));
        }
        return list;
    }

    private static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** What the opened item started: the PDF viewer, or the audio player's type. */
    private static String opened(Activity activity) {
        Intent intent = started(activity);
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getType();
    }

    private static String shared(Activity activity) {
        // Shares go through a chooser, so the type is read from its inner EXTRA_INTENT.
        return ((Intent) started(activity).getParcelableExtra(Intent.EXTRA_INTENT)).getType();
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestContent.idle(1);
    }

    /** Taps a row whose file is not on disk: the server sends it; then the row opens it and shares it. */
    private static void downloadOpenShare(Activity activity, RecyclerView list, File file, String opens, String shares) {
        // The file is not on disk, so the first tap asks the server for it instead of opening it.
        row(list, 0).performClick();
        waitFor(file::exists);
        // Extra idling after the file appears lets the download's remaining work finish before the
        // second tap expects the row to open it.
        TestContent.idle(50);
        row(list, 0).performClick();
        assertEquals(opens, opened(activity));
        // The row is fetched again so that its rebound views are used after the download.
        row(list, 0).findViewById(R.id.share_button).performClick();
        assertEquals(shares, shared(activity));
    }

    @Test
    public void searchShowsEveryTypeWithItsRowActions() {
        SearchResultsActivity activity = Robolectric.buildActivity(SearchResultsActivity.class).setup().get();
        // The screen opens with the search field already expanded.
        assertTrue(((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.hl_action_search).isActionViewExpanded());
        RecyclerView list = search(activity, "n", 17);
        assertEquals("17 results for n", activity.getSupportActionBar().getTitle());
        Set<String> types = new TreeSet<>();
        for (int i = 0; i < 17; i++) {
            // Keeps the part before " | ", e.g. "Type : Book | Language : English" gives "Type :
            // Book"; the TreeSet drops duplicates and sorts, so the string comparison is
            // order-stable.
            types.add(text(row(list, i), R.id.search_type).split(" \\| ")[0]);
        }
        assertEquals("[Type : Audio, Type : Book, Type : Life & Works, Type : Magazine, Type : Ramzan Audio, Type : Thought]", types.toString());
        list = search(activity, "Patience", 2);
        assertEquals("2 results for Patience", activity.getSupportActionBar().getTitle());
        assertEquals("Type : Book | Language : English", text(row(list, 0), R.id.search_type));
        downloadOpenShare(activity, list, file("Lessons in Patience-B1101.pdf"), PDF_VIEWER, "application/pdf");
        // After the book is downloaded, its code appears in ItemListsViewModel.getFavorites.
        assertEquals(List.of("B1101"), codes(TestContent.await(new ItemListsViewModel().getFavorites())));
        row(list, 0).findViewById(R.id.favourite_button).performClick();
        // The favourite button records the book in NotesViewModel.getNotes.
        assertEquals(List.of("B1101"), codes(TestContent.await(new NotesViewModel().getNotes())));

        // voice input fills the field and the search key runs it; an audio row plays and is deleted
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.hl_action_voice, 0);
        // The voice action starts speech recognition for a result under the code registered as
        // VOICE_RECOGNITION_REQUEST_CODE.
        ShadowActivity.IntentForResult voice = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RequestCodes.getCode("VOICE_RECOGNITION_REQUEST_CODE"), voice.requestCode);
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, voice.intent.getAction());
        ArrayList<String> spoken = new ArrayList<>(List.of("Gratitude"));
        // Returning RESULT_OK with "Gratitude" in EXTRA_RESULTS fills the search field;
        // search(null) then only presses the search key.
        shadowOf(activity).receiveResult(voice.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, spoken));
        list = search(activity, null, 2);
        assertEquals("2 results for Gratitude", activity.getSupportActionBar().getTitle());
        File mp3 = file("On Gratitude-Ahmad Kareem-A1501.mp3");
        downloadOpenShare(activity, list, mp3, "audio/*", "audio/*");
        // the earlier query's results do not come back when the content changes
        assertEquals("2 results for Gratitude", activity.getSupportActionBar().getTitle());
        row(list, 0).findViewById(R.id.delete_button).performClick();
        confirm();
        // Confirming the delete removes the mp3 and empties getDownloads, which held the audio
        // download.
        assertFalse(mp3.exists());
        assertTrue(TestContent.await(new ItemListsViewModel().getDownloads()).isEmpty());

        search(activity, "no such title", 0);
        // An empty result shows the empty view asynchronously, so it is waited for before its text
        // and the title are checked.
        waitFor(() -> activity.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals("No results found for no such title", text(activity.findViewById(R.id.empty_view), R.id.empty_view_text));
        assertEquals("0 Search results", activity.getSupportActionBar().getTitle());
    }

    @Test
    public void searchRowsWriteEachFlagToTheirOwnTypesColumn() throws Exception {
        // files already on disk mark their rows downloaded when shown
        assertTrue(file("On Gratitude-Ahmad Kareem-A1501.mp3").createNewFile());
        assertTrue(file("Editorial: Spring Issue-2023-M1201.pdf").createNewFile());
        SearchResultsActivity activity = Robolectric.buildActivity(SearchResultsActivity.class).setup().get();
        // Fetching row 0 binds it, which is what records the download for an on-disk file.
        row(search(activity, "On Gratitude", 2), 0);
        row(search(activity, "Spring", 1), 0);
        row(search(activity, "Education", 1), 0).findViewById(R.id.favourite_button).performClick();
        row(search(activity, "Night", 1), 0).findViewById(R.id.favourite_button).performClick();
        ItemListsViewModel downloaded = new ItemListsViewModel();
        NotesViewModel favourites = new NotesViewModel();
        // The same flags land in different lists by type: an audio download in getDownloads, a
        // magazine download in getRecent, a thought favourite in getHighlights and a Ramzan audio
        // favourite in getQuotes, with nothing in getBookmarks.
        assertEquals(List.of("A1501"), codes(TestContent.await(downloaded.getDownloads())));
        assertTrue(TestContent.await(favourites.getBookmarks()).isEmpty());
        assertEquals(List.of("M1201"), codes(TestContent.await(downloaded.getRecent())));
        assertEquals(List.of("T1301"), codes(TestContent.await(favourites.getHighlights())));
        assertEquals(List.of("R1604"), codes(TestContent.await(favourites.getQuotes())));
    }

    @Test
    public void favouritesListEachTypeInItsTabWithTheRowActions() {
        NotesViewModel favourites = new NotesViewModel();
        // Favourites are seeded through NotesViewModel before the activity is built, so each tab's
        // first load already holds its items; the books tab gets two, B1101 and B1103.
        favourites.removeBookmark(1, "B1101");
        favourites.removeBookmark(1, "B1103");
        favourites.removeNote(1, "A1501");
        favourites.removeAnnotation(1, "T1301");
        favourites.removeTag(1, "R1604");
        favourites.removeQuote(1, "M1201");
        favourites.removeHighlight(1, "L1401");
        MyFavouriteActivity activity = Robolectric.buildActivity(MyFavouriteActivity.class).setup().get();
        int list = R.id.favourite_recycler_view;
        // Tabs 2 to 5 hold one title each; the audio and book tabs come last because their rows
        // are downloaded, opened and changed.
        tab(activity, 2, list, "Thoughts on Education");
        tab(activity, 3, list, "Night Reflections");
        tab(activity, 4, list, "Editorial: Spring Issue");
        tab(activity, 5, list, "Early Life");
        RecyclerView audio = tab(activity, 1, list, "On Gratitude");
        File mp3 = file("On Gratitude-Ahmad Kareem-A1501.mp3");
        downloadOpenShare(activity, audio, mp3, "audio/*", "audio/*");
        // Deleting the audio file keeps the favourite, and only the file is checked as gone.
        row(audio, 0).findViewById(R.id.delete_button).performClick();
        confirm();
        assertFalse(mp3.exists());
        RecyclerView books = tab(activity, 0, list, "Lessons in Patience", "Notes on Hadith");
        downloadOpenShare(activity, books, file("Lessons in Patience-B1101.pdf"), PDF_VIEWER, "application/pdf");
        // unfavouriting takes the row off the list
        row(books, 0).findViewById(R.id.favourite_button).performClick();
        // Unfavouriting updates the list without reopening the screen, leaving only the second
        // book.
        waitFor(() -> books.getAdapter().getItemCount() == 1);
        assertEquals("Notes on Hadith", text(row(books, 0), R.id.displayname));
    }

    @Test
    public void downloadsListEachTypeInItsTabToOpenShareAndDelete() throws Exception {
        // Every seeded download has its file already on disk, so rows open directly without a
        // server download.
        String[] files = {"Lessons in Patience-B1101.pdf", "On Gratitude-Ahmad Kareem-A1501.mp3", "Thoughts on Education-T1301.pdf",
                "Night Reflections-Ahmad Kareem-2024-R1604.mp3", "Editorial: Spring Issue-2023-M1201.pdf", "Early Life-L1401.pdf"};
        for (String name : files) {
            assertTrue(file(name).createNewFile());
        }
        ItemListsViewModel downloaded = new ItemListsViewModel();
        // Each add call puts one type's code into the list that its downloads tab reads.
        downloaded.addRecent(1, "B1101");
        downloaded.addFavorite(1, "A1501");
        downloaded.addReminder(1, "T1301");
        downloaded.addPlaylist(1, "R1604");
        downloaded.addDownload(1, "M1201");
        downloaded.addHistory(1, "L1401");
        MyDownloadedActivity activity = Robolectric.buildActivity(MyDownloadedActivity.class).setup().get();
        int list = R.id.search_result_recycler_view;
        tab(activity, 2, list, "Thoughts on Education");
        tab(activity, 3, list, "Night Reflections");
        tab(activity, 4, list, "Editorial: Spring Issue");
        tab(activity, 5, list, "Early Life");
        RecyclerView audio = tab(activity, 1, list, "On Gratitude");
        row(audio, 0).performClick();
        assertEquals("audio/*", opened(activity));
        RecyclerView books = tab(activity, 0, list, "Lessons in Patience");
        row(books, 0).performClick();
        assertEquals(PDF_VIEWER, opened(activity));
        row(books, 0).findViewById(R.id.share_button).performClick();
        assertEquals("application/pdf", shared(activity));
        row(books, 0).findViewById(R.id.delete_button).performClick();
        confirm();
        // Confirming the delete removes the PDF from disk.
        assertFalse(file(files[0]).exists());
        // the row leaves the list, and the page shows its empty view
        waitFor(() -> ((View) books.getParent()).findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
    }

    @Test
    public void searchRowsRecycledFromADownloadedBookShowOnlyTheirOwnButtons() throws Exception {
        // Only this book's file exists, so among the results just its holder shows the
        // open-externally button.
        assertTrue(file("Lessons in Patience-B1101.pdf").createNewFile());
        SearchResultsActivity activity = Robolectric.buildActivity(SearchResultsActivity.class).setup().get();
        RecyclerView list = search(activity, "n", 17);
        SearchResultsAdapter adapter = (SearchResultsAdapter) list.getAdapter();
        SearchResultsAdapter.SearchResultViewHolder holder = adapter.onCreateViewHolder(list, 0);
        int book = -1;
        // Binds the one holder at positions 0, 1, 2 and so on until it shows the downloaded book;
        // book then holds that position.
        do {
            adapter.onBindViewHolder(holder, ++book);
        } while (!text(holder.itemView, R.id.displayname).equals("Lessons in Patience"));
        // an audio row that takes over the downloaded book's holder offers no open-externally button
        int audios = 0;
        // For each of the 17 positions, the holder is first bound to the downloaded book
        // (open-externally visible) and then to position i, so every audio row must hide a button
        // the previous binding showed.
        for (int i = 0; i < 17; i++) {
            adapter.onBindViewHolder(holder, book);
            assertEquals(View.VISIBLE, holder.openInExternalButton.getVisibility());
            adapter.onBindViewHolder(holder, i);
            if (text(holder.itemView, R.id.search_type).contains("Audio")) {
                assertEquals(View.GONE, holder.openInExternalButton.getVisibility());
                audios++;
            }
        }
        // Six of the 17 results for "n" are audio or Ramzan audio rows.
        assertEquals(6, audios);
    }

    @Test
    public void searchSharesTheEncodedLinkOfADocumentNotOnDisk() {
        SearchResultsActivity activity = Robolectric.buildActivity(SearchResultsActivity.class).setup().get();
        RecyclerView list = search(activity, "On Unity", 1);
        SearchResultsAdapter adapter = (SearchResultsAdapter) list.getAdapter();
        SearchResultsAdapter.SearchResultViewHolder holder = adapter.onCreateViewHolder(list, 0);
        // a thought, magazine or life-and-works address with a space, as books and audio share it
        for (String query : new String[]{"On Unity", "Research Notes", "Collected Works"}) {
            // Takes the first record that TracksViewModel returns for the query, then points its
            // publisher at a URL with a space.
            BookRecord record = TestContent.await(new TracksViewModel().getLiveTracks(query)).get(0);
            record.setPublisher("http://127.0.0.1:8089/shared/" + query + ".pdf");
            adapter.setItems(List.of(record));
            adapter.onBindViewHolder(holder, 0);
            holder.shareButton.performClick();
            Intent share = started(activity).getParcelableExtra(Intent.EXTRA_INTENT);
            // The shared text must carry the link percent-encoded between blank lines, e.g. "On
            // Unity" gives "/shared/On%20Unity.pdf".
            assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("\n\nhttp://127.0.0.1:8089/shared/" + query.replace(" ", "%20") + ".pdf\n\n"));
        }
    }

    /**
     * Shows the downloads tab, binds one holder of its list to the row named kept, then removes the
     * other row's file from disk and binds the same holder to that row, as scrolling recycles it.
     */
    private static SearchResultAdapter.SearchViewHolder recycled(MyDownloadedActivity activity, int index, String kept, String gone) {
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(index).view.performClick();
        TestContent.idle(1);
        // Each tab's list is reached through the fragment tagged "f" plus the index.
        RecyclerView list = activity.getSupportFragmentManager().findFragmentByTag("f" + index).getView().findViewById(R.id.search_result_recycler_view);
        // The test seeds exactly two rows per tab.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        SearchResultAdapter adapter = (SearchResultAdapter) list.getAdapter();
        SearchResultAdapter.SearchViewHolder holder = adapter.onCreateViewHolder(list, 0);
        // Rows may come in either order, so row 0's name decides which position holds kept, and 1
        // - keptRow is the other.
        int keptRow = text(row(list, 0), R.id.displayname).equals(kept) ? 0 : 1;
        adapter.onBindViewHolder(holder, keptRow);
        assertEquals(kept, text(holder.itemView, R.id.displayname));
        // The gone file is deleted only after the holder shows the kept row, so the next bind
        // lands on a row whose file is missing.
        assertTrue(file(gone).delete());
        adapter.onBindViewHolder(holder, 1 - keptRow);
        return holder;
    }

    @Test
    public void downloadsRowsWhoseFileIsGoneKeepNoActionOfTheRowBefore() throws Exception {
        String[] kept = {"Lessons in Patience", "On Gratitude", "Thoughts on Education", "Night Reflections", "Editorial: Spring Issue", "Early Life"};
        String[] files = {"Lessons in Patience-B1101.pdf", "On Gratitude-Ahmad Kareem-A1501.mp3", "Thoughts on Education-T1301.pdf",
                "Night Reflections-Ahmad Kareem-2024-R1604.mp3", "Editorial: Spring Issue-2023-M1201.pdf", "Early Life-L1401.pdf"};
        // The gone files include titles in other scripts, so a missing file is checked for more
        // than plain ASCII names.
        String[] gone = {"Notes on Hadith-B1103.pdf", "شکر کا بیان-Ahmad Kareem-A1502.mp3", "On Unity-T1305.pdf",
                "درس المساء-Yusuf Rahman-2023-R1603.mp3", "Research Notes-2023-M1203.pdf", "Collected Works-L1403.pdf"};
        // Both files of every pair start on disk, so the second row of each tab is listed as
        // downloaded.
        for (int i = 0; i < 6; i++) {
            assertTrue(file(files[i]).createNewFile());
            assertTrue(file(gone[i]).createNewFile());
        }
        ItemListsViewModel downloaded = new ItemListsViewModel();
        // Each tab's list gets two codes, the kept row's first and then the gone row's.
        downloaded.addRecent(1, "B1101");
        downloaded.addRecent(1, "B1103");
        downloaded.addFavorite(1, "A1501");
        downloaded.addFavorite(1, "A1502");
        downloaded.addReminder(1, "T1301");
        downloaded.addReminder(1, "T1305");
        downloaded.addPlaylist(1, "R1604");
        downloaded.addPlaylist(1, "R1603");
        downloaded.addDownload(1, "M1201");
        downloaded.addDownload(1, "M1203");
        downloaded.addHistory(1, "L1401");
        downloaded.addHistory(1, "L1403");
        MyDownloadedActivity activity = Robolectric.buildActivity(MyDownloadedActivity.class).setup().get();
        for (int tab = 0; tab < 6; tab++) {
            SearchResultAdapter.SearchViewHolder holder = recycled(activity, tab, kept[tab], gone[tab]);
            // a tap neither opens nor plays the file of the row before, nor reports it downloaded
            holder.itemView.performClick();
            // A tap on the row with no file must start no intent.
            assertNull(started(activity));
            int toasts = ShadowToast.shownToastCount();
            holder.downloadButton.performClick();
            // The download button must show no toast, so the toast count stays the same.
            assertEquals(toasts, ShadowToast.shownToastCount());
            // and no delete or open-externally button is offered for a file that is not there
            assertEquals(View.GONE, holder.deleteButton.getVisibility());
            assertEquals(View.GONE, holder.openExternalButton.getVisibility());
        }
    }

    /** Favourite audio rows, downloaded or not, show no button to open a document with another app. */
    @Test
    public void favouriteAudioRowsShowNoOpenWithButton() throws Exception {
        NotesViewModel favourites = new NotesViewModel();
        // Two audio favourites are seeded, and only the Ramzan one has its file on disk, so both
        // states are covered.
        favourites.removeNote(1, "A1501");
        favourites.removeTag(1, "R1604");
        assertTrue(file("Night Reflections-Ahmad Kareem-2024-R1604.mp3").createNewFile());
        MyFavouriteActivity activity = Robolectric.buildActivity(MyFavouriteActivity.class).setup().get();
        int list = R.id.favourite_recycler_view;
        View audio = row(tab(activity, 1, list, "On Gratitude"), 0);
        assertEquals(View.GONE, audio.findViewById(R.id.open_in_external).getVisibility());
        View ramzan = row(tab(activity, 3, list, "Night Reflections"), 0);
        assertEquals(View.GONE, ramzan.findViewById(R.id.open_in_external).getVisibility());
    }

    @Test
    public void anEmptyTabShowsItsListOnceAnItemArrives() throws Exception {
        // The books tab of favourites starts empty, which the empty view relies on.
        assertEquals(List.of(), codes(TestContent.await(new NotesViewModel().getNotes())));
        MyFavouriteActivity favourites = Robolectric.buildActivity(MyFavouriteActivity.class).setup().get();
        // Passing no names waits for the list to have zero items.
        RecyclerView favouriteBooks = tab(favourites, 0, R.id.favourite_recycler_view);
        View noFavourites = ((View) favouriteBooks.getParent()).findViewById(R.id.empty_view);
        waitFor(() -> noFavourites.getVisibility() == View.VISIBLE);
        // a book is favourited, as its row's favourite button does it
        new NotesViewModel().removeBookmark(1, "B1101");
        // The list picks up the new item without reopening the screen, and list and empty view
        // then swap visibility.
        waitFor(() -> favouriteBooks.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, favouriteBooks.getVisibility());
        assertEquals(View.GONE, noFavourites.getVisibility());

        assertEquals(List.of(), codes(TestContent.await(new ItemListsViewModel().getFavorites())));
        MyDownloadedActivity downloads = Robolectric.buildActivity(MyDownloadedActivity.class).setup().get();
        RecyclerView downloadedBooks = tab(downloads, 0, R.id.search_result_recycler_view);
        View noDownloads = ((View) downloadedBooks.getParent()).findViewById(R.id.empty_view);
        waitFor(() -> noDownloads.getVisibility() == View.VISIBLE);
        // a book's download completes
        assertTrue(file("Lessons in Patience-B1101.pdf").createNewFile());
        new ItemListsViewModel().addRecent(1, "B1101");
        waitFor(() -> downloadedBooks.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, downloadedBooks.getVisibility());
        assertEquals(View.GONE, noDownloads.getVisibility());
    }
}
