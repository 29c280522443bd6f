/*
 * Binds a list of Article rows to audio cards, each of which either opens, shares and deletes a
 * local file or, while no file exists yet, downloads it with OkDownload and shows progress in a
 * notification. The file name is built from the row's title, the author name, the row's type code
 * and the link's extension, and whether that file exists decides at bind time which listeners a
 * row gets. Download and delete state is reported to the AudiosFragment through bookmarkAudio, and
 * the Article's position field is kept in step with it in memory. When a download completes, the
 * file is renamed to its final name, a tap-to-open notification is posted and the row is rebound.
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
import android.text.TextUtils;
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

import com.belteza.localemanager.locale.Language;
import com.belteza.localemanager.locale.LocaleManager;
import com.belteza.networks.download.DownloadCallback;
import com.belteza.networks.download.HttpHelper;
import com.hl.nadwicenter.R;
import com.hl.nadwicenter.dao.entity.Article;
import com.hl.nadwicenter.ui.activities.AudiosActivity;
import com.hl.nadwicenter.ui.fragments.AudiosFragment;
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

public class AudioAdapter extends RecyclerView.Adapter<AudioAdapter.AudioViewHolder> {

    /**
     * The adapter reads and updates the Article objects of the list it was given (setPosition,
     * setGroupId), so the caller sees those changes on the same objects.
     */
    private List<Article> audios;
    private Activity activity;
    /**
     * The pattern pads to two integer digits and two decimals, so 3.5 MB shows as 03.50.
     */
    private DecimalFormat sizeFormat = new DecimalFormat("00.00");
    /**
     * Receives bookmarkAudio and unbookmarkAudio calls, each with a 0 or 1 flag and the row's type
     * code.
     */
    private AudiosFragment stateStore;
    /**
     * Part of every file name and share text, so a different value makes each row look for a
     * different file.
     */
    private String authorName;
    /**
     * Read only when a holder is created, so a change reaches only holders inflated afterwards.
     */
    String language;

    public static class AudioViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView arabicTitleText;
        public TextView urduTitleText;
        public ImageView downloadButton;
        public ImageView favouriteButton;
        public ImageView deleteButton;
        public ImageView shareButton;
        public View itemView;

        /**
         * Looks up the child views and applies the shared font size and colour to all three
         * titles; only titleText then depends on language: Urdu or Persian get the Urdu typeface
         * and Arabic the Arabic one, both at the scaled size, and any other value gets the current
         * typeface at the normal size. language must not be null because equalsIgnoreCase is
         * called on it.
         */
        public AudioViewHolder(View view, String language) {
            super(view);
            titleText = (TextView) view.findViewById(R.id.displayname);
            arabicTitleText = (TextView) view.findViewById(R.id.display_name_arabic);
            urduTitleText = (TextView) view.findViewById(R.id.display_name_urdu);
            downloadButton = (ImageView) view.findViewById(R.id.download_button);
            deleteButton = (ImageView) view.findViewById(R.id.delete_button);
            shareButton = (ImageView) view.findViewById(R.id.share_button);
            favouriteButton = (ImageView) view.findViewById(R.id.favourite_button);
            itemView = view;

            titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, Common.getFontSize());
            titleText.setTextColor(Common.getPrimaryColor());

            arabicTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, Common.getFontSize());
            arabicTitleText.setTextColor(Common.getPrimaryColor());

            urduTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, Common.getFontSize());
            urduTitleText.setTextColor(Common.getPrimaryColor());

            if (language.equalsIgnoreCase("Urdu") || language.equalsIgnoreCase("Persian")) {
                titleText.setTypeface(LocaleManager.getTypefaceForLanguage(Language.LANGUAGE_URDU));
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, Common.getFontSizeScaled());
            } else if (language.equalsIgnoreCase("Arabic")) {
                titleText.setTypeface(LocaleManager.getTypefaceForLanguage(Language.LANGUAGE_ARABIC));
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, Common.getFontSizeScaled());
            } else {
                titleText.setTypeface(LocaleManager.getCurrentTypeface());
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, Common.getFontSize());

            }

        }
    }

    public AudioAdapter(Activity activity, AudiosFragment fragment, int audioGroupId, String language, List<Article> audios, String authorName) {
        this.activity = activity;
        this.stateStore = fragment;
        this.language = language;
        this.audios = audios;
        this.authorName = authorName;
    }

    @Override
    public void onBindViewHolder(AudioViewHolder holder, int position) {

        // Title, content and note hold the English, Arabic and Urdu titles, link is the download
        // URL, and type is the code used in the task's file name and in every bookmark call.
        String contentTitleEnglish = audios.get(position).getTitle();
        String contentTitleArabic = audios.get(position).getContent();
        String contentTitleUrdu = audios.get(position).getNote();
        String contentUrl = audios.get(position).getLink();
        String audioCode = audios.get(position).getType();
        // The extension keeps its dot: a link ending in talk.mp3 gives .mp3.
        String extension = contentUrl.substring(contentUrl.lastIndexOf('.'));

        Common.setTextOrHide(holder.titleText, contentTitleEnglish, holder.titleText);
        Common.setTextOrHide(holder.arabicTitleText, contentTitleArabic, holder.arabicTitleText);
        Common.setTextOrHide(holder.urduTitleText, contentTitleUrdu, holder.urduTitleText);

        // Prefer the English title, then the Arabic one, then the Urdu one
        final String finalTitle = !(TextUtils.isEmpty(contentTitleEnglish)) ? contentTitleEnglish : !(TextUtils.isEmpty(contentTitleArabic)) ? contentTitleArabic : contentTitleUrdu;
        // Example: title Tafsir, author Author, code A12 and extension .mp3 give
        // Tafsir-Author-A12.mp3; any slash in these parts becomes an underscore, so the name stays
        // a single path segment.
        final String audioFileName = toFileName(finalTitle + "-" + authorName + "-" + audioCode + extension);
        final File audioFile = new File(Common.downloadDirectory(), audioFileName);
        final String finalUrl = contentUrl;
        String asciiUrl;
        // With no scheme and no host, the whole link is passed as the path, which this URI
        // constructor quotes where characters are illegal, such as spaces; toASCIIString then also
        // encodes non-ASCII characters. If that throws, only spaces are replaced with %20.
        try {
            URI uri = new URI(null,
                    null, finalUrl, null);
            asciiUrl = uri.toASCIIString();
        } catch (URISyntaxException e) {
            String s = finalUrl.replace(" ", "%20");
            asciiUrl = s;
        }
        final String url = asciiUrl;
        File file = audioFile;
        // The task gets audioFile's directory but the type code as its file name, not
        // audioFileName; onComplete renames that file to audioFile afterwards.
        final DownloadTask task = Common.createDownloadTask(url, file.getParent(), toFileName(audioCode));

        // Sampled once per bind and handed on; startDownload relies on this value to cancel a
        // RUNNING task with the same id before enqueuing again.
        StatusUtil.Status status = StatusUtil.getStatus(task);

        // The file's presence on disk is the only download state checked here. While the file
        // exists and the row's position is still 0, bookmarkAudio(1, code) is sent on every bind,
        // since position is not changed in this branch.
        if (audioFile.exists()) {
            if (audios.get(position).getPosition() == 0) {
                stateStore.bookmarkAudio(1, audioCode);
            }

            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.downloadButton.setImageResource(R.drawable.ic_file_download_green_24dp);
            holder.downloadButton.setOnClickListener(view -> showAlreadyDownloaded(audioFileName, view));
            holder.shareButton.setOnClickListener(view -> shareAudioFile(finalTitle, audioFile, view));
            holder.itemView.setOnClickListener((View.OnClickListener) view -> openAudioFile(audioFile, view));
        } else {
            holder.downloadButton.setImageResource(R.drawable.ic_file_download_grey_24dp);
            // A tap on the icon reaches the row again, as on a holder never bound to a downloaded row.
            holder.downloadButton.setOnClickListener(null);
            holder.downloadButton.setClickable(false);
            holder.deleteButton.setVisibility(View.GONE);

            // A non-zero position with no file is reset to 0 both in the fragment and on the
            // Article, so later binds skip this call until the file is downloaded again.
            if (audios.get(position).getPosition() != 0) {
                stateStore.bookmarkAudio(0, audioCode);
                audios.get(position).setPosition(0);
            }

            final Intent mainIntent = new Intent(activity, AudiosActivity.class);
            NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);

            PendingIntent pendingIntent = PendingIntent.getActivity(activity, task.getId(),
                    mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            // This one builder serves every progress callback of the download; ongoing keeps the
            // user from swiping it away and alert-once keeps repeated progress posts from sounding
            // each time.
            final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(activity, "NOTIFICATION_CHANNEL_NADWI_CENTER");

            notificationBuilder.setSmallIcon(R.mipmap.nadwi_app_logo);

            notificationBuilder.setOngoing(true);
            notificationBuilder.setOnlyAlertOnce(true);
            notificationBuilder.setContentTitle(audioFileName);

            // The listener receives the values in the same order as downloadAudio's parameters,
            // less the view, so each row starts its download with the task, holder and position
            // bound here.
            holder.itemView.setOnClickListener(new DownloadButtonClickListener(this, notificationBuilder, notificationManager, task, holder, audioCode, audioFile, audioFileName, position, finalTitle, status));
            holder.shareButton.setOnClickListener(view -> shareAudioLink(finalTitle, url, view));
        }

        // groupId 1 marks a favourite and 0 does not; the icon is set on every bind because
        // holders are reused for other rows.
        if (audios.get(position).getGroupId() == 1) {
            holder.favouriteButton.setImageResource(R.drawable.ic_baseline_favorite_24);
        } else {
            holder.favouriteButton.setImageResource(R.drawable.ic_outline_favorite_border_24);
        }

        // The click reads groupId again instead of using a bind-time copy, so repeated taps on the
        // same card toggle back and forth.
        holder.favouriteButton.setOnClickListener((View.OnClickListener) view -> {

            int groupId = audios.get(position).getGroupId();

            if (groupId == 0) {

                // Marking sends unbookmarkAudio(1, code) and unmarking sends unbookmarkAudio(0,
                // code), each before the Article and the icon are updated.
                stateStore.unbookmarkAudio(1, audioCode);

                audios.get(position).setGroupId(1);
                Toast.makeText(activity, finalTitle + " Marked as Favourite", Toast.LENGTH_LONG).show();
                holder.favouriteButton.setImageResource(R.drawable.ic_baseline_favorite_24);
            } else {
                stateStore.unbookmarkAudio(0, audioCode);

                audios.get(position).setGroupId(0);
                Toast.makeText(activity, finalTitle + " Removed from favourite", Toast.LENGTH_LONG).show();
                holder.favouriteButton.setImageResource(R.drawable.ic_outline_favorite_border_24);
            }

            notifyItemChanged(position);
            notifyDataSetChanged();
        });

        holder.deleteButton.setOnClickListener((View.OnClickListener) view -> confirmDelete(audioFile, audioCode, position, view));
    }

    @Override
    public AudioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.audios_cardview, parent, false);
        AudioViewHolder vh = new AudioViewHolder(view, language);
        return vh;
    }

    /**
     * Posts a completion notification whose tap opens AudiosActivity with the author, the
     * notification flag, the code, title and file path as extras. The task id serves as both
     * request code and notification id, which keeps the PendingIntents of separate downloads
     * apart, and FLAG_UPDATE_CURRENT replaces the extras of one that already matches.
     */
    public void showDownloadedNotification(Activity activity, int taskId, int authorId, String authorName, String audioCode, String audioTitle, String path) {

        final Intent mainIntent = new Intent(activity, AudiosActivity.class);
        mainIntent.putExtra("AUDIO_AUTHOR_ID", authorId);
        mainIntent.putExtra("AUDIO_AUTHOR", authorName);
        mainIntent.putExtra("fromNotificationIntent", true);
        mainIntent.putExtra("notification_param_audioCode", audioCode);
        mainIntent.putExtra("notification_param_audioTitle", audioTitle);
        mainIntent.putExtra("notification_param_path", path);

        // CLEAR_TOP removes any activities above an existing AudiosActivity in the task before the
        // intent is delivered.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent pendingIntent = PendingIntent.getActivity(activity, taskId,
                mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        RemoteViews contentView = new RemoteViews(activity.getPackageName(), R.layout.audio_download_notification_layout);
        contentView.setTextViewText(R.id.audio_title, audioTitle + " downloaded");
        contentView.setTextViewText(R.id.audio_view_message, "Click here to listen audio");

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(activity, "NOTIFICATION_CHANNEL_NADWI_CENTER");
        notificationBuilder.setSmallIcon(R.mipmap.nadwi_app_logo);

        notificationBuilder.setContentTitle(audioTitle + " downloaded");
        notificationBuilder.setTicker("Click here to listen audio");
        notificationBuilder.setContentText("Click here to open audio");
        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setAutoCancel(true);
        // Pattern: wait 250 ms, vibrate 1000 ms, pause 400 ms, vibrate 1000 ms; the lights below
        // blink green 3000 ms on and 3000 ms off.
        notificationBuilder.setVibrate(new long[]{250, 1000, 400, 1000});
        notificationBuilder.setContent(contentView);
        notificationBuilder.setLights(Color.GREEN, 3000, 3000);
        notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = notificationBuilder.build();
        // Set on the built Notification so the expanded view uses the same custom layout as the
        // collapsed one.
        n.bigContentView = contentView;
        nm.notify(taskId, n);
    }

    @Override
    public int getItemCount() {
        return audios.size();
    }

    /**
     * Replaces both kinds of slash with an underscore, so a/b\c becomes a_b_c; null passes through
     * as null.
     */
    private static String toFileName(String name) {
        if (name == null) {
            return null;
        }
        return name.replace('/', '_').replace('\\', '_');
    }

    private void showAlreadyDownloaded(String audioFileName, View view) {
        Toast.makeText(activity, audioFileName + " is already downloaded", Toast.LENGTH_SHORT).show();
    }

    private void shareAudioLink(String finalTitle, String url, View view) {

        String txt = "Assalamualaikum, find Audio \"" + finalTitle + "\" by " + authorName + ". You can download it from this link";
        Common.shareText(activity, txt, url);
    }

    /**
     * Not cancelable, so only Yes or No closes the dialog, and only Yes deletes.
     */
    private void confirmDelete(File audioFile, final String audioCode, int position, View view) {
        View promptsView = LayoutInflater.from(activity).inflate(R.layout.delete_audio_layout, null);
        new com.google.android.material.dialog.MaterialAlertDialogBuilder(activity)
                .setView(promptsView)
                .setPositiveButton("Yes", (dialog, which) -> deleteAudio(audioFile, audioCode, position, dialog, which))
                .setNegativeButton("No", null)
                .setCancelable(false)
                .show();

    }


    private void shareAudioFile(String finalTitle, File audioFile, View view) {
        String txt = "Assalamualaikum, find Audio \"" + finalTitle + "\" by " + authorName;
        Common.shareAudio(activity, txt, audioFile);
    }

    private void openAudioFile(File audioFile, View view) {
        Common.playAudio(activity, audioFile);
    }

    /**
     * Builds a listener through HttpHelper whose callbacks drive the progress notification, finish
     * the file and rebind the row, then enqueues the task with it.
     */
    private void startDownload(NotificationCompat.Builder notificationBuilder, NotificationManager notificationManager, DownloadTask task, AudioViewHolder holder, String audioCode, File audioFile, String audioFileName, int position, String finalTitle, StatusUtil.Status status, View view) {
        DownloadListener downloadListener = HttpHelper.createDownloadListener(activity, "Downloading Audio", true, new DownloadCallback() {
            @Override
            public void progress(DownloadTask currentTask, long current, long total) {

                // Example: 5,242,880 of 10,485,760 bytes shows as 05.00 MB /10.00 MB, with the bar
                // at half.
                notificationBuilder.setProgress((int) total, (int) current, false);
                double c = 1024 * 1024;
                String progressText = sizeFormat.format(current / c) + " MB /" + sizeFormat.format(total / c) + " MB";
                notificationBuilder.setContentText(progressText);

                // Each progress call reposts under the task id, replacing the previous progress
                // notification.
                notificationManager.notify(task.getId(), notificationBuilder.build());
            }

            @Override
            public void onComplete(int id) {
                // The holder may have been recycled for another row while the download ran.
                if (holder.getBindingAdapterPosition() == position) {
                    holder.downloadButton.setImageResource(R.drawable.ic_file_download_green_24dp);
                }
                // The task downloads under the audio code; move it to its final name
                File f = new File(Common.downloadDirectory(), toFileName(audioCode));
                // Whether this succeeded is judged by the exists check that follows.
                f.renameTo(audioFile);
                // The file is not where the row and the notification look for it.
                if (!audioFile.exists()) {
                    onError(id);
                    notifyItemChanged(position);
                    return;
                }
                // Success is reported with the same bookmarkAudio(1, code) call that a bind makes
                // when it finds the file.
                stateStore.bookmarkAudio(1, audioCode);

                if (activity != null) {
                    Toast.makeText(activity, audioFileName + " has been downloaded", Toast.LENGTH_LONG).show();
                }

                // The ongoing progress notification is removed before the completion notification
                // is posted under the same id.
                notificationManager.cancel(id);
                // The Article's sort order is passed as the author id that goes into the
                // notification's extras.
                showDownloadedNotification(activity, id, audios.get(position).getSortOrder(), authorName, audioCode, finalTitle, audioFile.getPath());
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
        // status is the value sampled when the row was bound, not rechecked here; a task RUNNING
        // under the same id is cancelled before this one is enqueued.
        if (status.equals(StatusUtil.Status.RUNNING)) {
            OkDownload.with().downloadDispatcher().cancel(task.getId());
        }

        task.enqueue(downloadListener);
    }


    /**
     * After the file is deleted and the bookmark and in-memory position are reset to 0, the rebind
     * finds no file and shows the row in its download state.
     */
    private void deleteAudio(File audioFile, final String audioCode, int position, DialogInterface dialog, int which) {

        audioFile.delete();
        stateStore.bookmarkAudio(0, audioCode);
        audios.get(position).setPosition(0);

        Toast.makeText(activity, "File Deleted Successfully", Toast.LENGTH_SHORT).show();
        notifyItemChanged(position);
    }

    /**
     * Public entry that forwards every argument unchanged to startDownload.
     */
    public void downloadAudio(NotificationCompat.Builder notificationBuilder, NotificationManager notificationManager, DownloadTask task, AudioViewHolder holder, String audioCode, File audioFile, String audioFileName, int position, String finalTitle, StatusUtil.Status status, View view) {
        startDownload(notificationBuilder, notificationManager, task, holder, audioCode, audioFile, audioFileName, position, finalTitle, status, view);
    }
}
