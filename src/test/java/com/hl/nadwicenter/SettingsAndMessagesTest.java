/*
 * Drives the settings screens, the language and font choices, push messages and the daily refresh
 * through the same entry points a user or the system would use, then checks the saved preferences,
 * files and redrawn screens. Each test starts from the content that TestContent unpacks, and may
 * start a ContentServer that the shared teardown stops. The helpers shown and click open settings
 * entries and return the fragment or dialog they produce. firstNewsSection lays out the main
 * screen's news list so its first row can be read back. Every test builds its activities with
 * Robolectric, and some call several of them in turn within one test.
 */
package com.hl.nadwicenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belteza.common.transformer.PageMode;
import com.belteza.common.util.CommonApp;
import com.belteza.localemanager.locale.LocaleManager;
import com.belteza.localemanager.settings.preferences.ArabicFontPreference;
import com.belteza.localemanager.ui.views.LocaleRadioButton;
import com.belteza.localemanager.ui.views.LocaleTextView;
import com.belteza.pdfviewer.viewer.PdfViewerConfig;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.RemoteMessage;
import com.hl.nadwicenter.dao.AppDatabase;
import com.hl.nadwicenter.fcm.NadwiFirebaseMessagingService;
import com.hl.nadwicenter.service.DataUpdateService;
import com.hl.nadwicenter.settings.SettingsActivity;
import com.hl.nadwicenter.ui.activities.BooksActivity;
import com.hl.nadwicenter.ui.activities.MainActivity;
import com.hl.nadwicenter.ui.activities.SplashActivity;
import com.hl.nadwicenter.ui.fragments.NewsSectionsFragment;
import com.hl.nadwicenter.util.Common;
import com.hl.nadwicenter.viewmodels.AuthorsViewModel;
import com.nononsenseapps.filepicker.FilePickerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubserver.ContentServer;

