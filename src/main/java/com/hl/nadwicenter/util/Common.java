/*
 * Acts as the application class and as a box of static helpers for downloads, reading preferences,
 * and opening and sharing files. onCreate cancels and then re-arms a daily broadcast to
 * DataUpdateService.Alarm, creates the notification channel, and caches the chosen Arabic font.
 * downloadDirectory resolves the download folder, and updateDownloads scans that folder once per
 * install to delete certain entries and report book codes to ItemListsViewModel. PDFs open either
 * in the built-in viewer through openPdf, whose language is saved to LocaleManager first, or in an
 * external app through a FileProvider URI and a chooser. Display helpers read font size and
 * colours from default shared preferences.
 */
package com.hl.nadwicenter.util;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.blankj.utilcode.util.RegexUtils;
import com.belteza.common.transformer.PageMode;
import com.belteza.common.util.CommonApp;
import com.belteza.common.util.LoadingDialog;
import com.belteza.localemanager.locale.Language;
import com.belteza.localemanager.locale.LocaleManager;
import com.belteza.pdfviewer.viewer.PdfViewerConfig;
import com.hl.nadwicenter.R;
import com.hl.nadwicenter.viewmodels.ItemListsViewModel;
import com.hl.nadwicenter.service.DataUpdateService;
import com.liulishuo.okdownload.DownloadTask;

import java.io.File;
import java.util.Calendar;
import java.util.List;

public class Common extends CommonApp {

