/*
 * Checks, under Robolectric, what the view models return from the content database after the
 * shipped content is unpacked before each test. The map helper turns each returned row list into
 * one string column, so each assertion compares plain string lists in order. One test reads each
 * content type's authors, languages and item codes. Another writes one flag per type through
 * ItemListsViewModel and NotesViewModel, then reads each back. The last two run the title search
 * and start MainActivity over a download folder that already holds files, checking which items it
 * flags and which files it deletes.
 */
package com.hl.nadwicenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hl.nadwicenter.dao.entity.Article;
import com.hl.nadwicenter.dao.entity.Author;
import com.hl.nadwicenter.dao.entity.Contact;
import com.hl.nadwicenter.dao.entity.Department;
import com.hl.nadwicenter.dao.entity.IdName;
import com.hl.nadwicenter.dao.entity.Note;
import com.hl.nadwicenter.dao.entity.Section;
import com.hl.nadwicenter.dao.entity.Tag;
import com.hl.nadwicenter.dao.entity.Work;
import com.hl.nadwicenter.model.BookRecord;
import com.hl.nadwicenter.viewmodels.AudiosViewModel;
import com.hl.nadwicenter.viewmodels.AuthorLookupViewModel;
import com.hl.nadwicenter.viewmodels.AuthorsViewModel;
import com.hl.nadwicenter.viewmodels.BooksViewModel;
import com.hl.nadwicenter.viewmodels.ItemListsViewModel;
import com.hl.nadwicenter.viewmodels.LanguagesViewModel;
import com.hl.nadwicenter.viewmodels.LessonsViewModel;
import com.hl.nadwicenter.viewmodels.NotesViewModel;
import com.hl.nadwicenter.viewmodels.SearchViewModel;
import com.hl.nadwicenter.viewmodels.TracksViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * The content database as the screens read it, through the view models, on the shipped content.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentDataTest {

    /**
     * Runs before every test, so each one starts from the unpacked content rather than from what
     * an earlier test wrote.
     */
    @Before
    public void unpackContent() {
        TestContent.unpack();
    }

    /**
     * Keeps row order and duplicates, so assertEquals on the result checks both the values and the
     * order the view model returned. An empty row list gives an empty list.
     */
    private static <T> List<String> map(List<T> rows, Function<T, String> column) {
        List<String> values = new ArrayList<>();
        for (T row : rows) {
            values.add(column.apply(row));
        }
        return values;
    }

    @Test
    public void eachListHasItsAuthorsLanguagesAndItems() {
        // These getters return lists directly, so no TestContent.await is needed here, unlike the
        // getters in the later tests.
        AuthorsViewModel books = new AuthorsViewModel();
        assertEquals(List.of("Ahmad Kareem", "Yusuf Rahman", "Salim Nadeem", "Sayyed Ahmad Shaheed Academy"), map(books.getAuthors(), IdName::getTitle));
        List<Note> bookLanguages = books.getLanguages(1);
        assertEquals(List.of("EN", "UR"), map(bookLanguages, Note::getBody));
        // getSections takes the language's priority value as its second argument, not its list
        // position; the first language listed is EN.
        List<Author> englishBooks = books.getSections(1, bookLanguages.get(0).getPriority());
        assertEquals(List.of("B1101", "B1103"), map(englishBooks, Author::getWebsite));
        // getPhoto of the first English row carries the full download link on the local server
        // address the tests use.
        assertEquals("http://127.0.0.1:8089/books/B101.pdf", englishBooks.get(0).getPhoto());

        AudiosViewModel audios = new AudiosViewModel();
        assertEquals(List.of("Ahmad Kareem", "Yusuf Rahman", "Salim Nadeem"), map(audios.getAuthors(), IdName::getTitle));
        // With arguments 1 and 2, getAudios yields exactly one row, whose link ends in the audio
        // file path checked below.
        List<Article> urduAudio = audios.getAudios(1, 2);
        assertEquals(List.of("A1502"), map(urduAudio, Article::getType));
        assertTrue(urduAudio.get(0).getLink().endsWith("/audios/A502.mp3"));

        BooksViewModel lifeWorks = new BooksViewModel();
        // Author 1 has two sections, so the language and item queries below name the section by
        // the string read from its URL column.
        assertEquals(List.of("Biography", "Works"), map(lifeWorks.getBooksByAuthor(1), Section::getUrl));
        assertEquals(List.of("EN", "AR"), map(lifeWorks.getLanguages(1, "Works"), Note::getBody));
        assertEquals(List.of("L1403"), map(lifeWorks.getBooks(1, 1, "Works"), Section::getLanguage));

        // Magazines are keyed first by a year string, newest first, then by section name within
        // that year.
        SearchViewModel magazines = new SearchViewModel();
        assertEquals(List.of("2024", "2023"), map(magazines.getSubjects(), Contact::getFax));
        assertEquals(List.of("Editorial", "Research"), map(magazines.searchBooks("2023"), Contact::getAddress));
        assertEquals(List.of("M1201", "M1202"), map(magazines.searchSubjects("Editorial", "2023"), Contact::getOffice));
        assertEquals(List.of("EN", "UR"), map(magazines.searchLanguages("Editorial", "2023"), Note::getBody));

        LessonsViewModel ramzan = new LessonsViewModel();
        // Topics are year strings read from the ISBN column, newest first, and each year keys the
        // author and type queries below.
        assertEquals(List.of("2024", "2023"), map(ramzan.getTopics(), Work::getIsbn));
        assertEquals(List.of("Ahmad Kareem", "Yusuf Rahman"), map(ramzan.getAuthor("2023"), IdName::getTitle));
        assertEquals(List.of("R1601", "R1602"), map(ramzan.getTopicsByType(1, "2023"), Work::getPublisher));

        LanguagesViewModel thoughts = new LanguagesViewModel();
        // This follows the books list: the first language's priority, not its index, selects the
        // lessons.
        int english = thoughts.getLanguages().get(0).getPriority();
        assertEquals(List.of("T1301", "T1305"), map(thoughts.getLessons(english), Department::getDescription));

        AuthorLookupViewModel videos = new AuthorLookupViewModel();
        // The lookup is by display title, and the returned number then keys the track query.
        IdName author = videos.getAuthor("Ahmad Kareem");
        assertEquals(List.of("Lecture on Patience", "Questions and Answers"), map(videos.getTracks(author.getNumber()), Tag::getLabel));
    }

    @Test
    public void eachFlagGoesToItsTypesOwnColumn() {
        // Both view models write to and read from the same database, so all the writes below are
        // done before any read.
        ItemListsViewModel downloads = new ItemListsViewModel();
        NotesViewModel favourites = new NotesViewModel();
        // Each call passes the same first argument and a code of a different type to a different
        // method, so each type's column gets exactly one code.
        downloads.addFavorite(1, "A1501");
        downloads.addRecent(1, "B1101");
        downloads.addHistory(1, "L1401");
        downloads.addDownload(1, "M1201");
        downloads.addPlaylist(1, "R1601");
        downloads.addReminder(1, "T1301");
        favourites.removeNote(1, "A1502");
        favourites.removeBookmark(1, "B1102");
        favourites.removeHighlight(1, "L1402");
        favourites.removeQuote(1, "M1202");
        favourites.removeTag(1, "R1602");
        favourites.removeAnnotation(1, "T1302");
        // the downloaded lists, and the favourite lists, in the tabs' order
        assertEquals(List.of("B1101"), map(TestContent.await(downloads.getFavorites()), BookRecord::getBookCode));
        assertEquals(List.of("A1501"), map(TestContent.await(downloads.getDownloads()), BookRecord::getBookCode));
        assertEquals(List.of("T1301"), map(TestContent.await(downloads.getReminders()), BookRecord::getBookCode));
        assertEquals(List.of("R1601"), map(TestContent.await(downloads.getHistory()), BookRecord::getBookCode));
        assertEquals(List.of("M1201"), map(TestContent.await(downloads.getRecent()), BookRecord::getBookCode));
        assertEquals(List.of("L1401"), map(TestContent.await(downloads.getPlaylists()), BookRecord::getBookCode));
        assertEquals(List.of("B1102"), map(TestContent.await(favourites.getNotes()), BookRecord::getBookCode));
        assertEquals(List.of("A1502"), map(TestContent.await(favourites.getBookmarks()), BookRecord::getBookCode));
        assertEquals(List.of("T1302"), map(TestContent.await(favourites.getHighlights()), BookRecord::getBookCode));
        assertEquals(List.of("R1602"), map(TestContent.await(favourites.getQuotes()), BookRecord::getBookCode));
        assertEquals(List.of("M1202"), map(TestContent.await(favourites.getTags()), BookRecord::getBookCode));
        assertEquals(List.of("L1402"), map(TestContent.await(favourites.getAnnotations()), BookRecord::getBookCode));
        // a favourite never marks the item downloaded
        assertEquals(0, (int) new AuthorsViewModel().getSections(1, 2).get(0).getWorkCount());
        assertEquals(1, (int) new AuthorsViewModel().getSections(1, 2).get(0).getSectionCount());
    }

    @Test
    public void searchFindsEveryTypeAndNothingElse() {
        // The single letter o matches rows of all six types; the type names are read from
        // getAuthor, and containsAll allows further matches.
        TracksViewModel search = new TracksViewModel();
        List<BookRecord> results = TestContent.await(search.getLiveTracks("o"));
        assertTrue(map(results, BookRecord::getAuthor).containsAll(List.of("Book", "Magazine", "Ramzan Audio", "Audio", "Life & Works", "Thought")));
        List<BookRecord> one = TestContent.await(search.getLiveTracks("Patience"));
        // A query matching two book titles returns both in code order, with the author name
        // carried in getImageUrl.
        assertEquals(List.of("B1101", "B1102"), map(one, BookRecord::getBookCode));
        assertEquals("Ahmad Kareem", one.get(0).getImageUrl());
        // A query with no match gives an empty list rather than null.
        assertTrue(TestContent.await(search.getLiveTracks("no such title")).isEmpty());
    }

    @Test
    public void theStartFlagsFilesAlreadyOnDiskOnceAndDropsPartialOnes() throws Exception {
        // The files are created in the app's download directory before MainActivity starts,
        // because the start-up scan reads that folder.
        java.io.File folder = new java.io.File(com.hl.nadwicenter.util.Common.downloadDirectory());
        assertTrue(new java.io.File(folder, "Lessons in Patience-B1101.pdf").createNewFile());
        assertTrue(new java.io.File(folder, "Thoughts on Education-T1305.pdf").createNewFile());
        // A file named by a bare code, with no title or extension, is expected to be deleted by
        // the start-up scan.
        java.io.File partial = new java.io.File(folder, "B1102");
        assertTrue(partial.createNewFile());
        org.robolectric.Robolectric.buildActivity(com.hl.nadwicenter.ui.activities.MainActivity.class).setup();
        ItemListsViewModel lists = new ItemListsViewModel();
        // A complete file flags its own item: the book appears in the list getFavorites reads, and
        // the thought in getReminders.
        assertEquals(List.of("B1101"), map(TestContent.await(lists.getFavorites()), BookRecord::getBookCode));
        assertEquals(List.of("T1305"), map(TestContent.await(lists.getReminders()), BookRecord::getBookCode));
        assertTrue(!partial.exists());
        // once: a file that comes later is left to its own download's flag
        assertTrue(new java.io.File(folder, "Lessons in Patience-B1103.pdf").createNewFile());
        // The second start must leave B1103 unflagged, so the list still holds only B1101.
        org.robolectric.Robolectric.buildActivity(com.hl.nadwicenter.ui.activities.MainActivity.class).setup();
        assertEquals(List.of("B1101"), map(TestContent.await(lists.getFavorites()), BookRecord::getBookCode));
        // a code flags only its own type, and one already flagged is left alone
        assertEquals(0, lists.countItems(1, "B1101"));
        assertEquals(0, lists.countItems(1, "X1101"));
    }
}
