/*
 * Shows a list of Contact records as magazine cards and runs each magazine's download from a card
 * tap through to a completion notification. onBindViewHolder works out a file name and an encoded
 * URL for each row. It then checks whether that file already exists in Common.downloadDirectory()
 * and sets up either the open and share-file actions or a MagazineDownloadClickListener that holds
 * the row's download state. The public download method hands off to startDownload. That method
 * enqueues an OkDownload task whose callback updates a progress notification, moves the finished
 * file into place, reports back to the MagazineFragment and calls showDownloadedNotification. The
 * fragment receives download, favourite and pending-position updates through its setters, and
 * notifyItemChanged rebinds the row so it switches to the downloaded state.
 */
package com.hl.nadwicenter.adapters;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.Transition;
import com.belteza.localemanager.locale.Language;
import com.belteza.localemanager.locale.LocaleManager;
import com.belteza.networks.download.DownloadCallback;
import com.belteza.networks.download.HttpHelper;
import com.hl.nadwicenter.R;
import com.hl.nadwicenter.dao.entity.Contact;
import com.hl.nadwicenter.ui.activities.MagazineActivity;
import com.hl.nadwicenter.ui.fragments.MagazineFragment;
import com.hl.nadwicenter.util.Common;
import com.hl.nadwicenter.util.ThumbnailZoomer;
import com.liulishuo.okdownload.DownloadListener;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.OkDownload;
import com.liulishuo.okdownload.StatusUtil;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.DecimalFormat;
import java.util.List;

public class MagazineAdapter extends RecyclerView.Adapter<MagazineAdapter.MagazineViewHolder> {
    String language;
    /**
     * The pattern pads to at least two integer digits and two decimals, so 3.5 MB shows as "03.50"
     * and 120.25 MB as "120.25".
     */
    DecimalFormat sizeFormat = new DecimalFormat("00.00");

    private List<Contact> magazines;
    private Activity activity;
    private MagazineFragment magazineStore;
    /**
     * Overwritten by every bind with that row's fax value, so it only holds the most recently
     * bound row's value; the click handlers use their own captured locals instead.
     */
    private String issue;
    private String bookLanguage;

    public MagazineAdapter(Activity activity, MagazineFragment magazineStore, int yearPosition, int position, String year, List<Contact> magazines, String bookLanguage) {
        this.activity = activity;
        // MagazineFragment passes the language tab's title as year, so the holders get the language.
        this.language = year;
        this.magazineStore = magazineStore;
        this.magazines = magazines;
        this.bookLanguage = bookLanguage;
    }

