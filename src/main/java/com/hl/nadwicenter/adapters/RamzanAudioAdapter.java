/*
 * Binds a list of Work records as downloadable audio rows. For each row onBindViewHolder builds a
 * local file name from the title, author, year, code and link extension, then lets the file on
 * disk choose the state: downloaded rows play, share the file and offer delete, while other rows
 * share the link and start an okdownload task on tap, with a progress notification that
 * startDownload's callbacks replace by a tap-to-open one on success. Download and favourite flags
 * go to the RamzanFragment store and are read back from each Work's page count and volume.
 * Callbacks run after binding and use the holder and position captured then.
 */
package com.hl.nadwicenter.adapters;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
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

import com.belteza.common.util.CommonApp;
import com.belteza.networks.download.DownloadCallback;
import com.belteza.networks.download.HttpHelper;
import com.hl.nadwicenter.R;
import com.hl.nadwicenter.dao.entity.Work;
import com.hl.nadwicenter.ui.activities.RamzanActivity;
import com.hl.nadwicenter.ui.fragments.RamzanFragment;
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

public class RamzanAudioAdapter extends RecyclerView.Adapter<RamzanAudioAdapter.RamzanAudioViewHolder> {
    private Activity activity;
    /**
     * Receives download and favourite marks keyed by the string passed in; the same flags are read
     * back from each Work's page count (downloaded) and volume (favourite).
     */
    private RamzanFragment favouriteStore;
    private List<Work> audios;
    private String year;
    private String authorName;

    /**
     * The pattern 00.00 pads to two integer digits and two decimals: 5242880 bytes is 5.0 MB and
     * prints as 05.00.
     */
    DecimalFormat sizeFormat = new DecimalFormat("00.00");



    public RamzanAudioAdapter(Activity activity, RamzanFragment favouriteStore, List<Work> audios, String year, String authorName) {
        this.activity = activity;
        this.favouriteStore = favouriteStore;
        this.audios = audios;
        this.year = year;
        this.authorName = authorName;
    }

    /**
     * Runs when Yes is pressed in confirmDelete: removes the file, clears the download mark and
     * rebinds the row, which then finds no file and shows the download state again.
     */
    private void deleteFile(File file, String fileCode, int position, DialogInterface dialogInterface, int i) {
        file.delete();
        favouriteStore.setDownloadStatus(0, fileCode);
        Toast.makeText(activity, "File Deleted Successfully", Toast.LENGTH_SHORT).show();
        notifyItemChanged(position);
    }

    private void showAlreadyDownloaded(String fileName, View v) {
        Toast.makeText(activity, fileName + " is already downloaded", Toast.LENGTH_SHORT).show();
    }

    /**
     * Sends the local file with a message naming the adapter's author.
     */
    private void shareAudioFile(String fileName, File file, View v) {
        String message = "Assalamualaikum, find Ramzan Audio \"" + fileName + "\" by " + authorName;
        Common.shareAudio(activity, message, file);
    }

    private void openAudioFile(File file, View v) {
        Common.playAudio(activity, file);
    }

