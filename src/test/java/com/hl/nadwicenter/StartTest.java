/*
 * Boots the app the way the launcher does and checks each path out of the home screen. It covers
 * the first start through the splash screen, the home buttons, the pager's read-more links and the
 * drawer entries, and checks that the toolbar and night mode draw correctly. A test either shows a
 * fragment in the main screen's container, checked through shown and then undone with back, or
 * starts an activity, checked through started. Native graphics mode and a fixed device size let
 * the tests draw real bitmaps for the screenshot and the colour checks. Content is unpacked before
 * every test, and only the launcher test starts a server.
 */
package com.hl.nadwicenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.hl.nadwicenter.settings.SettingsActivity;
import com.hl.nadwicenter.ui.activities.AboutCenterActivity;
import com.hl.nadwicenter.ui.activities.AskusActivity;
import com.hl.nadwicenter.ui.activities.BooksActivity;
import com.hl.nadwicenter.ui.activities.LifeAndWorksActivity;
import com.hl.nadwicenter.ui.activities.MainActivity;
import com.hl.nadwicenter.ui.activities.MyDownloadedActivity;
import com.hl.nadwicenter.ui.activities.MyFavouriteActivity;
import com.hl.nadwicenter.ui.activities.SearchResultsActivity;
import com.hl.nadwicenter.ui.activities.SplashActivity;
import com.hl.nadwicenter.ui.fragments.AboutCenterSectionsFragment;
import com.hl.nadwicenter.ui.fragments.AudiosAuthorsFragment;
import com.hl.nadwicenter.ui.fragments.AuthorsFragment;
import com.hl.nadwicenter.ui.fragments.ContactUsSectionsFragment;
import com.hl.nadwicenter.ui.fragments.HomeFragment;
import com.hl.nadwicenter.ui.fragments.LifeAndWorksAuthorsFragment;
import com.hl.nadwicenter.ui.fragments.MagazineSectionsFragment;
import com.hl.nadwicenter.ui.fragments.NewsSectionsFragment;
import com.hl.nadwicenter.ui.fragments.PhotoGallerySectionsFragment;
import com.hl.nadwicenter.ui.fragments.RamzanAuthorsFragment;
import com.hl.nadwicenter.ui.fragments.ThoughtsAuthorsFragment;
import com.hl.nadwicenter.ui.fragments.VideosAuthorsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import stubserver.ContentServer;

