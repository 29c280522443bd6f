/*
 * Binds search results to cards. The value of getAuthor() picks one of six record kinds, and each
 * kind has its own local file name, download, share, open and favourite actions; the two audio
 * kinds also get delete. Binding builds the file name, checks the file on disk, brings the
 * activity's stored downloaded flag in line, and then wires either the open-and-share-file actions
 * or the download-and-share-link actions. A download updates a per-row progress notification,
 * renames the finished file to the name binding checks, records the flag through the activity and
 * posts a completion notification that opens the kind's screen.
 */
package com.hl.nadwicenter.adapters;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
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

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.belteza.common.util.CommonApp;
import com.belteza.localemanager.locale.Language;
import com.belteza.localemanager.locale.LocaleManager;
import com.belteza.networks.download.DownloadCallback;
import com.belteza.networks.download.HttpHelper;
import com.hl.nadwicenter.R;
import com.hl.nadwicenter.model.BookRecord;
import com.hl.nadwicenter.ui.activities.AudiosActivity;
import com.hl.nadwicenter.ui.activities.BooksActivity;
import com.hl.nadwicenter.ui.activities.LifeAndWorksActivity;
import com.hl.nadwicenter.ui.activities.MagazineActivity;
import com.hl.nadwicenter.ui.activities.RamzanActivity;
import com.hl.nadwicenter.ui.activities.SearchResultsActivity;
import com.hl.nadwicenter.ui.activities.ThoughtsActivity;
import com.hl.nadwicenter.util.Common;
import com.hl.nadwicenter.util.ThumbnailZoomer;
import com.liulishuo.okdownload.DownloadListener;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.OkDownload;
import com.liulishuo.okdownload.StatusUtil;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.DecimalFormat;
import java.util.List;

/**
 * Click lambdas capture the adapter position i at bind time. The toggle, delete and download
 * handlers pass it to notifyItemChanged, and the document handlers also pass it to
 * setPendingPosition.
 */
public class SearchResultsAdapter extends RecyclerView.Adapter<SearchResultsAdapter.SearchResultViewHolder> {
    /**
     * The records shown, in display order. The list may be null, which getItemCount reports as
     * zero.
     */
    private List<BookRecord> items;
    /**
     * The owning search screen. It is the context for views, toasts and notifications, and it
     * stores every downloaded and favourite flag through its set…Downloaded and set…Favourite
     * methods. After a document is opened, or finishes downloading, it also receives
     * setPendingPosition.
     */
    private SearchResultsActivity activity;
    /**
     * Formats megabyte counts in progress text with at least two integer digits and exactly two
     * decimals. For example 5,242,880 bytes is 5.0 MB and prints as "05.00", and 12.5 MB prints as
     * "12.50".
     */
    DecimalFormat decimalFormat = new DecimalFormat("00.00");

    /**
     * Keeps the caller's list itself, so later changes the caller makes to it show after a notify
     * call.
     */
    public SearchResultsAdapter(SearchResultsActivity activity, List<BookRecord> searchResults) {
        this.items = searchResults;
        this.activity = activity;
    }

    /**
     * Looks up every card view once so recycled holders can be rebound without searching the tree
     * again. The card's root view doubles as cardView, the tap target that either opens or
     * downloads.
     */
    public static class SearchResultViewHolder extends RecyclerView.ViewHolder {
        public TextView displayName, englishDisplayName, arabicDisplayName, searchType, author;
        public ImageView thumbnail, downloadButton, favouriteButton, videoImage, shareButton, deleteButton, openInExternalButton;
        public View cardView;

        public SearchResultViewHolder(View searchResultView) {
            super(searchResultView);
            displayName = searchResultView.findViewById(R.id.displayname);
            englishDisplayName = searchResultView.findViewById(R.id.english_display_name);
            arabicDisplayName = searchResultView.findViewById(R.id.arabic_display_name);
            thumbnail = searchResultView.findViewById(R.id.image);
            videoImage = searchResultView.findViewById(R.id.video_image);
            deleteButton = searchResultView.findViewById(R.id.delete_button);
            searchType = searchResultView.findViewById(R.id.search_type);
            author = searchResultView.findViewById(R.id.author);
            shareButton = searchResultView.findViewById(R.id.share_button);
            downloadButton = searchResultView.findViewById(R.id.download_button);
            favouriteButton = searchResultView.findViewById(R.id.favourite_button);
            openInExternalButton = searchResultView.findViewById(R.id.open_in_external);
            cardView = searchResultView;
            // Size and colour are set once per holder. Binding later overrides displayName's size
            // and typeface by language, while englishDisplayName keeps these values for the
            // holder's life.
            displayName.setTextSize(TypedValue.COMPLEX_UNIT_SP, Common.getFontSize());
            displayName.setTextColor(Common.getPrimaryColor());
            englishDisplayName.setTextSize(TypedValue.COMPLEX_UNIT_SP, Common.getFontSize());
            englishDisplayName.setTextColor(Common.getSecondaryColor());
        }
    }