    /**
     * Builds a listener whose callbacks drive the progress notification and finish the row, then
     * queues the task. A task reported RUNNING is cancelled by id before enqueue, so the enqueue
     * starts a new run.
     */
    private void startDownload(NotificationCompat.Builder notificationBuilder, NotificationManager notificationManager, RamzanAudioViewHolder holder,  String fileName, File file, String title, int position, String authorName, StatusUtil.Status statusDone, DownloadTask task, View v) {

        DownloadListener listener = HttpHelper.createDownloadListener(activity, "Downloading Ramzan Audio", true, new DownloadCallback() {
            @Override
            public void progress(DownloadTask task, long current, long total) {
                // Progress uses task.getId() as the notification id, so each task updates its own
                // notification; onError, onCancel and onComplete cancel by the id they receive.
                notificationBuilder.setProgress((int)total, (int)current, false);
                //1048576 is for calculation from bytes to MB as 1MB = 1048576 bytes
                notificationBuilder.setContentText(sizeFormat.format(current / 1048576.0) + " MB" + " /" + sizeFormat.format(total / 1048576.0) + " MB");
                notificationManager.notify(task.getId(), notificationBuilder.build());

            }

            @Override
            public void onComplete(int id) {
                // The holder may have been recycled for another row while the download ran.
                if (holder.getBindingAdapterPosition() == position) {
                    holder.downloadButton.setImageResource(R.drawable.ic_file_download_green_24dp);
                }
                // Looks for the finished file under fileName in the download directory and moves
                // it to file; the result of renameTo is not checked, the exists test below
                // decides.
                File f = new File(Common.downloadDirectory(), fileName);
                f.renameTo(file);
                // The file is not where the row and the notification look for it.
                if (!file.exists()) {
                    onError(id);
                    notifyItemChanged(position);
                    return;
                }
                // Success is marked only after the file is confirmed on disk, then the progress
                // notification is swapped for a tap-to-open one.
                favouriteStore.setDownloadStatus(1, fileName);
                if (activity != null) {
                    Toast.makeText(CommonApp.getAppContext(), title + " has been downloaded", Toast.LENGTH_LONG).show();
                }
                notificationManager.cancel(id);
                // The parameter authorName shadows the field, so
                // RamzanAudioAdapter.this.authorName reaches the adapter's author, while the
                // parameter goes in as the notification title. The row's Work is read by the
                // captured position.
                showDownloadNotification(activity, id, audios.get(position).getYear(), RamzanAudioAdapter.this.authorName, year, fileName, authorName, file.getPath());
                notifyItemChanged(position);
            }

            @Override
            public void onError(int id) {
                notificationManager.cancel(id);
            }

            @Override
            public void onCancel(int id) {
                notificationManager.cancel(id);
            }
        });

        // statusDone was taken when the row was bound, not at this call.
        if(statusDone.equals(StatusUtil.Status.RUNNING)) {
            OkDownload.with().downloadDispatcher().cancel(task.getId());
        }
        task.enqueue(listener);
    }

    /**
     * Used while the file is not on disk: shares the encoded URL instead of the file.
     */
    private void shareDownloadLink(String fileName, String downloadUrl, View v) {
        String message = "Assalamualaikum, find Ramzan Audio \"" + fileName + "\" by " + authorName + ". You can download it from this link";
        Common.shareText(activity, message, downloadUrl);
    }

    private void toggleFavourite(int position, String fileCode, String title, RamzanAudioViewHolder holder, View v) {
        // Volume holds the favourite flag: 0 switches to 1, any other value switches to 0. The
        // store, the Work in the list and the icon are all updated so they agree before the
        // rebind.
        if (audios.get(position).getVolume() == 0) {
            //volume as 1 means favourite file
            favouriteStore.setFavouriteStatus(1, fileCode);
            audios.get(position).setVolume(1);
            Toast.makeText(activity, title + " Marked as Favourite", Toast.LENGTH_LONG).show();
            holder.favouriteButton.setImageResource(R.drawable.ic_baseline_favorite_24);
            //Change favorite button to filled.
        } else {
            //this file is a favourite file which needs to be removed from favourite
            favouriteStore.setFavouriteStatus(0, fileCode);
            audios.get(position).setVolume(0);
            Toast.makeText(activity, title + " Removed from favourite", Toast.LENGTH_LONG).show();
            holder.favouriteButton.setImageResource(R.drawable.ic_outline_favorite_border_24);
            //Change favorite button to outline.
        }
        notifyItemChanged(position);
        // notifyDataSetChanged rebinds every visible row after the single-row notify.
        notifyDataSetChanged();
    }

    /**
     * Asks before deleting; setCancelable(false) means the dialog closes only through Yes or No,
     * and only Yes calls deleteFile.
     */
    private void confirmDelete(File file, String fileCode, int position, View v) {
        View custom = LayoutInflater.from(activity).inflate(
                R.layout.delete_audio_layout, null);

        //Alert Dialog building and showing
        new com.google.android.material.dialog.MaterialAlertDialogBuilder(activity)
                .setView(custom)
                .setPositiveButton("Yes", (dialog, which) -> deleteFile(file, fileCode, position, dialog, which))
                .setNegativeButton("No", null)
                .setCancelable(false)
                .show();
    }