/**
 * Settings, language and fonts, push messages and the daily data refresh, run as their users run them.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsAndMessagesTest {
    /**
     * A fresh folder per test that receives the chosen download folders and the server files, so
     * no test depends on another's output.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The default preferences file the settings screens write to, read here to see when a choice
     * has been saved.
     */
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
    /**
     * Only some tests start a server, so this stays null for the others and the teardown checks
     * for that.
     */
    private ContentServer server;

    @Before
    public void unpackContent() {
        TestContent.unpack();
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
        // The night mode test changes AppCompat's process-wide default mode, which would otherwise
        // carry over to later tests in the same sandbox.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    /**
     * Returns the preference fragment now in the settings container after TestContent.idle(0); the
     * cast fails if that container holds any other kind of fragment.
     */
    private static PreferenceFragmentCompat shown(FragmentActivity activity) {
        TestContent.idle(0);
        return (PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentById(R.id.nadwi_center_fragment_container);
    }

    /** Clicks a settings entry, then gives back the latest dialog it opened. */
    private static AlertDialog click(FragmentActivity activity, String key) {
        // findPreference returns null for an unknown key, which makes this throw rather than
        // return a stale dialog.
        shown(activity).findPreference(key).performClick();
        TestContent.idle(0);
        // getLatestDialog may still return a dialog from an earlier click if this click opened
        // none.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The first row of the news sections list the main screen shows (opened there when asked). */
    private static TextView firstNewsSection(MainActivity main, boolean open) {
        if (open) {
            // Only the first visit needs the fragment swapped in; after a settings change the
            // caller passes false to read the fragment that is already shown.
            main.replaceFragment(new NewsSectionsFragment());
        }
        TestContent.idle(0);
        RecyclerView list = ((NewsSectionsFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container)).recyclerView;
        // RecyclerView only creates view holders once it has been measured and laid out, so
        // without these two calls position 0 would have no holder and the next line would throw.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.section);
    }

    /**
     * TextView.getTextSize reports pixels, so expected sizes are converted from sp with the same
     * display metrics. For example, sp(main, 16) is 16 scaled by the screen's scaled density.
     */
    private static float sp(Context context, int size) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, context.getResources().getDisplayMetrics());
    }

    @Test
    public void settingsMoveTheDownloadsToTheChosenFolderAndResizeTheListsText() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 16 sp is the list text size before any font setting is saved.
        assertEquals(sp(main, 16), firstNewsSection(main, true).getTextSize(), 0.01);
        File downloaded = new File(Common.downloadDirectory(), "B1101.pdf");
        // A two-byte file in the current download folder gives the folder move something to carry
        // over.
        Files.write(downloaded.toPath(), new byte[]{1, 2});

        // the drawer's settings entry, then the general settings' folder picker
        ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.nav_settings, 0);
        // The drawer entry starts SettingsActivity, and the intent it used is kept so the main
        // screen can later be handed its result.
        Intent settingsIntent = shadowOf(main).getNextStartedActivity();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, settingsIntent).setup().get();
        // The headers screen comes first; clicking a header replaces it with that header's
        // preference fragment, so the fragment is looked up again for each click.
        shown(settings).findPreference("pref_header_general").performClick();
        shown(settings).findPreference("pref_download_folder").performClick();
        Intent picker = shadowOf(settings).getNextStartedActivity();
        assertEquals(FilePickerActivity.class.getName(), picker.getComponent().getClassName());
        // The picker opens at the folder now in use.
        assertEquals(Common.downloadDirectory(), picker.getStringExtra("nononsense.intent.START_PATH"));
        File chosen = temp.newFolder("sdcard");
        // Hands back the picked folder as a file Uri, the form the settings screen receives from
        // the picker.
        shadowOf(settings).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(chosen)));
        TestContent.idle(0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The move finishes off the main thread, so this polls up to 200 times, idling 10 ms each,
        // until the folder key is saved. The asserts below fail if it never appears.
        for (int i = 0; i < 200 && !preferences.contains("pref_download_folder"); i++) {
            TestContent.idle(10);
        }
        // The downloads go into a named subfolder of the picked folder, not into the picked folder
        // itself.
        File folder = new File(chosen, context.getString(R.string.download_folder_name));
        assertEquals(folder.getPath(), Common.downloadDirectory());
        assertTrue(new File(folder, "B1101.pdf").exists());
        assertFalse(downloaded.exists());

        // the style settings' font size: a 10..40 slider
        settings.getSupportFragmentManager().popBackStack();
        shown(settings).findPreference("pref_header_styles").performClick();
        AlertDialog dialog = click(settings, "perf_font_size");
        SeekBar slider = dialog.findViewById(R.id.seek_bar);
        // A maximum of 30 above a minimum label of 10 covers sizes 10 to 40.
        assertEquals(30, slider.getMax());
        assertEquals("10", ((TextView) dialog.findViewById(R.id.seekbar_min_value)).getText().toString());
        slider.setProgress(14);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestContent.idle(0);
        // Progress 14 above the minimum of 10 gives the saved size 24.
        assertEquals(24, Common.getFontSize());
        // back on the main screen the list is bound again in the new size
        shadowOf(main).receiveResult(settingsIntent, Activity.RESULT_CANCELED, null);
        assertEquals(sp(main, 24), firstNewsSection(main, false).getTextSize(), 0.01);
    }

    @Test
    public void nightModeReadingModeAndTheArabicFontAreWhereTheirReadersLook() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        shown(settings).findPreference("pref_header_general").performClick();
        // List item 3 is the reading mode that the assert below expects to open books in scroll
        // mode.
        click(settings, "pref_reading_mode").getListView().performItemClick(null, 3, 3);
        TestContent.idle(0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Common.openPdf("B1101.pdf", "Lessons in Patience", "B1101", main, "EN");
        // The viewer settings travel in the started intent as the "PDFViewer" parcelable, so the
        // reading mode is read from there.
        PdfViewerConfig viewer = shadowOf(main).getNextStartedActivity().getParcelableExtra("PDFViewer");
        assertEquals(PageMode.SCROLL, viewer.getViewMode());

        settings.getSupportFragmentManager().popBackStack();
        shown(settings).findPreference("pref_header_styles").performClick();
        ArabicFontPreference arabicFont = shown(settings).findPreference("pref_arabic_font");
        assertEquals("Select Arabic Font", arabicFont.getTitle());
        arabicFont.performClick();
        android.widget.ListView fonts = ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView();
        // Item 1 is the choice saved as "urdu", after which Arabic text uses the Urdu typeface.
        fonts.performItemClick(null, 1, 1);
        assertEquals("urdu", androidx.preference.PreferenceManager.getDefaultSharedPreferences(settings).getString("pref_arabic_font", null));
        assertEquals(LocaleManager.getUrduTypeface(), LocaleManager.getTypefaceForLanguage(com.belteza.localemanager.locale.Language.LANGUAGE_ARABIC));
        shown(settings).findPreference("pref_night_mode_switch").performClick();
        // Switching night mode restarts the settings screen with a RECREATE extra instead of
        // recreating it in place.
        Intent restarted = shadowOf(settings).getNextStartedActivity();
        assertTrue(restarted.getBooleanExtra("RECREATE", false));
        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class, restarted).setup().get();
        assertEquals(Configuration.UI_MODE_NIGHT_YES, again.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
        // The restarted screen reopens the styles page rather than the headers list.
        assertTrue(shown(again) instanceof SettingsActivity.StyleThemesPreferenceFragment);
        assertEquals(0xffd3d3d3, Common.getPrimaryColor());
    }

    @Test
    public void theSavedLanguageSetsEveryScreensDirectionDigitsAndFonts() {
        // The language is saved before the activity is built, so it applies from the activity's
        // first configuration.
        LocaleManager.saveLanguage("UR");
        MainActivity urdu = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.LAYOUT_DIRECTION_RTL, urdu.getWindow().getDecorView().getLayoutDirection());
        assertEquals("ur", urdu.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // In Urdu the digits of "12" are replaced by their Urdu forms.
        assertEquals("۱۲", LocaleManager.localizeDigits(urdu, "12"));
        assertEquals(LocaleManager.getUrduTypeface(), new LocaleRadioButton(urdu, null).getTypeface());
        // The view is created with a localeFont attribute, and the assert below expects that
        // attribute to select the Arabic typeface.
        LocaleTextView arabic = new LocaleTextView(urdu, Robolectric.buildAttributeSet().addAttribute(R.attr.localeFont, "4").build());
        assertEquals(LocaleManager.getArabicTypeface(), arabic.getTypeface());
        assertNotEquals(Typeface.DEFAULT, LocaleManager.getArabicTypeface()); // res/font loads

        LocaleManager.saveLanguage("EN");
        MainActivity english = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.LAYOUT_DIRECTION_LTR, english.getWindow().getDecorView().getLayoutDirection());
        assertEquals("12", LocaleManager.localizeDigits(english, "12"));
    }

    /**
     * Takes alternating key and value strings, so an odd number of arguments throws on the missing
     * value.
     */
    private static RemoteMessage message(String... data) {
        RemoteMessage.Builder builder = new RemoteMessage.Builder("centre@fcm.googleapis.com");
        for (int i = 0; i < data.length; i += 2) {
            builder.addData(data[i], data[i + 1]);
        }
        return builder.build();
    }

    @Test
    public void aBookUpdateRemovesTheStaleFileAndItsNotificationOpensTheBookList() throws Exception {
        // The stale copy carries the book's English name before its code, as the file name shows.
        File stale = new File(Common.downloadDirectory(), "Lessons in Patience-B1101.pdf"); // as a finished download names it
        Files.write(stale.toPath(), new byte[]{1});
        NadwiFirebaseMessagingService service = Robolectric.setupService(NadwiFirebaseMessagingService.class);
        NotificationManager notifications = context.getSystemService(NotificationManager.class);
        // A message without an ACTION, then a book update for a code with no file on disk, must
        // leave the file in place and post no notification.
        service.onMessageReceived(message("NOTIFICATION_MESSAGE", "no action"));
        service.onMessageReceived(message("ACTION", "1", "BOOK_CODE", "B1103"));
        assertTrue(stale.exists());
        assertEquals(0, shadowOf(notifications).size());
        service.onMessageReceived(message("ACTION", "1", "BOOK_CODE", "B1101"));
        assertFalse(stale.exists());
        Notification notification = shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        // The saved intent inside the notification's PendingIntent shows which screen a tap would
        // open.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(BooksActivity.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void anUpgradeMessageMakesTheNextStartFetchTheServersContentDatabase() throws Exception {
        // The message only sets a flag in the preferences; the database is replaced on the next
        // start.
        Robolectric.setupService(NadwiFirebaseMessagingService.class).onMessageReceived(message("ACTION", "UPGRADE_DATABASE"));
        assertTrue(preferences.getBoolean("UPGRADE_DATABASE", false));
        // Changes one book row directly so the later assert can tell whether the database was
        // reloaded from the server.
        AppDatabase.getInstance().getOpenHelper().getWritableDatabase().execSQL(
                "UPDATE CONTENT_BOOKS SET ENGLISH_DISPLAY_NAME = ? WHERE FILE_CODE = ?", new Object[]{"Out of date", "B1101"});
        // The author view model reads the changed name back through getBio.
        assertEquals("Out of date", new AuthorsViewModel().getSections(1, 1).get(0).getBio());

        server = TestContent.server(new File("src/main/assets"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = null;
        // The splash screen works off the main thread, so this polls up to 1000 times with 10 ms
        // idles until it starts the next screen; next stays null and the assert throws if it never
        // does.
        for (int i = 0; i < 1000 && next == null; i++) {
            TestContent.idle(10);
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The flag is removed once the upgrade has run, so a later start does not fetch the
        // database again.
        assertFalse(preferences.contains("UPGRADE_DATABASE"));
        assertEquals("Lessons in Patience", new AuthorsViewModel().getSections(1, 1).get(0).getBio());
    }

    @Test
    public void theDailyAlarmRefreshesTheJsonPagesTheScreensShow() throws Exception {
        // The alarm is already scheduled when the test starts, repeating once a day in wall-clock
        // time.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(context.getSystemService(AlarmManager.class)).peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC, alarm.type);
        assertEquals(24 * 60 * 60 * 1000L, alarm.interval);
        File changed = temp.newFolder("server");
        new File(changed, "jsons").mkdirs();
        // The server's news file holds a single section whose name differs from the unpacked
        // content's first section.
        Files.write(new File(changed, "jsons/news.json").toPath(),
                "{\"allnews\": [{\"section\": \"Ramadan Programme\", \"list\": []}]}".getBytes("UTF-8"));
        server = TestContent.server(changed, new File("src/main/assets"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Before the refresh the list still shows the unpacked content's first section.
        assertEquals("Current Activities", firstNewsSection(main, true).getText().toString());

        // Firing the alarm's PendingIntent enqueues the refresh job with id 1 for
        // DataUpdateService.
        alarm.operation.send();
        TestContent.idle(0);
        JobScheduler jobs = context.getSystemService(JobScheduler.class);
        assertEquals(DataUpdateService.class.getName(), jobs.getPendingJob(1).getService().getClassName());
        // JobScheduler runs the enqueued work: the service's onHandleWork
        Method work = DataUpdateService.class.getDeclaredMethod("onHandleWork", Intent.class);
        // onHandleWork is not public, so reflection is needed to call it directly.
        work.setAccessible(true);
        work.invoke(Robolectric.setupService(DataUpdateService.class), new Intent());
        // The refresh also writes the other JSON pages, such as the photo gallery, into the files
        // directory.
        assertNotNull(CommonApp.readJsonFile(new File(CommonApp.getFilesDirectory(), "photo_gallery.json")));
        // Reopening the fragment reads the refreshed news file.
        assertEquals("Ramadan Programme", firstNewsSection(main, true).getText().toString());
    }

    @Test
    public void aTurnedSettingsScreenKeepsTheFontSliderAndTheFolderMovesOutcome() throws Exception {
        ActivityController<SettingsActivity> turning = Robolectric.buildActivity(SettingsActivity.class).setup();
        shown(turning.get()).findPreference("pref_header_styles").performClick();
        ((SeekBar) click(turning.get(), "perf_font_size").findViewById(R.id.seek_bar)).setProgress(14);
        // Recreating the activity simulates a rotation while the font dialog is open; the dialog
        // is shown again with its progress kept.
        turning.recreate();
        TestContent.idle(0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        SeekBar slider = dialog.findViewById(R.id.seek_bar);
        assertEquals(14, slider.getProgress());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestContent.idle(0);
        // As above, progress 14 saves size 24.
        assertEquals(24, Common.getFontSize());

        // the screen turns while the downloads move; the move ends after it
        List<Runnable> moves = new ArrayList<>();
        // AsyncTask work is collected here instead of running, so each move can be run after the
        // screen has turned.
        ShadowPausedAsyncTask.overrideExecutor(moves::add);
        String before = Common.downloadDirectory();
        File downloaded = new File(before, "B1101.pdf");
        Files.write(downloaded.toPath(), new byte[]{1, 2});
        File blocked = temp.newFolder("blocked");
        // a file already holds the download folder's name there, so nothing can move in
        assertTrue(new File(blocked, context.getString(R.string.download_folder_name)).createNewFile());
        File chosen = temp.newFolder("sdcard");
        // The blocked folder is tried first and the usable one second; each pass picks the folder,
        // confirms, turns the screen and only then runs the queued move.
        for (File folder : new File[]{blocked, chosen}) {
            turning.get().getSupportFragmentManager().popBackStack();
            shown(turning.get()).findPreference("pref_header_general").performClick();
            shown(turning.get()).findPreference("pref_download_folder").performClick();
            Intent picker = shadowOf(turning.get()).getNextStartedActivity();
            shadowOf(turning.get()).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(folder)));
            TestContent.idle(0);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            TestContent.idle(0);
            turning.recreate();
            // Runs the oldest queued move. This throws if the confirmation queued none.
            moves.remove(0).run();
            TestContent.idle(0);
        }
        File moved = new File(chosen, context.getString(R.string.download_folder_name));
        // After the blocked attempt, the second move still succeeds into the chosen folder.
        assertEquals(moved.getPath(), Common.downloadDirectory());
        assertTrue(new File(moved, "B1101.pdf").exists());
        assertFalse(downloaded.exists());
    }
}
