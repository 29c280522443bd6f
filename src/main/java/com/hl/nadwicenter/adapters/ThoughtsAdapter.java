/*
 * Binds a list of Department entries as downloadable thought files, each row offering open, share,
 * download and favourite actions. onBindViewHolder derives a URL, a code and a local file name
 * from each entry and checks whether that file exists. It then wires the row either for a stored
 * file (open, share the file, open externally) or for a missing one (a card tap leads to a
 * download, share sends the link). enqueueDownload drives a progress notification and, on
 * completion, renames the file, updates the host and posts a tap-to-open notification. Flag
 * changes go to the host and the shared list, then rows are rebound.
 */
package com.hl.nadwicenter.adapters;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belteza.common.util.CommonApp;
import com.belteza.localemanager.locale.Language;
import com.belteza.localemanager.locale.LocaleManager;
import com.belteza.networks.download.DownloadCallback;
import com.belteza.networks.download.HttpHelper;
import com.hl.nadwicenter.R;
import com.hl.nadwicenter.dao.entity.Department;
import com.hl.nadwicenter.ui.activities.BooksActivity;
import com.hl.nadwicenter.ui.activities.ThoughtsActivity;
import com.hl.nadwicenter.ui.fragments.ThoughtsFragment;
import com.hl.nadwicenter.util.Common;
import com.liulishuo.okdownload.DownloadListener;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.OkDownload;
import com.liulishuo.okdownload.StatusUtil;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.DecimalFormat;
import java.util.List;

public class ThoughtsAdapter extends RecyclerView.Adapter<ThoughtsAdapter.ThoughtViewHolder> {
    /**
     * Pads to at least two integer digits and exactly two decimals, so 5.5 MB prints as "05.50"
     * and 123.456 MB as "123.46".
     */
    DecimalFormat sizeFormat = new DecimalFormat("00.00");
    private String author;
    private String language;
    private String bookLanguage;
    private List<Department> thoughts;
    private ThoughtsFragment host;


    /**
     * The list is held by reference, so the favourite flag changes made in toggleFavourite are
     * written into the caller's list entries.
     */
    public ThoughtsAdapter(ThoughtsFragment host, List<Department> thoughts, String author, String language, String bookLanguage) {
        this.host = host;
        this.thoughts = thoughts;
        this.author = author;
        this.language = language;
        this.bookLanguage = bookLanguage;
    }

    private void shareThought(String name, File storeFile, View view) {

        String thoughtShareMesage = "Assalamualaikum, find Thought \"" + name + "\" by " + author;
        Common.sharePdf(host.getActivity(), thoughtShareMesage, storeFile);
    }

    private void openThought(File storeFile, String name, String code, int position, View view) {

        // The position is handed to the host after the file is opened, so the host knows which row
        // to deal with later.
        Common.openPdf(storeFile.getPath(), name, code, host.getActivity(), bookLanguage);
        host.setPendingPosition(position);
    }

