/*
 * Builds one shared OkHttp client and a Retrofit instance from app resources, offers a blocking
 * file download over that client, and builds okdownload listeners that show progress in a dialog
 * and report the end of a download to a DownloadCallback. getRetrofit caches createRetrofit, which
 * combines getBaseUrl with createHttpClient, so Retrofit calls and downloadFile use the same
 * client with its cache, cookie jar, timeouts and interceptors. Each listener from
 * createDownloadListener keeps its own dialog and total length; infoReady fills the total length
 * before progress turns it into megabytes and a percentage. The static client, Retrofit and number
 * format are shared by all callers.
 */
package com.belteza.networks.download;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.github.lzyzsd.circleprogress.ArcProgress;
import com.belteza.common.util.CommonApp;
import com.belteza.networks.R;
import com.belteza.networks.interceptor.AcceptLanguageInterceptor;
import com.liulishuo.okdownload.DownloadListener;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.breakpoint.BlockInfo;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener4;
import com.liulishuo.okdownload.core.listener.assist.Listener4Assist;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Helper class for making HTTP calls
 *
 */
public class HttpHelper {
    /**
     * Created on the first createHttpClient call and returned unchanged after that.
     */
    private static OkHttpClient httpClient;
    /**
     * Filled on the first getRetrofit call.
     */
    private static Retrofit retrofit;
    /**
     * Uses the English locale so the decimal separator is a dot whatever the device locale is. The
     * progress text of every listener uses this one instance.
     */
    private static DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getInstance(Locale.ENGLISH);

    static {
        MediaType.get("application/json; charset=utf-8");
        // "00.00" gives at least two integer digits and exactly two fraction digits, so 3.14159 MB
        // prints as "03.14" and 12.5 MB as "12.50".
        decimalFormat.applyLocalizedPattern("00.00");
    }


    /**
     * The scalars converter is added first, so String and primitive bodies are read as plain text;
     * Retrofit tries the factories in order and hands every other type to Gson. Each call builds a
     * new Retrofit, but all of them use the one client from createHttpClient.
     */
    public static Retrofit createRetrofit() {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(getBaseUrl());
        builder.addConverterFactory(ScalarsConverterFactory.create());
        builder.addConverterFactory(GsonConverterFactory.create(CommonApp.getGson()));
        builder.client(createHttpClient());
        return builder.build();
    }