    /**
     * Public entry to startDownload with the same arguments in the same order; coverName becomes
     * startDownload's authorName and so the title of the completion notification.
     */
    public void downloadAudio(
            NotificationCompat.Builder notificationBuilder, NotificationManager notificationManager, RamzanAudioViewHolder holder,  String fileName, File file, String title, int position, String coverName, StatusUtil.Status statusDone, DownloadTask task, View v) {
        startDownload(notificationBuilder, notificationManager, holder, fileName, file, title, position, coverName, statusDone, task, v);
    }

    @Override
    public void onBindViewHolder(RamzanAudioAdapter.RamzanAudioViewHolder holder, int position) {
        final String title = audios.get(position).getTitle();
        String link = audios.get(position).getSummary();
        String fileCode = audios.get(position).getPublisher();
        // The extension keeps the dot from the last '.' in the link, so .../a b.mp3 gives .mp3; a
        // link with no '.' makes substring(-1) throw.
        String extension = link.substring(link.lastIndexOf('.'));
        holder.title.setText(title);
        // The local name joins title, adapter author, year and code, for example T-A-Y-C.mp3; the
        // same name is used for the existence check, the notification title and the store key
        // after download.
        final String fileName = title + "-" + authorName + "-" + year + "-" + fileCode + extension;
        File file = new File(Common.downloadDirectory(), fileName);
        String fixedUrl;
        try {
            // The four-argument URI constructor percent-encodes characters not allowed in a URI,
            // so a space becomes %20; if parsing still fails, only spaces are replaced.
            fixedUrl = new URI(null, null, link, null).toASCIIString();
        } catch (URISyntaxException e) {
            fixedUrl = link.replace(" ", "%20");
        }
        // An effectively final copy so the share lambda can capture it, since fixedUrl may be
        // assigned twice.
        String url = fixedUrl;
        DownloadTask task = Common.createDownloadTask(fixedUrl, file.getParent(), fileCode);

        // Status at bind time, handed on to the download click so a running task is cancelled and
        // queued again.
        StatusUtil.Status statusDone = StatusUtil.getStatus(task);

        // The file on disk, not the stored mark, decides the row state; the page-count mark is
        // corrected to match in either branch.
        if (file.exists()) {
            //if file is already downloaded

            if (audios.get(position).getPageCount() == 0) {
                //file exists but is not yet marked as downloaded, so marking it
                favouriteStore.setDownloadStatus(1, fileCode);
            }
            //set visibility of delete option to visible
            holder.deleteButton.setVisibility(View.VISIBLE);

            //Change download button to downloaded one
            holder.downloadButton.setImageResource(R.drawable.ic_file_download_green_24dp);

            //making Download button to show toast if clicked
            holder.downloadButton.setOnClickListener((v) -> showAlreadyDownloaded(fileName, v));

            holder.container.setOnClickListener((v) -> openAudioFile(file, v));
            holder.shareButton.setOnClickListener((v) -> shareAudioFile(fileName, file, v));

        } else {
            //else it is not downloaded

            holder.downloadButton.setImageResource(R.drawable.ic_file_download_grey_24dp);
            // A tap on the icon reaches the card again, as on a holder never bound to a downloaded row.
            holder.downloadButton.setOnClickListener(null);
            // setOnClickListener makes a view clickable even with a null listener, so this call
            // must come after it.
            holder.downloadButton.setClickable(false);

            if (audios.get(position).getPageCount() != 0) {
                //file is no longer on disk but still marked as downloaded, so clearing the mark
                favouriteStore.setDownloadStatus(0, fileCode);
            }

            Intent intent = new Intent(activity, RamzanActivity.class);

            final NotificationManager mNotifyManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
            PendingIntent contentPendingIntent = PendingIntent.getActivity(activity, task.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            holder.deleteButton.setVisibility(View.GONE);

            // Ongoing progress notification for this row; setOnlyAlertOnce keeps each progress
            // update from alerting again.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(activity,
                    "NOTIFICATION_CHANNEL_NADWI_CENTER")
                    .setSmallIcon(R.mipmap.nadwi_app_logo)
                    .setOngoing(true)
                    .setOnlyAlertOnce(true)
                    .setContentTitle(fileName);

            // The click listener receives this adapter and every piece the download needs, all
            // built at bind time.
            holder.container.setOnClickListener(new ItemDownloadClickListener(this, notificationBuilder, mNotifyManager, holder,fileCode, file, fileName, position, title, statusDone, task));
            holder.shareButton.setOnClickListener((v) -> shareDownloadLink(fileName, url, v));
        }
        // Any volume other than 1 shows the outline icon.
        if (audios.get(position).getVolume() == 1) {
            holder.favouriteButton.setImageResource(R.drawable.ic_baseline_favorite_24);
        } else {
            holder.favouriteButton.setImageResource(R.drawable.ic_outline_favorite_border_24);
        }

        // Favourite and delete handlers are set in both states; delete can be reached only while
        // the file exists, since the button is hidden otherwise.
        holder.favouriteButton.setOnClickListener((v) -> toggleFavourite(position, fileCode, title, holder, v));
        holder.deleteButton.setOnClickListener((v) -> confirmDelete(file, fileCode, position, v));
    }