    /**
     * Builds the progress and completion handling as a DownloadCallback wrapped by
     * HttpHelper.createDownloadListener, then enqueues the task. All four callbacks use the task
     * id as the notification id, so progress updates, cancels and the final notification all
     * address one notification slot.
     */
    private void startDownload(NotificationCompat.Builder notificationBuilder, final NotificationManager notificationManager, MagazineViewHolder holder, String fileName, File file, final String magazineName, Contact magazine, String magazineCode, String magazineTitle, int position, StatusUtil.Status status, DownloadTask task, View view) {
        DownloadListener downloadListener = HttpHelper.createDownloadListener(activity, "Downloading Magazine", true, new DownloadCallback() {
            @Override
            public void progress(DownloadTask task, long currentOffset, long totalLength) {
                // setProgress takes max first and current second, so the bar fills as
                // currentOffset / totalLength.
                notificationBuilder.setProgress((int) totalLength, (int) currentOffset, false);
                // Converts bytes to MB by dividing by 1024 twice: 5,242,880 of 20,971,520 bytes
                // shows as "05.00 MB /20.00 MB".
                notificationBuilder.setContentText(sizeFormat.format((double) currentOffset / (1024.0 * 1024.0)) + " MB /" + sizeFormat.format((double) totalLength / (1024.0 * 1024.0)) + " MB");
                // Reusing the task id replaces the existing notification on each tick instead of
                // stacking new ones.
                notificationManager.notify(task.getId(), notificationBuilder.build());
            }

            @Override
            public void onComplete(int id) {
                // The holder may have been recycled for another row while the download ran.
                if (holder.getBindingAdapterPosition() == position) {
                    holder.downloadButton.setImageResource(R.drawable.ic_file_download_green_24dp);
                }
                // Moves the download from the name fileName in the download directory to file; the
                // boolean from renameTo is ignored, so the exists check below decides success.
                new File(Common.downloadDirectory(), fileName).renameTo(file);
                // The file is not where the row and the notification look for it.
                if (!file.exists()) {
                    // Clears the progress notification and rebinds the row so it is drawn again in
                    // its not-downloaded state.
                    onError(id);
                    notifyItemChanged(position);
                    return;
                }
                // Reports status 1 to the fragment keyed by the fileName argument.
                magazineStore.setDownloadStatus(1, fileName);

                if (activity!=null) {
                    Toast.makeText(activity, magazineName + " has been downloaded", Toast.LENGTH_LONG).show();
                }

                // The progress notification is removed first; showDownloadedNotification later
                // posts the completion notification under the same id.
                notificationManager.cancel(id);

                // The magazine's fax and address fields go in as issue and section, and the
                // magazineCode argument is what showDownloadedNotification loads as the
                // notification image.
                showDownloadedNotification(activity, id, magazine.getFax(), magazine.getAddress(), bookLanguage, magazineCode, fileName, magazineTitle, file.getPath());
                // Rebinding makes onBindViewHolder see the file on disk and wire the open, share
                // and card actions for a downloaded row.
                notifyItemChanged(position);
                magazineStore.setPendingPosition(position);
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

        // A task with this id that is still running is cancelled before enqueueing, so a second
        // tap restarts the download rather than adding a duplicate.
        if (status.equals(StatusUtil.Status.RUNNING)) {
            OkDownload.with().downloadDispatcher().cancel(task.getId());
        }
        task.enqueue(downloadListener);
    }

    private void shareMagazine(String name, String uri, View view) {
        String shareMessage = "Assalamualaikum, find Magazine \"" + name + "\" from Example Heritage Institute. You can download it from this link";
        // The message and the link are passed separately, so the message text itself does not
        // contain the URL.
        Common.shareText(activity, shareMessage, uri);
    }

    /**
     * Group id 0 or 1 holds the favourite flag. The new value is written to the list, sent to the
     * fragment through setFavouriteStatus and shown by the icon. The caller passes the row's section as
     * issue.
     */
    private void toggleFavourite(int position, String issue, String name, MagazineViewHolder holder, View view) {
        if (magazines.get(position).getGroupId() == 0) {
            magazineStore.setFavouriteStatus(1, issue);
            magazines.get(position).setGroupId(1);
            Toast.makeText(activity, name + " Marked as Favourite", Toast.LENGTH_LONG).show();
            holder.favouriteButton.setImageResource(R.drawable.ic_baseline_favorite_24);
        } else {
            magazineStore.setFavouriteStatus(0, issue);
            magazines.get(position).setGroupId(0);
            Toast.makeText(activity, name + " Removed from favourite", Toast.LENGTH_LONG).show();
            holder.favouriteButton.setImageResource(R.drawable.ic_outline_favorite_border_24);

        }
        // Rebinds the row so all its listeners are rebuilt from the updated list entry.
        notifyItemChanged(position);
    }


    @NonNull
    @Override
    public MagazineViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.magazine_cardview, parent, false);
        // The language is fixed per holder at creation, so the title typeface is chosen once and
        // not on each bind.
        return new MagazineViewHolder(mView, language);
    }

    /**
     * Public entry point that forwards every argument unchanged to startDownload.
     */
    public void download(NotificationCompat.Builder notificationBuilder, NotificationManager notificationManager, MagazineViewHolder holder, String fileName, File file, String magazineName, Contact magazine, String magazineCode, String magazineTitle, int position, StatusUtil.Status status, DownloadTask task, View view) {
        startDownload(notificationBuilder, notificationManager, holder, fileName, file, magazineName, magazine, magazineCode, magazineTitle, position, status, task, view);

    }

    @Override
    public void onBindViewHolder(@NonNull MagazineViewHolder holder, int position) {
        Contact magazine = magazines.get(position);
        String magazineName = magazine.getName();
        issue = magazine.getFax();
        String magazineCode = magazine.getPhone();
        String section = magazine.getOffice();
        // Keeps the dot, so "…/issue.pdf" gives ".pdf". If the URL has no '.', lastIndexOf returns
        // -1 and substring throws StringIndexOutOfBoundsException.
        String extension = magazineCode.substring(magazineCode.lastIndexOf('.'));

        holder.title.setText(magazineName);
        String magazineTitle = magazine.getEmail();


        // The email field is loaded as the cover image URL, with the progress animation shown
        // while loading and the magazine icon shown on failure.
        Glide.with(activity)
                .load(magazineTitle)
                .apply(new RequestOptions().placeholder(R.drawable.progress_animation).error(R.drawable.magazine_icon).centerCrop())
                .into(holder.thumbnail);

        ThumbnailZoomer.create(activity).bindThumbnail(activity.findViewById(R.id.container), holder.thumbnail, magazineTitle);


        // Example: name "Nida", issue "12", section "Jan" and extension ".pdf" give
        // "Nida-12-Jan.pdf". This name is what decides below whether the row counts as downloaded.
        String fileName = magazineName + "-" + issue + "-" + section + extension;
        File file = new File(Common.downloadDirectory(), fileName);


        String uri;
        try {
            // With no scheme or host, the whole string is treated as a URI path, and toASCIIString
            // percent-encodes characters that are illegal there, so "a b.pdf" becomes "a%20b.pdf".
            // If parsing fails, the fallback only replaces spaces.
            uri = new URI(null, null, magazineCode, null).toASCIIString();
        } catch (URISyntaxException e) {
            uri = magazineCode.replace(" ", "%20");
        }

        // The task writes into the download directory under the section as its file name. Its
        // status is read now, so the click listener carries the state as it was at bind time.
        DownloadTask task = Common.createDownloadTask(uri, file.getParent(), section);
        StatusUtil.Status status = StatusUtil.getStatus(task);

        // These effectively final copies exist so the lambdas below can capture them.
        String finalUri = uri;
        String finalSection = section;
        String finalMagazineName = magazineName;

        // The presence of the file on disk is the only thing that decides which set of listeners
        // the row gets.
        if (file.exists()) {
            holder.downloadButton.setImageResource(R.drawable.ic_file_download_green_24dp);

            // Reports status 1 keyed by section, and only when the record's sortOrder is still 0,
            // so rows already marked are not reported again on every bind.
            if (magazine.getSortOrder() == 0) {
                magazineStore.setDownloadStatus(1, section);
            }

            holder.downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(activity, fileName + " is already downloaded", Toast.LENGTH_SHORT).show();
                }
            });