    public static String downloadDirectory() {
        File dirToSaveDownloads;
        // From Android Q, the app-specific external Downloads folder is used; on older versions
        // the public Downloads folder is used. In both cases a subfolder named after app_name is
        // added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            dirToSaveDownloads = new File(CommonApp.getAppContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath(), getAppContext().getResources().getString(R.string.app_name));
        } else {
            dirToSaveDownloads = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath(), getAppContext().getResources().getString(R.string.app_name));
        }
        // The folder chosen in the settings (SettingsActivity stores the picked parent or the folder itself)
        String chosenFolder = PreferenceManager.getDefaultSharedPreferences(getAppContext()).getString("pref_download_folder", null);
        if (chosenFolder != null) {
            // A plain string-suffix test decides whether download_folder_name is appended. If the
            // folder name is Books, "/x" becomes "/x/Books" and "/x/Books" is kept as it is.
            dirToSaveDownloads = chosenFolder.endsWith(getAppContext().getString(R.string.download_folder_name)) ? new File(chosenFolder) : new File(chosenFolder, getAppContext().getString(R.string.download_folder_name));
        }
        // The folder is created on every call and the result is ignored, so the path is returned
        // even when creation fails.
        dirToSaveDownloads.mkdirs();

        return dirToSaveDownloads.getPath();
    }

    public static DownloadTask createDownloadTask(String downloadUrl, String parentPath, String filename) {

        // Builds a task without starting it, so the caller still has to execute or enqueue it. It
        // uses one connection and no pre-allocation, reports progress at most every 30 ms, reads
        // through an 8 KiB buffer and flushes every 32 KiB.
        DownloadTask task = new DownloadTask.Builder(downloadUrl, parentPath, filename).setMinIntervalMillisCallbackProcess(30)
                .setPriority(10)
                .setReadBufferSize(8192)
                .setFlushBufferSize(32768)
                .setConnectionCount(1)
                .setPreAllocateLength(false)
                .build();
        return task;
    }

    public static int getFontSize() {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(CommonApp.getAppContext());
        // The key is spelled perf_font_size; when it is unset, the size is 16.
        int fontSize = sharedPref.getInt("perf_font_size", 16);
        return fontSize;
    }

    public static int getPrimaryColor() {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(CommonApp.getAppContext());
        // Only an explicit MODE_NIGHT_YES forces the fixed light grey; a follow-system mode still
        // uses the stored colour, which defaults to opaque black.
        if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
            return 0xffd3d3d3;
        } else {
            return sharedPref.getInt("perf_primary_color", 0xff000000);
        }
    }

    public static int getSecondaryColor() {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(CommonApp.getAppContext());
        if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
            return 0xffd3d3d3;
        } else {
            // Reads the key spelled perf_secondry_color, so the settings screen must write that
            // exact key.
            return sharedPref.getInt("perf_secondry_color", 0xff000000);
        }
    }

    public static float getFontSizeScaled() {
        // With the default size of 16, this gives 16 × 1.2 = 19.2.
        return getFontSize() * 1.2f;
    }

    public static void createNotificationChannel() {
        // Channels exist only from API 26 (O). Re-creating an existing channel id updates its name
        // and description but not its importance, so changes to those settings do not reach
        // installs that already have the channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) CommonApp.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
            CharSequence name = "NADWI CENTER";
            String description = "Notifications about NADWI CENTER";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel("NOTIFICATION_CHANNEL_NADWI_CENTER", name, importance);
            channel.setDescription(description);
            channel.enableLights(true);
            channel.enableVibration(true);
            channel.setVibrationPattern(new long[]{250, 1000, 400, 1000});
            // Secret visibility keeps these notifications off the lock screen.
            channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            notificationManager.createNotificationChannel(channel);
        }
    }

    public static void openPdf(String file, String title, String bookCode, Activity activity, String language) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(CommonApp.getAppContext());
        String readingMode = sharedPref.getString("pref_reading_mode", activity.getResources().getString(R.string.pdf_reading_mode_default_value));

        // Despite the variable name, Persian, Farsi and Pashto are the languages mapped to the
        // Urdu value, and every other language is saved unchanged. Because equalsIgnoreCase is
        // called on language, it must not be null.
        boolean isUrdu = language.equalsIgnoreCase(Language.LANGUAGE_PERSIAN.getValue()) || language.equalsIgnoreCase(Language.LANGUAGE_FARSI.getValue()) || language.equalsIgnoreCase(Language.LANGUAGE_PASHTO.getValue());
        String lang = "";
        if (isUrdu) {
            lang = Language.LANGUAGE_URDU.getValue();
        } else {
            lang = language;
        }

        // This saves the language through LocaleManager as a persistent preference before the
        // viewer opens, so it outlives this call.
        LocaleManager.saveLanguage(lang);
        PdfViewerConfig config = PdfViewerConfig.createForBook(activity, bookCode);
        config.enableResume();
        config.setFileName(file);
        config.enableHideToolbar();
        config.setViewerType(PdfViewerConfig.ViewerType.PDF_VIEWER);
        config.setTitle(title);
        // The stored reading-mode string is converted by PageMode.fromValue; when the preference
        // is unset, the resource default is used.
        config.setViewMode(PageMode.fromValue(readingMode));
        config.setToolbarPosition(PdfViewerConfig.ToolbarPosition.POSITION_TOOLBAR);
        config.open();
    }

    /**
     * Opens, once, the downloaded document that a completion notification named, on the screen
     * the notification opened; titleExtra and codeExtra name the extras of its title and code.
     */
    public static void openNotifiedDocument(Activity activity, String titleExtra, String codeExtra) {
        Intent intent = activity.getIntent();
        // The flag is cleared on the activity's own intent before opening, so a later call with
        // the same intent, for example after recreation, finds it false.
        if (intent.getBooleanExtra("fromNotificationIntent", false)) {
            intent.putExtra("fromNotificationIntent", false);
            openPdf(intent.getStringExtra("notification_param_path"), intent.getStringExtra(titleExtra),
                    intent.getStringExtra(codeExtra), activity, intent.getStringExtra("NOTIFICATION_PARAM_BOOK_LANGUAGE"));
        }
    }

    public static void openPdfWithChooser(Context context, Uri path) {

        context.grantUriPermission(context.getPackageName(), path, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent pdfIntent = new Intent(Intent.ACTION_VIEW).setDataAndType(path, "application/pdf").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        PackageManager packageManager = context.getPackageManager();
        // This duplicate intent is used only for the resolver query, because pdfIntent is wrapped
        // inside the chooser.
        Intent testIntent = new Intent(Intent.ACTION_VIEW).setDataAndType(path, "application/pdf").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        Intent intent = Intent.createChooser(pdfIntent, "Open with");
        // If no activity handles application/pdf, or starting the chooser throws anything, the
        // same toast is shown instead.
        if (packageManager.queryIntentActivities(testIntent, 0).size() > 0) {
            boolean launched = false;
            try {
                context.startActivity(intent);
                launched = true;
            } catch (Throwable throwable) {

            }
            if (!launched) {
                Toast.makeText(context, "No other PDF supporting app installed", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, "No other PDF supporting app installed", Toast.LENGTH_SHORT).show();
        }
    }

    public static void openPdfFile(Context context, File file) {
        if (file.exists()) {
            // The authority is the package name plus ".provider", and it must match a FileProvider
            // declared in the manifest for the URI to resolve.
            Uri path = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
            openPdfWithChooser(context, path);
        } else {
            Toast.makeText(context, "File not found", Toast.LENGTH_SHORT).show();
        }
    }

    public static void playAudio(Activity activity, File audioFile) {
        Intent intent = new Intent();
        intent.setAction(android.content.Intent.ACTION_VIEW);
        Uri uri = FileProvider.getUriForFile(activity, getFileProviderAuthority(), audioFile);
        intent.setDataAndType(uri, "audio/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        CommonApp.launchActivityWithFade(activity, intent, false);
    }

    public static void openFullscreenUrl(Activity activity, String url) {
        Intent intent = new Intent();
        intent.setAction(android.content.Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        intent.putExtra("force_fullscreen", true);
        CommonApp.launchActivityWithFade(activity, intent, false);
    }

    public static void updateDownloads(Activity activity) {
        SharedPreferences sharedPref = androidx.preference.PreferenceManager.getDefaultSharedPreferences(activity);
        // The check is on the key's presence and not its value, so this migration runs once, and
        // the flag is written after the scan whether or not anything was found.
        if (!sharedPref.contains("PREF_DOWNLOADS_UPDATED")) {
            LoadingDialog loadingDialog = LoadingDialog.create(activity);
            loadingDialog.setTitle("Please wait");
            loadingDialog.setMessage("Updating downloads..");
            loadingDialog.setCancelable(false);
            loadingDialog.show();
            File downloadDir = new File(Common.downloadDirectory());
            String[] downloads = downloadDir.list();
            // The cast requires the activity to be a ViewModelStoreOwner.
            ItemListsViewModel viewModel = new ViewModelProvider((ViewModelStoreOwner) activity).get(ItemListsViewModel.class);
            if (downloads != null && downloads.length > 0) {
                for (String downloadFile : downloads) {
                    // entries with a five-character name and no extension are removed
                    if (downloadFile.length() == 5 && !downloadFile.contains(".")) {
                        File filename = new File(Common.downloadDirectory(), downloadFile);
                        filename.delete();
                    } else {
                        // The pattern takes the first code made of one of A, B, T, M, R or L
                        // followed by four digits and then at least one more character; for
                        // example, "B1234.pdf" yields B1234, while a name with no such code is
                        // skipped.
                        List<String> result = RegexUtils.getMatches("[ABTMRL]{1}[0-9]{4}(?=.)", downloadFile);
                        String fileBookCode = result.size() > 0 ? result.get(0) : null;
                        if (fileBookCode != null) {
                            viewModel.countItems(1, fileBookCode);
                        }
                    }
                }
            }
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            sharedPref.edit().putBoolean("PREF_DOWNLOADS_UPDATED", true).apply();
        }
    }

    public static void setTextOrHide(TextView tv, String content, View layout) {
        int visibility = View.VISIBLE;
        // The literal text "null" is also treated as empty, because org.json's getString returns
        // "null" for a JSON null. When content is hidden, the old text stays in tv.
        if (TextUtils.isEmpty(content) || content.equals("null")) {
            visibility = View.GONE;
        } else {
            tv.setText(content);
        }
        layout.setVisibility(visibility);
    }

    public static void shareAudio(Context context, String subject, File imageFile) {

        Intent intent = new Intent(Intent.ACTION_SEND);
        // The file reaches the receiver as EXTRA_STREAM under the hard-coded
        // com.hl.nadwicenter.provider authority.
        intent.setData(FileProvider.getUriForFile(context, "com.hl.nadwicenter.provider", imageFile));
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, "com.hl.nadwicenter.provider", imageFile));
        intent.setType("audio/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The subject, the resource text and the package name are joined with no separator, so any
        // spacing has to come from the strings themselves.
        intent.putExtra(Intent.EXTRA_TEXT, subject + context.getString(R.string.shareappText) + context.getPackageName());
        context.startActivity(Intent.createChooser(intent, "Share with..."));
    }

    public static void shareText(Context context, String text, String subject) {

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The package name follows the resource text, as in shareAudio and sharePdf.
        intent.putExtra(Intent.EXTRA_TEXT, text + "\n\n" + subject + "\n\n" + context.getString(R.string.shareappText) + context.getPackageName());
        context.startActivity(Intent.createChooser(intent, "Share with..."));
    }

    public static void sharePdf(Context context, String subject, File pdfFile) {

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setData(FileProvider.getUriForFile(context, "com.hl.nadwicenter.provider", pdfFile));
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, "com.hl.nadwicenter.provider", pdfFile));
        intent.setType("application/pdf");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_TEXT, subject + context.getString(R.string.shareappText) + context.getPackageName());
        context.startActivity(Intent.createChooser(intent, "Share with..."));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Intent i = new Intent(this, DataUpdateService.Alarm.class);
        PendingIntent serviceIntent = PendingIntent.getBroadcast(this, 0, i, 0);
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);

        // Cancelling first removes any alarm scheduled for the same broadcast by an earlier
        // process start before the new one is set.
        am.cancel(serviceIntent);
        // run the data update service roughly once a day
        am.setInexactRepeating(AlarmManager.RTC, Calendar.getInstance().getTimeInMillis(), 1000 * 60 * 60 * 24, serviceIntent);

        createNotificationChannel();
        // The Arabic font chosen in the settings.
        String arabicFont = PreferenceManager.getDefaultSharedPreferences(this).getString("pref_arabic_font", null);
        if (arabicFont != null) {
            // The preference holds a font resource name, which is resolved through getIdentifier
            // in the font resource type of this package.
            LocaleManager.putCachedTypeface(Language.LANGUAGE_ARABIC, LocaleManager.loadTypeface(getResources().getIdentifier(arabicFont, "font", getPackageName())));
        }
    }
}
