/*
 * Shows an author's life-and-works books as cards and handles each card's download, open, share
 * and favourite actions. onBindViewHolder builds a target file name from the row's titles,
 * language and file extension, and checks whether that file is already in the download directory.
 * If it is, the card opens the book; if not, the card gets a LifeWorksDownloadClickListener built
 * with this adapter, and download is the public entry that enqueues the OkDownload task. The
 * download callbacks update a progress notification, rename the finished file to the expected
 * name, report status to the owning fragment, and post a completion notification whose tap reopens
 * the screen. That fragment, held as store, also receives favourite flags and the last opened or
 * downloaded position.
 */
package com.hl.nadwicenter.adapters;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.belteza.networks.download.DownloadCallback;
import com.belteza.networks.download.HttpHelper;
import com.hl.nadwicenter.R;
import com.hl.nadwicenter.dao.entity.Section;
import com.hl.nadwicenter.ui.fragments.LifeAndWorksFragment;
import com.hl.nadwicenter.ui.activities.BooksActivity;
import com.hl.nadwicenter.ui.activities.LifeAndWorksActivity;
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

public class LifeAndWorksAdapter extends RecyclerView.Adapter<LifeAndWorksAdapter.BookViewHolder> {

    /**
     * Formats sizes with at least two integer digits and exactly two decimals; for example,
     * 5,242,880 bytes is 5.0 MB and prints as "05.00".
     */
    DecimalFormat sizeFormat = new DecimalFormat("00.00");
    private Activity activity;
    /**
     * Rows are read in place by position, and toggleFavourite writes sort orders straight into
     * these Section objects.
     */
    private List<Section> books;
    /**
     * Receives the download status, favourite status and pending position from this adapter.
     */
    private LifeAndWorksFragment store;


    private String siteName;
    // LifeAndWorksFragment passes the section name as bookLanguage and the language code as
    // sectionName; openBook and the completion notification use them that way.
    private String bookLanguage;
    private String sectionName;

    public LifeAndWorksAdapter(Activity activity, LifeAndWorksFragment store, List<Section> books, String siteName, String bookLanguage, String sectionName) {
        this.activity = activity;
        this.store = store;
        this.books = books;
        this.siteName = siteName;
        this.bookLanguage = bookLanguage;
        this.sectionName = sectionName;
    }