/**
 * The start and the ways out of the home screen. Also the app's start command (README): it runs
 * the launcher with the server stand-in up, prints the home screen's texts and saves a screenshot
 * in target/screenshots/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class StartTest {
    @Before
    public void unpackContent() {
        TestContent.unpack();
    }

    /**
     * Takes the next intent the activity started, which removes it from the queue, so each call
     * must match exactly one click. It then checks the target class and builds that activity
     * through setup so its views can be inspected.
     */
    private static <T extends Activity> T started(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(expected.getSimpleName() + " started", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // The intent is passed on so the new activity sees the same extras a real start would give
        // it.
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /**
     * Reads the main container's fragment after TestContent.idle(1), so a fragment transaction
     * from the last click has been applied.
     */
    private static Fragment shown(FragmentActivity activity) {
        TestContent.idle(1);
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static String title(Activity activity) {
        // Throws if the activity's layout has no toolbar_title view.
        return ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString();
    }

    /**
     * Collects the visible, non-empty text of a view tree in depth-first child order; buttons
     * count too, since they are TextViews.
     */
    private static void texts(View view, List<String> into) {
        // An invisible or gone view hides its whole subtree, so its children are skipped as well.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    @Test
    public void theLauncherUnpacksTheContentAndOpensTheHomeScreen() throws Exception {
        ContentServer server = TestContent.server();
        // a first start: no content database yet
        com.belteza.networks.database.ContentDatabaseHelper.deleteContentFile();
        com.belteza.networks.database.ContentDatabaseHelper.deleteContentDatabase();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = null;
        // The splash works in the background; this polls up to 400 times with 10 ms idles, and the
        // assert below reports a launcher that never moved on.
        for (int i = 0; i < 400 && next == null; i++) {
            TestContent.idle(10);
            next = shadowOf(splash.get()).getNextStartedActivity();
        }
        assertNotNull("the launcher moves on", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The splash finishes itself, so back from the home screen does not return to it.
        assertTrue(splash.get().isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Nine authors are available once the content database has been unpacked.
        assertEquals(9, new com.hl.nadwicenter.viewmodels.AuthorsViewModel().getCount());
        assertTrue(shown(main) instanceof HomeFragment);
        assertEquals(main.getHomeFragment(), shown(main));
        assertEquals("Version 1.0", ((TextView) main.findViewById(R.id.version)).getText().toString());

        List<String> texts = new ArrayList<>();
        texts(main.getWindow().getDecorView(), texts);
        System.out.println("Home screen: " + texts);
        assertTrue(texts.contains(main.getString(R.string.app_full_name)));
        View decor = main.getWindow().getDecorView();
        // The decor view has been laid out at the configured device size, which sets the bitmap's
        // dimensions; drawing it needs native graphics mode.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/screenshots/home.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
        server.stop();
    }

    @Test
    public void theBannerSlidesOnePageAtATimeHoweverOftenTheScreenResumes() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        for (int i = 0; i < 3; i++) {
            // Each resume could restart the banner's auto-slide timer, and repeated resumes must
            // not stack extra timers.
            controller.pause().resume();
        }
        androidx.viewpager2.widget.ViewPager2 banner = controller.get().findViewById(R.id.banner_viewpager);
        assertEquals(0, banner.getCurrentItem());
        // Just over five seconds of idle moves the banner exactly one page, from 0 to 1.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(5100));
        assertEquals(1, banner.getCurrentItem());
    }

    @Test
    public void eachHomeButtonOpensItsSection() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each row holds a home button, the fragment it shows and the title string it sets; the
        // video row has no title to check.
        Object[][] sections = {
                {R.id.fab_books, AuthorsFragment.class, R.string.title_activity_books},
                {R.id.fab_magazine, MagazineSectionsFragment.class, R.string.title_activity_magazines},
                {R.id.fab_gallery, PhotoGallerySectionsFragment.class, R.string.photo_gallery},
                {R.id.fab_audio, AudiosAuthorsFragment.class, R.string.audios},
                {R.id.fab_video, VideosAuthorsFragment.class, null},
        };
        for (Object[] section : sections) {
            main.findViewById((int) section[0]).performClick();
            assertEquals(section[1], shown(main).getClass());
            if (section[2] != null) {
                assertEquals(main.getString((int) section[2]), title(main));
            }
            // Back pops the section and must restore the home fragment with the app's full title.
            main.onBackPressed();
            assertTrue(shown(main) instanceof HomeFragment);
            assertEquals(main.getString(R.string.app_full_name), title(main));
        }
        // These buttons start activities instead of swapping fragments, so each is checked through
        // started.
        main.findViewById(R.id.button_askus).performClick();
        started(main, AskusActivity.class);
        main.findViewById(R.id.fab_sasa).performClick();
        BooksActivity books = started(main, BooksActivity.class);
        assertEquals("Sayyed Ahmad Shaheed Academy", title(books));
        // Up leads back to the main screen
        assertEquals(MainActivity.class.getName(), androidx.core.app.NavUtils.getParentActivityName(books));
        main.findViewById(R.id.view_download).performClick();
        started(main, MyDownloadedActivity.class);
        main.findViewById(R.id.my_favourite).performClick();
        started(main, MyFavouriteActivity.class);
    }

    @Test
    public void eachReadMoreOpensItsPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        androidx.viewpager.widget.ViewPager pager = main.findViewById(R.id.home_view_pager);
        Class<?>[] pages = {AboutCenterActivity.class, LifeAndWorksActivity.class, BooksActivity.class};
        for (int i = 0; i < pages.length; i++) {
            pager.setCurrentItem(i, false);
            TestContent.idle(1);
            // FragmentPagerAdapter tags each page fragment "android:switcher:" plus the pager id
            // and the position, which is how each page is found here.
            Fragment page = main.getHomeFragment().getChildFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + i);
            page.getView().findViewById(R.id.readmore).performClick();
            // Pages 0 to 2 open the about, life-and-works and books screens in that order.
            Activity opened = started(main, (Class<? extends Activity>) pages[i]);
            if (opened instanceof AboutCenterActivity) {
                assertTrue(shown((FragmentActivity) opened) instanceof AboutCenterSectionsFragment);
            } else {
                // The other two screens must have filled their own pagers with at least one page.
                assertTrue(((androidx.viewpager.widget.ViewPager) opened.findViewById(R.id.viewPager)).getAdapter().getCount() > 0);
            }
        }
    }

    @Test
    public void theDrawerReachesTheOtherSections() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView navigation = main.findViewById(R.id.navigation_view);
        Object[][] entries = {
                {R.id.nav_news, NewsSectionsFragment.class},
                {R.id.nav_contact_us, ContactUsSectionsFragment.class},
                {R.id.nav_life_and_works, LifeAndWorksAuthorsFragment.class},
                {R.id.nav_thoughts, ThoughtsAuthorsFragment.class},
                {R.id.nav_about_center, AboutCenterSectionsFragment.class},
                {R.id.nav_ramzan, RamzanAuthorsFragment.class},
                {R.id.nav_search, SearchResultsActivity.class},
                {R.id.nav_downloads, MyDownloadedActivity.class},
                {R.id.nav_favourites, MyFavouriteActivity.class},
                {R.id.nav_settings, SettingsActivity.class},
        };
        for (Object[] entry : entries) {
            MenuItem item = navigation.getMenu().findItem((int) entry[0]);
            navigation.getMenu().performIdentifierAction(item.getItemId(), 0);
            // The entry's class decides the check: a fragment class is shown in the main container
            // and undone with back, while an activity class is started.
            if (Fragment.class.isAssignableFrom((Class<?>) entry[1])) {
                assertEquals(entry[1], shown(main).getClass());
                main.onBackPressed();
                assertTrue(shown(main) instanceof HomeFragment);
            } else {
                started(main, (Class<? extends Activity>) entry[1]);
            }
        }
    }

    @Test
    public void aScreenTitledInItsOwnToolbarShowsOnlyThatTitle() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.fab_sasa).performClick();
        List<String> shown = new ArrayList<>();
        texts(started(main, BooksActivity.class).findViewById(R.id.toolbar), shown);
        // Anything else visible in the toolbar, such as a second copy of the title, would make
        // this list longer.
        assertEquals(List.of("Sayyed Ahmad Shaheed Academy"), shown);
    }

    @Test
    public void nightModeDrawsTheScreensDarkWithReadableText() throws Exception {
        // AppCompat recreates every activity it knows when the mode changes, also those that earlier
        // tests left open in this sandbox: only this test's screens are to switch.
        Field delegates = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        delegates.setAccessible(true);
        ((Collection<?>) delegates.get(null)).clear();
        // Runs the same checks with night mode off and then on, so each colour assert is tested in
        // both directions.
        for (boolean night : new boolean[]{false, true}) {
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putBoolean("pref_night_mode_switch", night).commit();
            // Closing the controllers at the end of each pass tears those screens down before the
            // next mode is tried.
            try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup()) {
                main.get().findViewById(R.id.fab_sasa).performClick();
                try (ActivityController<BooksActivity> books = Robolectric.buildActivity(BooksActivity.class,
                        shadowOf(main.get()).getNextStartedActivity()).setup()) {
                    TestContent.idle(5);
                    View decor = books.get().getWindow().getDecorView();
                    Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
                    decor.draw(new Canvas(screen));
                    // The pixel is sampled from the middle, 20 px above the bottom edge of the
                    // screen.
                    int background = screen.getPixel(decor.getWidth() / 2, decor.getHeight() - 20);
                    // Dark means a relative luminance below 0.2, and the result must match whether
                    // night mode is on.
                    assertEquals(night, ColorUtils.calculateLuminance(background) < 0.2);
                    RecyclerView list = books.get().findViewById(R.id.books_recycler_view);
                    TextView name = list.getChildAt(0).findViewById(R.id.displayname);
                    // 4.5 is the WCAG minimum contrast ratio for normal text.
                    assertTrue(ColorUtils.calculateContrast(name.getCurrentTextColor(), background) > 4.5);
                }
            }
        }
        // Leaves AppCompat's global mode set to day, so later tests do not start in night mode.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }
}