    @NonNull
    @Override
    public SearchResultViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflates against the parent so the card gets proper layout parameters, but with
        // attachToRoot false, because RecyclerView attaches the view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.search_result_cardview, viewGroup, false);
        return new SearchResultViewHolder(view);
    }

    /**
     * Binding first resets the views common to all kinds, then one branch per getAuthor() value
     * sets the rest. Holders are recycled, so each branch must set or hide every view it touches
     * in both the on-disk and missing states. A record whose getAuthor() matches no branch leaves
     * those views as the previous row left them. File existence is read once per bind, so a file
     * created or removed later shows only after the next bind.
     */
    @Override
    public void onBindViewHolder(@NonNull SearchResultViewHolder searchResultViewHolder, int i) {
        BookRecord book = items.get(i);
        // In this adapter getDescription() supplies the main display name, getThumbnailUrl() the
        // label shown after "Language", getCategory() the English name and getSummary() the Arabic
        // name. Later lines use getImageUrl() as the author.
        String typeface = book.getDescription();
        String language = book.getThumbnailUrl();
        String englishName = book.getCategory();
        String arabicName = book.getSummary();
        Common.setTextOrHide(searchResultViewHolder.displayName, typeface, searchResultViewHolder.displayName);
        Common.setTextOrHide(searchResultViewHolder.arabicDisplayName, arabicName, searchResultViewHolder.arabicDisplayName);
        Common.setTextOrHide(searchResultViewHolder.englishDisplayName, englishName, searchResultViewHolder.englishDisplayName);
        String author = book.getImageUrl();
        // TextUtils.isEmpty covers both null and "", and either one hides the author line instead
        // of showing an empty label.
        if (!TextUtils.isEmpty(author)) {
            searchResultViewHolder.author.setText("Author: " + author);
            searchResultViewHolder.author.setVisibility(View.VISIBLE);
        } else {
            searchResultViewHolder.author.setVisibility(View.GONE);
        }
        // Every kind shows the download button. Its icon turns green or grey below depending on
        // whether the file exists.
        searchResultViewHolder.downloadButton.setVisibility(View.VISIBLE);
        // With the file missing it keeps no click action from the row the holder last showed.
        searchResultViewHolder.downloadButton.setOnClickListener(null);
        // getAuthor() carries the record kind. The comparisons are exact and case-sensitive, so
        // "book" would match no branch.
        boolean isBook = book.getAuthor().equals("Book");
        if (isBook) {
            // Rebuilt on every bind so a recycled holder shows this row's kind, e.g. "Type : Book
            // | Language : Urdu".
            searchResultViewHolder.searchType.setText("Type : " + book.getAuthor() + " | Language : " + book.getThumbnailUrl());
            searchResultViewHolder.deleteButton.setVisibility(View.GONE);
            searchResultViewHolder.thumbnail.setVisibility(View.VISIBLE);
            searchResultViewHolder.videoImage.setVisibility(View.GONE);
            // The book code is the key under which both stored flags are kept, and the name given
            // to the download task.
            String fileName = book.getBookCode();
            String isbn = book.getIsbn();
            // An animated placeholder shows while the getIsbn() image loads, and the books icon
            // shows if the load fails. Loading into a view that already has a request replaces the
            // old one, so a recycled holder does not show the previous cover.
            Glide.with(activity).load(isbn)
                    .apply(new RequestOptions().placeholder(R.drawable.progress_animation).error(R.drawable.books_icon).centerCrop())
                    .into(searchResultViewHolder.thumbnail);
            // The zoom helper receives the same getIsbn() value Glide loads, together with the
            // activity's container view.
            ThumbnailZoomer.create(activity).bindThumbnail(activity.findViewById(R.id.container), searchResultViewHolder.thumbnail, isbn);
            String publisher = book.getPublisher();
            // The extension is everything from the last dot of getPublisher(), so a value ending
            // in "Part 1.pdf" gives ".pdf". A value with no dot makes lastIndexOf return -1, and
            // substring then throws.
            String intentTitle = publisher.substring(publisher.lastIndexOf('.'));
            // The saved name joins the display name, code and extension, using the English name
            // when the display name is empty. With display name "Title", code "B12" and ".pdf" it
            // is "Title-B12.pdf"; with no display name and English name "E" it is "E-B12.pdf".
            String fileName1 = TextUtils.isEmpty(typeface) ? (englishName + "-" + fileName + intentTitle) : (typeface + "-" + fileName + intentTitle);
            // One File serves the existence check, opening, file sharing and the rename target
            // after download. A change to the name format must keep these in step.
            File file = new File(Common.downloadDirectory(), fileName1);
            try {
                // The multi-argument URI constructor percent-escapes characters that may not
                // appear in a URI, and toASCIIString also escapes non-ASCII characters as UTF-8.
                // So "Part 1.pdf" becomes "Part%201.pdf". The result feeds both the download task
                // and the shared link.
                publisher = new URI(null, null, publisher, null).toASCIIString();
            } catch (URISyntaxException e) {
                // Not parseable as a URI: only escape the spaces
                publisher = publisher.replace(" ", "%20");
            }
            // An effectively final copy is needed for the lambdas below to capture it, because
            // publisher is reassigned inside the try.
            String url = publisher;
            // The task gets the target file's directory and the bare code as its name. On
            // completion the code is looked up in the download directory and renamed to the
            // display-named file.
            DownloadTask downloadTask = Common.createDownloadTask(url, file.getParent(), fileName);
            // Read now, at bind time, and handed to the tap handler, which uses it to decide
            // whether to cancel before enqueuing.
            StatusUtil.Status status = StatusUtil.getStatus(downloadTask);
            if (file.exists()) {
                // getYear() serves as the stored downloaded flag for this code. It is rewritten
                // only when it disagrees with the disk: 1 when the file exists, 0 when it is
                // missing. Books keep it through setBookDownloaded, and download completion must use
                // the same setter.
                if (book.getYear().intValue() == 0) {
                    activity.setBookDownloaded(1, fileName);
                }
                // Green marks a file on disk. The download button then only reports that the file
                // is already there, and tapping the card opens it instead of downloading.
                searchResultViewHolder.downloadButton.setImageResource(R.drawable.ic_file_download_green_24dp);
                searchResultViewHolder.downloadButton.setOnClickListener(v -> showBookAlreadyDownloaded(fileName1, v));
                // With the file on disk, sharing sends the PDF itself. The missing-file branch
                // shares the link instead.
                searchResultViewHolder.shareButton.setOnClickListener(v -> shareBook(typeface, englishName, book, file, v));
                // Open in external appears only while the file exists. It is hidden again in the
                // else branch so a recycled holder does not keep it.
                searchResultViewHolder.openInExternalButton.setVisibility(View.VISIBLE);
                searchResultViewHolder.openInExternalButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Common.openPdfFile(activity, file);
                    }
                });
                // Opening also records this row's position with the activity through
                // setPendingPosition.
                searchResultViewHolder.cardView.setOnClickListener(v -> openBook(file, typeface, englishName, book, i, v));
            } else {
                // Grey marks a missing file. The download button keeps the null click action set
                // above, so only a tap on the card starts the download.
                searchResultViewHolder.downloadButton.setImageResource(R.drawable.ic_file_download_grey_24dp);
                searchResultViewHolder.openInExternalButton.setVisibility(View.GONE);
                if (book.getYear().intValue() != 0) {
                    activity.setBookDownloaded(0, fileName);
                }
                Intent intent = new Intent(activity, BooksActivity.class);
                NotificationManager mNotifyManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
                PendingIntent.getActivity(activity, downloadTask.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                // One builder per bound row carries the progress notification for its download.
                // The card's click lambda captures it, and the listener's progress callback
                // updates it.
                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(activity, "NOTIFICATION_CHANNEL_NADWI_CENTER");
                mBuilder.setSmallIcon(R.mipmap.nadwi_app_logo);
                // Ongoing keeps the progress entry from being swiped away. onComplete, onError and
                // onCancel each cancel it by task id.
                mBuilder.setOngoing(true);
                // Progress updates re-post under the same id, and this flag keeps every update
                // after the first from sounding or vibrating again.
                mBuilder.setOnlyAlertOnce(true);
                mBuilder.setContentTitle(fileName1);
                // As bound, downloadBook's typeface receives the English name, arabicName the
                // display name, language the author and thumbnailUrl the getIsbn() value.
                searchResultViewHolder.cardView.setOnClickListener(v -> downloadBook(mBuilder, mNotifyManager, fileName, searchResultViewHolder, file, englishName, typeface, book, author, isbn, i, status, downloadTask, v));
                // Without a file on disk, sharing sends text with the escaped download URL.
                searchResultViewHolder.shareButton.setOnClickListener(v -> shareBookLink(typeface, englishName, book, url, v));
            }
            // getEdition() holds the favourite flag here. Exactly 1 shows a filled heart and any
            // other value shows the outline.
            if (book.getEdition().intValue() == 1) {
                searchResultViewHolder.favouriteButton.setImageResource(R.drawable.ic_baseline_favorite_24);
            } else {
                searchResultViewHolder.favouriteButton.setImageResource(R.drawable.ic_outline_favorite_border_24);
            }
            // The toggle draws the new icon and updates the record before rebinding, so the rebind
            // reads the same flag and draws the same heart.
            searchResultViewHolder.favouriteButton.setOnClickListener(v -> toggleBookFavourite(book, fileName, typeface, englishName, searchResultViewHolder, i, v));
        } else if (book.getAuthor().equals("Audio")) {
            // Both audio kinds show the fixed audio icon and set their delete button in each disk
            // state, unlike the document kinds, which hide it.
            searchResultViewHolder.searchType.setText("Type : " + book.getAuthor() + " | Language : " + book.getThumbnailUrl());
            searchResultViewHolder.thumbnail.setVisibility(View.VISIBLE);
            searchResultViewHolder.videoImage.setVisibility(View.GONE);
            // An audio file is played, never opened externally.
            searchResultViewHolder.openInExternalButton.setVisibility(View.GONE);
            Glide.with(activity).load(R.drawable.audios_icon).into(searchResultViewHolder.thumbnail);
            // The title falls back from display name to Arabic name to English name, and the first
            // that is neither null nor empty wins. It names the file, the file share and the
            // completion notification.
            String intentTitle = typeface;
            if (TextUtils.isEmpty(intentTitle)) {
                intentTitle = arabicName;
            }
            if (TextUtils.isEmpty(intentTitle)) {
                intentTitle = englishName;
            }
            String audioCode = book.getBookCode();
            String fileName2 = book.getPublisher();
            String intentTitle2 = fileName2.substring(fileName2.lastIndexOf('.'));
            // Audio names put the author between title and code. Title "S", author "A", code "C3"
            // and ".mp3" give "S-A-C3.mp3".
            String fileName1 = intentTitle + "-" + book.getImageUrl() + "-" + audioCode + intentTitle2;
            File file = new File(Common.downloadDirectory(), fileName1);
            String publisher2;
            try {
                publisher2 = new URI(null, null, fileName2, null).toASCIIString();
            } catch (URISyntaxException e) {
                publisher2 = fileName2.replace(" ", "%20");
            }
            String url2 = publisher2;
            // Audio tasks use the audio code as their name, the same key the stored downloaded and
            // favourite flags use.
            DownloadTask downloadTask = Common.createDownloadTask(url2, file.getParent(), audioCode);
            StatusUtil.Status status = StatusUtil.getStatus(downloadTask);
            // intentTitle is reassigned above, so lambdas cannot capture it; this effectively
            // final copy holds the resolved title for them.
            String str = intentTitle;
            if (file.exists()) {
                // For audio the flag is kept through setAudioDownloaded. deleteAudio and downloadAudio
                // use the same setter, so the three stay in step.
                if (book.getYear().intValue() == 0) {
                    activity.setAudioDownloaded(1, audioCode);
                }
                // Delete is offered only while the file exists, and the missing-file branch hides
                // it again.
                searchResultViewHolder.deleteButton.setVisibility(View.VISIBLE);
                searchResultViewHolder.downloadButton.setImageResource(R.drawable.ic_file_download_green_24dp);
                searchResultViewHolder.downloadButton.setOnClickListener(v -> showAudioAlreadyDownloaded(fileName1, v));
                searchResultViewHolder.shareButton.setOnClickListener(v -> shareAudio(str, book, file, v));
                // A downloaded audio plays directly, and no pending position is recorded.
                searchResultViewHolder.cardView.setOnClickListener(v -> openAudioFile(file, v));
            } else {
                searchResultViewHolder.downloadButton.setImageResource(R.drawable.ic_file_download_grey_24dp);
                searchResultViewHolder.deleteButton.setVisibility(View.GONE);
                if (book.getYear().intValue() != 0) {
                    activity.setAudioDownloaded(0, audioCode);
                }
                Intent intent = new Intent(activity, AudiosActivity.class);
                NotificationManager mNotifyManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
                PendingIntent.getActivity(activity, downloadTask.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(activity, "NOTIFICATION_CHANNEL_NADWI_CENTER");
                mBuilder.setSmallIcon(R.mipmap.nadwi_app_logo);
                mBuilder.setOngoing(true);
                mBuilder.setOnlyAlertOnce(true);
                mBuilder.setContentTitle(fileName1);
                // The resolved title goes to the download and file share, while the link share
                // below gets the display name as it is.
                searchResultViewHolder.cardView.setOnClickListener(v -> downloadAudio(mBuilder, mNotifyManager, audioCode, searchResultViewHolder, file, fileName1, book, str, i, status, downloadTask, v));
                searchResultViewHolder.shareButton.setOnClickListener(v -> shareAudioLink(typeface, book, url2, v));
            }
            if (book.getEdition().intValue() == 1) {
                searchResultViewHolder.favouriteButton.setImageResource(R.drawable.ic_baseline_favorite_24);
            } else {
                searchResultViewHolder.favouriteButton.setImageResource(R.drawable.ic_outline_favorite_border_24);
            }
            searchResultViewHolder.favouriteButton.setOnClickListener(v -> toggleAudioFavourite(book, audioCode, typeface, englishName, searchResultViewHolder, i, v));
            // Delete goes through a confirmation dialog. The file and code are those computed in
            // this bind.
            searchResultViewHolder.deleteButton.setOnClickListener(v -> confirmAudioDelete(file, audioCode, i, v));
        } else if (book.getAuthor().equals("Ramzan Audio")) {
            // Ramzan audio adds getSubtitle() to the type line, labelled Year.
            searchResultViewHolder.searchType.setText("Type : " + book.getAuthor() + " | Language : " + book.getThumbnailUrl() + " | Year : " + book.getSubtitle());
            searchResultViewHolder.thumbnail.setVisibility(View.VISIBLE);
            searchResultViewHolder.videoImage.setVisibility(View.GONE);
            // An audio file is played, never opened externally.
            searchResultViewHolder.openInExternalButton.setVisibility(View.GONE);
            Glide.with(activity).load(R.drawable.audios_icon).into(searchResultViewHolder.thumbnail);
            String fileName3 = book.getPublisher();
            String name = book.getBookCode();
            String extension = fileName3.substring(fileName3.lastIndexOf('.'));
            // The name joins display name, author, getSubtitle() and code with dashes, with no
            // title fallback. Display name "T", author "A", subtitle "S", code "R7" and ".mp3"
            // give "T-A-S-R7.mp3"; an empty display name gives "-A-S-R7.mp3".
            String fileName1 = typeface + "-" + book.getImageUrl() + "-" + book.getSubtitle() + "-" + name + extension;
            File file = new File(Common.downloadDirectory(), fileName1);
            String publisher;
            try {
                publisher = new URI(null, null, fileName3, null).toASCIIString();
            } catch (URISyntaxException e) {
                publisher = fileName3.replace(" ", "%20");
            }
            String url1 = publisher;
            DownloadTask downloadTask = Common.createDownloadTask(url1, file.getParent(), name);
            StatusUtil.Status status = StatusUtil.getStatus(downloadTask);
            if (file.exists()) {
                // Ramzan audio keeps its flag through setRamzanDownloaded, as do deleteRamzanAudio and
                // downloadRamzanAudio.
                if (book.getYear().intValue() == 0) {
                    activity.setRamzanDownloaded(1, name);
                }
                searchResultViewHolder.deleteButton.setVisibility(View.VISIBLE);
                searchResultViewHolder.downloadButton.setImageResource(R.drawable.ic_file_download_green_24dp);
                searchResultViewHolder.downloadButton.setOnClickListener(v -> showRamzanAudioAlreadyDownloaded(fileName1, v));
                // Both Ramzan shares use the built file name as the quoted title.
                searchResultViewHolder.shareButton.setOnClickListener(v -> shareRamzanAudio(fileName1, book, file, v));
                searchResultViewHolder.cardView.setOnClickListener(v -> openRamzanAudioFile(file, v));
            } else {
                searchResultViewHolder.downloadButton.setImageResource(R.drawable.ic_file_download_grey_24dp);
                searchResultViewHolder.deleteButton.setVisibility(View.GONE);
                if (book.getYear().intValue() != 0) {
                    activity.setRamzanDownloaded(0, name);
                }
                Intent intent = new Intent(activity, RamzanActivity.class);
                NotificationManager mNotifyManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
                PendingIntent.getActivity(activity, downloadTask.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(activity, "NOTIFICATION_CHANNEL_NADWI_CENTER");
                mBuilder.setSmallIcon(R.mipmap.nadwi_app_logo);
                mBuilder.setOngoing(true);
                mBuilder.setOnlyAlertOnce(true);
                mBuilder.setContentTitle(fileName1);
                // As bound, downloadRamzanAudio receives the code, the built file name, then the
                // English name and the display name.
                searchResultViewHolder.cardView.setOnClickListener(v -> downloadRamzanAudio(mBuilder, mNotifyManager, name, searchResultViewHolder, file, fileName1, book, englishName, typeface, i, status, downloadTask, v));
                searchResultViewHolder.shareButton.setOnClickListener(v -> shareRamzanAudioLink(fileName1, book, url1, v));
            }
            if (book.getEdition().intValue() == 1) {
                searchResultViewHolder.favouriteButton.setImageResource(R.drawable.ic_baseline_favorite_24);
            } else {
                searchResultViewHolder.favouriteButton.setImageResource(R.drawable.ic_outline_favorite_border_24);
            }
            searchResultViewHolder.favouriteButton.setOnClickListener(v -> toggleRamzanAudioFavourite(book, name, typeface, englishName, searchResultViewHolder, i, v));
            searchResultViewHolder.deleteButton.setOnClickListener(v -> confirmRamzanAudioDelete(file, name, i, v));
        } else if (book.getAuthor().equals("Magazine")) {
            searchResultViewHolder.searchType.setText("Type : " + book.getAuthor() + " | Language : " + book.getThumbnailUrl() + " | Year : " + book.getSubtitle());
            searchResultViewHolder.deleteButton.setVisibility(View.GONE);
            searchResultViewHolder.thumbnail.setVisibility(View.VISIBLE);
            searchResultViewHolder.videoImage.setVisibility(View.GONE);
            String fileName4 = book.getBookCode();
            String isbn = book.getIsbn();
            // Magazine covers fall back to the magazine icon when the image fails.
            Glide.with(activity).load(isbn)
                    .apply(new RequestOptions().placeholder(R.drawable.progress_animation).error(R.drawable.magazine_icon).centerCrop())
                    .into(searchResultViewHolder.thumbnail);
            ThumbnailZoomer.create(activity).bindThumbnail(activity.findViewById(R.id.container), searchResultViewHolder.thumbnail, isbn);
            String publisher2 = book.getPublisher();
            // Display name, getSubtitle() and code joined with dashes, plus the extension, so "T",
            // "S", "M4" and ".pdf" give "T-S-M4.pdf". No fallback applies for an empty display
            // name.
            String fileName1 = typeface + "-" + book.getSubtitle() + "-" + fileName4 + publisher2.substring(publisher2.lastIndexOf('.'));
            File file = new File(Common.downloadDirectory(), fileName1);
            String publisher;
            try {
                publisher = new URI(null, null, publisher2, null).toASCIIString();
            } catch (URISyntaxException e) {
                publisher = publisher2.replace(" ", "%20");
            }
            String url3 = publisher;
            DownloadTask downloadTask = Common.createDownloadTask(url3, file.getParent(), fileName4);
            StatusUtil.Status status = StatusUtil.getStatus(downloadTask);
            if (file.exists()) {
                // Magazines keep their flag through setMagazineDownloaded, the same setter
                // downloadMagazine uses on completion.
                if (book.getYear().intValue() == 0) {
                    activity.setMagazineDownloaded(1, fileName4);
                }
                searchResultViewHolder.downloadButton.setImageResource(R.drawable.ic_file_download_green_24dp);
                searchResultViewHolder.downloadButton.setOnClickListener(v -> showMagazineAlreadyDownloaded(fileName1, v));
                // Magazine shares quote the local file name rather than a display name.
                searchResultViewHolder.shareButton.setOnClickListener(v -> shareMagazine(fileName1, file, v));
                searchResultViewHolder.openInExternalButton.setVisibility(View.VISIBLE);
                searchResultViewHolder.openInExternalButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Common.openPdfFile(activity, file);
                    }
                });
                // openMagazine receives the display name as the title shown with the file.
                searchResultViewHolder.cardView.setOnClickListener(v -> openMagazine(file, typeface, book, i, v));
            } else {
                searchResultViewHolder.downloadButton.setImageResource(R.drawable.ic_file_download_grey_24dp);
                searchResultViewHolder.openInExternalButton.setVisibility(View.GONE);
                if (book.getYear().intValue() != 0) {
                    activity.setMagazineDownloaded(0, fileName4);
                }
                Intent intent = new Intent(activity, MagazineActivity.class);
                NotificationManager mNotifyManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
                PendingIntent.getActivity(activity, downloadTask.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(activity, "NOTIFICATION_CHANNEL_NADWI_CENTER");
                mBuilder.setSmallIcon(R.mipmap.nadwi_app_logo);
                mBuilder.setOngoing(true);
                mBuilder.setOnlyAlertOnce(true);
                mBuilder.setContentTitle(fileName1);
                searchResultViewHolder.cardView.setOnClickListener(v -> downloadMagazine(mBuilder, mNotifyManager, fileName4, searchResultViewHolder, file, fileName1, book, isbn, englishName, typeface, i, status, downloadTask, v));
                searchResultViewHolder.shareButton.setOnClickListener(v -> shareMagazineLink(fileName1, url3, v));
            }
            if (book.getEdition().intValue() == 1) {
                searchResultViewHolder.favouriteButton.setImageResource(R.drawable.ic_baseline_favorite_24);
            } else {
                searchResultViewHolder.favouriteButton.setImageResource(R.drawable.ic_outline_favorite_border_24);
            }
            searchResultViewHolder.favouriteButton.setOnClickListener(v -> toggleMagazineFavourite(book, fileName4, typeface, englishName, searchResultViewHolder, i, v));
        } else if (book.getAuthor().equals("Life & Works")) {
            // A getTitle() of "Default", in any letter case, shows no section; any other title is
            // appended as the section.
            if (book.getTitle().equalsIgnoreCase("Default")) {
                searchResultViewHolder.searchType.setText("Type : " + book.getAuthor() + " | Language : " + book.getThumbnailUrl());
            } else {
                searchResultViewHolder.searchType.setText("Type : " + book.getAuthor() + " | Language : " + book.getThumbnailUrl() + " | Section : " + book.getTitle());
            }
            searchResultViewHolder.thumbnail.setVisibility(View.VISIBLE);
            searchResultViewHolder.videoImage.setVisibility(View.GONE);
            searchResultViewHolder.deleteButton.setVisibility(View.GONE);
            String fileName5 = book.getBookCode();
            String isbn = book.getIsbn();
            // Here the error drawable is set on the request rather than in the options, and no
            // crop is requested, so Glide follows the ImageView's own scale type.
            Glide.with(activity).load(isbn)
                    .apply(new RequestOptions().placeholder(R.drawable.progress_animation))
                    .error(R.drawable.life_works_book_icon)
                    .into(searchResultViewHolder.thumbnail);
            ThumbnailZoomer.create(activity).bindThumbnail(activity.findViewById(R.id.container), searchResultViewHolder.thumbnail, isbn);
            String publisher2 = book.getPublisher();
            String extension = publisher2.substring(publisher2.lastIndexOf('.'));
            // Same display → Arabic → English fallback as audio. The result names the file, the
            // file share and the completion notification.
            String intentTitle2 = TextUtils.isEmpty(typeface) ? arabicName : typeface;
            if (TextUtils.isEmpty(intentTitle2)) {
                intentTitle2 = englishName;
            }
            String lifeTitle = intentTitle2;
            // Title "T", code "L5" and ".pdf" give "T-L5.pdf".
            String fileName1 = lifeTitle + "-" + fileName5 + extension;
            File file = new File(Common.downloadDirectory(), fileName1);
            String publisher;
            try {
                publisher = new URI(null, null, publisher2, null).toASCIIString();
            } catch (URISyntaxException e) {
                publisher = publisher2.replace(" ", "%20");
            }
            String url4 = publisher;
            DownloadTask downloadTask = Common.createDownloadTask(url4, file.getParent(), fileName5);
            StatusUtil.Status status = StatusUtil.getStatus(downloadTask);
            if (file.exists()) {
                // Life & Works keeps its flag through setLifeWorksDownloaded, matching downloadDocument.
                if (book.getYear().intValue() == 0) {
                    activity.setLifeWorksDownloaded(1, fileName5);
                }
                searchResultViewHolder.downloadButton.setImageResource(R.drawable.ic_file_download_green_24dp);
                searchResultViewHolder.downloadButton.setOnClickListener(v -> showLifeWorksAlreadyDownloaded(fileName1, v));
                // The file share uses the resolved title, while the link share below uses the
                // display name as it is.
                searchResultViewHolder.shareButton.setOnClickListener(v -> shareLifeWorks(lifeTitle, book, file, v));
                searchResultViewHolder.openInExternalButton.setVisibility(View.VISIBLE);
                searchResultViewHolder.openInExternalButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Common.openPdfFile(activity, file);
                    }
                });
                // Opening passes the display name as it is, not the resolved title used in the
                // file name.
                searchResultViewHolder.cardView.setOnClickListener(v -> openLifeWorks(file, typeface, book, i, v));
            } else {
                searchResultViewHolder.downloadButton.setImageResource(R.drawable.ic_file_download_grey_24dp);
                searchResultViewHolder.openInExternalButton.setVisibility(View.GONE);
                if (book.getYear().intValue() != 0) {
                    activity.setLifeWorksDownloaded(0, fileName5);
                }
                Intent intent = new Intent(activity, BooksActivity.class);
                NotificationManager mNotifyManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
                PendingIntent.getActivity(activity, downloadTask.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(activity, "NOTIFICATION_CHANNEL_NADWI_CENTER");
                mBuilder.setSmallIcon(R.mipmap.nadwi_app_logo);
                mBuilder.setOngoing(true);
                mBuilder.setOnlyAlertOnce(true);
                mBuilder.setContentTitle(fileName1);
                searchResultViewHolder.cardView.setOnClickListener(v -> downloadDocument(mBuilder, mNotifyManager, fileName5, searchResultViewHolder, file, fileName1, book, isbn, lifeTitle, i, status, downloadTask, v));
                searchResultViewHolder.shareButton.setOnClickListener(v -> shareLifeWorksLink(typeface, book, url4, v));
            }
            if (book.getEdition().intValue() == 1) {
                searchResultViewHolder.favouriteButton.setImageResource(R.drawable.ic_baseline_favorite_24);
            } else {
                searchResultViewHolder.favouriteButton.setImageResource(R.drawable.ic_outline_favorite_border_24);
            }
            searchResultViewHolder.favouriteButton.setOnClickListener(v -> toggleLifeWorksFavourite(book, fileName5, typeface, englishName, searchResultViewHolder, i, v));
        } else if (book.getAuthor().equals("Thought")) {
            searchResultViewHolder.searchType.setText("Type : " + book.getAuthor() + " | Language : " + book.getThumbnailUrl());
            searchResultViewHolder.deleteButton.setVisibility(View.GONE);
            searchResultViewHolder.thumbnail.setVisibility(View.VISIBLE);
            searchResultViewHolder.videoImage.setVisibility(View.GONE);
            String fileName6 = book.getBookCode();
            // Thoughts show the fixed thought icon, fitted inside the view. No remote image is
            // loaded, so no zoom helper is bound.
            Glide.with(activity).load(R.drawable.thought_icon)
                    .apply(new RequestOptions().placeholder(R.drawable.progress_animation).error(R.drawable.books_icon).centerInside())
                    .into(searchResultViewHolder.thumbnail);
            String publisher2 = book.getPublisher();
            // Display name, code and extension, so "T", "H2" and ".pdf" give "T-H2.pdf".
            String fileName1 = typeface + "-" + fileName6 + publisher2.substring(publisher2.lastIndexOf('.'));
            File file = new File(Common.downloadDirectory(), fileName1);
            String publisher;
            try {
                publisher = new URI(null, null, publisher2, null).toASCIIString();
            } catch (URISyntaxException e) {
                publisher = publisher2.replace(" ", "%20");
            }
            String url5 = publisher;
            DownloadTask downloadTask = Common.createDownloadTask(url5, file.getParent(), fileName6);
            StatusUtil.Status status = StatusUtil.getStatus(downloadTask);
            if (file.exists()) {
                // Thoughts keep their flag through setThoughtDownloaded, matching downloadThought.
                if (book.getYear().intValue() == 0) {
                    activity.setThoughtDownloaded(1, fileName6);
                }
                searchResultViewHolder.downloadButton.setImageResource(R.drawable.ic_file_download_green_24dp);
                searchResultViewHolder.downloadButton.setOnClickListener(v -> showThoughtAlreadyDownloaded(fileName1, v));
                searchResultViewHolder.shareButton.setOnClickListener(v -> shareThought(typeface, book, file, v));
                searchResultViewHolder.openInExternalButton.setVisibility(View.VISIBLE);
                searchResultViewHolder.openInExternalButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Common.openPdfFile(activity, file);
                    }
                });
                searchResultViewHolder.cardView.setOnClickListener(v -> openThought(file, typeface, book, i, v));
            } else {
                searchResultViewHolder.downloadButton.setImageResource(R.drawable.ic_file_download_grey_24dp);
                searchResultViewHolder.openInExternalButton.setVisibility(View.GONE);
                if (book.getYear().intValue() != 0) {
                    activity.setThoughtDownloaded(0, fileName6);
                }
                Intent intent = new Intent(activity, BooksActivity.class);
                NotificationManager mNotifyManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
                PendingIntent.getActivity(activity, downloadTask.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(activity, "NOTIFICATION_CHANNEL_NADWI_CENTER");
                mBuilder.setSmallIcon(R.mipmap.nadwi_app_logo);
                mBuilder.setOngoing(true);
                mBuilder.setOnlyAlertOnce(true);
                mBuilder.setContentTitle(fileName1);
                searchResultViewHolder.cardView.setOnClickListener(v -> downloadThought(mBuilder, mNotifyManager, fileName6, searchResultViewHolder, file, fileName1, book, typeface, englishName, i, status, downloadTask, v));
                searchResultViewHolder.shareButton.setOnClickListener(v -> shareThoughtLink(typeface, book, url5, v));
            }
            if (book.getEdition().intValue() == 1) {
                searchResultViewHolder.favouriteButton.setImageResource(R.drawable.ic_baseline_favorite_24);
            } else {
                searchResultViewHolder.favouriteButton.setImageResource(R.drawable.ic_outline_favorite_border_24);
            }
            searchResultViewHolder.favouriteButton.setOnClickListener(v -> toggleThoughtFavourite(book, fileName6, typeface, englishName, searchResultViewHolder, i, v));
        }
        // The language label picks the display name's font. The four listed values use the Urdu
        // typeface and "Arabic" uses its own, both at the scaled size; anything else uses the
        // current locale's typeface at the normal size. Both font and size are set on every bind
        // so a recycled holder never keeps a previous row's font.
        if (language.equalsIgnoreCase("Urdu") || language.equalsIgnoreCase("Persian") || language.equalsIgnoreCase("Farsi") || language.equalsIgnoreCase("Pashto")) {
            searchResultViewHolder.displayName.setTypeface(LocaleManager.getTypefaceForLanguage(Language.LANGUAGE_URDU));
            searchResultViewHolder.displayName.setTextSize(TypedValue.COMPLEX_UNIT_SP, Common.getFontSizeScaled());
        } else if (language.equalsIgnoreCase("Arabic")) {
            searchResultViewHolder.displayName.setTypeface(LocaleManager.getTypefaceForLanguage(Language.LANGUAGE_ARABIC));
            searchResultViewHolder.displayName.setTextSize(TypedValue.COMPLEX_UNIT_SP, Common.getFontSizeScaled());
        } else {
            searchResultViewHolder.displayName.setTypeface(LocaleManager.getCurrentTypeface());
            searchResultViewHolder.displayName.setTextSize(TypedValue.COMPLEX_UNIT_SP, Common.getFontSize());
        }
    }

    /**
     * A null list counts as empty, so the adapter can be attached before results arrive.
     */
    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }


    /**
     * Replaces the list by reference and redraws every row. notifyDataSetChanged gives no per-item
     * animations.
     */
    public void setItems(List<BookRecord> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Flips the favourite flag: 0 becomes 1 and any other value becomes 0. The activity stores it
     * under the book code, and setEdition mirrors it on the record so the rebind from
     * notifyItemChanged draws the same heart. The toast names the item by display name, or by
     * English name when that is empty.
     */
    private void toggleBookFavourite(BookRecord book, String fileName, String typeface, String englishName,
                                     SearchResultViewHolder searchViewHolder, int i, View v) {
        String buName = TextUtils.isEmpty(typeface) ? englishName : typeface;
        if (book.getEdition().intValue() == 0) {
            activity.setBookFavourite(1, fileName);
            book.setEdition(1);
            Toast.makeText(activity, buName + " Marked as Favourite", Toast.LENGTH_LONG).show();
            searchViewHolder.favouriteButton.setImageResource(R.drawable.ic_baseline_favorite_24);
        } else {
            activity.setBookFavourite(0, fileName);
            book.setEdition(0);
            Toast.makeText(activity, buName + " Removed from favourite", Toast.LENGTH_LONG).show();
            searchViewHolder.favouriteButton.setImageResource(R.drawable.ic_outline_favorite_border_24);
        }
        notifyItemChanged(i);
    }

    /**
     * Same flip as for books, stored through setMagazineFavourite under the magazine code.
     */
    private void toggleMagazineFavourite(BookRecord book, String fileName, String typeface, String englishName,
                                         SearchResultViewHolder searchViewHolder, int i, View v) {
        String fuName = TextUtils.isEmpty(typeface) ? englishName : typeface;
        if (book.getEdition().intValue() == 0) {
            activity.setMagazineFavourite(1, fileName);
            book.setEdition(1);
            Toast.makeText(activity, fuName + " Marked as Favourite", Toast.LENGTH_LONG).show();
            searchViewHolder.favouriteButton.setImageResource(R.drawable.ic_baseline_favorite_24);
        } else {
            activity.setMagazineFavourite(0, fileName);
            book.setEdition(0);
            Toast.makeText(activity, fuName + " Removed from favourite", Toast.LENGTH_LONG).show();
            searchViewHolder.favouriteButton.setImageResource(R.drawable.ic_outline_favorite_border_24);
        }
        notifyItemChanged(i);
    }

    /**
     * Bound to the green download button, so a second tap on a downloaded book only shows this
     * toast.
     */
    private void showBookAlreadyDownloaded(String fileName1, View v) {
        Toast.makeText(activity, fileName1 + " is already downloaded", Toast.LENGTH_SHORT).show();
    }

    /**
     * Same rules as books. Thought favourites are stored through setThoughtFavourite and keyed by the
     * thought code.
     */
    private void toggleThoughtFavourite(BookRecord book, String fileName6, String typeface, String englishName,
                                        SearchResultViewHolder searchViewHolder, int i, View v) {
        String tuName = TextUtils.isEmpty(typeface) ? englishName : typeface;
        if (book.getEdition().intValue() == 0) {
            activity.setThoughtFavourite(1, fileName6);
            book.setEdition(1);
            Toast.makeText(activity, tuName + " Marked as Favourite", Toast.LENGTH_LONG).show();
            searchViewHolder.favouriteButton.setImageResource(R.drawable.ic_baseline_favorite_24);
        } else {
            activity.setThoughtFavourite(0, fileName6);
            book.setEdition(0);
            Toast.makeText(activity, tuName + " Removed from favourite", Toast.LENGTH_LONG).show();
            searchViewHolder.favouriteButton.setImageResource(R.drawable.ic_outline_favorite_border_24);
        }
        notifyItemChanged(i);
    }

    /**
     * Shares text plus the escaped URL built at bind time. The quoted title is the display name
     * with no fallback.
     */
    private void shareThoughtLink(String typeface, BookRecord book, String url5, View v) {
        String name = "Assalamualaikum, find Thought " + "\"" +
                typeface + "\""
                + " by " + book.getImageUrl() + ". "
                + "You can download it from this link";
        Common.shareText(activity, name, url5);
    }

    /**
     * Quotes the display name, or the English name when that is empty, adds the author from
     * getImageUrl(), and hands the text and escaped URL to Common.shareText.
     */
    private void shareBookLink(String typeface, String englishName, BookRecord book, String url, View v) {
        String name = "Assalamualaikum, find Book " + "\"" +
                (TextUtils.isEmpty(typeface) ? englishName : typeface)
                + "\"" + " by " + book.getImageUrl() + ". "
                + "You can download it from this link";
        Common.shareText(activity, name, url);
    }

    /**
     * Same rules as books. Stored through setLifeWorksFavourite. fileName1 receives the Life & Works code
     * here, not a file name.
     */
    private void toggleLifeWorksFavourite(BookRecord book, String fileName1, String typeface, String englishName,
                                          SearchResultViewHolder searchViewHolder, int i, View v) {
        String luName = TextUtils.isEmpty(typeface) ? englishName : typeface;
        if (book.getEdition().intValue() == 0) {
            activity.setLifeWorksFavourite(1, fileName1);
            book.setEdition(1);
            Toast.makeText(activity, luName + " Marked as Favourite", Toast.LENGTH_LONG).show();
            searchViewHolder.favouriteButton.setImageResource(R.drawable.ic_baseline_favorite_24);
        } else {
            activity.setLifeWorksFavourite(0, fileName1);
            book.setEdition(0);
            Toast.makeText(activity, luName + " Removed from favourite", Toast.LENGTH_LONG).show();
            searchViewHolder.favouriteButton.setImageResource(R.drawable.ic_outline_favorite_border_24);
        }
        notifyItemChanged(i);
    }

    /**
     * Same rules as books. Stored through setRamzanFavourite. lifeCode receives the Ramzan audio code.
     */
    private void toggleRamzanAudioFavourite(BookRecord book, String lifeCode, String typeface, String englishName,
                                            SearchResultViewHolder searchViewHolder, int i, View v) {
        String ruName = TextUtils.isEmpty(typeface) ? englishName : typeface;

        if (book.getEdition().intValue() == 0) {
            activity.setRamzanFavourite(1, lifeCode);
            book.setEdition(1);
            Toast.makeText(activity, ruName + " Marked as Favourite", Toast.LENGTH_LONG).show();
            searchViewHolder.favouriteButton.setImageResource(R.drawable.ic_baseline_favorite_24);
        } else {
            activity.setRamzanFavourite(0, lifeCode);
            book.setEdition(0);
            Toast.makeText(activity, ruName + " Removed from favourite", Toast.LENGTH_LONG).show();
            searchViewHolder.favouriteButton.setImageResource(R.drawable.ic_outline_favorite_border_24);
        }
        notifyItemChanged(i);
    }

    /**
     * Sends the magazine PDF itself through Common.sharePdf, titled with the local file name.
     */
    private void shareMagazine(String fileName, File file, View v) {
        String shareName = "Assalamualaikum, find Magazine " + "\""
                + fileName
                + "\"" + " from Example Heritage Foundation";
        Common.sharePdf(activity, shareName, file);
    }

    /**
     * Same wording as the link share without the download sentence; the PDF file is attached
     * instead of a URL.
     */
    private void shareBook(String typeface, String englishName, BookRecord book, File file, View v) {
        String name = "Assalamualaikum, find Book " + "\"" +
                (TextUtils.isEmpty(typeface) ? englishName : typeface)
                + "\"" + " by " + book.getImageUrl();
        Common.sharePdf(activity, name, file);

    }

    /**
     * Sends the audio file itself through Common.shareAudio, quoting the local file name.
     */
    private void shareRamzanAudio(String fileName1, BookRecord book, File file, View v) {
        String name = "Assalamualaikum, find Ramzan Audio " + "\"" +
                fileName1
                + "\"" + " by " + book.getImageUrl();
        Common.shareAudio(activity, name, file);

    }

    /**
     * Quotes the display name as it is, not the resolved title the file share uses, so an empty
     * display name gives empty quotes.
     */
    private void shareAudioLink(String typeface, BookRecord book, String url2, View v) {
        String name = "Assalamualaikum, find Audio " + "\"" +
                typeface
                + "\"" + " by " + book.getImageUrl() + ". You can download it from this link";
        Common.shareText(activity, name, url2);
    }

    /**
     * Sends the thought PDF, quoting the display name and the author.
     */
    private void shareThought(String typeface, BookRecord book, File file, View v) {
        String name1 = "Assalamualaikum, find Thought " + "\"" +
                typeface
                + "\"" + " by " + book.getImageUrl();
        Common.sharePdf(activity, name1, file);
    }

    /**
     * Receives the resolved Life & Works title and attaches the PDF.
     */
    private void shareLifeWorks(String title, BookRecord book, File file, View v) {
        String name = "Assalamualaikum, find Life & Works Book " + "\"" +
                title
                + "\"" + " on " + book.getImageUrl();
        Common.sharePdf(activity, name, file);
    }

    /**
     * Shares the escaped download URL, quoting the display name as it is.
     */
    private void shareLifeWorksLink(String typeface, BookRecord book, String url4, View v) {
        String name = "Assalamualaikum, find Life & Works Book " + "\"" +
                typeface
                + "\"" + " on " + book.getImageUrl() + ". "
                + "You can download it from this link";
        Common.shareText(activity, name, url4);
    }

    private void showLifeWorksAlreadyDownloaded(String fileName1, View v) {
        Toast.makeText(activity, fileName1 + " is already downloaded", Toast.LENGTH_SHORT).show();
    }

    /**
     * Receives the resolved audio title and sends the audio file itself.
     */
    private void shareAudio(String typeface, BookRecord book, File file, View v) {
        String name = "Assalamualaikum, find Audio " + "\"" +
                typeface
                + "\"" + " by " + book.getImageUrl();
        Common.shareAudio(activity, name, file);
    }

    private void showThoughtAlreadyDownloaded(String fileName6, View v) {
        Toast.makeText(activity, fileName6 + " is already downloaded", Toast.LENGTH_SHORT).show();
    }

    /**
     * Shares the escaped download URL, quoting the local file name built at bind time.
     */
    private void shareRamzanAudioLink(String fileName1, BookRecord book, String url1, View v) {
        String name = "Assalamualaikum, find Ramzan Audio " + "\"" +
                fileName1
                + "\"" + " by " + book.getImageUrl() + ". "
                + "You can download it from this link";
        Common.shareText(activity, name, url1);
    }

    private void showRamzanAudioAlreadyDownloaded(String fileName1, View v) {
        Toast.makeText(activity, fileName1 + " is already downloaded", Toast.LENGTH_SHORT).show();
    }

    private void showAudioAlreadyDownloaded(String fileName1, View v) {
        Toast.makeText(activity, fileName1 + " is already downloaded", Toast.LENGTH_SHORT).show();
    }

    /**
     * Shares the escaped download URL, quoting the magazine's local file name.
     */
    private void shareMagazineLink(String fileName, String url3, View v) {
        String name = "Assalamualaikum, find Magazine " + "\"" +
                fileName
                + "\"" + " from Example Heritage Foundation. "
                + "You can download it from this link";
        Common.shareText(activity, name, url3);
    }

    /**
     * Resets the flag through setAudioDownloaded, the setter the bind check and download completion
     * use, so the next bind shows the grey icon.
     */
    private void deleteAudio(File file, String fileName2, int i, DialogInterface dialog, int which) {
        // The rebind below re-reads the disk, so the row's icon and delete button follow whether
        // the file is really gone.
        file.delete();
        activity.setAudioDownloaded(0, fileName2);
        Toast.makeText(activity, "File Deleted Successfully", Toast.LENGTH_SHORT).show();
        notifyItemChanged(i);
    }

    /**
     * Same as deleteAudio, but the Ramzan flag goes through setRamzanDownloaded.
     */
    private void deleteRamzanAudio(File file, String lifeCode, int i, DialogInterface dialog, int which) {
        file.delete();
        activity.setRamzanDownloaded(0, lifeCode);
        Toast.makeText(activity, "File Deleted Successfully", Toast.LENGTH_SHORT).show();
        notifyItemChanged(i);
    }

    private void showMagazineAlreadyDownloaded(String fileName, View v) {
        Toast.makeText(activity, fileName + " is already downloaded", Toast.LENGTH_SHORT).show();
    }

    private void confirmAudioDelete(File file, String fileName2, int i, View v) {

        // Inflated with no parent because the dialog hosts the view. The dialog cannot be
        // dismissed by back or an outside tap, so the user must choose, and only Yes deletes.
        View audioDeleteView = LayoutInflater.from(activity).inflate(R.layout.delete_audio_layout, null);
        MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(activity);
        alertDialogBuilder.setView(audioDeleteView)
                .setPositiveButton("Yes", (dialog, which) -> {
                    deleteAudio(file, fileName2, i, dialog, which);
                })
                .setNegativeButton("No", null)
                .setCancelable(false)
                .show();
    }

    /**
     * Same flip as for books, stored through setAudioFavourite under the audio code.
     */
    private void toggleAudioFavourite(BookRecord book, String audioCode, String typeface, String englishName,
                                      SearchResultViewHolder searchViewHolder, int i, View v) {
        String auName = TextUtils.isEmpty(typeface) ? englishName : typeface;
        if (book.getEdition().intValue() == 0) {
            activity.setAudioFavourite(1, audioCode);
            book.setEdition(1);
            Toast.makeText(activity, auName + " Marked as Favourite", Toast.LENGTH_LONG).show();
            searchViewHolder.favouriteButton.setImageResource(R.drawable.ic_baseline_favorite_24);
        } else {
            activity.setAudioFavourite(0, audioCode);
            book.setEdition(0);
            Toast.makeText(activity, auName + " Removed from favourite", Toast.LENGTH_LONG).show();
            searchViewHolder.favouriteButton.setImageResource(R.drawable.ic_outline_favorite_border_24);
        }
        notifyItemChanged(i);
    }

    /**
     * Uses the same dialog layout as audio; Yes runs deleteRamzanAudio with this bind's file and
     * code.
     */
    private void confirmRamzanAudioDelete(File file, String lifeCode, int i, View v) {

        View audioDeleteView = LayoutInflater.from(activity).inflate(R.layout.delete_audio_layout, null);
        MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(activity);
        alertDialogBuilder.setView(audioDeleteView)
                .setPositiveButton("Yes", (dialog, which) -> {
                    deleteRamzanAudio(file, lifeCode, i, dialog, which);
                })
                .setNegativeButton("No", null)
                .setCancelable(false)
                .show();
    }

    /**
     * Opens the PDF with the display name as title, the code and getFileUrl(), then records the
     * position with the activity, as each document open here does.
     */
    private void openLifeWorks(File file, String typeface, BookRecord book, int i, View v) {
        Common.openPdf(file.getPath(), typeface, book.getBookCode(), activity, book.getFileUrl());
        activity.setPendingPosition(i);
    }

    /**
     * Starts the book download bound to this row. The listener's callbacks keep the row's progress
     * notification current. On completion they rename the file, record the flag through
     * setBookDownloaded, post the completion notification, rebind the row and record the position.
     */
    void downloadBook(NotificationCompat.Builder mBuilder, NotificationManager mNotifyManager, String fileName, SearchResultViewHolder searchViewHolder, File file, String typeface, String arabicName, BookRecord book, String language, String thumbnailUrl, int i, StatusUtil.Status status, DownloadTask downloadTask, View v) {
        // The listener captures this bind's holder, notification builder and position, and its
        // callbacks act on those whatever the holder shows when they fire.
        DownloadListener listener = HttpHelper.createDownloadListener(activity, "Downloading Book", true, new DownloadCallback() {
            @Override
            public void onComplete(int taskId) {
                // Recorded through the same setter binding uses, so the next bind finds the flag
                // and the file in agreement.
                activity.setBookDownloaded(1, fileName);
                searchViewHolder.downloadButton.setImageResource(R.drawable.ic_file_download_green_24dp);
                // The finished download sits under the bare code. Renaming it to the display-named
                // file is what lets the bind-time exists() check find it.
                File filePath = new File(Common.downloadDirectory(), fileName);
                filePath.renameTo(file);
                if (activity != null) {
                    Toast.makeText(activity, (TextUtils.isEmpty(typeface) ? arabicName : typeface) + " has been downloaded", Toast.LENGTH_LONG).show();
                }
                // Removes the ongoing progress entry. The completion notification then reuses the
                // same task id.
                mNotifyManager.cancel(taskId);
                // For books, the author goes in the year slot and getFileUrl() in the language
                // slot, followed by the code and the getIsbn() value as thumbnail. The title is
                // the display name, or the English name when that is empty.
                notifyBookDownloaded(activity, taskId, book.getPosition(), language, book.getFileUrl(), fileName, thumbnailUrl, TextUtils.isEmpty(arabicName) ? typeface : arabicName, file.getPath());
                // Rebinding switches the row to the on-disk state: green icon, open on tap, file
                // share and open in external.
                notifyItemChanged(i);
                // The document kinds record the position after completion; the two audio kinds do
                // not.
                activity.setPendingPosition(i);
            }

            @Override
            public void progress(DownloadTask task, long currentOffset, long totalLength) {
                // setProgress takes ints, so both byte counts are cast. The total is the maximum
                // and the current offset the progress.
                mBuilder.setProgress((int) totalLength, (int) currentOffset, false);
                // Dividing by 1,048,576 turns bytes into megabytes, so 5,242,880 of 12,582,912
                // bytes reads "05.00 MB /12.00 MB".
                String downloadProgress = decimalFormat.format((double) currentOffset / (1024 * 1024)) + " MB /" +
                        decimalFormat.format((double) totalLength / (1024 * 1024)) + " MB";
                mBuilder.setContentText(downloadProgress);
                // Posting under the task id replaces the previous progress entry instead of adding
                // a new one.
                mNotifyManager.notify(task.getId(), mBuilder.build());
            }

            @Override
            public void onError(int taskId) {
                // An error only removes the progress entry. The icon stays grey and the flag
                // unchanged, and the card keeps its download action.
                mNotifyManager.cancel(taskId);
            }

            @Override
            public void onCancel(int taskId) {
                mNotifyManager.cancel(taskId);
            }
        });
        // A task that was RUNNING when the row was bound is cancelled through the dispatcher by
        // its id before this listener is enqueued.
        if (status.equals(StatusUtil.Status.RUNNING)) {
            OkDownload.with().downloadDispatcher().cancel(downloadTask.getId());
        }
        downloadTask.enqueue(listener);
    }


    /**
     * Same flow as downloadBook, keeping the flag through setMagazineDownloaded. As bound, typeface
     * receives the local file name, language the getIsbn() value, subtitle the English name and
     * thumbnailUrl the display name.
     */
    void downloadMagazine(NotificationCompat.Builder mBuilder, NotificationManager mNotifyManager, String fileName, SearchResultViewHolder searchViewHolder, File file, String typeface, BookRecord book, String language, String subtitle, String thumbnailUrl, int i, StatusUtil.Status status, DownloadTask downloadTask, View v) {
        DownloadListener listener = HttpHelper.createDownloadListener(activity, "Downloading Magazine", true, new DownloadCallback() {
            @Override
            public void onComplete(int taskId) {
                activity.setMagazineDownloaded(1, fileName);
                searchViewHolder.downloadButton.setImageResource(R.drawable.ic_file_download_green_24dp);
                File filePath = new File(Common.downloadDirectory(), fileName);
                filePath.renameTo(file);
                if (activity != null) {
                    // The toast names the item by its local file name.
                    Toast.makeText(activity, typeface + " has been downloaded", Toast.LENGTH_LONG).show();
                }
                mNotifyManager.cancel(taskId);
                // Magazine notifications carry getTitle() as section and getSubtitle() as year
                // instead of a position. The title is the English name, or the display name when
                // that is empty.
                notifyMagazineDownloaded(activity, taskId, book.getTitle(), book.getSubtitle(), book.getFileUrl(), book.getBookCode(), language, TextUtils.isEmpty(subtitle) ? thumbnailUrl : subtitle, file.getPath());
                notifyItemChanged(i);
                activity.setPendingPosition(i);
            }

            @Override
            public void progress(DownloadTask task, long currentOffset, long totalLength) {
                mBuilder.setProgress((int) totalLength, (int) currentOffset, false);
                String downloadProgress = decimalFormat.format((double) currentOffset / (1024 * 1024)) + " MB /" +
                        decimalFormat.format((double) totalLength / (1024 * 1024)) + " MB";
                mBuilder.setContentText(downloadProgress);
                mNotifyManager.notify(task.getId(), mBuilder.build());
            }

            @Override
            public void onError(int taskId) {
                mNotifyManager.cancel(taskId);
            }

            @Override
            public void onCancel(int taskId) {
                mNotifyManager.cancel(taskId);
            }
        });
        if (status.equals(StatusUtil.Status.RUNNING)) {
            OkDownload.with().downloadDispatcher().cancel(downloadTask.getId());
        }
        downloadTask.enqueue(listener);
    }

    /**
     * Same flow as downloadBook, keeping the flag through setThoughtDownloaded. As bound, typeface
     * receives the local file name, language the display name and thumbnailUrl the English name.
     */
    void downloadThought(NotificationCompat.Builder mBuilder, NotificationManager mNotifyManager, String fileName6, SearchResultViewHolder searchViewHolder, File file, String typeface, BookRecord book, String language, String thumbnailUrl, int i, StatusUtil.Status status, DownloadTask downloadTask, View v) {
        DownloadListener listener = HttpHelper.createDownloadListener(activity, "Downloading Thought", true, new DownloadCallback() {
            @Override
            public void onComplete(int taskId) {
                activity.setThoughtDownloaded(1, fileName6);
                searchViewHolder.downloadButton.setImageResource(R.drawable.ic_file_download_green_24dp);
                File filePath = new File(Common.downloadDirectory(), fileName6);
                filePath.renameTo(file);
                if (activity != null) {
                    Toast.makeText(activity, typeface + " has been downloaded", Toast.LENGTH_LONG).show();
                }
                mNotifyManager.cancel(taskId);
                // Thought notifications carry the author, getFileUrl(), the code, and the display
                // name or, when that is empty, the English name.
                notifyThoughtDownloaded(activity, taskId, book.getImageUrl(), book.getFileUrl(), book.getBookCode(), TextUtils.isEmpty(language) ? thumbnailUrl : language, file.getPath());
                notifyItemChanged(i);
                activity.setPendingPosition(i);
            }

            @Override
            public void progress(DownloadTask task, long currentOffset, long totalLength) {
                mBuilder.setProgress((int) totalLength, (int) currentOffset, false);
                String downloadProgress = decimalFormat.format((double) currentOffset / (1024 * 1024)) + " MB /" +
                        decimalFormat.format((double) totalLength / (1024 * 1024)) + " MB";
                mBuilder.setContentText(downloadProgress);
                mNotifyManager.notify(task.getId(), mBuilder.build());
            }

            @Override
            public void onError(int taskId) {
                mNotifyManager.cancel(taskId);
            }

            @Override
            public void onCancel(int taskId) {
                mNotifyManager.cancel(taskId);
            }
        });
        if (status.equals(StatusUtil.Status.RUNNING)) {
            OkDownload.with().downloadDispatcher().cancel(downloadTask.getId());
        }
        downloadTask.enqueue(listener);
    }

    /**
     * Same flow as downloadBook, keeping the flag through setRamzanDownloaded. As bound, fileName1
     * receives the code, fileName2 the local file name, language the English name and thumbnailUrl
     * the display name. Unlike the document types, no pending position is recorded.
     */
    void downloadRamzanAudio(NotificationCompat.Builder mBuilder, NotificationManager mNotifyManager, String fileName1, SearchResultViewHolder searchViewHolder, File file, String fileName2, BookRecord book, String language, String thumbnailUrl, int i, StatusUtil.Status status, DownloadTask downloadTask, View v) {
        DownloadListener listener = HttpHelper.createDownloadListener(activity, "Downloading Ramzan Audio", true, new DownloadCallback() {
            @Override
            public void onComplete(int taskId) {
                activity.setRamzanDownloaded(1, fileName1);
                searchViewHolder.downloadButton.setImageResource(R.drawable.ic_file_download_green_24dp);
                File filePath = new File(Common.downloadDirectory(), fileName1);
                filePath.renameTo(file);
                if (activity != null) {
                    // The toast uses the application context rather than the activity.
                    Toast.makeText(CommonApp.getAppContext(), fileName2 + " has been downloaded", Toast.LENGTH_LONG).show();
                }
                mNotifyManager.cancel(taskId);
                // Ramzan notifications carry position, author and getSubtitle() as year. The title
                // is the English name, or the display name when that is empty.
                notifyRamzanAudioDownloaded(activity, taskId, book.getPosition(), book.getImageUrl(), book.getSubtitle(), TextUtils.isEmpty(language) ? thumbnailUrl : language, file.getPath());
                notifyItemChanged(i);
            }

            @Override
            public void progress(DownloadTask task, long currentOffset, long totalLength) {
                mBuilder.setProgress((int) totalLength, (int) currentOffset, false);
                String downloadProgress = decimalFormat.format((double) currentOffset / (1024 * 1024)) + " MB /" +
                        decimalFormat.format((double) totalLength / (1024 * 1024)) + " MB";
                mBuilder.setContentText(downloadProgress);
                mNotifyManager.notify(task.getId(), mBuilder.build());
            }

            @Override
            public void onError(int taskId) {
                mNotifyManager.cancel(taskId);
            }

            @Override
            public void onCancel(int taskId) {
                mNotifyManager.cancel(taskId);
            }
        });
        if (status.equals(StatusUtil.Status.RUNNING)) {
            OkDownload.with().downloadDispatcher().cancel(downloadTask.getId());
        }
        downloadTask.enqueue(listener);
    }

    /**
     * Same flow as downloadBook, keeping the flag through setAudioDownloaded. As bound, fileName1
     * receives the code, fileName2 the local file name and language the resolved title. No pending
     * position is recorded.
     */
    void downloadAudio(NotificationCompat.Builder mBuilder, NotificationManager mNotifyManager, String fileName1, SearchResultViewHolder searchViewHolder, File file, String fileName2, BookRecord book, String language, int i, StatusUtil.Status status, DownloadTask downloadTask, View v) {
        DownloadListener listener = HttpHelper.createDownloadListener(activity, "Downloading Audio", true, new DownloadCallback() {
            @Override
            public void onComplete(int taskId) {
                activity.setAudioDownloaded(1, fileName1);
                searchViewHolder.downloadButton.setImageResource(R.drawable.ic_file_download_green_24dp);
                File filePath = new File(Common.downloadDirectory(), fileName1);
                filePath.renameTo(file);
                if (activity != null) {
                    Toast.makeText(CommonApp.getAppContext(), fileName2 + " has been downloaded", Toast.LENGTH_LONG).show();
                }
                mNotifyManager.cancel(taskId);
                // Audio notifications carry the position, the author and the resolved title.
                notifyAudioDownloaded(activity, taskId, book.getPosition(), book.getImageUrl(), language, file.getPath());
                notifyItemChanged(i);
            }

            @Override
            public void progress(DownloadTask task, long currentOffset, long totalLength) {
                mBuilder.setProgress((int) totalLength, (int) currentOffset, false);
                String downloadProgress = decimalFormat.format((double) currentOffset / (1024 * 1024)) + " MB /" +
                        decimalFormat.format((double) totalLength / (1024 * 1024)) + " MB";
                mBuilder.setContentText(downloadProgress);
                mNotifyManager.notify(task.getId(), mBuilder.build());
            }

            @Override
            public void onError(int taskId) {
                mNotifyManager.cancel(taskId);
            }

            @Override
            public void onCancel(int taskId) {
                mNotifyManager.cancel(taskId);
            }
        });
        if (status.equals(StatusUtil.Status.RUNNING)) {
            OkDownload.with().downloadDispatcher().cancel(downloadTask.getId());
        }
        downloadTask.enqueue(listener);
    }

    /**
     * Same flow as downloadBook for Life & Works, keeping the flag through setLifeWorksDownloaded. As
     * bound, typeface receives the local file name, language the getIsbn() value and thumbnailUrl
     * the resolved title.
     */
    void downloadDocument(NotificationCompat.Builder mBuilder, NotificationManager mNotifyManager, String fileName, SearchResultViewHolder searchViewHolder, File file, String typeface, BookRecord book, String language, String thumbnailUrl, int i, StatusUtil.Status status, DownloadTask downloadTask, View v) {
        DownloadListener listener = HttpHelper.createDownloadListener(activity, "Downloading Documents", true, new DownloadCallback() {
            @Override
            public void onComplete(int taskId) {
                activity.setLifeWorksDownloaded(1, fileName);
                searchViewHolder.downloadButton.setImageResource(R.drawable.ic_file_download_green_24dp);
                File filePath = new File(Common.downloadDirectory(), fileName);
                filePath.renameTo(file);
                if (activity != null) {
                    Toast.makeText(activity, typeface + " has been downloaded", Toast.LENGTH_LONG).show();
                }
                mNotifyManager.cancel(taskId);
                // Life & Works notifications add getTitle() as section and the code, with
                // getFileUrl() as language and the getIsbn() value as thumbnail.
                notifyLifeWorksDownloaded(activity, taskId, book.getPosition(), book.getImageUrl(), book.getTitle(), book.getFileUrl(), language, thumbnailUrl, file.getPath(), book.getBookCode());
                notifyItemChanged(i);
                activity.setPendingPosition(i);
            }

            @Override
            public void progress(DownloadTask task, long currentOffset, long totalLength) {
                mBuilder.setProgress((int) totalLength, (int) currentOffset, false);
                String downloadProgress = decimalFormat.format((double) currentOffset / (1024 * 1024)) + " MB /" +
                        decimalFormat.format((double) totalLength / (1024 * 1024)) + " MB";
                mBuilder.setContentText(downloadProgress);
                mNotifyManager.notify(task.getId(), mBuilder.build());
            }

            @Override
            public void onError(int taskId) {
                mNotifyManager.cancel(taskId);
            }

            @Override
            public void onCancel(int taskId) {
                mNotifyManager.cancel(taskId);
            }
        });
        if (status.equals(StatusUtil.Status.RUNNING)) {
            OkDownload.with().downloadDispatcher().cancel(downloadTask.getId());
        }
        downloadTask.enqueue(listener);
    }


    /**
     * Here fileName receives the display name, which is passed on as the title.
     */
    private void openMagazine(File file, String fileName, BookRecord book, int i, View v) {
        Common.openPdf(file.getPath(), fileName, book.getBookCode(), activity, book.getFileUrl());
        activity.setPendingPosition(i);
    }

    private void openThought(File file, String typeface, BookRecord book, int i, View v) {
        Common.openPdf(file.getPath(), typeface, book.getBookCode(), activity, book.getFileUrl());
        activity.setPendingPosition(i);
    }

    private void openBook(File file, String typeface, String englishName, BookRecord book, int i, View v) {
        Common.openPdf(file.getPath(), TextUtils.isEmpty(typeface) ? englishName : typeface, book.getBookCode(), activity, book.getFileUrl());
        activity.setPendingPosition(i);
    }

    /**
     * Audio opens by playing through Common.playAudio, and no position is recorded.
     */
    private void openAudioFile(File file, View v) {
        Common.playAudio(activity, file);
    }

    private void openRamzanAudioFile(File file, View v) {
        Common.playAudio(activity, file);
    }

    /**
     * Posts the tap-to-listen notification for a finished audio. The PendingIntent uses notifyId
     * as its request code, so each task gets its own intent, and FLAG_UPDATE_CURRENT replaces the
     * extras when an id repeats. AudiosActivity receives the position, the author under
     * AUDIO_AUTHOR, the title, the path and fromNotificationIntent set to true.
     */
    public void notifyAudioDownloaded(Activity activity, int notifyId, int position, String year, String language, String path) {
        Intent resultIntent = new Intent(activity, AudiosActivity.class);
        resultIntent.putExtra("AUDIO_AUTHOR_ID", position);
        resultIntent.putExtra("AUDIO_AUTHOR", year);
        resultIntent.putExtra("fromNotificationIntent", true);
        resultIntent.putExtra("notification_param_audioTitle", language);
        resultIntent.putExtra("notification_param_path", path);
        // NEW_TASK allows the start from outside an activity. CLEAR_TOP removes activities above
        // an existing instance of the target.
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent resultPendingIntent = PendingIntent.getActivity(activity, notifyId, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // The custom layout serves as both the collapsed content and the expanded view.
        RemoteViews expandedView = new RemoteViews(activity.getPackageName(), R.layout.audio_download_notification_layout);
        expandedView.setTextViewText(R.id.audio_title, language + " downloaded");
        expandedView.setTextViewText(R.id.audio_view_message, "Click here to listen audio");


        NotificationCompat.Builder downloadNotificationBuilder = new NotificationCompat.Builder(activity, "NOTIFICATION_CHANNEL_NADWI_CENTER");
        Notification notification;
        downloadNotificationBuilder.setSmallIcon(R.mipmap.nadwi_app_logo);
        downloadNotificationBuilder.setContentTitle(language + " downloaded");
        downloadNotificationBuilder.setTicker("Click here to listen audio");
        downloadNotificationBuilder.setContentText("Click here to open audio");

        downloadNotificationBuilder.setContentIntent(resultPendingIntent);
        downloadNotificationBuilder.setAutoCancel(true);
        // Waits 250 ms, vibrates 1000 ms, pauses 400 ms and vibrates 1000 ms. On Android 8.0 and
        // later the channel's settings decide vibration, lights and sound, not these builder
        // calls.
        downloadNotificationBuilder.setVibrate(new long[]{250, 1000, 400, 1000});
        downloadNotificationBuilder.setContent(expandedView);
        // LED colour in ARGB form, lit for 3000 ms and off for 3000 ms.
        downloadNotificationBuilder.setLights(0xff00ff00,3000,3000);
        downloadNotificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

        notification = downloadNotificationBuilder.build();
        NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Set on the built Notification so the same custom layout also shows when expanded.
        notification.bigContentView = expandedView;
        // Posting under the task id takes the slot the cancelled progress entry used.
        notificationManager.notify(notifyId, notification);
    }

    /**
     * Same tap-to-open notification for books, but built only after Glide delivers the bitmap for
     * thumbnailUrl. BooksActivity receives position, author, code, language, title, path and
     * fromNotificationIntent.
     */
    public void notifyBookDownloaded(Activity activity, int notifyId, int position, String year, String language, String fileLArName, String thumbnailUrl, String fuName, String path) {
        Intent resultIntent = new Intent(activity, BooksActivity.class);
        resultIntent.putExtra("BOOK_AUTHOR_ID", position);
        resultIntent.putExtra("BOOK_AUTHOR", year);
        resultIntent.putExtra("fromNotificationIntent", true);
        resultIntent.putExtra("notification_param_bookTitle", fuName);
        resultIntent.putExtra("notification_param_bookCode", fileLArName);
        resultIntent.putExtra("NOTIFICATION_PARAM_BOOK_LANGUAGE", language);
        resultIntent.putExtra("notification_param_path", path);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent resultPendingIntent = PendingIntent.getActivity(activity, notifyId, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        RequestOptions options = new RequestOptions();
        // The application context ties the load to the app, not the activity, so it is not cleared
        // when the screen stops.
        com.bumptech.glide.RequestBuilder<Bitmap> bitmapRequest = Glide.with(activity.getApplicationContext()).asBitmap();
        bitmapRequest.load(thumbnailUrl);
        bitmapRequest.apply(options)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        Bitmap largeIcon = Bitmap.createBitmap(resource);
                        RemoteViews bookDownloadNotificationLayout = new RemoteViews(activity.getPackageName(), R.layout.book_download_notification_layout);
                        bookDownloadNotificationLayout.setImageViewBitmap(R.id.book_thumbnail, largeIcon);
                        bookDownloadNotificationLayout.setTextViewText(R.id.book_title, fuName + " downloaded");
                        bookDownloadNotificationLayout.setTextViewText(R.id.book_view_message, "Click here to view book");
                        NotificationCompat.Builder downloadNotificationBuilder = new NotificationCompat.Builder(activity, "NOTIFICATION_CHANNEL_NADWI_CENTER");
                        Notification notification;
                        downloadNotificationBuilder.setSmallIcon(R.mipmap.nadwi_app_logo);
                        downloadNotificationBuilder.setContentTitle(fuName + " downloaded");
                        downloadNotificationBuilder.setTicker("Click here to view book");
                        downloadNotificationBuilder.setContentText("Click here to open book");

                        downloadNotificationBuilder.setContentIntent(resultPendingIntent);
                        downloadNotificationBuilder.setAutoCancel(true);
                        downloadNotificationBuilder.setVibrate(new long[]{250, 1000, 400, 1000});
                        downloadNotificationBuilder.setContent(bookDownloadNotificationLayout);
                        downloadNotificationBuilder.setLights(0xff00ff00,3000,3000);
                        downloadNotificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

                        notification = downloadNotificationBuilder.build();
                        NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
                        notification.bigContentView = bookDownloadNotificationLayout;
                        notificationManager.notify(notifyId, notification);
                    }
                });
    }

    /**
     * Same thumbnail-first flow as books. LifeAndWorksActivity receives position, author, section,
     * code, title, path and language.
     */
    public void notifyLifeWorksDownloaded(Activity activity, int notifyId, int position, String year, String sectionName, String language, String thumbnailUrl, String fuName, String path, String lifeCode) {
        Intent resultIntent = new Intent(activity, LifeAndWorksActivity.class);
        resultIntent.putExtra("LIFE_WORKS_AUTHOR_ID", position);
        resultIntent.putExtra("LIFE_WORKS_AUTHOR", year);
        resultIntent.putExtra("LIFE_WORKS_SECTION_NAME", sectionName);
        resultIntent.putExtra("fromNotificationIntent", true);
        resultIntent.putExtra("notification_param_lifeCode", lifeCode);
        resultIntent.putExtra("notification_param_lifeTitle", fuName);
        resultIntent.putExtra("notification_param_path", path);
        resultIntent.putExtra("NOTIFICATION_PARAM_BOOK_LANGUAGE", language);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent resultPendingIntent = PendingIntent.getActivity(activity, notifyId, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        RequestOptions options = new RequestOptions();
        com.bumptech.glide.RequestBuilder<Bitmap> bitmapRequest = Glide.with(activity.getApplicationContext()).asBitmap();
        bitmapRequest.load(thumbnailUrl);
        bitmapRequest.apply(options)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        Bitmap largeIcon = Bitmap.createBitmap(resource);
                        RemoteViews lifeDownloadNotificationLayout = new RemoteViews(activity.getPackageName(), R.layout.life_and_works_download_notification_layout);
                        lifeDownloadNotificationLayout.setImageViewBitmap(R.id.life_thumbnail, largeIcon);
                        lifeDownloadNotificationLayout.setTextViewText(R.id.life_title, fuName + " downloaded");
                        lifeDownloadNotificationLayout.setTextViewText(R.id.life_view_message, "Click here to view book");
                        NotificationCompat.Builder downloadNotificationBuilder = new NotificationCompat.Builder(activity, "NOTIFICATION_CHANNEL_NADWI_CENTER");
                        Notification notification;
                        downloadNotificationBuilder.setSmallIcon(R.mipmap.nadwi_app_logo);
                        downloadNotificationBuilder.setContentTitle(fuName + " downloaded");
                        downloadNotificationBuilder.setTicker("Click here to view book");
                        downloadNotificationBuilder.setContentText("Click here to open book");

                        downloadNotificationBuilder.setContentIntent(resultPendingIntent);
                        downloadNotificationBuilder.setAutoCancel(true);
                        downloadNotificationBuilder.setVibrate(new long[]{250, 1000, 400, 1000});
                        downloadNotificationBuilder.setContent(lifeDownloadNotificationLayout);
                        downloadNotificationBuilder.setLights(0xff00ff00,3000,3000);
                        downloadNotificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

                        notification = downloadNotificationBuilder.build();
                        NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
                        notification.bigContentView = lifeDownloadNotificationLayout;
                        notificationManager.notify(notifyId, notification);
                    }
                });
    }

    /**
     * Posted at once, with no image load. RamzanActivity receives position, author, year, title
     * and path.
     */
    public void notifyRamzanAudioDownloaded(Activity activity, int notifyId,int position, String year, String ramzanYear, String fileRArName, String path) {
        Intent resultIntent = new Intent(activity, RamzanActivity.class);
        resultIntent.putExtra("RAMZAN_AUTHOR_ID", position);
        resultIntent.putExtra("RAMZAN_AUTHOR", year);
        resultIntent.putExtra("RAMZAN_YEAR", ramzanYear);
        resultIntent.putExtra("fromNotificationIntent", true);
        resultIntent.putExtra("notification_param_ramzanTitle", fileRArName);
        resultIntent.putExtra("notification_param_path", path);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent resultPendingIntent = PendingIntent.getActivity(activity, notifyId, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        RemoteViews expandedView = new RemoteViews(activity.getPackageName(), R.layout.ramzan_download_notification_layout);
        expandedView.setTextViewText(R.id.ramzan_title, fileRArName + " downloaded");
        expandedView.setTextViewText(R.id.ramzan_view_message, "Click here to listen audio");


        NotificationCompat.Builder downloadNotificationBuilder = new NotificationCompat.Builder(activity, "NOTIFICATION_CHANNEL_NADWI_CENTER");
        Notification notification;
        downloadNotificationBuilder.setSmallIcon(R.mipmap.nadwi_app_logo);
        downloadNotificationBuilder.setContentTitle(fileRArName + " downloaded");
        downloadNotificationBuilder.setTicker("Click here to listen audio");
        downloadNotificationBuilder.setContentText("Click here to open book");

        downloadNotificationBuilder.setContentIntent(resultPendingIntent);
        downloadNotificationBuilder.setAutoCancel(true);
        downloadNotificationBuilder.setVibrate(new long[]{250, 1000, 400, 1000});
        downloadNotificationBuilder.setContent(expandedView);
        downloadNotificationBuilder.setLights(0xff00ff00,3000,3000);
        downloadNotificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

        notification = downloadNotificationBuilder.build();
        NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        notification.bigContentView = expandedView;
        notificationManager.notify(notifyId, notification);
    }

    /**
     * Thumbnail-first like books. MagazineActivity receives section, year, code, title, path and
     * language, and no position.
     */
    public void notifyMagazineDownloaded(Activity activity, int notifyId, String category, String subtitle, String language, String fileLArName, String thumbnailUrl, String fuName, String path) {
        Intent resultIntent = new Intent(activity, MagazineActivity.class);
        resultIntent.putExtra("MAGAZINE_SECTION", category);
        resultIntent.putExtra("MAGAZINE_YEAR", subtitle);
        resultIntent.putExtra("fromNotificationIntent", true);
        resultIntent.putExtra("notification_param_magazineCode", fileLArName);
        resultIntent.putExtra("notification_param_magazineTitle", fuName);
        resultIntent.putExtra("notification_param_path", path);
        resultIntent.putExtra("NOTIFICATION_PARAM_BOOK_LANGUAGE", language);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent resultPendingIntent = PendingIntent.getActivity(activity, notifyId, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        RequestOptions options = new RequestOptions();
        com.bumptech.glide.RequestBuilder<Bitmap> bitmapRequest = Glide.with(activity.getApplicationContext()).asBitmap();
        bitmapRequest.load(thumbnailUrl);
        bitmapRequest.apply(options)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        Bitmap largeIcon = Bitmap.createBitmap(resource);
                        RemoteViews bookDownloadNotificationLayout = new RemoteViews(activity.getPackageName(), R.layout.magazine_download_notification_layout);
                        bookDownloadNotificationLayout.setImageViewBitmap(R.id.magazine_thumbnail, largeIcon);
                        bookDownloadNotificationLayout.setTextViewText(R.id.magazine_title, fuName + " downloaded");
                        bookDownloadNotificationLayout.setTextViewText(R.id.magazine_view_message, "Click here to view magazine");
                        NotificationCompat.Builder downloadNotificationBuilder = new NotificationCompat.Builder(activity, "NOTIFICATION_CHANNEL_NADWI_CENTER");
                        Notification notification;
                        downloadNotificationBuilder.setSmallIcon(R.mipmap.nadwi_app_logo);
                        downloadNotificationBuilder.setContentTitle(fuName + " downloaded");
                        downloadNotificationBuilder.setTicker("Click here to view magazine");
                        downloadNotificationBuilder.setContentText("Click here to open magazine");

                        downloadNotificationBuilder.setContentIntent(resultPendingIntent);
                        downloadNotificationBuilder.setAutoCancel(true);
                        downloadNotificationBuilder.setVibrate(new long[]{250, 1000, 400, 1000});
                        downloadNotificationBuilder.setContent(bookDownloadNotificationLayout);
                        downloadNotificationBuilder.setLights(0xff00ff00,3000,3000);
                        downloadNotificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

                        notification = downloadNotificationBuilder.build();
                        NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
                        notification.bigContentView = bookDownloadNotificationLayout;
                        notificationManager.notify(notifyId, notification);
                    }
                });
    }

    /**
     * Posted at once, with no image load. ThoughtsActivity receives author, code, title, language
     * and path, and no position.
     */
    public void notifyThoughtDownloaded(Activity activity, int notifyId, String year, String language, String fileLArName, String fuName, String path) {
        Intent resultIntent = new Intent(activity, ThoughtsActivity.class);
        resultIntent.putExtra("THOUGHT_AUTHOR", year);
        resultIntent.putExtra("fromNotificationIntent", true);
        resultIntent.putExtra("notification_param_thoughtCode", fileLArName);
        resultIntent.putExtra("notification_param_thoughtTitle", fuName);
        resultIntent.putExtra("NOTIFICATION_PARAM_BOOK_LANGUAGE", language);
        resultIntent.putExtra("notification_param_path", path);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent resultPendingIntent = PendingIntent.getActivity(activity, notifyId, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        RemoteViews expandedView = new RemoteViews(activity.getPackageName(), R.layout.thought_download_notification_layout);
        expandedView.setTextViewText(R.id.thought_title, fuName + " downloaded");
        expandedView.setTextViewText(R.id.thought_view_message, "Click here to view book");


        NotificationCompat.Builder downloadNotificationBuilder = new NotificationCompat.Builder(activity, "NOTIFICATION_CHANNEL_NADWI_CENTER");
        Notification notification;
        downloadNotificationBuilder.setSmallIcon(R.mipmap.nadwi_app_logo);
        downloadNotificationBuilder.setContentTitle(fuName + " downloaded");
        downloadNotificationBuilder.setTicker("Click here to view book");
        downloadNotificationBuilder.setContentText("Click here to open book");

        downloadNotificationBuilder.setContentIntent(resultPendingIntent);
        downloadNotificationBuilder.setAutoCancel(true);
        downloadNotificationBuilder.setVibrate(new long[]{250, 1000, 400, 1000});
        downloadNotificationBuilder.setContent(expandedView);
        downloadNotificationBuilder.setLights(0xff00ff00,3000,3000);
        downloadNotificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

        notification = downloadNotificationBuilder.build();
        NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        notification.bigContentView = expandedView;
        notificationManager.notify(notifyId, notification);
    }
}
