/*
 * Before each test, writes a three-page PDF and its contents JSON into the app's files directory.
 * Each test then opens PDFViewerActivity by configuring PdfViewerConfig on a host activity and
 * replaying the intent it starts. The tests cover each viewing mode, the page indicator, the
 * stored resume page, the contents and bookmarks screens, printing, open-with, deletion and an
 * unreadable file. Helpers carry the shared steps: open starts the viewer, jump types a page into
 * the page-number dialog, and choose fires a toolbar menu item. Idle and await let posted and
 * background work finish. The resume page is read straight from default shared preferences under
 * the book1 key.
 */
package com.belteza.pdfviewer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.belteza.common.transformer.PageMode;
import com.belteza.common.util.CommonApp;
import com.belteza.common.util.RequestCodes;
import com.belteza.localemanager.activities.RtlAwareActivity;
import com.belteza.pdfviewer.ui.activities.PDFBookmarksActivity;
import com.belteza.pdfviewer.ui.activities.PDFContentsActivity;
import com.belteza.pdfviewer.ui.activities.PDFViewerActivity;
import com.belteza.pdfviewer.ui.views.pagecurl.AbstractCurlView;
import com.belteza.pdfviewer.viewer.PdfViewerConfig;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.github.barteksc.pdfviewer.PDFView;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import shadows.ShadowPrintManager;

/**
 * The reading jobs, each opened as the app opens a document: PdfViewerConfig.createForBook(...)
 * ...open() from a host screen, on a three-page PDF (red portrait, blue landscape, green portrait)
 * with its contents JSON beside it.
 */
@RunWith(RobolectricTestRunner.class)
public class PdfViewerTest {

    /**
     * The book written by writeBook; tests open it, and some overwrite it or its JSON before
     * opening.
     */
    private File pdf;