    private void enqueueDownload(final NotificationCompat.Builder builder, final NotificationManager notificationManager, final ThoughtViewHolder viewHolder, final String code, final File storeFile, final String name, final int position, final String bookName, StatusUtil.Status status, DownloadTask task, View view) {
        // Kept for the completion notification, which may come after the user has left the screen.
        final Activity activity = host.getActivity();

        // Progress and completion are reported through this callback; the returned listener is
        // what the task is enqueued with at the end of this method.
        DownloadListener downloadListener = HttpHelper.createDownloadListener(host.getActivity(), "Downloading Thought", true, new DownloadCallback() {
            @Override
            public void onComplete(int id) {
                // The holder may have been recycled for another row while the download ran.
                if (viewHolder.getBindingAdapterPosition() == position) {
                    viewHolder.downloadButton.setImageResource(R.drawable.ic_file_download_green_24dp);
                }
                // The task saves the file under its code; move it to the display file name
                new File(Common.downloadDirectory(), code).renameTo(storeFile);
                // The file is not where the row and the notification look for it.
                if (!storeFile.exists()) {
                    onError(id);
                    notifyItemChanged(position);
                    return;
                }
                // Records the download against the code; onBindViewHolder compares this with the
                // entry's sortOrder to keep the two in step.
                host.setDownloadStatus(1, code);
                // Removes the progress notification first, and the finished notification is then
                // posted under the same id.
                notificationManager.cancel(id);
                showDownloadedNotification(activity, id, author, bookLanguage, code, name, storeFile.getPath());
                // Rebinding the row makes onBindViewHolder see the now existing file and switch
                // the row to its downloaded listeners.
                notifyItemChanged(position);
                host.setPendingPosition(position);
                if (author != null) {
                    if (host.getActivity() != null) {
                        // Uses the application context, so the toast does not depend on the
                        // fragment's screen; it is shown only while host.getActivity() is non-null.
                        Toast.makeText(CommonApp.getAppContext(), bookName + " has been downloaded", Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onError(int id) {

                notificationManager.cancel(id);
            }

            @Override
            public void onCancel(int id) {

                notificationManager.cancel(id);
            }

            @Override
            public void progress(DownloadTask task, long current, long total) {

                // Uses total bytes as the maximum and bytes so far as progress; false keeps the
                // bar determinate.
                builder.setProgress((int) total, (int)current, false);

                // 1048576 is 1024 × 1024 bytes; for example 5,767,168 bytes gives 5.5, shown as
                // "05.50 MB /20.00 MB" against a 20,971,520 byte total.
                double currentInMb = (double) current / 1048576;
                double totalInMb = (double) total / 1048576;
                builder.setContentText("" + sizeFormat.format(currentInMb) + " MB /" + sizeFormat.format(totalInMb) + " MB");
                // Posted under the task id on every progress event, so each update replaces the
                // same notification instead of adding a new one.
                notificationManager.notify(task.getId(), builder.build());
            }
        });

        // The status was read when the row was bound; a task already running is cancelled so it
        // can be enqueued again with this new listener.
        if (status.equals(StatusUtil.Status.RUNNING)) {
            OkDownload.with().downloadDispatcher().cancel(task.getId());

        }
        task.enqueue(downloadListener);

    }

    private void toggleFavourite(int position, String code, String name, ThoughtViewHolder viewHolder, View view) {

        // parentId is the favourite flag: 0 means not a favourite and 1 means favourite.
        // setFavouriteStatus receives the new value.
        if (thoughts.get(position).getParentId() == 0) {

            // The host is told first, then the in-memory entry is updated so a later bind of this
            // row shows the new icon.
            host.setFavouriteStatus(1, code);
            thoughts.get(position).setParentId(1);
            Toast.makeText(host.getActivity(), name + " Marked as Favourite", Toast.LENGTH_LONG).show();
            viewHolder.favouriteButton.setImageResource(R.drawable.ic_baseline_favorite_24);

        } else {
            host.setFavouriteStatus(0, code);
            thoughts.get(position).setParentId(0);
            Toast.makeText(host.getActivity(), name + " Removed from favourite", Toast.LENGTH_LONG).show();
            viewHolder.favouriteButton.setImageResource(R.drawable.ic_outline_favorite_border_24);

        }

        // Both calls rebind rows, so the icon set just above is also set again from parentId by
        // onBindViewHolder.
        notifyItemChanged(position);
        notifyDataSetChanged();

    }

    /**
     * Public entry that only forwards every argument to enqueueDownload.
     */
    public void startDownload(final NotificationCompat.Builder builder, final NotificationManager notificationManager, final ThoughtViewHolder viewHolder, final String code, final File storeFile, final String name, final int position, final String bookName, StatusUtil.Status status, DownloadTask task, View view) {
        enqueueDownload(builder, notificationManager, viewHolder, code, storeFile, name, position, bookName, status, task, view);

    }

    @Override
    public void onBindViewHolder(final ThoughtViewHolder viewHolder, final int position) {
        final String name = thoughts.get(position).getName();

        // Entry fields are used under other meanings: getCode holds the download URL and
        // getDescription holds the thought code.
        final String url = thoughts.get(position).getCode();
        final String code = thoughts.get(position).getDescription();
        // Keeps the dot, so "…/patience.pdf" gives ".pdf"; the URL must contain a '.', since
        // lastIndexOf returns -1 otherwise and substring(-1) throws.
        final String extension = url.substring(url.lastIndexOf('.'));

        viewHolder.title.setText(name);
        Glide.with(host.getActivity()).load(R.drawable.thought_icon).apply(new RequestOptions().placeholder(R.drawable.progress_animation).error(R.drawable.thought_icon).centerCrop()).into(viewHolder.bookImage);
        // For name "Patience", code "T12" and extension ".pdf" the stored file is
        // "Patience-T12.pdf" in the download directory.
        final String fileName = name + "-" + code + extension;
        final File storeFile = new File(Common.downloadDirectory(), fileName);
        String encodedUrl = "";
        try {
            // The whole URL is passed as the path component, so characters not allowed in a URI
            // are percent-encoded, such as a space becoming %20.
            encodedUrl = new URI(null, null, url, null).toASCIIString();
        } catch (URISyntaxException ex) {
            // Fall back to escaping spaces only
            encodedUrl = url.replace(" ", "%20");
        }

        // The task writes into the same directory as storeFile but under the code, which is why
        // onComplete renames it afterwards.
        final DownloadTask task = Common.createDownloadTask(encodedUrl, storeFile.getParent(), code);
        final StatusUtil.Status status = StatusUtil.getStatus(task);
        final String downloadUrl = encodedUrl;


        if (storeFile.exists()) {
            // Only writes to the host when the stored flag disagrees with the file on disk.
            if (thoughts.get(position).getSortOrder() == 0) {
                host.setDownloadStatus(1, code);
            }

            // The download button is only informative here; tapping it shows a toast instead of
            // starting another download.
            viewHolder.downloadButton.setImageResource(R.drawable.ic_file_download_green_24dp);
            viewHolder.downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    Toast.makeText(host.getActivity(), fileName + " is already downloaded", Toast.LENGTH_SHORT).show();
                }
            });


            viewHolder.shareButton.setOnClickListener((view) -> {

                shareThought(name, storeFile, view);

            });

            // Set on every bind because the holder may have been recycled from a row where this
            // button was hidden.
            viewHolder.openExternalButton.setVisibility(View.VISIBLE);
            viewHolder.openExternalButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Common.openPdfFile(host.getActivity(), storeFile);
                }
            });