            holder.shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String shareMessage = "Assalamualaikum, find Magazine \"" + fileName + "\" from Example Heritage Institute.";
                    Common.sharePdf(activity, shareMessage, file);
                }
            });

            // The open button is shown only here and hidden in the other branch, because a
            // recycled holder would otherwise keep it from an earlier downloaded row.
            holder.openButton.setVisibility(View.VISIBLE);

            holder.openButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Common.openPdfFile(activity, file);
                }
            });

            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Common.openPdf(file.getPath(), magazineName, section, activity, bookLanguage);
                    // Records this row so the fragment knows which row was opened.
                    magazineStore.setPendingPosition(position);
                }
            });
        } else {
            holder.downloadButton.setImageResource(R.drawable.ic_file_download_grey_24dp);
            // A tap on the icon reaches the card again, as on a holder never bound to a downloaded row.
            holder.downloadButton.setOnClickListener(null);
            holder.downloadButton.setClickable(false);

            holder.openButton.setVisibility(View.GONE);

            // Mirrors the downloaded branch: reports 0 only when sortOrder is non-zero.
            if (magazine.getSortOrder() != 0) {
                magazineStore.setDownloadStatus(0, section);
            }

            Intent intent = new Intent(activity, MagazineActivity.class);

            NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);

            PendingIntent.getActivity(activity, task.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

            // One builder is made per bind and shared with the click listener. Ongoing keeps the
            // progress notification from being swiped away, and setOnlyAlertOnce stops each
            // progress update from alerting again.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(activity, "NOTIFICATION_CHANNEL_NADWI_CENTER");
            notificationBuilder.setSmallIcon(R.mipmap.nadwi_app_logo);
            notificationBuilder.setOngoing(true);
            notificationBuilder.setOnlyAlertOnce(true);
            notificationBuilder.setContentTitle(fileName);

            // The whole card, not the grey icon, starts the download, and the listener receives
            // the bind-time holder, position, status and task.
            holder.cardView.setOnClickListener(
                    new MagazineDownloadClickListener(
                            this,
                            notificationBuilder,
                            notificationManager,
                            holder,
                            section,
                            file,
                            fileName,
                            magazine,
                            magazineTitle,
                            magazineName,
                            position,
                            status,
                            task));

            // An undownloaded row shares the remote link, while a downloaded row shares the local
            // file.
            holder.shareButton.setOnClickListener((View v) -> {
                shareMagazine(fileName, finalUri, v);
            });
        }

        // The icon is set from groupId on every bind because holders are recycled across rows.
        if (magazines.get(position).getGroupId() == 1) {
            holder.favouriteButton.setImageResource(R.drawable.ic_baseline_favorite_24);
        } else {
            holder.favouriteButton.setImageResource(R.drawable.ic_outline_favorite_border_24);
        }

        holder.favouriteButton.setOnClickListener((View view) -> toggleFavourite(position, finalSection, finalMagazineName, holder, view));
    }

    /**
     * Posts the completion notification from onResourceReady, after the image at magazineCode has
     * loaded (or the magazine icon in its place), because the custom layout shows that bitmap.
     */
    public void showDownloadedNotification(Activity activity, int id, String issue, String section, String bookLanguage, String magazineCode, String fileName, String magazineTitle, String filePath) {

        // The issue travels under MAGAZINE_YEAR, and fileName is stored under the magazineCode
        // key.
        Intent intent = new Intent(activity, MagazineActivity.class);
        intent.putExtra("MAGAZINE_SECTION", section);
        intent.putExtra("MAGAZINE_YEAR", issue);
        intent.putExtra("fromNotificationIntent", true);
        intent.putExtra("notification_param_magazineCode", fileName);
        intent.putExtra("notification_param_magazineTitle", magazineTitle);
        intent.putExtra("NOTIFICATION_PARAM_BOOK_LANGUAGE", bookLanguage);
        intent.putExtra("notification_param_path", filePath);

        // NEW_TASK is needed when launching through a PendingIntent. CLEAR_TOP brings an existing
        // MagazineActivity forward and drops the activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Using the notification id as the request code keeps PendingIntents distinct, because
        // extras are not part of PendingIntent matching. Without it, FLAG_UPDATE_CURRENT would
        // overwrite another download's extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(activity, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        RequestOptions options = new RequestOptions();

        // The application context ties the load to the app's lifecycle, so it can still finish
        // after the activity is gone.
        RequestBuilder<Bitmap> requestBuilder = Glide.with(activity.getApplicationContext())
                .asBitmap();

        requestBuilder.load(magazineCode);
        // Without a cover image the notification shows the list's magazine icon.
        requestBuilder.error(Glide.with(activity.getApplicationContext()).asBitmap().load(R.drawable.magazine_icon));

        requestBuilder.apply(options)
                .into(new SimpleTarget<Bitmap>() {
                    // RemoteViews are used for custom notifications.
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                        Bitmap image_file = Bitmap.createBitmap(resource);

                        RemoteViews notificationLayout = new RemoteViews(activity.getPackageName(), R.layout.magazine_download_notification_layout);
                        notificationLayout.setImageViewBitmap(R.id.magazine_thumbnail, image_file);
                        notificationLayout.setTextViewText(R.id.magazine_title, magazineTitle + " downloaded");
                        notificationLayout.setTextViewText(R.id.magazine_view_message, "Click here to view magazine");

                        // A fresh builder is used so the ongoing flag and progress bar from the
                        // download notification do not carry over.
                        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(activity, "NOTIFICATION_CHANNEL_NADWI_CENTER");
                        notificationBuilder.setSmallIcon(R.mipmap.nadwi_app_logo);
                        notificationBuilder.setContentTitle(magazineTitle + " downloaded");
                        notificationBuilder.setTicker("Click here to view magazine");
                        notificationBuilder.setContentText("Click here to open magazine");
                        notificationBuilder.setContentIntent(pendingIntent);
                        notificationBuilder.setAutoCancel(true);
                        // The pattern waits 250 ms, vibrates 1000 ms, pauses 400 ms and vibrates
                        // 1000 ms.
                        notificationBuilder.setVibrate(new long[]{250, 1000, 400, 1000});
                        notificationBuilder.setContent(notificationLayout);
                        // Sets the light to opaque green, on for 3000 ms and off for 3000 ms.
                        notificationBuilder.setLights(0xFF00FF00, 3000, 3000);
                        notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                        NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);

                        Notification notification = notificationBuilder.build();
                        // Setting bigContentView makes the expanded notification use the same
                        // custom layout as the collapsed one.
                        notification.bigContentView = notificationLayout;

                        // Posted under the same id as the cancelled progress notification, so one
                        // download keeps one notification slot.
                        notificationManager.notify(id, notification);
                    }
                });
    }

    @Override
    public int getItemCount() {
        return magazines.size();
    }

    public static class MagazineViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView thumbnail;
        public ImageView shareButton;
        public ImageView downloadButton;
        public ImageView favouriteButton;
        public ImageView openButton;
        /**
         * The card is the inflated root view itself, so a tap anywhere on the row reaches its
         * listener.
         */
        public View cardView;

        public MagazineViewHolder(View v, String bookLanguage) {
            super(v);
            title = v.findViewById(R.id.displayname);
            thumbnail = v.findViewById(R.id.magazine_image);
            shareButton = v.findViewById(R.id.share_button);
            downloadButton = v.findViewById(R.id.download_button);
            favouriteButton = v.findViewById(R.id.favourite_button);
            openButton = v.findViewById(R.id.open_in_external);
            cardView = v;

            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, Common.getFontSize());
            title.setTextColor(Common.getPrimaryColor());

            // Urdu and Persian share the Urdu typeface and Arabic has its own, both at the scaled
            // font size. Every other language uses the current locale typeface at the normal size.
            if (bookLanguage.equalsIgnoreCase("Urdu") || bookLanguage.equalsIgnoreCase("Persian")) {
                title.setTypeface(LocaleManager.getTypefaceForLanguage(Language.LANGUAGE_URDU));
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, Common.getFontSizeScaled());
            } else if (bookLanguage.equalsIgnoreCase("Arabic")) {
                title.setTypeface(LocaleManager.getTypefaceForLanguage(Language.LANGUAGE_ARABIC));
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, Common.getFontSizeScaled());
            } else {
                title.setTypeface(LocaleManager.getCurrentTypeface());
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, Common.getFontSize());
            }
        }
    }
}