    /**
     * Blocks the calling thread. Returns null when there is no connected network, or when the
     * server refuses the file or the download breaks off; a partly written file is deleted then.
     */
    @Deprecated
    public static File downloadFile(String downloadUrl, File folder) {
        // Checks the active network first. With no connected network the method returns null and
        // never creates the folder.
        ConnectivityManager manager = (ConnectivityManager) CommonApp.getAppContext().getSystemService(CommonApp.getAppContext().CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        File downloadedFile = null;
        if (networkInfo != null && networkInfo.isConnected()) {
            if (!folder.exists()) {
                // mkdirs also creates any missing parent folders.
                folder.mkdirs();
            }
            // The file is named after the last path segment, so a URL ending in /files/report.pdf
            // is saved as folder/report.pdf. FileOutputStream overwrites a file of that name if
            // one exists.
            String fileName = Uri.parse(downloadUrl).getLastPathSegment();
            downloadedFile = new File(folder, fileName);

            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(downloadUrl);
            requestBuilder.get();
            Request request = requestBuilder.build();

            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                // execute() is synchronous on the shared client. On Android this throws
                // NetworkOnMainThreadException if it is called on the main thread.
                Response response = createHttpClient().newCall(request).execute();
                if (response.isSuccessful()) {
                    inputStream = response.body().byteStream();

                    outputStream = new FileOutputStream(downloadedFile);

                    // 4 KiB copy buffer. read returns -1 at the end of the stream, which ends the
                    // loop.
                    byte[] buffer = new byte[4 * 1024];
                    int read;
                    while ((read = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, read);
                    }
                    response.body().close();
                } else {
                    String message = response.toString();
                    response.body().close();
                    // Thrown inside the try, so it is logged below and the caller gets null.
                    throw new IOException("Unexpected code " + message);
                }
            } catch (IOException e) {
                e.printStackTrace();
                // A non-null output stream means the file was opened, so the partly written file
                // is deleted. A failure that happens before that point leaves no file to remove.
                if (outputStream != null) {
                    downloadedFile.delete();
                }
                downloadedFile = null;
            } finally {
                // Both streams are closed here whatever the outcome. An error while closing is
                // only logged.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return downloadedFile;
    }

    /**
     * Inflates the progress layout once, and the listener keeps that view. The title is replaced
     * only when content is not empty. The callback must be non-null, because progress and taskEnd
     * call it without checking.
     */
    public static DownloadListener createDownloadListener(Context context, String content, boolean showDialog, DownloadCallback callback) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View content_view = inflater.inflate(com.belteza.networks.R.layout.download_progress, null);
        TextView contentView = content_view.findViewById(com.belteza.networks.R.id.title_text);
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        }

        ArcProgress progressArc = content_view.findViewById(com.belteza.networks.R.id.progress_arc);
        TextView progressText = content_view.findViewById(com.belteza.networks.R.id.progress_text);

        // totalLength stays 0 until infoReady sets it. dialog stays null until the first call to
        // showBackgroundDialog, and only when showDialog is true.
        DownloadListener listener = new DownloadListener4() {
            AlertDialog dialog;
            long totalLength = 0;

            // Shows the dialog no more than once for each listener. "Download in Background" only
            // shows a toast and closes the dialog, and the download carries on. "Cancel" cancels
            // the task, which later ends in taskEnd with CANCELED. setCancelable(false) stops the
            // back key and outside taps from closing the dialog.
            private void showBackgroundDialog(DownloadTask task) {
                if (showDialog && dialog == null) {
                    dialog = new MaterialAlertDialogBuilder(context, com.belteza.networks.R.style.DialogTheme)
                            .setView(content_view)
                            .setPositiveButton("Download in Background", (dialog, which) -> {
                                Toast.makeText(context, "Downloading in background", Toast.LENGTH_LONG).show();
                            })
                            .setNegativeButton("Cancel", (dialog, which) -> task.cancel())
                            .setCancelable(false)
                            .show();
                }
            }

            @Override
            public void taskStart(@NonNull DownloadTask task) {
                Log.d("ok downlader", "taskStart");
                showBackgroundDialog(task);
            }

            @Override
            public void connectStart(@NonNull DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> requestHeaderFields) {

            }

            @Override
            public void connectEnd(@NonNull DownloadTask task, int blockIndex, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {

            }

            @Override
            public void infoReady(@NonNull DownloadTask task, @NonNull BreakpointInfo info, boolean fromBreakpoint, @NonNull Listener4Assist.Listener4Model model) {
                // The total length comes from the breakpoint info. progress uses it for both the
                // megabyte text and the percentage.
                totalLength = info.getTotalLength();
            }

            @Override
            public void progressBlock(@NonNull DownloadTask task, int blockIndex, long currentBlockOffset) {

            }

            @Override
            public void progress(@NonNull DownloadTask task, long currentOffset) {
                Log.d("ok downlader", "progress");
                if (showDialog) {
                    // Bytes are divided by 1024 × 1024 to get MB. For example, 5,242,880 bytes of
                    // 10,485,760 shows "Downloaded\n05.00 of 10.00 MB".
                    progressText.setText("Downloaded\n" + decimalFormat.format(currentOffset / (1024.0 * 1024.0)) + " of " + decimalFormat.format(totalLength / (1024.0 * 1024.0)) + " MB");
                    // Works out a whole percentage, rounded toward zero: 2,621,440 of 10,485,760
                    // bytes gives 25.
                    int pro = (int) ((new Double(currentOffset) * 100) / new Double(totalLength));
                    progressArc.setProgress(pro);
                    // Does nothing once the dialog exists.
                    showBackgroundDialog(task);
                }
                // Forwards every progress event, whether or not a dialog is shown.
                callback.progress(task, currentOffset, totalLength);
            }

            @Override
            public void blockEnd(@NonNull DownloadTask task, int blockIndex, BlockInfo info) {

            }

            @Override
            public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause, @NonNull Listener4Assist.Listener4Model model) {
                Log.d("ok downlader", "taskEnd");
                // Closes the dialog before any callback method is called.
                if (showDialog && dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // COMPLETED leads to onComplete, CANCELED to onCancel, and ERROR or
                // PRE_ALLOCATE_FAILED to onError. FILE_BUSY and SAME_TASK_BUSY only show a toast
                // and call no callback method. Any other cause is only logged.
                switch (cause) {
                    case COMPLETED: {
                        Toast.makeText(context, "Downloaded Successfully", Toast.LENGTH_SHORT).show();
                        callback.onComplete(task.getId());
                    }
                    break;

                    case CANCELED: {
                        callback.onCancel(task.getId());
                    }
                    break;

                    case ERROR:
                    case PRE_ALLOCATE_FAILED: {
                        Toast.makeText(context, "Error occured while downloading, please try again later", Toast.LENGTH_SHORT).show();
                        callback.onError(task.getId());
                    }
                    break;
                    case FILE_BUSY:
                    case SAME_TASK_BUSY: {
                        Toast.makeText(context, "The file download is already in progress", Toast.LENGTH_SHORT).show();
                    }
                    break;
                    default:
                        Log.d("DownloadListener3", "Don't support " + cause);
                        break;
                }
                if (realCause != null) {
                    realCause.printStackTrace();
                }
            }

        };

        return listener;
    }


    /**
     * Builds the client on the first call only, so the resource values for cache size, timeouts
     * and debug mode are read once. Later calls return the same instance.
     */
    public static OkHttpClient createHttpClient() {
        if (httpClient == null) {
            okhttp3.Cache cache = null;
            int cacheSize = CommonApp.getAppContext().getResources().getInteger(R.integer.http_cache_size);
            // OkHttp takes the cache size in bytes. A size of zero or less leaves cache null, and
            // builder.cache(null) turns caching off.
            if (cacheSize > 0) {
                // Install an HTTP cache in the application files directory.
                File cacheDirectory = new File(CommonApp.getAppContext().getFilesDir(), "cache");
                if (!cacheDirectory.exists()) {
                    cacheDirectory.mkdirs();
                }
                cache = new okhttp3.Cache(cacheDirectory, cacheSize);
            }

            // Cookies are kept in memory and also saved to shared preferences, so they last across
            // app restarts.
            PersistentCookieJar cookieJar = new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(CommonApp.getAppContext()));

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.cache(cache);
            builder.cookieJar(cookieJar);
            // All three timeouts are read as seconds from integer resources.
            builder.connectTimeout(CommonApp.getAppContext().getResources().getInteger(R.integer.http_connect_timeout), TimeUnit.SECONDS);
            builder.readTimeout(CommonApp.getAppContext().getResources().getInteger(R.integer.http_read_timeout), TimeUnit.SECONDS);
            builder.writeTimeout(CommonApp.getAppContext().getResources().getInteger(R.integer.http_write_timeout), TimeUnit.SECONDS);
            if (CommonApp.getAppContext().getResources().getBoolean(R.bool.in_debug)) {
                // Shows a toast for server errors; toasts have to be posted to the main thread
                builder.addInterceptor(chain -> {
                    // As an application interceptor it runs once for each call and sees the final
                    // response, which it returns unchanged. Only codes 400 and 500 show a toast.
                    Response response = chain.proceed(chain.request());
                    switch (response.code()) {
                        case 400:
                            new Handler(Looper.getMainLooper()).post(() ->
                                    Toast.makeText(CommonApp.getAppContext(), R.string.server_error_text, Toast.LENGTH_SHORT).show());
                            break;
                        case 500:
                            new Handler(Looper.getMainLooper()).post(() ->
                                    Toast.makeText(CommonApp.getAppContext(), R.string.server_error_text_2, Toast.LENGTH_SHORT).show());
                            break;
                    }
                    return response;
                });
            }
            // A network interceptor runs for each request that goes over the network, including
            // redirects, but not for responses served from the cache.
            builder.addNetworkInterceptor(new AcceptLanguageInterceptor());
            httpClient = builder.build();
        }

        return httpClient;
    }

    /**
     * Builds the Retrofit instance on the first call, then returns the same one, so the base URL
     * is read only once here.
     */
    public static Retrofit getRetrofit() {
        if (retrofit == null) {
            retrofit = createRetrofit();
        }
        return retrofit;
    }

    /**
     * Reads the string resource again on every call.
     */
    public static String getBaseUrl() {
        return CommonApp.getAppContext().getString(R.string.base_url);
    }
}