            // Captures this bind's position, which is handed to the host when the file is opened.
            viewHolder.cardView.setOnClickListener((view) -> {
                openThought(storeFile, name, code, position, view);

            });


        } else {

            viewHolder.downloadButton.setImageResource(R.drawable.ic_file_download_grey_24dp);
            // A tap on the icon reaches the card again, as on a holder never bound to a downloaded row.
            viewHolder.downloadButton.setOnClickListener(null);
            viewHolder.downloadButton.setClickable(false);

            // Hidden because there is no local file yet to open in another app.
            viewHolder.openExternalButton.setVisibility(View.GONE);


            // A stored downloaded flag with no file on disk is reset to 0, so the host matches the
            // missing file.
            if (thoughts.get(position).getSortOrder() != 0) {
                host.setDownloadStatus(0, code);
            }

            Intent intent = new Intent(host.getActivity(), BooksActivity.class);

            NotificationManager notificationManager = (NotificationManager) host.getActivity().getSystemService(host.getActivity().NOTIFICATION_SERVICE);
            PendingIntent pendingIntent = PendingIntent.getActivity(host.getActivity(), task.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);


            // Ongoing keeps the progress notification from being swiped away, and only-alert-once
            // stops every progress update from sounding again.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(host.getActivity(), "NOTIFICATION_CHANNEL_NADWI_CENTER");
            builder.setSmallIcon(R.mipmap.nadwi_app_logo);
            builder.setOngoing(true);
            builder.setOnlyAlertOnce(true);
            builder.setContentTitle(fileName);
            // Every value captured in this bind, including the status read above, is fixed into
            // the listener until the row is rebound.
            viewHolder.cardView.setOnClickListener(new ThoughtDownloadClickListener(this, builder, notificationManager, viewHolder, code, storeFile, name, position, fileName, status, task));


            // With no local file, the share action sends the encoded download link as text.
            viewHolder.shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String thoughtShareMesage = "Assalamualaikum, find Thought \"" + name + "\" by " + author + ". You can download it from this link";
                    Common.shareText(host.getActivity(), thoughtShareMesage, downloadUrl);

                }
            });

        }
        // Set on every bind, not only on toggle, because recycled holders keep the previous row's
        // icon.
        if (thoughts.get(position).getParentId() == 1) {

            viewHolder.favouriteButton.setImageResource(R.drawable.ic_baseline_favorite_24);
        } else {
            viewHolder.favouriteButton.setImageResource(R.drawable.ic_outline_favorite_border_24);

        }
        viewHolder.favouriteButton.setOnClickListener((view) -> {

            toggleFavourite(position, code, name, viewHolder, view);

        });

    }

    @Override
    public ThoughtViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {


        // Inflating the view
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.thoughts_cardview, viewGroup, false);
        // The row language is passed in so the holder picks the title typeface once when it is
        // created.
        ThoughtViewHolder viewholder = new ThoughtViewHolder(v, language);


        return viewholder;
    }

    /**
     * Builds and posts the finished-download notification under the given id, opening
     * ThoughtsActivity with the thought's details when tapped.
     */
    public void showDownloadedNotification(Activity activity, int id, String author, String language, String code, String name, String path) {

        // Trigger the notification
        Intent intent = new Intent(activity, ThoughtsActivity.class);
        intent.putExtra("THOUGHT_AUTHOR", author);
        intent.putExtra("fromNotificationIntent", true);
        intent.putExtra("notification_param_thoughtCode", code);
        intent.putExtra("notification_param_thoughtTitle", name);
        intent.putExtra("NOTIFICATION_PARAM_BOOK_LANGUAGE", language);
        intent.putExtra("notification_param_path", path);

        // NEW_TASK is needed to start an activity from a notification; CLEAR_TOP brings an
        // existing ThoughtsActivity forward instead of stacking another.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);


        // Using the notification id as request code keeps a separate pending intent per download;
        // UPDATE_CURRENT replaces the extras if that code is reused.
        PendingIntent pendingIntent = PendingIntent.getActivity(activity, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // One custom layout serves both the collapsed view (setContent) and the expanded view
        // (bigContentView below).
        RemoteViews customNotificationView = new RemoteViews(activity.getPackageName(), R.layout.thought_download_notification_layout);
        customNotificationView.setTextViewText(R.id.thought_title, name + " downloaded");
        customNotificationView.setTextViewText(R.id.thought_view_message, "Click here to view book");


        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(activity, "NOTIFICATION_CHANNEL_NADWI_CENTER");
        notificationBuilder.setSmallIcon(R.mipmap.nadwi_app_logo);
        notificationBuilder.setContentTitle(name + " downloaded");
        notificationBuilder.setTicker("Click here to view book");
        notificationBuilder.setContentText("Click here to open book");
        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setAutoCancel(true);
        // Pattern in milliseconds: wait 250, vibrate 1000, pause 400, vibrate 1000.
        notificationBuilder.setVibrate(new long[]{250, 1000, 400, 1000});

        notificationBuilder.setContent(customNotificationView);
        // Green light, on for 3000 ms and off for 3000 ms.
        notificationBuilder.setLights(Color.GREEN, 3000, 3000);
        notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);

        Notification notification = notificationBuilder.build();
        notification.bigContentView = customNotificationView;

        // Reuses the id whose progress notification onComplete cancelled, so the finished notice
        // takes its place.
        notificationManager.notify(id, notification);

    }

    @Override
    public int getItemCount() {
        return thoughts.size();
    }

    public static class ThoughtViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public ImageView bookImage;
        public ImageView downloadButton;
        public ImageView shareButton;
        public ImageView favouriteButton;
        public ImageView openExternalButton;
        public View cardView;

        public ThoughtViewHolder(View v, String language) {
            super(v);
            title = (TextView) v.findViewById(R.id.displayname);
            bookImage = (ImageView) v.findViewById(R.id.book_image);
            downloadButton = (ImageView) v.findViewById(R.id.download_button);
            shareButton = (ImageView) v.findViewById(R.id.share_button);
            favouriteButton = (ImageView) v.findViewById(R.id.favourite_button);
            openExternalButton = (ImageView) v.findViewById(R.id.open_in_external);
            // The whole item view is the card, so card click listeners cover the full row.
            cardView = v;

            // Default size first; each language branch below sets the size again along with the
            // typeface.
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, Common.getFontSize());
            title.setTextColor(Common.getPrimaryColor());

            // Urdu and Persian share the Urdu typeface and scaled size; the comparison ignores
            // case, and language must not be null.
            if (language.equalsIgnoreCase("Urdu") || language.equalsIgnoreCase("Persian")) {
                title.setTypeface(LocaleManager.getTypefaceForLanguage(Language.LANGUAGE_URDU));
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, Common.getFontSizeScaled());

            } else if (language.equalsIgnoreCase("Arabic")) {
                title.setTypeface(LocaleManager.getTypefaceForLanguage(Language.LANGUAGE_ARABIC));
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, Common.getFontSizeScaled());
            } else {
                title.setTypeface(LocaleManager.getCurrentTypeface());
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, Common.getFontSize());
            }


        }


    }

}