    @Override
    public BookViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.life_and_works_cardview, parent, false);
        return new BookViewHolder(view);
    }


    private void showAlreadyDownloaded(String fileName, View v) {
        Toast.makeText(activity, fileName + " is already downloaded", Toast.LENGTH_SHORT).show();
    }

    /**
     * Shares the downloaded PDF itself, with a greeting naming the book and the siteName field.
     */
    private void shareBook(String englishName, File file, View v) {
        String message = "Assalamualaikum, find Life & Works Book " + "" + "\"" + englishName + "\" on " + siteName;
        Common.sharePdf(activity, message, file);

    }

    /**
     * After opening, the row's position is stored as pending in the fragment, the same call a
     * finished download makes.
     */
    private void openBook(File file, String espectedTitle, String lang, int position ,View v) {
        Common.openPdf(file.getPath(), espectedTitle, lang, activity,sectionName);
        store.setPendingPosition(position);
    }


    /**
     * Builds the notification shown when a download finishes. Tapping it starts
     * LifeAndWorksActivity with the author, section, and the book's url, title, path and language
     * as extras, on a new task, and clears any activities above an existing instance.
     */
    public void openBookNotification(Activity activity, int id, int authorId, String author, String lang, String sectionName, String thumb_url, String url, String title, String path) {
        Intent intent = new Intent(activity, LifeAndWorksActivity.class);
        intent.putExtra("LIFE_WORKS_AUTHOR_ID", authorId);
        intent.putExtra("LIFE_WORKS_AUTHOR", author);
        intent.putExtra("LIFE_WORKS_SECTION_NAME", sectionName);
        intent.putExtra("fromNotificationIntent", true);
        intent.putExtra("notification_param_lifeCode", url);
        intent.putExtra("notification_param_lifeTitle", title);
        intent.putExtra("notification_param_path", path);
        intent.putExtra("NOTIFICATION_PARAM_BOOK_LANGUAGE", lang);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // id serves as both the PendingIntent request code and the notification id, so each
        // download keeps its own intent; FLAG_UPDATE_CURRENT refreshes the extras when an intent
        // with the same id already exists.
        PendingIntent pendingIntent = PendingIntent.getActivity(activity, id,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);


        RequestOptions options = new RequestOptions();

        RequestBuilder<Bitmap> bitMapTargetRequest = Glide.with(activity.getApplicationContext()).asBitmap();

        bitMapTargetRequest.load(thumb_url);
        // Without a thumbnail the notification shows the life-and-works icon.
        bitMapTargetRequest.error(Glide.with(activity.getApplicationContext()).asBitmap().load(R.drawable.life_works_book_icon));
        // The notification is posted only from onResourceReady, so it appears only when the
        // thumbnail or the icon above has loaded.
        bitMapTargetRequest.apply(options).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> t) {
                Bitmap copy = Bitmap.createBitmap(bitmap);
                RemoteViews contentView = new RemoteViews(activity.getPackageName(), R.layout.life_and_works_download_notification_layout);
                contentView.setImageViewBitmap(R.id.life_thumbnail, copy);
                contentView.setTextViewText(R.id.life_title, title + " downloaded");
                contentView.setTextViewText(R.id.life_view_message, "Click here to view book");

                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(activity, "NOTIFICATION_CHANNEL_NADWI_CENTER");


                notificationBuilder.setSmallIcon(R.mipmap.nadwi_app_logo)
                        .setContentTitle(title + " downloaded")
                        .setTicker("Click here to view book")
                        .setContentText("Click here to open book")
                        .setContentIntent(pendingIntent)
                        .setAutoCancel(true)
                        .setVibrate(new long[]{250, 1000, 400, 1000})
                        .setContent(contentView)
                        .setLights(Color.GREEN, 3000, 3000)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

                NotificationManager notificationManager = (NotificationManager) activity.getSystemService(
                        activity.NOTIFICATION_SERVICE);

                Notification notification = notificationBuilder.build();
                // Setting bigContentView as well makes the expanded notification show the same
                // custom layout as the collapsed one.
                notification.bigContentView = contentView;
                // Posting under id replaces any notification already shown with that id.
                notificationManager.notify(id, notification);
            }
        });
    }


    /**
     * Creates a listener backed by callbacks for this row and enqueues the task with it; the
     * callbacks keep the holder, position and file, so they refer to the row as it was bound when
     * the tap happened.
     */
    private void startDownload(NotificationCompat.Builder notificationBuilder, NotificationManager notificationManager, BookViewHolder viewHolder, String url, File file, String fileName, int position, String thumbnailUrl, String title, StatusUtil.Status status, DownloadTask task, View v) {


        DownloadListener downloadListener = HttpHelper.createDownloadListener(activity, "Downloading Documents", true, new DownloadCallback() {
            @Override
            public void progress(DownloadTask task, long current, long total) {
                // Byte counts are cast to int for the progress bar, which keeps them exact only
                // below 2^31 bytes, about 2 GB.
                notificationBuilder.setProgress((int) total, (int) current, false);
                // Example: current 1,572,864 and total 10,485,760 give "01.50 MB /10.00 MB".
                notificationBuilder.setContentText(sizeFormat.format(current / (1024.0 * 1024.0)) + " MB /" + sizeFormat.format(total / (1024.0 * 1024.0)) + " MB");
                // The progress notification is posted under the task id, so each update replaces
                // the previous one.
                notificationManager.notify(task.getId(), notificationBuilder.build());
            }

            @Override
            public void onComplete(int id) {
                // The holder may have been recycled for another row while the download ran.
                if (viewHolder.getBindingAdapterPosition() == position) {
                    viewHolder.downloadButton.setImageResource(R.drawable.ic_file_download_green_24dp);
                }
                // The finished file is looked up in the download directory under the url name and
                // renamed to the expected file.
                File source = new File(Common.downloadDirectory(), url);
                source.renameTo(file);
                // The file is not where the row and the notification look for it.
                if (!file.exists()) {
                    // onError here only cancels the notification with this id; notifyItemChanged
                    // rebinds the row, which then finds no file and shows the grey download icon.
                    onError(id);
                    notifyItemChanged(position);
                    return;
                }
                // The status key is the same string that named the downloaded file in the download
                // directory.
                store.setDownloadStatus(1, url);
                if (activity != null) {
                    Toast.makeText(activity, fileName + " has been downloaded", Toast.LENGTH_LONG).show();
                }
                // The progress notification is cancelled first; openBookNotification then posts a
                // new one under the same id once its thumbnail loads.
                notificationManager.cancel(id);
                // siteName fills the author argument, and the row's getPosition value fills the
                // author id.
                openBookNotification(activity, id, books.get(position).getPosition(), siteName, sectionName, bookLanguage, thumbnailUrl, url, title, file.getPath());
                // Rebinding the row turns its card into the open action, since the file now
                // exists.
                notifyItemChanged(position);
                store.setPendingPosition(position);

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
        // status was read when the row was bound; if it was RUNNING then, the dispatcher cancels
        // the task by id before it is enqueued again with this row's new listener.
        if (status.equals(StatusUtil.Status.RUNNING)) {
            OkDownload.with().downloadDispatcher().cancel(task.getId());
        }
        task.enqueue(downloadListener);
    }

    private void shareLink(String englishTitle, String url, View v) {
        // Shares only the download link as text, for use while the file is not on the device.
        String message = "Assalamualaikum, find Life & Works Book " + "" + "\"" + englishTitle + "\" on " + siteName + ". You can download it from this link";
        Common.shareText(activity, message, url);


    }

    /**
     * filename receives the row's language value from onBindViewHolder and is the favourite key in
     * the store; fileEName is used only in the toast.
     */
    private void toggleFavourite(int position, String filename, String fileEName, BookViewHolder viewHolder, View v) {
        // Only sortOrder 0 counts as not favourite, and any other value is cleared to 0 on a tap,
        // while onBindViewHolder shows the filled icon only for exactly 1.
        if (books.get(position).getSortOrder() == 0) {
            store.setFavouriteStatus(1, filename);
            books.get(position).setSortOrder(1);
            Toast.makeText(activity, fileEName + " Marked as Favourite", Toast.LENGTH_LONG).show();
            viewHolder.favouriteButton.setImageResource(R.drawable.ic_baseline_favorite_24);
        } else {
            store.setFavouriteStatus(0, filename);
            books.get(position).setSortOrder(0);
            Toast.makeText(activity, fileEName + " Removed from favourite", Toast.LENGTH_LONG).show();
            viewHolder.favouriteButton.setImageResource(R.drawable.ic_outline_favorite_border_24);
        }
        notifyItemChanged(position);
    }

    public void download(NotificationCompat.Builder notificationBuilder, NotificationManager notificationManager, BookViewHolder viewHolder, String url, File file, String fileName, int position, String thumbnailUrl, String title, StatusUtil.Status status, DownloadTask task, View v) {
        startDownload(notificationBuilder, notificationManager, viewHolder, url, file, fileName, position, thumbnailUrl, title, status, task, v);
    }

    @Override
    public void onBindViewHolder(BookViewHolder holder, int position) {

        // Section fields are used as follows: heading is the displayed title, footer the file path
        // or URL, language the key for the file name and status, summary the English title, body
        // the Arabic title, and subtitle the thumbnail URL.
        String espectedTitle = books.get(position).getHeading();
        String title = books.get(position).getFooter();
        String lang = books.get(position).getLanguage();
        String bookEnglishTitle = books.get(position).getSummary();
        String bookArabicTitle = books.get(position).getBody();

        // footer must contain a '.', or lastIndexOf returns -1 and substring(-1) throws; for
        // "docs/life.pdf" the extension is ".pdf".
        String extension = title.substring(title.lastIndexOf('.'));

        TextView nameText = holder.nameText;
        Common.setTextOrHide(nameText, espectedTitle, nameText);

        TextView englishNameText = holder.englishNameText;
        Common.setTextOrHide(englishNameText, bookEnglishTitle, englishNameText);

        TextView arabicNameText = holder.arabicNameText;
        Common.setTextOrHide(arabicNameText, bookArabicTitle, arabicNameText);


        // From here on the English title holds the first non-empty of heading, Arabic and English title
        if (!TextUtils.isEmpty(espectedTitle))
            bookArabicTitle = espectedTitle;
        if (!TextUtils.isEmpty(bookArabicTitle))
            bookEnglishTitle = bookArabicTitle;

        String thumbnailUrl = books.get(position).getSubtitle();
        Glide.with(activity)
                .load(thumbnailUrl)

                .apply(new RequestOptions().placeholder(R.drawable.progress_animation).error(R.drawable.email).centerCrop())
                .into(holder.coverImage);

        ThumbnailZoomer.create(activity).bindThumbnail(activity.findViewById(R.id.container), holder.coverImage, thumbnailUrl);


        // Example: the English title "Life" chosen above, lang "x1" and extension ".pdf" give
        // "Life-x1.pdf" in the download directory; two rows with the same title and language map
        // to the same file.
        String expectedFileName = bookEnglishTitle + "-" + lang + extension;
        File expectFile = new File(Common.downloadDirectory(), expectedFileName);

        String encodedUrl = title;
        try {
            // The four-argument URI constructor quotes characters that are illegal in a path, and
            // toASCIIString percent-encodes non-ASCII ones, so "my book.pdf" becomes
            // "my%20book.pdf".
            URI uri = new URI(null, null, title, null);
            encodedUrl = uri.toASCIIString();
        } catch (URISyntaxException e3) {
            // The fallback encodes only spaces.
            encodedUrl = encodedUrl.replace(" ", "%20");
        }
        String downloadUrl = encodedUrl;

        DownloadTask task = Common.createDownloadTask(encodedUrl, expectFile.getParent(), lang);
        // Status is read once per bind; it goes into the click listener and decides in
        // startDownload whether to cancel the task first.
        StatusUtil.Status status = StatusUtil.getStatus(task);

        if (expectFile.exists()) {
            // getPageCount serves as the stored download flag: the store is set to 1 only when the
            // file exists but the flag is 0, and below to 0 only when the file is missing but the
            // flag is nonzero, so it is written only when the two disagree.
            if(books.get(position).getPageCount() == 0){
                store.setDownloadStatus(1, lang);
            }
            holder.downloadButton.setImageResource(R.drawable.ic_file_download_green_24dp);
            holder.downloadButton.setOnClickListener(fileName -> showAlreadyDownloaded(expectedFileName, fileName));
            String shareTitle = bookEnglishTitle;
            holder.shareButton.setOnClickListener(fileName -> shareBook(shareTitle, expectFile, fileName));
            // The external-open button is shown only for files on the device and hidden in the
            // else branch, since a reused holder keeps its last visibility.
            holder.openExternalButton.setVisibility(View.VISIBLE);
            holder.openExternalButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Common.openPdfFile(activity, expectFile);
                }
            });

            // With the file present, a card tap opens it inside the app; without it, the card
            // starts the download instead.
            holder.card.setOnClickListener((View v) -> openBook(expectFile, espectedTitle, lang, position,v));

        } else {

            holder.downloadButton.setImageResource(R.drawable.ic_file_download_grey_24dp);
            // A tap on the icon reaches the card again, as on a holder never bound to a downloaded row.
            holder.downloadButton.setOnClickListener(null);
            holder.downloadButton.setClickable(false);
            holder.openExternalButton.setVisibility(View.GONE);
            if(books.get(position).getPageCount() != 0){
                store.setDownloadStatus(0, lang);
            }


            Intent _intent = new Intent(activity, BooksActivity.class);

            PendingIntent.getActivity(activity, task.getId(),
                    _intent, PendingIntent.FLAG_UPDATE_CURRENT);


            NotificationManager notificationManager = (NotificationManager) activity.getSystemService(
                    Context.NOTIFICATION_SERVICE);
            // Each bind makes a fresh ongoing builder, titled with the expected file name and set
            // to alert once; it becomes the progress notification when this row's download runs.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(activity, "NOTIFICATION_CHANNEL_NADWI_CENTER");
            notificationBuilder.setContentTitle(expectedFileName)
                    .setSmallIcon(R.mipmap.nadwi_app_logo)
                    .setOngoing(true)
                    .setOnlyAlertOnce(true);

            holder.card.setOnClickListener(new LifeWorksDownloadClickListener(this, notificationBuilder, notificationManager, holder, lang, expectFile, expectedFileName, position, thumbnailUrl, bookEnglishTitle, status, task ));
            String shareTitle = bookEnglishTitle;
            holder.shareButton.setOnClickListener((View v) -> shareLink(shareTitle, downloadUrl, v));
        }

        // Exactly 1 shows the filled icon; every other value shows the outline.
        if (books.get(position).getSortOrder() == 1) {
            holder.favouriteButton.setImageResource(R.drawable.ic_baseline_favorite_24);
        } else {
            holder.favouriteButton.setImageResource(R.drawable.ic_outline_favorite_border_24);
        }

        // These are effectively final copies for the lambda, because bookEnglishTitle is
        // reassigned above and so cannot be captured directly.
        String _lang = lang;
        String title_ = bookEnglishTitle;

        holder.favouriteButton.setOnClickListener((View v) -> toggleFavourite(position, _lang, title_,holder, v));
    }

    @Override
    public int getItemCount() {
        return books.size();
    }

    public static class BookViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public TextView englishNameText;
        public TextView arabicNameText;
        public ImageView coverImage;
        public ImageView downloadButton;
        public ImageView shareButton;
        public ImageView favouriteButton;
        public ImageView openExternalButton;
        public View card;

        /**
         * Text size and colours come from Common once per holder, so later changes reach only new
         * holders.
         */
        public BookViewHolder(View itemView) {
            super(itemView);
            this.nameText = itemView.findViewById(R.id.displayname);
            this.englishNameText = itemView.findViewById(R.id.english_display_name);
            this.arabicNameText = itemView.findViewById(R.id.arabic_display_name);
            this.coverImage = itemView.findViewById(R.id.book_image);
            this.downloadButton = itemView.findViewById(R.id.download_button);
            this.shareButton = itemView.findViewById(R.id.share_button);
            this.favouriteButton = itemView.findViewById(R.id.favourite_button);
            this.openExternalButton = itemView.findViewById(R.id.open_in_external);
            this.card = itemView;
            this.nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, Common.getFontSize());
            this.nameText.setTextColor(Common.getPrimaryColor());
            this.englishNameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, Common.getFontSize());
            this.englishNameText.setTextColor(Common.getSecondaryColor());
            this.arabicNameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, Common.getFontSize());
            this.arabicNameText.setTextColor(Common.getSecondaryColor());
        }
    }
}