    @Before
    public void writeBook() throws Exception {
        com.hl.nadwicenter.TestContent.forgetFileProviderRoots();
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "books");
        dir.mkdirs();
        pdf = new File(dir, "book.pdf");
        // AWT colours because PDFBox's content stream takes java.awt.Color; the
        // android.graphics.Color constants are used only to check pixels read back.
        java.awt.Color[] colors = {java.awt.Color.RED, java.awt.Color.BLUE, java.awt.Color.GREEN};
        try (PDDocument document = new PDDocument()) {
            for (java.awt.Color color : colors) {
                // The blue page is 300 wide by 200 high (landscape) and the others are 200 by 300
                // (portrait); identity comparison works because the loop walks the same constant
                // objects.
                PDPage page = new PDPage(color == java.awt.Color.BLUE ? new PDRectangle(300, 200) : new PDRectangle(200, 300));
                document.addPage(page);
                try (PDPageContentStream content = new PDPageContentStream(document, page)) {
                    content.setNonStrokingColor(color);
                    // A 300 by 300 rectangle covers either page size, so the whole page, centre
                    // included, takes the colour.
                    content.addRect(0, 0, 300, 300);
                    content.fill();
                }
            }
            document.save(pdf);
        }
        // One contents item: a title, a title_number given as a string, and a one-based
        // page_number given as an integer.
        String item = "{\"title\":\"%s\",\"title_number\":\"%s\",\"page_number\":%d}";
        // Two sections with one item each, so the flat list shows four rows and the tabbed view
        // shows two tabs; item "Green" is numbered "2" and points at page 3.
        Files.write(new File(dir, "book.json").toPath(), ("{\"contents\":{\"heading\":\"Contents\","
                + "\"background_color\":\"#FFFFFF\",\"title_color\":\"#000000\",\"sections\":["
                + "{\"title\":\"Part one\",\"page_number\":1,\"items\":[" + String.format(item, "Red", "1", 1) + "]},"
                + "{\"title\":\"Part two\",\"page_number\":2,\"items\":[" + String.format(item, "Green", "2", 3) + "]}]}}")
                .getBytes(StandardCharsets.UTF_8));
    }

    /** Opens the viewer the way Common.openPdf does. */
    private ActivityController<PDFViewerActivity> open(PageMode mode, PdfViewerConfig.ViewerType type) {
        // A plain RtlAwareActivity is the host; config.open starts the viewer from it, and the
        // started intent is taken back from its shadow.
        Activity host = Robolectric.buildActivity(RtlAwareActivity.class).setup().get();
        PdfViewerConfig config = PdfViewerConfig.createForBook(host, "book1");
        // With resume enabled, the viewer's current one-based page ends up in default preferences
        // under "book1_RESUME_PAGE_NUM", which savedPage reads.
        config.enableResume();
        config.setFileName(pdf.getPath());
        config.enableHideToolbar();
        config.setViewerType(type);
        config.setTitle("Book");
        config.setViewMode(mode);
        config.setToolbarPosition(PdfViewerConfig.ToolbarPosition.POSITION_TOOLBAR);
        // open() only starts the activity on the host; the viewer is then built from the captured
        // intent, and setup takes it through create, start and resume.
        config.open();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(PDFViewerActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PDFViewerActivity.class, intent).setup();
    }

    /**
     * Advances the main looper clock by 20 ms, running anything posted within that window, not
     * just what is due now.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Idles the main thread until the condition holds (work from the executor or the page timer). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 100 rounds of a 30 ms real sleep plus 20 ms of looper time, about three seconds of
        // wall time, so background rendering can post back; the final assert fails the test if the
        // condition never held.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(30);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * The header shows the indicator as current|total with one-based page numbers, e.g. "2|3" for
     * the second of three pages.
     */
    private static String indicator(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_header_pageno)).getText().toString();
    }

    /**
     * Gives -1 when nothing is stored, as after a deletion removes the entry.
     */
    private static int savedPage() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getInt("book1_RESUME_PAGE_NUM", -1);
    }

    /**
     * Idles first so the toolbar menu is inflated and its item visibility updated, then requires
     * the item to be visible before invoking it as a tap would.
     */
    private static void choose(Activity activity, int itemId) {
        idle();
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        assertTrue(menu.findItem(itemId).isVisible());
        menu.performIdentifierAction(itemId, 0);
    }

    /** A horizontal swipe across the middle of the view, between fractions of its width. */
    private static void swipe(View view, float from, float to) {
        // DOWN and UP share a down time and are 100 ms apart, with no MOVE between them; with from
        // 0.9 and to 0.1 the finger travels right to left over 80% of the width.
        long now = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, view.getWidth() * from, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, view.getWidth() * to, y, 0));
    }

    /**
     * The centre pixel lies inside the filled colour for both portrait and landscape pages.
     */
    private static int centre(Bitmap page) {
        return page.getPixel(page.getWidth() / 2, page.getHeight() / 2);
    }

    @Test
    public void pageTurnShowsThePagesOfTheFileAndTurnsOnASwipe() throws Exception {
        try (ActivityController<PDFViewerActivity> controller = open(PageMode.PAGE_TURN, PdfViewerConfig.ViewerType.PDF_VIEWER)) {
            PDFViewerActivity viewer = controller.get();
            AbstractCurlView curl = viewer.findViewById(R.id.curl);
            assertEquals("1|3", indicator(viewer));
            // Only the last argument of renderPage varies here: 0 gives the red page and 1 the
            // blue one.
            assertEquals(Color.RED, centre(viewer.renderPage(0, 0, 0)));
            Bitmap second = viewer.renderPage(0, 0, 1);
            assertEquals(Color.BLUE, centre(second));
            // The landscape page comes back 300 pixels wide, the same number as its width in PDF
            // points.
            assertEquals(300, second.getWidth());

            // A right-to-left swipe advances the curl view to index 1. The indicator then reads
            // page 2 and the saved page is 2, but only after posted work runs, hence await.
            swipe(curl, 0.9f, 0.1f);
            assertEquals(1, curl.getCurrentIndex());
            await(() -> "2|3".equals(indicator(viewer)));
            assertEquals(2, savedPage());
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anArabicDocumentOpensAtItsFirstPageAndTurnsInReadingOrder() throws Exception {
        // Opens through Common.openPdf with language "AR" instead of the open helper's explicit
        // configuration.
        Activity host = Robolectric.buildActivity(RtlAwareActivity.class).setup().get();
        com.hl.nadwicenter.util.Common.openPdf(pdf.getPath(), "Book", "book1", host, "AR");
        Intent intent = shadowOf(host).getNextStartedActivity();
        try (ActivityController<PDFViewerActivity> controller = Robolectric.buildActivity(PDFViewerActivity.class, intent).setup()) {
            PDFViewerActivity viewer = controller.get();
            AbstractCurlView curl = viewer.findViewById(R.id.curl);
            // The saved page becomes 1 once the viewer has settled; the indicator then uses
            // Arabic-Indic digits, "١|٣" standing for 1|3.
            await(() -> savedPage() == 1);
            assertEquals("١|٣", indicator(viewer));
            // shown draws the curl view itself, so this checks what is on screen; NATIVE graphics
            // mode makes that drawing produce real pixels.
            assertEquals(Color.RED, centre(shown(curl)));

            jump(viewer, "2");
            await(() -> savedPage() == 2);
            assertEquals("٢|٣", indicator(viewer));
            assertEquals(Color.BLUE, centre(shown(curl)));

            // In this right-to-left document a left-to-right swipe goes forward, from page 2 to
            // page 3.
            swipe(curl, 0.1f, 0.9f);
            await(() -> savedPage() == 3);
            assertEquals(Color.GREEN, centre(shown(curl)));
        }
    }

    /**
     * Draws the view into a bitmap of its own size; the view must already be laid out, since a
     * zero width or height makes createBitmap throw.
     */
    private static Bitmap shown(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void pagerShowsAPdfViewPerPageAndFollowsTheSelectedPage() {
        // In SLIDE mode a ViewPager2 holds one PDFView per page.
        try (ActivityController<PDFViewerActivity> controller = open(PageMode.SLIDE, PdfViewerConfig.ViewerType.PDF_VIEWER)) {
            PDFViewerActivity viewer = controller.get();
            ViewPager2 pager = viewer.findViewById(R.id.vp_viewer);
            assertEquals(3, pager.getAdapter().getItemCount());
            RecyclerView pages = (RecyclerView) pager.getChildAt(0);
            assertTrue(pages.getChildAt(0) instanceof PDFView);
            // Without smooth scrolling, item 2 (page 3) is selected at once; the indicator and the
            // saved page then show 3, one-based.
            pager.setCurrentItem(2, false);
            idle();
            assertEquals("3|3", indicator(viewer));
            assertEquals(3, savedPage());
        }
    }

    @Test
    public void nativePagerShowsPagesRenderedFromTheFile() throws Exception {
        // PDF_NATIVE with DEPTH shows pages in SubsamplingScaleImageViews whose images load in the
        // background, so await polls until the first two have loaded.
        try (ActivityController<PDFViewerActivity> controller = open(PageMode.DEPTH, PdfViewerConfig.ViewerType.PDF_NATIVE)) {
            PDFViewerActivity viewer = controller.get();
            RecyclerView pages = (RecyclerView) ((ViewPager2) viewer.findViewById(R.id.vp_viewer)).getChildAt(0);
            SubsamplingScaleImageView first = (SubsamplingScaleImageView) pages.getLayoutManager().findViewByPosition(0);
            SubsamplingScaleImageView second = (SubsamplingScaleImageView) pages.getLayoutManager().findViewByPosition(1);
            await(() -> first.isImageLoaded() && second.isImageLoaded());
            // Source sizes keep each page's orientation: page 1 is taller than wide, and page 2 is
            // wider than tall.
            assertTrue(first.getSWidth() < first.getSHeight());
            assertTrue(second.getSWidth() > second.getSHeight());
            // renderPageToBitmap takes a zero-based index, so 2 is the green third page.
            assertEquals(Color.GREEN, centre(PdfViewerConfig.renderPageToBitmap(viewer.renderer, 2)));
        }
    }

    @Test
    public void scrollModeListsThePagesAndTheJumpDialogGoesToAPage() {
        // SCROLL mode lists all three pages as PDFViews in one RecyclerView.
        try (ActivityController<PDFViewerActivity> controller = open(PageMode.SCROLL, PdfViewerConfig.ViewerType.PDF_VIEWER)) {
            PDFViewerActivity viewer = controller.get();
            RecyclerView pages = viewer.findViewById(R.id.rv_pages);
            assertEquals(3, pages.getAdapter().getItemCount());
            assertTrue(pages.getChildAt(0) instanceof PDFView);

            // Jumping to page 2 scrolls the list so that position 1 is the first visible item, and
            // it saves page 2.
            jump(viewer, "2");
            assertEquals("2|3", indicator(viewer));
            assertEquals(1, ((LinearLayoutManager) pages.getLayoutManager()).findFirstVisibleItemPosition());
            assertEquals(2, savedPage());
        }
    }

    private static void jump(Activity viewer, String page) {
        // A tap on the page indicator opens an AlertDialog whose custom view's first child is the
        // number field.
        viewer.findViewById(R.id.tv_header_pageno).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText(page);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The positive button applies the number, and the dialog must be closed afterwards.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aPageNumberPastTheEndGoesToTheLastPage() {
        try (ActivityController<PDFViewerActivity> controller = open(PageMode.SLIDE, PdfViewerConfig.ViewerType.PDF_VIEWER)) {
            // 9 lies past the three pages, so the viewer goes to the last one: item 2, shown as
            // "3|3".
            jump(controller.get(), "9");
            assertEquals(2, ((ViewPager2) controller.get().findViewById(R.id.vp_viewer)).getCurrentItem());
            assertEquals("3|3", indicator(controller.get()));
        }
    }

    @Test
    public void reopeningTheBookResumesAtTheSavedPage() {
        // The first viewer is left on item 1 when its controller closes; a second opening of the
        // same book must start on that item.
        try (ActivityController<PDFViewerActivity> controller = open(PageMode.SLIDE, PdfViewerConfig.ViewerType.PDF_VIEWER)) {
            ((ViewPager2) controller.get().findViewById(R.id.vp_viewer)).setCurrentItem(1, false);
            idle();
        }
        try (ActivityController<PDFViewerActivity> controller = open(PageMode.SLIDE, PdfViewerConfig.ViewerType.PDF_VIEWER)) {
            assertEquals(1, ((ViewPager2) controller.get().findViewById(R.id.vp_viewer)).getCurrentItem());
            assertEquals("2|3", indicator(controller.get()));
        }
    }

    @Test
    public void contentsListAndSectionTabsReturnTheChosenPageAndTheViewerGoesThere() {
        // PAGE_TURN mode, so the page returned from the contents screen is checked on the curl
        // view's index.
        try (ActivityController<PDFViewerActivity> controller = open(PageMode.PAGE_TURN, PdfViewerConfig.ViewerType.PDF_VIEWER)) {
            PDFViewerActivity viewer = controller.get();
            // The contents item starts PDFContentsActivity for a result; the viewer is then paused
            // and stopped, as when another screen covers it.
            choose(viewer, R.id.action_contents);
            Intent request = shadowOf(viewer).getNextStartedActivityForResult().intent;
            controller.pause().stop();

            // Built from the captured request, so the contents screen reads this book's JSON.
            PDFContentsActivity contents = Robolectric.buildActivity(PDFContentsActivity.class, request).setup().get();
            assertEquals("Contents", ((TextView) contents.findViewById(IdRes.title)).getText().toString());
            RecyclerView list = contents.findViewById(IdRes.contentsRecyclerView);
            // Two section rows plus one item under each give four rows in the list view.
            assertEquals(4, list.getAdapter().getItemCount());

            // toggle_view switches to a tabbed layout: a ViewPager of sections and a RecyclerView
            // of tabs.
            assertTrue(shadowOf(contents).clickMenuItem(IdRes.toggle_view));
            idle();
            ViewPager sections = contents.findViewById(IdRes.contentsViewPager);
            RecyclerView tabs = contents.findViewById(IdRes.contentsTabLayout);
            assertEquals(2, tabs.getAdapter().getItemCount());
            // Tapping tab 1 selects the second section, "Part two".
            tabs.getLayoutManager().findViewByPosition(1).performClick();
            idle();
            assertEquals(1, sections.getCurrentItem());
            // ViewPager keeps neighbouring pages attached, so every section's rows are searched
            // for the text "2  Green", which is the title_number and the title joined by two
            // spaces.
            View green = null;
            for (int i = 0; i < sections.getChildCount(); i++) {
                RecyclerView rows = (RecyclerView) sections.getChildAt(i);
                for (int k = 0; k < rows.getChildCount(); k++)
                    if (((TextView) rows.getChildAt(k)).getText().toString().equals("2  Green")) green = rows.getChildAt(k);
            }
            // Picking the item finishes the contents screen with RESULT_OK and PAGE_NUM 3, the
            // item's one-based page_number.
            green.performClick();
            assertTrue(contents.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(contents).getResultCode());
            Intent result = shadowOf(contents).getResultIntent();
            assertEquals(3, result.getIntExtra("PAGE_NUM", 0));

            // Restart, then deliver the result, then resume, the order a returning activity goes
            // through; the curl view then sits at index 2, which is page 3.
            controller.restart();
            shadowOf(viewer).receiveResult(request, Activity.RESULT_OK, result);
            controller.resume();
            assertEquals(2, ((AbstractCurlView) viewer.findViewById(R.id.curl)).getCurrentIndex());
            assertEquals("3|3", indicator(viewer));
        }
    }

    @Test
    public void aSectionWithoutItemsIsListedAloneInTheContents() throws Exception {
        // Here the second section has no items key, and such a section is listed as one row, so
        // the flat list has three rows.
        Files.write(new File(pdf.getParentFile(), "book.json").toPath(), ("{\"contents\":{\"heading\":\"Contents\","
                + "\"background_color\":\"#FFFFFF\",\"title_color\":\"#000000\",\"sections\":["
                + "{\"title\":\"Part one\",\"page_number\":1,\"items\":[{\"title\":\"Red\",\"title_number\":\"1\",\"page_number\":1}]},"
                + "{\"title\":\"Notes\",\"page_number\":3}]}}").getBytes(StandardCharsets.UTF_8));
        try (ActivityController<PDFViewerActivity> controller = open(PageMode.SLIDE, PdfViewerConfig.ViewerType.PDF_VIEWER)) {
            choose(controller.get(), R.id.action_contents);
            Intent request = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
            PDFContentsActivity contents = Robolectric.buildActivity(PDFContentsActivity.class, request).setup().get();
            assertEquals(3, ((RecyclerView) contents.findViewById(IdRes.contentsRecyclerView)).getAdapter().getItemCount());

            assertTrue(shadowOf(contents).clickMenuItem(IdRes.toggle_view));
            idle();
            ((RecyclerView) contents.findViewById(IdRes.contentsTabLayout)).getLayoutManager().findViewByPosition(1).performClick();
            idle();
            ViewPager sections = contents.findViewById(IdRes.contentsViewPager);
            assertEquals(1, sections.getCurrentItem());
            // The two section pages hold 2 rows and 1 row; the ViewPager's child order does not
            // fix which page is which, so the counts are compared as a set.
            Set<Integer> rows = new HashSet<>();
            for (int i = 0; i < sections.getChildCount(); i++)
                rows.add(((RecyclerView) sections.getChildAt(i)).getAdapter().getItemCount());
            assertEquals(new HashSet<>(Arrays.asList(2, 1)), rows);
        }
    }

    @Test
    public void bookmarksOpenForAPageResult() {
        try (ActivityController<PDFViewerActivity> controller = open(PageMode.SLIDE, PdfViewerConfig.ViewerType.PDF_VIEWER)) {
            choose(controller.get(), R.id.action_bookmarks);
            // The bookmarks item starts PDFBookmarksActivity for a result, using the code
            // RequestCodes gives for "REQUEST_CODE_PDF_BOOKMARKS".
            org.robolectric.shadows.ShadowActivity.IntentForResult request = shadowOf(controller.get()).getNextStartedActivityForResult();
            assertEquals(PDFBookmarksActivity.class.getName(), request.intent.getComponent().getClassName());
            assertEquals(RequestCodes.getCode("REQUEST_CODE_PDF_BOOKMARKS"), request.requestCode);
            PDFBookmarksActivity bookmarks = Robolectric.buildActivity(PDFBookmarksActivity.class, request.intent).setup().get();
            assertNotNull(bookmarks.getSupportActionBar());
        }
    }

    @Test
    public void printWritesTheDocument() throws Exception {
        try (ActivityController<PDFViewerActivity> controller = open(PageMode.SLIDE, PdfViewerConfig.ViewerType.PDF_VIEWER)) {
            // ShadowPrintManager keeps the last printed output, which must match the book's bytes
            // exactly.
            choose(controller.get(), R.id.action_print);
            assertNotNull(ShadowPrintManager.lastOutput);
            assertArrayEquals(Files.readAllBytes(pdf.toPath()), Files.readAllBytes(ShadowPrintManager.lastOutput.toPath()));
        }
    }

    @Test
    public void openWithHandsOnAContentUriOfTheFile() throws Exception {
        try (ActivityController<PDFViewerActivity> controller = open(PageMode.SLIDE, PdfViewerConfig.ViewerType.PDF_VIEWER)) {
            // The file goes out as a content URI under the app's FileProvider authority, with read
            // permission granted, and reading that URI returns the original bytes.
            choose(controller.get(), R.id.action_open_with);
            Intent view = shadowOf(controller.get()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("application/pdf", view.getType());
            assertEquals("content", view.getData().getScheme());
            assertEquals(CommonApp.getFileProviderAuthority(), view.getData().getAuthority());
            assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            try (java.io.InputStream in = controller.get().getContentResolver().openInputStream(view.getData())) {
                assertArrayEquals(Files.readAllBytes(pdf.toPath()), in.readAllBytes());
            }
        }
    }

    @Test
    public void deleteRemovesTheFileAndTellsTheCaller() {
        try (ActivityController<PDFViewerActivity> controller = open(PageMode.SLIDE, PdfViewerConfig.ViewerType.PDF_VIEWER)) {
            PDFViewerActivity viewer = controller.get();
            // Opening the book has already stored page 1.
            assertEquals(1, savedPage());
            // Delete asks for confirmation; confirming removes the file, clears the saved page
            // back to -1, and finishes with RESULT_OK and FILE_DELETED set to true.
            choose(viewer, R.id.action_delete);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
            assertFalse(pdf.exists());
            assertEquals(-1, savedPage());
            assertTrue(viewer.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(viewer).getResultCode());
            assertTrue(shadowOf(viewer).getResultIntent().getBooleanExtra("FILE_DELETED", false));
        }
    }

    @Test
    public void anUnreadableFileIsReportedAndTheViewerCloses() throws Exception {
        // Plain text under the .pdf name cannot be opened, so the viewer shows the error toast and
        // is already finishing once setup returns.
        Files.write(pdf.toPath(), "not a pdf".getBytes(StandardCharsets.UTF_8));
        try (ActivityController<PDFViewerActivity> controller = open(PageMode.PAGE_TURN, PdfViewerConfig.ViewerType.PDF_VIEWER)) {
            assertTrue(controller.get().isFinishing());
            assertEquals("Error while opening your document, please try again later", ShadowToast.getTextOfLatestToast());
        }
    }
}
