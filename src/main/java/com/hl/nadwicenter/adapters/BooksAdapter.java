/*
 * Binds each book row from an Author entity and handles downloading, opening, sharing and marking
 * the book as a favourite. onBindViewHolder builds a local file name and an encoded link from the
 * entity. It checks whether that file is on disk, brings the stored downloaded flag in line
 * through the fragment, and wires the card and buttons for that state. Tapping a card whose file
 * is missing goes through a BookDownloadClickListener that holds this adapter. downloadBook hands
 * its values to startDownload, which queues the OkDownload task, updates a progress notification
 * and, on completion, renames the file, rebinds the row and posts a tap-to-open notification. The
 * favourite flag lives in each entity, is changed in place by toggleFavourite and is saved through
 * the fragment.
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
import android.text.TextUtils;
import android.util.Log;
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
import com.belteza.localemanager.locale.Language;
import com.belteza.localemanager.locale.LocaleManager;
import com.belteza.networks.download.DownloadCallback;
import com.belteza.networks.download.HttpHelper;
import com.hl.nadwicenter.R;
import com.hl.nadwicenter.dao.entity.Author;
import com.hl.nadwicenter.ui.activities.BooksActivity;
import com.hl.nadwicenter.ui.fragments.BooksFragment;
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

/**
 * Each row's state and actions depend on whether the book's file already exists in
 * Common.downloadDirectory(). A present file enables open, share-file and open-externally. An
 * absent file makes the card start a download and share sends the link.
 */
public class BooksAdapter extends RecyclerView.Adapter<BooksAdapter.BookViewHolder> {

    /**
     * The host activity supplies the inflater, the Glide context, system services and the
     * R.id.container view used for thumbnail zooming.
     */
    private Activity activity;
    /**
     * Receives every saved change: the downloaded flag through updateBook, the favourite flag
     * through removeBook and the row to remember through setPendingPosition.
     */
    private BooksFragment bookStore;
    /**
     * Chooses the title typeface when each holder is created; bookLanguage is instead passed on to
     * the reader and the completion notification.
     */
    private String language;
    /**
     * Rows in adapter order. Each entity carries a book: getName and getBio hold the two titles,
     * getPhoto the download link, getWebsite the book code, getEmail the thumbnail URL,
     * getWorkCount the downloaded flag, getSectionCount the favourite flag and getBirthYear the
     * value sent as the author id.
     */
    private List<Author> books;
    /**
     * Appears in both share messages and in the completion notification's intent.
     */
    private String authorName;
    private String bookLanguage;

    public BooksAdapter(Activity activity, BooksFragment bookStore, String language, List<Author> books, String authorName, String bookLanguage) {
        this.activity = activity;
        this.bookStore = bookStore;
        this.language = language;
        this.books = books;
        this.authorName = authorName;
        this.bookLanguage = bookLanguage;
    }

