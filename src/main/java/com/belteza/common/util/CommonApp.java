/*
 * Holds the application context, set once in onCreate, behind static helpers that the libraries
 * call without a Context of their own: a lazily built Gson, one shared background executor, stream
 * and file copying, JSON reading, file-name cleaning, fade-animated activity starts and window
 * styling. Every helper that reads appContext works only after the application's onCreate has run,
 * because the field is null before that.
 */
package com.belteza.common.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;

import com.belteza.common.gson.LocalDateAdapter;
import com.belteza.common.gson.LocalDateTimeAdapter;
import com.belteza.common.gson.ZonedDateTimeAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZonedDateTime;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipInputStream;

/**
 * Application base: keeps the application context and the helpers the libraries share.
 */
public class CommonApp extends Application {
    /**
     * Static so that the helpers can reach it without a Context argument.
     */
    private static Context appContext;
    /**
     * Null until the first getGson call builds it; every later call returns that same instance.
     */
    private static Gson gson;
    // One background thread, so tasks run one after another: the PDF viewer renders its pages here,
    // and a PdfRenderer has at most one page open at a time.
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static File getFilesDirectory() {
        return appContext.getFilesDir();
    }

    public static String getFileProviderAuthority() {
        // The package name plus ".provider", so a package com.example.app gives
        // com.example.app.provider; a FileProvider declared in the manifest must use this same
        // authority.
        return appContext.getPackageName() + ".provider";
    }

    public static ExecutorService getExecutor() {
        return executor;
    }

    /**
     * Gson with the java.time adapters: dates as yyyy-MM-dd, times as ISO local and offset date-times.
     */
    public static Gson getGson() {
        if (gson == null) {
            gson = new GsonBuilder()
                    .registerTypeAdapter(LocalDate.class, new LocalDateAdapter("yyyy-MM-dd"))
                    .registerTypeAdapter(LocalDateTime.class, new LocalDateTimeAdapter("yyyy-MM-dd'T'HH:mm:ss"))
                    .registerTypeAdapter(ZonedDateTime.class, new ZonedDateTimeAdapter("yyyy-MM-dd'T'HH:mm:ssXXX"))
                    .create();
        }
        return gson;
    }

    public static byte[] hexToBytes(String hex) {
        // Each byte takes two hex digits, so "0aff" gives two bytes: "0a" parses to 10, and "ff"
        // parses to 255, which the cast stores as -1. An odd length drops the last digit, and a
        // pair that is not hex throws NumberFormatException.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /**
     * Copies the whole stream and closes both ends.
     */
    public static void copyStream(InputStream in, OutputStream out) throws IOException {
        try {
            // Copies in 8 KB chunks until read returns -1. The finally block closes both streams
            // even when a read or write fails, so callers must not use either stream afterwards.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    /**
     * A zip stream placed at its first entry, so reading it gives that entry's bytes.
     */
    public static InputStream openZip(InputStream in) throws IOException {
        ZipInputStream zip = new ZipInputStream(in);
        // getNextEntry both checks the stream and positions it. With no entry, the stream is
        // closed and an IOException is thrown, so callers never get a stream that reads nothing.
        if (zip.getNextEntry() == null) {
            zip.close();
            throw new IOException("empty zip");
        }
        return zip;
    }

    /**
     * Copies a file or folder; with deleteSource the source is removed after the copy (a move).
     */
    public static void copyRecursive(File source, File destination, boolean deleteSource) throws IOException {
        if (source.isDirectory()) {
            // A destination folder that already exists is reused, so the copy merges into it and
            // overwrites files of the same name.
            if (!destination.exists() && !destination.mkdirs()) {
                throw new IOException("Cannot create " + destination);
            }
            String[] children = source.list();
            // list returns null on an I/O error, and that case is treated as an empty folder.
            if (children != null) {
                for (String child : children) {
                    copyRecursive(new File(source, child), new File(destination, child), deleteSource);
                }
            }
        } else {
            copyStream(new FileInputStream(source), new FileOutputStream(destination));
        }
        // Runs after the children have been handled, so with deleteSource a folder is already
        // empty when it is deleted; File.delete fails on a folder that still has entries.
        if (deleteSource && !source.delete()) {
            throw new IOException("Cannot delete " + source);
        }
    }

    public static boolean assetExists(String path) {
        try {
            appContext.getAssets().open(path).close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The parsed object, or null when the file cannot be read or parsed.
     */
    public static JSONObject readJsonFile(File file) {
        try {
            return readJson(new FileInputStream(file));
        } catch (IOException e) {
            return null;
        }
    }

    public static JSONObject readJsonAsset(String path) {
        try {
            return readJson(appContext.getAssets().open(path));
        } catch (IOException e) {
            return null;
        }
    }

    private static JSONObject readJson(InputStream in) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copyStream(in, out);
            // The bytes are decoded as UTF-8. Any failure, including malformed JSON, gives null
            // just as a read error does, and copyStream has already closed the input.
            return new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Keeps letters, digits, dot, dash and underscore; every other character becomes '_'.
     */
    public static String sanitizeFileName(String name) {
        // For example, "My Book: 1.pdf" becomes "My_Book__1.pdf": each space and the colon turn
        // into '_'.
        return name.replaceAll("[^A-Za-z0-9._-]", "_");
    }

    public static void launchActivity(Activity activity, Class<?> activityClass, boolean finish) {
        launchActivityWithFade(activity, new Intent(activity, activityClass), finish);
    }

    public static void launchActivityWithFade(Activity activity, Intent intent, boolean finish) {
        activity.startActivity(intent);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        if (finish) {
            activity.finish();
        }
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public static int getStatusBarHeight() {
        int id = appContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform has no such dimension, and the height is then
        // 0.
        return id > 0 ? appContext.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
    }

    public static void enableSecureFlag(Activity activity) {
        // FLAG_SECURE keeps the window's content out of screenshots and off non-secure displays.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }
}