    @Override
    public RamzanAudioAdapter.RamzanAudioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ramzan_cardview, parent, false);
        return new RamzanAudioAdapter.RamzanAudioViewHolder(v);
    }

    /**
     * Posts the tap-to-open notification for a finished download; tapping starts RamzanActivity
     * with the author, year and file extras and fromNotificationIntent set to true.
     */
    public void showDownloadNotification(Activity activity, int notificationId, int ramzanId,
                                          String authorName, String ramzanYear, String ramzanCode, String ramzanTitle, String path) {
        Intent intent = new Intent(activity, RamzanActivity.class);
        intent.putExtra("RAMZAN_AUTHOR_ID", ramzanId);
        intent.putExtra("RAMZAN_AUTHOR", authorName);
        intent.putExtra("RAMZAN_YEAR", ramzanYear);
        intent.putExtra("fromNotificationIntent", true);
        intent.putExtra("notification_param_ramzanCode", ramzanCode);
        intent.putExtra("notification_param_ramzanTitle", ramzanTitle);
        intent.putExtra("notification_param_path", path);
        intent.setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The notification id is the request code, so each download keeps its own PendingIntent,
        // while FLAG_UPDATE_CURRENT refreshes the extras of one with the same id.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                activity,
                notificationId,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT);


        RemoteViews contentView = new RemoteViews(activity.getPackageName(),R.layout.ramzan_download_notification_layout);

        contentView.setTextViewText(R.id.ramzan_title,ramzanTitle + " downloaded");
        contentView.setTextViewText(R.id.ramzan_view_message, "Click here to listen audio");

        NotificationCompat.Builder builder = new NotificationCompat.Builder(activity,
                "NOTIFICATION_CHANNEL_NADWI_CENTER")
                .setSmallIcon(R.mipmap.nadwi_app_logo)
                .setContentTitle(ramzanTitle + " downloaded")
                .setTicker("Click here to listen audio")
                .setContentText("Click here to open book")
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setVibrate(new long[] {250, 1000, 400, 1000})
                .setContent(contentView);
        // The vibration pattern waits 250 ms, vibrates 1000 ms, pauses 400 ms and vibrates 1000 ms
        // again; the light blinks green 3 s on and 3 s off.
        builder.setLights(Color.GREEN,3000,3000);
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        builder.setSound(uri);

        NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = builder.build();
        // Sets the same RemoteViews as the expanded layout, so both sizes show the custom view.
        notification.bigContentView = contentView;
        notificationManager.notify(notificationId, notification);
    }

    @Override
    public int getItemCount() {
        return audios.size();
    }

    public static class RamzanAudioViewHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public ImageView downloadButton;
        public ImageView deleteButton;
        public ImageView shareButton;
        public ImageView favouriteButton;
        public View container;

        public RamzanAudioViewHolder(View v) {
            super(v);
            title =  v.findViewById(R.id.displayname);
            downloadButton =  v.findViewById(R.id.download_button);
            deleteButton =  v.findViewById(R.id.delete_button);
            shareButton =  v.findViewById(R.id.share_button);
            favouriteButton = v.findViewById(R.id.favourite_button);
            container =  v;
            // Font size and colour come from Common once per holder.
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP,Common.getFontSize());
            title.setTextColor(Common.getPrimaryColor());
        }
    }
}
