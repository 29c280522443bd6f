/*
 * Drives the app's content pages and its three submission forms through Robolectric, each started
 * from MainActivity's floating buttons, navigation drawer or contact list. Started screens are not
 * launched on their own. Each step pops the next started intent from the application's shadow, and
 * open builds the target activity from it after checking that the intent names that class. Every
 * action is followed by TestContent.idle so that queued work runs before assertions. Only the form
 * tests call serve, so the content server runs just for them, and tearDown stops it only when it
 * was started.
 */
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
    /**
     * Assigned only by serve; JUnit makes a fresh instance per test, so it stays null in tests
     * that never submit a form.
     */
    private ContentServer server;

    @Before
    public void setUp() {
        // Runs before every test and before any activity is built, because each test reads the
        // content this prepares.
        TestContent.unpack();
    }

    @After
    public void tearDown() {
        // Tests without a form never call serve, so the field may be null here.
        if (server != null) {
            server.stop();
        }
    }

    /** The stand-in on the port the app's links name (waiting while another run holds it). */
    private void serve() throws Exception {
        server = TestContent.server();
    }

    /** The screen as the given intent (one the app started, or none) opens it. */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // A null intent builds the screen as a fresh launch; otherwise the intent must target the
        // requested class, so a tap that started some other screen fails here instead of quietly
        // building the wrong one.
        assertTrue(intent == null || type.getName().equals(intent.getComponent().getClassName()));
        // setup() runs create, start, postCreate, resume and visible, so the views exist when this
        // returns.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Idles once after setup, as click, back and navigate do after their actions, so callers
        // read views only after that pass.
        TestContent.idle(1);
        return activity;
    }

    private static Intent next() {
        // Each call consumes one recorded intent and returns null when none is left, so calls must
        // follow the order in which screens were started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // this reaches only rows already on screen; unlike the search test's helper, it does not
        // scroll first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int count(Activity activity, int listId) {
        // Reads the adapter's item count, which includes rows that are not laid out.
        return ((RecyclerView) activity.findViewById(listId)).getAdapter().getItemCount();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String title(Activity activity) {
        // Reads the title TextView from the decor view, not the action bar, so it works on any
        // screen whose layout has R.id.toolbar_title.
        return text(activity.getWindow().getDecorView(), R.id.toolbar_title);
    }

    private static void click(View view) {
        // performClick returns true only when a click listener was attached and called, so a view
        // left without a handler fails here.
        assertTrue(view.performClick());
        TestContent.idle(1);
    }

    private static MainActivity navigate(int item) {
        // Always builds a fresh MainActivity, then fires the drawer item through its menu without
        // opening the drawer.
        MainActivity main = open(MainActivity.class, null);
        ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(item, 0);
        TestContent.idle(1);
        return main;
    }

    private static View dialogRow(FragmentActivity activity, String tag, int listId, int position) {
        // The dialog is found by the tag the preceding row tap gave it; requireDialog throws if
        // the fragment has no dialog yet.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        RecyclerView list = dialog.requireDialog().findViewById(listId);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void back(MainActivity main) {
        // Pops the page opened by the last row tap so the parent list is back in place for the
        // next tap.
        main.onBackPressed();
        TestContent.idle(1);
    }

    private static void waitFor(BooleanSupplier condition) {
        // Polls at most 1000 times with idle(5) between checks; the final assert reports a timeout
        // when the condition still fails.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            TestContent.idle(5);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void videosOfAnAuthorOpenAndShareTheirLinks() {
        MainActivity main = open(MainActivity.class, null);
        // The video button lists authors inside MainActivity itself, so the authors list is read
        // from main.
        click(main.findViewById(R.id.fab_video));
        // The author's name is read before the tap so that the VideosActivity title can be
        // compared with it.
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
        // Sharing goes through a chooser, so the actual send intent is the chooser's EXTRA_INTENT,
        // and its EXTRA_TEXT carries the message.
        String shared = next().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.contains("by " + author) && shared.contains("V701.html?autoplay=1"));
    }

    @Test
    public void photoGallerySectionGridAndViewerWithTitlesAndControls() {
        MainActivity main = open(MainActivity.class, null);
        click(main.findViewById(R.id.fab_gallery));
        // The gallery shows two sections; row 1 opens the one titled "Campus".
        assertEquals(2, count(main, R.id.list));
        click(row(main, R.id.list, 1));
        PhotoGalleryActivity gallery = open(PhotoGalleryActivity.class, next());
        assertEquals("Campus", title(gallery));
        // The fragment's root view is the GridView itself, so its three children are the three
        // photos.
        GridView grid = (GridView) gallery.getSupportFragmentManager().findFragmentById(R.id.fragment_frame).getView();
        assertEquals(3, grid.getChildCount());
        // Clicking position 2 opens the viewer on the third photo, which the pager's current item
        // then confirms.
        grid.performItemClick(grid.getChildAt(2), 2, 0);
        PhotoViewerActivity viewer = open(PhotoViewerActivity.class, next());
        ViewPager pager = viewer.findViewById(R.id.photoViewPager);
        assertEquals(2, pager.getCurrentItem());
        assertEquals("Garden", text(viewer.getWindow().getDecorView(), R.id.image_title));
        // Moving the pager stands in for a swipe; the title follows the current page.
        pager.setCurrentItem(0);
        TestContent.idle(1);
        assertEquals("Library hall", text(viewer.getWindow().getDecorView(), R.id.image_title));
        View controls = viewer.findViewById(R.id.fullscreen_content_controls);
        // For a page that already exists, instantiateItem returns its existing fragment, so this
        // is the view shown at position 0.
        View photo = ((Fragment) ((FragmentStatePagerAdapter) pager.getAdapter()).instantiateItem(pager, 0)).getView();
        // The first tap hides the controls; after the second, the main looper's clock moves 300 ms
        // so that any delayed show has run before the check.
        click(photo);
        assertEquals(View.GONE, controls.getVisibility());
        click(photo);
        shadowOf(viewer.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.VISIBLE, controls.getVisibility());
    }

    @Test
    public void newsSectionsOpenTheCurrentActivities() {
        MainActivity main = navigate(R.id.nav_news);
        assertEquals(main.getString(R.string.news), title(main));
        assertEquals("Current Activities", text(row(main, R.id.news_recycler_view, 0), R.id.section));
        // Tapping a section replaces the section list with that section's activities in the same
        // activity.
        click(row(main, R.id.news_recycler_view, 0));
        assertEquals(3, count(main, R.id.news_activities_recycler_view));
        assertTrue(text(row(main, R.id.news_activities_recycler_view, 0), R.id.news_activity).startsWith("A week of lectures"));
    }

    @Test
    public void aboutTheCentreAimsDepartmentsScholarsAndOpinions() {
        MainActivity main = navigate(R.id.nav_about_center);
        // Four rows, tapped in order below: aims, departments, scholars and opinions.
        assertEquals(4, count(main, R.id.list));
        click(row(main, R.id.list, 0));
        assertTrue(text(main.getWindow().getDecorView(), R.id.aims_text).startsWith("1. To make the works"));
        back(main);
        click(row(main, R.id.list, 1));
        // The departments row opens a dialog tagged ABOUT_CENTER_DEPARTMENTS; its third entry puts
        // FiqhIslamiProjectsFragment in the container.
        click(dialogRow(main, "ABOUT_CENTER_DEPARTMENTS", R.id.departments_recycler_view, 2));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof FiqhIslamiProjectsFragment);
        // The projects page reuses the R.id.list id, so this count now reads its three theses.
        assertEquals(3, count(main, R.id.list));
        assertEquals("Contracts in Islamic Law", text(row(main, R.id.list, 0), R.id.thesis));
        back(main);
        click(row(main, R.id.list, 1));
        // The first department opens a page titled from the tafseer resource string instead of a
        // list.
        click(dialogRow(main, "ABOUT_CENTER_DEPARTMENTS", R.id.departments_recycler_view, 0));
        assertEquals(main.getString(R.string.tafseer_and_current_project_title), title(main));
        back(main);
        click(row(main, R.id.list, 2));
        assertEquals("Hamid Ali", text(row(main, R.id.research_scholars_recycler_view, 0), R.id.name));
        back(main);
        click(row(main, R.id.list, 3));
        assertEquals(2, count(main, R.id.opinions_recycler_view));
        assertEquals("A Visitor's Impressions", text(row(main, R.id.opinions_recycler_view, 0), R.id.displayname));
    }

    @Test
    public void contactUsContactsQuestionsAndTheForms() {
        MainActivity main = navigate(R.id.nav_contact_us);
        assertEquals(main.getString(R.string.contactus), title(main));
        click(row(main, R.id.contactus_recycler_view, 0));
        // The contacts row opens a dialog tagged CONTACTS; its second entry shows the contact
        // titled "Library".
        click(dialogRow(main, "CONTACTS", R.id.contacts_recycler_view, 1));
        assertEquals("Library", text(main.getWindow().getDecorView(), R.id.contact_title));
        back(main);
        // Rows 1 to 3 each start one form screen. Only the started class is checked, and next()
        // consumes each intent so that the row 4 check reads its own intent.
        Class<?>[] screens = {FeedbackActivity.class, RegistrationActivity.class, AskusActivity.class};
        for (int i = 0; i < 3; i++) {
            click(row(main, R.id.contactus_recycler_view, i + 1));
            assertEquals(screens[i].getName(), next().getComponent().getClassName());
        }
        click(row(main, R.id.contactus_recycler_view, 4));
        QuestionAndAnswerActivity answers = open(QuestionAndAnswerActivity.class, next());
        TabLayout tabs = answers.findViewById(R.id.tabs);
        // The answers screen has two tabs; the second is labelled "2".
        assertEquals(2, tabs.getTabCount());
        assertEquals("2", tabs.getTabAt(1).getText().toString());
        assertEquals("Prayer while travelling", text(answers.getWindow().getDecorView(), R.id.question_title));
    }

    /**
     * Submits the form empty (the server's message shows, the form stays), then with the given
     * fields (the form gives way to the response view); returns what the server took.
     */
    private Map<String, String> submit(Class<? extends Activity> type, int form, int response, Map<Integer, String> fields) throws Exception {
        // The server is started first because both presses of submit post to it.
        serve();
        Activity activity = open(type, null);
        click(activity.findViewById(R.id.submit));
        // The reply is asynchronous, so waitFor polls for the toast text instead of checking at
        // once.
        waitFor(() -> "Please fill in the required fields".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, activity.findViewById(form).getVisibility());
        // Fields are filled by view id from the map; fields left out stay empty.
        fields.forEach((id, value) -> ((EditText) activity.findViewById(id)).setText(value));
        click(activity.findViewById(R.id.submit));
        waitFor(() -> activity.findViewById(response).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(form).getVisibility());
        List<Map<String, String>> taken = server.getSubmissions();
        // After both presses, exactly one submission must have been recorded.
        assertEquals(1, taken.size());
        return taken.get(0);
    }

    @Test
    public void feedbackFormIsSentAndAnswered() throws Exception {
        Map<String, String> sent = submit(FeedbackActivity.class, R.id.feedback_form, R.id.feedback_response,
                Map.of(R.id.yourname, "Asif", R.id.email, "asif@example.org", R.id.suggestion, "More audio, please"));
        // The suggestion field arrives under the "description" key, next to the "form" name.
        assertEquals("feedback", sent.get("form"));
        assertEquals("More audio, please", sent.get("description"));
    }

    @Test
    public void registrationFormIsSentAndAnswered() throws Exception {
        Map<String, String> sent = submit(RegistrationActivity.class, R.id.registration_form, R.id.registration_response,
                Map.of(R.id.yourname, "Sara", R.id.email, "sara@example.org", R.id.phone, "+91 00000 00012"));
        assertEquals("registration", sent.get("form"));
        // The phone field arrives unchanged under "phone", spaces and plus sign included.
        assertEquals("+91 00000 00012", sent.get("phone"));
    }

    @Test
    public void askUsFormIsSentAndAnswered() throws Exception {
        Map<String, String> sent = submit(AskusActivity.class, R.id.askus_form, R.id.askus_response, Map.of(R.id.yourname, "Asif",
                R.id.email, "asif@example.org", R.id.question_subject, "Travel", R.id.islamic_question, "How is the prayer shortened?"));
        assertEquals("ask_us", sent.get("form"));
        // The question text arrives under the key "Islamic Question", which contains a space.
        assertEquals("How is the prayer shortened?", sent.get("Islamic Question"));
    }
}