    @Override
    public BookViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity)
                .inflate(R.layout.books_cardview, parent, false);
        // Passing the language sets fonts once per inflated view rather than on every bind.
        return new BookViewHolder(view, language);
    }

    @Override
    public void onBindViewHolder(final BookViewHolder holder, final int position) {
        String englishBookName;
        String bookImageUrl;
        String bookLink;
        final String bookName;
        String bookCode;
        String bookFormat;
        final File pdfFile;
        final String bookTitle;
        final String bookFilePath;

        bookName = books.get(position).getName();
        bookImageUrl = books.get(position).getPhoto();
        bookCode = books.get(position).getWebsite();
        bookFormat = bookImageUrl.substring(bookImageUrl.lastIndexOf('.'));
        englishBookName = books.get(position).getBio();
        Common.setTextOrHide(holder.titleView, bookName, holder.titleView);
        Common.setTextOrHide(holder.englishTitleView, englishBookName, holder.englishTitleView);
        final String thumbnailUrl = books.get(position).getEmail();

        // Shows an animated placeholder while the thumbnail loads and the generic books icon if
        // loading fails.
        Glide.with(activity)
                .load(thumbnailUrl)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.progress_animation)
                        .error(R.drawable.books_icon)
                        .centerCrop())
                .into(holder.thumbnailView);

        // findViewById returns null if the host layout has no R.id.container.
        ThumbnailZoomer.create(activity)
                .bindThumbnail(activity.findViewById(R.id.container), holder.thumbnailView, thumbnailUrl);

        // The local name is the native title, or the English one when that is empty, then "-", the
        // code and the extension. For example, name "", English "Fiqh Notes", code "42" and a
        // ".pdf" link give "Fiqh Notes-42.pdf". The name is rebuilt on every bind, which is how a
        // finished download is recognised later.
        final String title = (TextUtils.isEmpty(bookName) ? englishBookName : bookName) + "-" + bookCode + bookFormat;
        pdfFile = new File(Common.downloadDirectory(), title);

        bookTitle = title;
        bookLink = bookImageUrl;

        // Encode characters that are not allowed in a URL, falling back to escaping spaces only
        try {
            // With no scheme or host, the whole link is treated as a path and characters not
            // allowed there are quoted, so ".../Some Book.pdf" becomes ".../Some%20Book.pdf";
            // toASCIIString also escapes non-ASCII letters.
            URI uri = new URI(null, null, bookLink, null);
            bookLink = uri.toASCIIString();
        } catch (URISyntaxException e) {
            bookLink = bookLink.replace(" ", "%20");
        }

        bookFilePath = bookLink;

        // onComplete expects the finished file at downloadDirectory/bookCode, the same parent
        // directory and code given here.
        DownloadTask downloadTask = Common.createDownloadTask(bookFilePath, pdfFile.getParent(), bookCode);

        // The status is read at bind time; startDownload uses it to cancel a task that is still
        // running before queueing it again.
        final StatusUtil.Status downloadStatus = StatusUtil.getStatus(downloadTask);

        if (pdfFile.exists()) {
            // getWorkCount serves as the stored downloaded flag and is written only when it
            // disagrees with the disk. A file found while the flag is 0 sets it to 1; a missing
            // file with a non-zero flag resets it to 0.
            if (books.get(position).getWorkCount() == 0) {
                bookStore.updateBook(1, bookCode);
            }
            holder.downloadButton.setImageResource(R.drawable.ic_file_download_green_24dp);

            final String englishBookName1 = englishBookName;

            // The green icon only reports that the book is already there; opening is done by
            // tapping the card.
            holder.downloadButton.setOnClickListener(view -> showAlreadyDownloaded(englishBookName1, view));


            final String englishBookName2 = englishBookName;
            final String bookName2 = bookName;

            holder.shareButton.setOnClickListener(view -> shareBook(bookName2, englishBookName2, pdfFile, view));


            final String englishBookName3 = englishBookName;
            final String bookName3 = bookName;
            final String bookCode3 = bookCode;

            // The card opens the book in the app's reader and records this row with the fragment.
            holder.cardView.setOnClickListener(view -> openBook(pdfFile, bookName3, englishBookName3, bookCode3, position, view));

            // The external-open button is shown only for files on disk; the else branch hides it
            // again because holders are reused between rows.
            holder.openExternalButton.setVisibility(View.VISIBLE);
            holder.openExternalButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Common.openPdfFile(activity, pdfFile);
                }
            });

        } else {
            if (books.get(position).getWorkCount() != 0) {
                bookStore.updateBook(0, bookCode);
            }
            holder.openExternalButton.setVisibility(View.GONE);
            final String englishBookName4 = englishBookName;
            final String bookName4 = bookName;

            holder.downloadButton.setImageResource(R.drawable.ic_file_download_grey_24dp);
            // A tap on the icon reaches the card again, as on a holder never bound to a downloaded row.
            holder.downloadButton.setOnClickListener(null);
            holder.downloadButton.setClickable(false);
            Intent intent = new Intent(activity, BooksActivity.class);
            NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);

            PendingIntent.getActivity(activity, downloadTask.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // A new builder is made on each bind to carry this book's progress. Ongoing keeps the
            // notice from being swiped away, and onlyAlertOnce keeps the repeated progress updates
            // silent after the first.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(activity, "NOTIFICATION_CHANNEL_NADWI_CENTER");
            notificationBuilder.setContentTitle(bookTitle);
            notificationBuilder.setSmallIcon(R.mipmap.nadwi_app_logo);
            notificationBuilder.setOngoing(true);
            notificationBuilder.setOnlyAlertOnce(true);


            // The listener receives this adapter plus the same values downloadBook takes, apart
            // from the tapped view.
            holder.cardView.setOnClickListener(new BookDownloadClickListener(this, notificationBuilder, notificationManager, holder, bookCode, pdfFile,
                    englishBookName4, bookName4, position, thumbnailUrl, downloadStatus, downloadTask, bookFilePath));

            // With no file on disk, sharing sends the encoded download link instead.
            holder.shareButton.setOnClickListener(view -> shareDownloadLink(bookName4, englishBookName4, bookFilePath, view));

        }

        // getSectionCount serves as the favourite flag: 1 shows the filled heart, any other value
        // the outline.
        if (books.get(position).getSectionCount() == 1) {
            holder.favouriteButton.setImageResource(R.drawable.ic_baseline_favorite_24);
        } else {
            holder.favouriteButton.setImageResource(R.drawable.ic_outline_favorite_border_24);
        }

        // The position and titles are captured at bind time; toggleFavourite calls
        // notifyItemChanged so the row is rebound with fresh values.
        holder.favouriteButton.setOnClickListener(view -> toggleFavourite(position, bookCode, bookName, englishBookName, holder, view));


    }

    /**
     * Formats megabytes with at least two integer digits and exactly two fraction digits, for
     * example 1,572,864 bytes / 1,048,576 = 1.5 gives "01.50", and 12.3456 gives "12.35".
     */
    DecimalFormat sizeFormat = new DecimalFormat("00.00");


    /**
     * Flips the favourite flag read from the in-memory entity: 0 becomes 1, any other value
     * becomes 0. The new value goes to the fragment through removeBook, the entity is updated so
     * later binds agree, a toast names the book, and the heart icon changes before the row is
     * rebound.
     */
    private void toggleFavourite(int position, String bookCode, String bookName, String englishBookName, BookViewHolder holder, View view) {
        if (books.get(position).getSectionCount() == 0) {
            bookStore.removeBook(1, bookCode);
            books.get(position).setSectionCount(1);
            String tempString = (TextUtils.isEmpty(bookName) ? englishBookName : bookName);
            Toast.makeText(activity, tempString +
                    " Marked as Favourite", Toast.LENGTH_LONG).show();
            holder.favouriteButton.setImageResource(R.drawable.ic_baseline_favorite_24);

        } else {
            bookStore.removeBook(0, bookCode);
            books.get(position).setSectionCount(0);
            String tempString1 = (TextUtils.isEmpty(bookName) ? englishBookName : bookName);
            Toast.makeText(activity, tempString1 +
                    " Removed from favourite", Toast.LENGTH_LONG).show();
            holder.favouriteButton.setImageResource(R.drawable.ic_outline_favorite_border_24);
        }

        notifyItemChanged(position);
    }

    /**
     * Used while the file is absent: the message names the book (native title, else English) and
     * the author, and the encoded link is passed to Common.shareText separately.
     */
    private void shareDownloadLink(String bookName, String englishBookName, String bookLink, View view) {
        String msg = "Assalamualaikum, find Book \"" + (TextUtils.isEmpty(bookName) ? englishBookName : bookName)
                + "\" by " + authorName + ". You can download it from this link";
        Common.shareText(activity, msg, bookLink);
    }

    /**
     * Builds a listener whose callbacks keep the notification and the row in step, then queues the
     * task. Progress is posted under task.getId(). The end callbacks cancel the notice under the
     * id they receive, and onComplete also posts the finished notice under that id.
     */
    private void startDownload(NotificationCompat.Builder notificationBuilder, NotificationManager notificationManager, final BookViewHolder holder, String bookCode, File pdfFile, final String englishBookName, final String bookName, final int position, String thumbnailUrl, StatusUtil.Status downloadStatus, DownloadTask downloadTask, String bookFilePath, View view) {


        DownloadListener downloadListener = HttpHelper.createDownloadListener(activity, "Downloading Book", true, new DownloadCallback() {
            @Override
            public void progress(DownloadTask task, long currentOffset, long totalLength) {
                // Both lengths are cast to int for setProgress, so they are exact only up to
                // Integer.MAX_VALUE bytes.
                notificationBuilder.setProgress((int) totalLength, (int) currentOffset, false);
                // Bytes are divided by 1,048,576, giving text such as "01.50 MB /12.00 MB".
                notificationBuilder.setContentText(sizeFormat.format(currentOffset / (1024.0 * 1024.0)) + " MB /" +
                        sizeFormat.format(totalLength / (1024.0 * 1024.0)) + " MB");
                notificationManager.notify(task.getId(), notificationBuilder.build());

            }

            @Override
            public void onComplete(int id) {
                // The holder may have been recycled for another row while the download ran.
                if (holder.getBindingAdapterPosition() == position) {
                    holder.downloadButton.setImageResource(R.drawable.ic_file_download_green_24dp);
                }
                // Renaming the file from the book code to the title-based name is what makes
                // onBindViewHolder find it and show the row as downloaded.
                final File tempFile = new File(Common.downloadDirectory(), bookCode);
                tempFile.renameTo(pdfFile);
                // The file is not where the row and the notification look for it.
                if (!pdfFile.exists()) {
                    onError(id);
                    notifyItemChanged(position);
                    return;
                }
                // The downloaded flag is set to 1 only after the file is in place; this toast
                // names the English title first, unlike the other messages.
                bookStore.updateBook(1, bookCode);
                if (activity != null) {
                    Toast.makeText(activity, (TextUtils.isEmpty(englishBookName) ? bookName : englishBookName) + " has been downloaded", Toast.LENGTH_LONG).show();
                }
                // The ongoing progress notice is removed before the tap-to-open notice is posted
                // under the same id.
                notificationManager.cancel(id);
                showDownloadedNotification(activity, id, books.get(position).getBirthYear(), authorName, bookLanguage, thumbnailUrl, bookCode, ((TextUtils.isEmpty(bookName) ? englishBookName : bookName)), pdfFile.getPath());
                // Rebinding switches the row to its downloaded state; the row is then recorded
                // with the fragment, as openBook also does.
                notifyItemChanged(position);
                bookStore.setPendingPosition(position);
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

        // A task still running from an earlier tap is cancelled by id, so tapping again cancels
        // that run and queues the task afresh.
        if (downloadStatus.equals(StatusUtil.Status.RUNNING)) {
            OkDownload.with().downloadDispatcher().cancel(downloadTask.getId());
        }
        downloadTask.enqueue(downloadListener);
        Log.d("BooksAdapter:tempLink", bookFilePath);
        Log.d("BooksAdapter:pdfFile", pdfFile.getPath());
    }

    /**
     * Opens the file in the app's reader with the shown title, the code and the book language,
     * then records the row with the fragment.
     */
    private void openBook(final File pdfFile, String bookName, String englishBookName, String bookCode, int position, View view) {
        Common.openPdf(pdfFile.getPath(),
                (TextUtils.isEmpty(bookName) ? englishBookName : bookName), bookCode, activity, bookLanguage);
        bookStore.setPendingPosition(position);
    }

    /**
     * Shares the downloaded file itself, with a message naming the book and author; no link is
     * sent.
     */
    private void shareBook(String bookName, String englishBookName, final File pdfFile, View view) {
        String msg = "Assalamualaikum, find Book \"" + (TextUtils.isEmpty(bookName) ? englishBookName : bookName)
                + "\" by " + authorName;
        Common.sharePdf(activity, msg, pdfFile);
    }

    /**
     * Names the book by its English title only.
     */
    private void showAlreadyDownloaded(String englishBookName, View view1) {
        Toast.makeText(activity, englishBookName +
                " is already downloaded", Toast.LENGTH_SHORT).show();
    }

    /**
     * Public entry point that forwards every argument unchanged to startDownload.
     */
    public void downloadBook(NotificationCompat.Builder notificationBuilder, NotificationManager notificationManager, BooksAdapter.BookViewHolder holder, String bookCode, File pdfFile, String englishBookName, String bookName, int position, String thumbnailUrl, StatusUtil.Status downloadStatus, DownloadTask downloadTask, String bookFilePath, View view) {
        startDownload(notificationBuilder, notificationManager, holder, bookCode, pdfFile, englishBookName, bookName, position, thumbnailUrl, downloadStatus, downloadTask, bookFilePath, view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (books != null) {
            return books.size();
        }
        return 0;
    }

    /**
     * Caches the card's child views and applies text size, colours and a title typeface for the
     * language once, when the view is inflated.
     */
    public static class BookViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView englishTitleView;
        public ImageView thumbnailView;
        public ImageView downloadButton;
        public ImageView shareButton;
        public ImageView favouriteButton;
        public ImageView openExternalButton;
        public View cardView;

        public BookViewHolder(View view, String language) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.displayname);
            englishTitleView = (TextView) view.findViewById(R.id.english_display_name);
            thumbnailView = (ImageView) view.findViewById(R.id.book_image);
            downloadButton = (ImageView) view.findViewById(R.id.download_button);
            shareButton = (ImageView) view.findViewById(R.id.share_button);
            favouriteButton = (ImageView) view.findViewById(R.id.favourite_button);
            openExternalButton = (ImageView) view.findViewById(R.id.open_in_external);
            cardView = view;

            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, Common.getFontSize());
            titleView.setTextColor(Common.getPrimaryColor());
            englishTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, Common.getFontSize());
            englishTitleView.setTextColor(Common.getSecondaryColor());

            // Urdu, Persian, Farsi and Pashto titles share the Urdu typeface, and Arabic gets its
            // own, both at the scaled size. Matching ignores case, and a null language throws
            // here. Any other language keeps the current typeface at the normal size.
            if (language.equalsIgnoreCase("Urdu") || language.equalsIgnoreCase("Persian")
                    || language.equalsIgnoreCase("Farsi") || language.equalsIgnoreCase("Pashto")) {
                titleView.setTypeface(LocaleManager.getTypefaceForLanguage(Language.LANGUAGE_URDU));
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, Common.getFontSizeScaled());
            } else if (language.equalsIgnoreCase("Arabic")) {
                titleView.setTypeface(LocaleManager.getTypefaceForLanguage(Language.LANGUAGE_ARABIC));
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, Common.getFontSizeScaled());
            } else {
                titleView.setTypeface(LocaleManager.getCurrentTypeface());
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, Common.getFontSize());
            }
        }
    }

    /**
     * Posts the tap-to-open notice for a finished download. The intent carries the author, code,
     * title, language and file path for BooksActivity. CLEAR_TOP closes any activities above an
     * existing BooksActivity instance.
     */
    public void showDownloadedNotification(Activity activity, int id, int authorId, String authorName, String bookLanguage, String thumbnailUrl, String bookCode, String bookTitle, String path) {
        Intent i = new Intent(activity, BooksActivity.class);
        i.putExtra("BOOK_AUTHOR_ID", authorId);
        i.putExtra("BOOK_AUTHOR", authorName);
        i.putExtra("fromNotificationIntent", true);
        i.putExtra("notification_param_bookCode", bookCode);
        i.putExtra("notification_param_bookTitle", bookTitle);
        i.putExtra("NOTIFICATION_PARAM_BOOK_LANGUAGE", bookLanguage);
        i.putExtra("notification_param_path", path);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The request code is the download id, so each book keeps its own PendingIntent;
        // FLAG_UPDATE_CURRENT replaces the extras when an id is reused.
        final PendingIntent pendingIntent = PendingIntent.getActivity(activity, id, i, PendingIntent.FLAG_UPDATE_CURRENT);
        RequestOptions options = new RequestOptions();
        // Glide is given the application context, so the load is not tied to the activity's
        // lifecycle.
        RequestBuilder<Bitmap> requestBuilder = Glide.with(activity.getApplicationContext()).asBitmap();
        requestBuilder.load(thumbnailUrl);
        // Without a thumbnail the notification shows the list's book icon.
        requestBuilder.error(Glide.with(activity.getApplicationContext()).asBitmap().load(R.drawable.books_icon));
        // The notice is posted only from onResourceReady, so it appears once the thumbnail or the
        // fallback icon has loaded.
        requestBuilder
                .apply(options)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        Bitmap bitmap = Bitmap.createBitmap(resource);

                        // The same RemoteViews fills both the collapsed view through setContent
                        // and the expanded view through bigContentView.
                        RemoteViews remoteViews = new RemoteViews(activity.getPackageName(), R.layout.book_download_notification_layout);
                        remoteViews.setImageViewBitmap(R.id.book_thumbnail, bitmap);
                        remoteViews.setTextViewText(R.id.book_title, bookTitle + " downloaded");
                        remoteViews.setTextViewText(R.id.book_view_message, "Click here to view book");

                        NotificationCompat.Builder builder = new NotificationCompat.Builder(activity, "NOTIFICATION_CHANNEL_NADWI_CENTER")
                                .setSmallIcon(R.mipmap.nadwi_app_logo)
                                .setContentTitle(bookTitle + " downloaded")
                                .setTicker("Click here to view book")
                                .setContentText("Click here to open book")
                                .setContentIntent(pendingIntent)
                                .setAutoCancel(true)
                                .setVibrate(new long[]{250, 1000, 400, 1000})
                                .setContent(remoteViews)
                                .setLights(0xFF00FF00, 3000, 3000)
                                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                        Notification notification = builder.build();
                        notification.bigContentView = remoteViews;
                        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
                        manager.notify(id, notification);
                    }
                });
    }
}
