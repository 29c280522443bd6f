/*
 * Binds a mixed list of saved records (books, audio, Ramzan audio, magazines, life-and-works books
 * and thoughts) to search-result cards in a fragment, picking each card's look and actions from
 * the record's type string. For each row it builds a local file name and a percent-encoded URL,
 * then checks whether that file exists on disk. If it does, the card opens or shares the local
 * file, and audio rows can also delete it. If it doesn't, tapping the card starts a download whose
 * progress updates an ongoing notification. On completion the code-named file is moved to the
 * display name, the host fragment's downloaded flag is set, the row is rebound and a tappable
 * completion notification is posted. Favourite toggles flip the record's edition field between 0
 * and 1 and write the same value through the host fragment.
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
import android.graphics.Color;
import android.media.RingtoneManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Dimension;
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
import com.hl.nadwicenter.model.BookRecord;
import com.hl.nadwicenter.ui.activities.AudiosActivity;
import com.hl.nadwicenter.ui.activities.BooksActivity;
import com.hl.nadwicenter.ui.activities.LifeAndWorksActivity;
import com.hl.nadwicenter.ui.activities.MagazineActivity;
import com.hl.nadwicenter.ui.activities.RamzanActivity;
import com.hl.nadwicenter.ui.activities.ThoughtsActivity;
import com.hl.nadwicenter.ui.fragments.FavouriteFragment;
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
 * Record getters are used here for other roles than their names suggest: getAuthor gives the type,
 * getThumbnailUrl the language, getImageUrl the author, getDescription, getCategory and getSummary
 * the Urdu, English and Arabic titles, getPublisher the file URL, getIsbn the cover URL and
 * getEdition the favourite flag. The local variable names in onBindViewHolder are the guide to
 * what each getter carries. The host fragment owns the persistent downloaded and favourite flags,
 * and this adapter only writes them through its setters.
 */
public class LibraryAdapter extends RecyclerView.Adapter<LibraryAdapter.LibraryViewHolder> {
    /**
     * May be null, which getItemCount reports as an empty list; updateItems swaps in a whole new
     * list instead of editing this one.
     */
    private List<BookRecord> items;
    /**
     * Serves as the Glide lifecycle owner for book covers, the source of the activity for dialogs,
     * toasts and notifications, and the store for downloaded and favourite flags and the pending
     * position.
     */
    private FavouriteFragment host;
    /**
     * Formats megabyte counts for the progress text with at least two integer digits and exactly
     * two decimals: 1572864 bytes is 1.5 MB and prints as "01.50", and 123.456 MB prints as
     * "123.46".
     */
    DecimalFormat sizeFormat = new DecimalFormat("00.00");

    public LibraryAdapter(FavouriteFragment host, List<BookRecord> items) {
        this.items = items;
        this.host = host;
    }

    /**
     * Looks up every card view once per inflated card so rebinding only sets text, images and
     * listeners; the ids must all exist in the search_result_cardview layout, or the styling calls
     * below throw.
     */
    public static class LibraryViewHolder extends RecyclerView.ViewHolder {
        public View cardView;
        public TextView titleText;
        public TextView arabicTitle;
        public ImageView thumbnail;
        public ImageView videoIcon;
        public ImageView deleteButton;
        public TextView typeText;
        public TextView authorText;
        public ImageView shareButton;
        public ImageView downloadButton;
        public ImageView favouriteButton;
        public TextView englishTitle;
        public ImageView openExternalButton;
        public LibraryViewHolder(View v) {
            super(v);
            titleText =  v.findViewById(R.id.displayname);
            englishTitle = v.findViewById(R.id.english_display_name);
            arabicTitle = v.findViewById(R.id.arabic_display_name);
            thumbnail = v.findViewById(R.id.image);
            videoIcon = v.findViewById(R.id.video_image);
            deleteButton = v.findViewById(R.id.delete_button);
            typeText = v.findViewById(R.id.search_type);
            authorText = v.findViewById(R.id.author);
            shareButton = v.findViewById(R.id.share_button);
            downloadButton = v.findViewById(R.id.download_button);
            favouriteButton = v.findViewById(R.id.favourite_button);
            openExternalButton = v.findViewById(R.id.open_in_external);
            cardView = v;
            // The Urdu title and English title start at the shared font size and colours;
            // onBindViewHolder later resets the Urdu title's typeface and size by language, while
            // the English title keeps what is set here.
            titleText.setTextSize(Dimension.SP, Common.getFontSize());
            titleText.setTextColor(Common.getPrimaryColor());
            englishTitle.setTextSize(Dimension.SP, Common.getFontSize());
            englishTitle.setTextColor(Common.getSecondaryColor());
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the fragment can create the adapter before its data
        // arrives.
        return items == null ? 0 : items.size();
    }

    /**
     * Dispatches on the record's type string to one of five branches, each of which sets the type
     * label, thumbnail, file name, encoded URL and download task. It then wires the card, share,
     * download, open-external, favourite and delete controls depending on whether the file is
     * already on disk. Because holders are recycled, every branch sets the visibility and
     * listeners of the controls it uses; the language typeface for the title is applied last,
     * after the branch.
     */
    @Override
    public void onBindViewHolder(final LibraryViewHolder holder, int position) {

        // The record object itself is captured by the listeners below, so favourite toggles change
        // its edition field in place in the list.
        BookRecord book = items.get(position);

        // Each title may be empty; the file names and toasts below fall back from Urdu to English,
        // and for audio and life-and-works also to Arabic.
        String urduTitle = book.getDescription();
        String bookLanguage= book.getThumbnailUrl();
        String englishTitle = book.getCategory();
        String arabicTitle = book.getSummary();

        // Each title view is handed its own value; empty values go to Common.setTextOrHide.
        Common.setTextOrHide(holder.titleText,urduTitle, holder.titleText);
        Common.setTextOrHide(holder.arabicTitle,arabicTitle, holder.arabicTitle);
        Common.setTextOrHide(holder.englishTitle,englishTitle, holder.englishTitle);

        String bookAuthor = book.getImageUrl();
        // An empty or null author hides the line entirely, so a recycled card never keeps a
        // previous row's author.
        if (!TextUtils.isEmpty(bookAuthor)) {
            holder.authorText.setText("Author: " + bookAuthor);
            holder.authorText.setVisibility(View.VISIBLE);
        }else{
            holder.authorText.setVisibility(View.GONE);
        }

        // Every type shows the download icon; only its colour (green for on disk, grey for not)
        // and click handling change below.
        holder.downloadButton.setVisibility(View.VISIBLE);

        // getAuthor must be non-null here, because equals is called on it; any other value falls
        // through to the next type test.
        if (book.getAuthor().equals("Book")) {
            // With type "Book" and language "Urdu" this reads "Type : Book | Language : Urdu".
            holder.typeText.setText("Type : " + book.getAuthor()+ " | Language : " + book.getThumbnailUrl());
            holder.deleteButton.setVisibility(View.GONE);
            holder.thumbnail.setVisibility(View.VISIBLE);
            holder.videoIcon.setVisibility(View.GONE);
            String bookCode = book.getBookCode();
            String bookImageUrl = book.getIsbn();
            // Tied to the fragment's lifecycle, so the load stops with it; shows the progress
            // animation while loading, the book icon if the cover URL fails, and crops the cover
            // to fill the view.
            Glide.with(host).load(bookImageUrl).apply(new RequestOptions().placeholder(R.drawable.progress_animation).error(R.drawable.books_icon).centerCrop()).into(holder.thumbnail);
            ThumbnailZoomer.create(host.getActivity()).bindThumbnail(host.getActivity().findViewById(R.id.container), holder.thumbnail, bookImageUrl);

            String bookUrl = book.getPublisher();
            // Takes everything from the last dot to the end, so ".../books/guide.pdf" gives
            // ".pdf"; the URL must contain a dot, because lastIndexOf returns -1 otherwise and
            // substring(-1) throws.
            String bookExtension = bookUrl.substring(bookUrl.lastIndexOf('.'));

            // Urdu title, or English when the Urdu is empty, then the code and extension: with no
            // Urdu title, English "Part 1/2", code "B12" and ".pdf", this gives "Part
            // 1_2-B12.pdf".
            String bookFileName = toFileName((TextUtils.isEmpty(urduTitle) ? englishTitle : urduTitle) + "-" + bookCode + bookExtension);
            // Whether this file exists is the only test for "downloaded" when the row is bound;
            // the download flag kept by the host is reset below when the two disagree.
            File destinationFile = new File(Common.downloadDirectory(), bookFileName);
            // Percent-encode the URL; if that fails, only escape the spaces
            String safeBookUrl;
            try {
                safeBookUrl = new URI(null, null, bookUrl, null).toASCIIString();
            } catch (URISyntaxException e) {
                safeBookUrl = bookUrl.replace(" ", "%20");
            }
            // Effectively final copy so the share lambda below can capture it.
            final String bookShareUrl = safeBookUrl;
            // The task's file name is the code alone, which is the name downloadBook later renames
            // from when the download finishes.
            DownloadTask downloadTask = Common.createDownloadTask(bookShareUrl, destinationFile.getParent(), toFileName(bookCode));

            // The status is read once at bind time and carried into the click listener, so a tap
            // uses this snapshot rather than rereading it.
            StatusUtil.Status bookDownloadTaskStatus = StatusUtil.getStatus(downloadTask);

            if (destinationFile.exists()) {
                holder.downloadButton.setImageResource(R.drawable.ic_file_download_green_24dp);
                // Once a file is on disk the icon gets its own listener, which sets it clickable
                // again and shows a toast instead of letting the tap reach the card.
                holder.downloadButton.setOnClickListener(v -> showBookAlreadyDownloaded(bookFileName, v));
                holder.shareButton.setOnClickListener(v -> shareBook(urduTitle, englishTitle, book, destinationFile, v));
                // Opening in another app is offered only when there is a local file to hand over.
                holder.openExternalButton.setVisibility(View.VISIBLE);
                holder.openExternalButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Common.openPdfFile(host.getActivity(), destinationFile);
                    }
                });
                // Opens the local file in the app's own viewer and records the position through
                // openBook.
                holder.cardView.setOnClickListener(v -> openBook(destinationFile, urduTitle, englishTitle, book, position, v));
            } else {
                // Grey marks a record that still needs downloading.
                holder.downloadButton.setImageResource(R.drawable.ic_file_download_grey_24dp);
                // A tap on the icon reaches the card again, as on a holder never bound to a downloaded row.
                holder.downloadButton.setOnClickListener(null);
                // setOnClickListener(null) removes the listener but leaves the view clickable, so
                // this call is what lets the touch fall through to the card.
                holder.downloadButton.setClickable(false);
                holder.openExternalButton.setVisibility(View.GONE);
                // A non-zero year field while no file exists means the record still counts as
                // downloaded, so the host's flag is cleared to match the disk.
                if(book.getYear()!= 0){
                    host.setBookDownloaded(0, bookCode);
                }
                // host.getActivity() must be non-null at bind time, since the notification service
                // and builder both come from it.
                NotificationManager notificationManager = (NotificationManager) host.getActivity().getSystemService(host.getActivity().NOTIFICATION_SERVICE);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(host.getActivity(), "NOTIFICATION_CHANNEL_NADWI_CENTER");
                builder.setSmallIcon(R.mipmap.nadwi_app_logo);
                // Ongoing keeps the progress notification from being swiped away, and
                // only-alert-once keeps the repeated progress updates from sounding each time.
                builder.setOngoing(true);
                builder.setOnlyAlertOnce(true);
                // The builder is shared with the download listener, which adds the progress bar
                // and size text to it as bytes arrive.
                builder.setContentTitle(bookFileName);
                // Tapping the card, not the grey icon, starts the download; the listener is given
                // this adapter and every value the download needs, including the status snapshot
                // and the task.
                holder.cardView.setOnClickListener(new LibraryBookDownloadClickListener(this, builder, notificationManager, bookCode, holder, destinationFile, englishTitle, urduTitle, book, bookAuthor, bookImageUrl, position, bookDownloadTaskStatus, downloadTask));
                // Without a local file, sharing sends the encoded download link instead of the
                // file.
                holder.shareButton.setOnClickListener(v -> shareBookLink(urduTitle, englishTitle, book, bookShareUrl, v));
            }

            // Only an edition of exactly 1 shows the filled heart; any other value shows the
            // outline.
            if (book.getEdition() == 1) {
                holder.favouriteButton.setImageResource(R.drawable.ic_baseline_favorite_24);
            } else {
                holder.favouriteButton.setImageResource(R.drawable.ic_outline_favorite_border_24);
            }
            // The toggle writes the host flag, the record field and the icon together, so the
            // heart stays right without rebinding the row.
            holder.favouriteButton.setOnClickListener(v -> toggleBookFavourite(book, bookCode, urduTitle, englishTitle, holder, v));
        } else if (book.getAuthor().equals("Audio")) {
            // Same label format as books, built from the type and language fields.
            holder.typeText.setText("Type : " + book.getAuthor() + " | Language : " + book.getThumbnailUrl());
            // Held in a local variable because the delete button is used in both the downloaded
            // and not-downloaded paths and by its listener at the end of the branch.
            ImageView deleteButton = holder.deleteButton;
            holder.thumbnail.setVisibility(View.VISIBLE);
            holder.videoIcon.setVisibility(View.GONE);
            // Audio has no document to open with another app.
            holder.openExternalButton.setVisibility(View.GONE);
            // Audio rows always show the fixed audio icon; no cover URL is loaded.
            Glide.with(host.getActivity()).load(R.drawable.audios_icon).into(holder.thumbnail);
            String audioCode = book.getBookCode();
            String audioUrl = book.getPublisher();
            String audioExtension = audioUrl.substring(audioUrl.lastIndexOf('.'));

            // Title fallback runs Urdu, then Arabic, then English, followed by the author field
            // and code: English "Talk", author "Speaker", code "A12" and ".mp3" give
            // "Talk-Speaker-A12.mp3".
            String audioFileName = toFileName((TextUtils.isEmpty(urduTitle) ? (TextUtils.isEmpty(arabicTitle) ? englishTitle : arabicTitle) : urduTitle) + "-" + book.getImageUrl() + "-" + audioCode + audioExtension);
            File destinationFile = new File(Common.downloadDirectory(), audioFileName);
            String safeAudioUrl;
            try {
                safeAudioUrl = new URI(null, null, audioUrl, null).toASCIIString();
            } catch (URISyntaxException e) {
                safeAudioUrl = audioUrl.replace(" ", "%20");
            }
            final String audioShareUrl = safeAudioUrl;
            // As with books, the task's file name is the code, matching the name downloadAudio
            // renames from on completion.
            DownloadTask downloadTask = Common.createDownloadTask(audioShareUrl, destinationFile.getParent(), toFileName(audioCode));
            StatusUtil.Status audioDownloadTaskStatus = StatusUtil.getStatus(downloadTask);
            if (destinationFile.exists()) {
                // Delete is offered only when a local file exists.
                deleteButton.setVisibility(View.VISIBLE);
                holder.downloadButton.setImageResource(R.drawable.ic_file_download_green_24dp);
                holder.downloadButton.setOnClickListener(v -> showAudioAlreadyDownloaded(audioFileName, v));
                // Passes the Urdu title as the name shown in the share text.
                holder.shareButton.setOnClickListener(v -> shareAudio(urduTitle, book, destinationFile, v));
                // Plays the local file directly; unlike documents, no pending position is
                // recorded.
                holder.cardView.setOnClickListener(v -> openAudioFile(destinationFile, v));
            } else {
                holder.downloadButton.setImageResource(R.drawable.ic_file_download_grey_24dp);
                // A tap on the icon reaches the card again, as on a holder never bound to a downloaded row.
                holder.downloadButton.setOnClickListener(null);
                holder.downloadButton.setClickable(false);
                deleteButton.setVisibility(View.GONE);
                // Same reconciliation as for books, clearing the host's audio flag when the file
                // is gone.
                if(book.getYear()!= 0){
                    host.setAudioDownloaded(0, audioCode);
                }
                Intent notificationIntent = new Intent(host.getActivity(), AudiosActivity.class);
                NotificationManager notificationManager = (NotificationManager) host.getActivity().getSystemService(host.getActivity().NOTIFICATION_SERVICE);
                PendingIntent intent = PendingIntent.getActivity(host.getActivity(), downloadTask.getId(), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(host.getActivity(), "NOTIFICATION_CHANNEL_NADWI_CENTER");
                builder.setSmallIcon(R.mipmap.nadwi_app_logo);
                builder.setOngoing(true);
                builder.setOnlyAlertOnce(true);
                builder.setContentTitle(audioFileName);
                // The audio title handed to the listener uses the same Urdu, Arabic, English
                // fallback as the file name, and later becomes the completion notification's
                // title.
                holder.cardView.setOnClickListener(new LibraryAudioDownloadClickListener(this, builder, notificationManager, audioCode, holder, destinationFile, audioFileName, book, (TextUtils.isEmpty(urduTitle) ? (TextUtils.isEmpty(arabicTitle) ? englishTitle : arabicTitle) : urduTitle), position, audioDownloadTaskStatus, downloadTask));
                // Sends the encoded URL with the Urdu title.
                holder.shareButton.setOnClickListener(v -> shareAudioLink(urduTitle, book, audioShareUrl, v));
            }
            if (book.getEdition() == 1) {
                holder.favouriteButton.setImageResource(R.drawable.ic_baseline_favorite_24);
            } else {
                holder.favouriteButton.setImageResource(R.drawable.ic_outline_favorite_border_24);
            }
            holder.favouriteButton.setOnClickListener(v -> toggleAudioFavourite(book, audioCode, urduTitle, englishTitle, holder, v));
            // Deletion goes through a confirmation dialog rather than acting on the first tap.
            deleteButton.setOnClickListener(v -> confirmDeleteAudio(destinationFile, audioCode, v));
        } else if (book.getAuthor().equals("Ramzan Audio")) {
            // Ramzan rows also carry a year in the subtitle field, so the label gains a third
            // part.
            holder.typeText.setText("Type : " + book.getAuthor() + " | Language : " + book.getThumbnailUrl() + " | Year : " + book.getSubtitle());
            ImageView deleteButton = holder.deleteButton;
            holder.thumbnail.setVisibility(View.VISIBLE);
            holder.videoIcon.setVisibility(View.GONE);
            // Audio has no document to open with another app.
            holder.openExternalButton.setVisibility(View.GONE);
            Glide.with(host.getActivity()).load(R.drawable.audios_icon).into(holder.thumbnail);
            String audioUrl = book.getPublisher();
            String audioCode = book.getBookCode();
            String audioExtension = audioUrl.substring(audioUrl.lastIndexOf('.'));
            // Built from the Urdu title, author, subtitle (year) and code with no fallback between
            // titles, so a card with an empty Urdu title gives a name that starts with "-".
            String audioFileName = toFileName(urduTitle + "-" + book.getImageUrl() + "-" + book.getSubtitle() + "-" + audioCode + audioExtension);
            File destinationFile = new File(Common.downloadDirectory(), audioFileName);
            String safeAudioUrl;
            try {
                safeAudioUrl = new URI(null, null, audioUrl, null).toASCIIString();
            } catch (URISyntaxException e) {
                safeAudioUrl = audioUrl.replace(" ", "%20");
            }
            final String audioShareUrl = safeAudioUrl;
            DownloadTask downloadTask = Common.createDownloadTask(audioShareUrl, destinationFile.getParent(), audioFileName);
            StatusUtil.Status audioDownloadTaskStatus = StatusUtil.getStatus(downloadTask);
            if (destinationFile.exists()) {
                deleteButton.setVisibility(View.VISIBLE);
                holder.downloadButton.setImageResource(R.drawable.ic_file_download_green_24dp);
                // Shows the Ramzan file name in the toast.
                holder.downloadButton.setOnClickListener(v -> showRamzanAudioAlreadyDownloaded(audioFileName, v));
                // The file name itself is used as the title in the share text.
                holder.shareButton.setOnClickListener(v -> shareRamzanAudio(audioFileName, book, destinationFile, v));
                holder.cardView.setOnClickListener(v -> openRamzanAudioFile(destinationFile, v));
            } else {
                holder.downloadButton.setImageResource(R.drawable.ic_file_download_grey_24dp);
                // A tap on the icon reaches the card again, as on a holder never bound to a downloaded row.
                holder.downloadButton.setOnClickListener(null);
                holder.downloadButton.setClickable(false);
                deleteButton.setVisibility(View.GONE);
                if(book.getYear()!= 0){
                    // Clears the host's Ramzan flag when the record says downloaded but the file
                    // is gone.
                    host.setRamzanDownloaded(0, audioCode);
                }
                Intent notificationIntent = new Intent(host.getActivity(), RamzanActivity.class);
                NotificationManager notificationManager = (NotificationManager) host.getActivity().getSystemService(host.getActivity().NOTIFICATION_SERVICE);
                PendingIntent intent = PendingIntent.getActivity(host.getActivity(), downloadTask.getId(), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(host.getActivity(), "NOTIFICATION_CHANNEL_NADWI_CENTER");
                builder.setSmallIcon(R.mipmap.nadwi_app_logo);
                builder.setOngoing(true);
                builder.setOnlyAlertOnce(true);
                builder.setContentTitle(audioFileName);
                // Both the English and Urdu titles go to the listener; the completion notification
                // prefers the English one.
                holder.cardView.setOnClickListener(new LibraryRamzanAudioDownloadClickListener(this, builder, notificationManager, audioCode, holder, destinationFile, audioFileName, book, englishTitle, urduTitle, position, audioDownloadTaskStatus, downloadTask));
                // Shares the encoded link under the file name.
                holder.shareButton.setOnClickListener(v -> shareRamzanAudioLink(audioFileName, book, audioShareUrl, v));
            }
            if (book.getEdition() == 1) {
                holder.favouriteButton.setImageResource(R.drawable.ic_baseline_favorite_24);
            } else {
                holder.favouriteButton.setImageResource(R.drawable.ic_outline_favorite_border_24);
            }
            holder.favouriteButton.setOnClickListener(v -> toggleRamzanFavourite(book, audioCode, urduTitle, englishTitle, holder, v));
            // Confirms before deleting the local Ramzan file and clearing its flag.
            deleteButton.setOnClickListener(v -> confirmDeleteRamzanAudio(destinationFile, audioCode, v));
        } else if (book.getAuthor().equals("Magazine")) {

            // Magazines show the subtitle as the year, giving for example "Type : Magazine |
            // Language : Urdu | Year : " followed by the subtitle.
            holder.typeText.setText("Type : " + book.getAuthor() + " | Language : " + book.getThumbnailUrl() + " | Year : " + book.getSubtitle());
            holder.deleteButton.setVisibility(View.GONE);
            holder.thumbnail.setVisibility(View.VISIBLE);
            holder.videoIcon.setVisibility(View.GONE);
            String magazineCode = book.getBookCode();
            String magazineImageUrl = book.getIsbn();
            // Tied to the activity's lifecycle here; the magazine icon replaces a cover that fails
            // to load.
            Glide.with(host.getActivity()).load(magazineImageUrl).apply(new RequestOptions().placeholder(R.drawable.progress_animation).error(R.drawable.magazine_icon).centerCrop()).into(holder.thumbnail);
            ThumbnailZoomer.create(host.getActivity()).bindThumbnail(host.getActivity().findViewById(R.id.container), holder.thumbnail, magazineImageUrl);

            String magazineUrl = book.getPublisher();
            String magazineExtension = magazineUrl.substring(magazineUrl.lastIndexOf('.'));

            // Urdu title, subtitle and code with no title fallback.
            String magazineFileName = toFileName(urduTitle + "-" + book.getSubtitle() + "-" + magazineCode + magazineExtension);
            File destinationFile = new File(Common.downloadDirectory(), magazineFileName);
            String safeMagazineUrl;
            try {
                safeMagazineUrl = new URI(null, null, magazineUrl, null).toASCIIString();
            } catch (URISyntaxException e) {
                safeMagazineUrl = magazineUrl.replace(" ", "%20");
            }
            // The task's file name is the code, matching the name downloadMagazine renames from.
            DownloadTask downloadTask = Common.createDownloadTask(safeMagazineUrl, destinationFile.getParent(), toFileName(magazineCode));
            StatusUtil.Status magazineDownloadTaskStatus = StatusUtil.getStatus(downloadTask);
            if (destinationFile.exists()) {
                holder.downloadButton.setImageResource(R.drawable.ic_file_download_green_24dp);
                holder.downloadButton.setOnClickListener(v -> showMagazineAlreadyDownloaded(magazineFileName, v));
                // Shares the local PDF with the file name in the text.
                holder.shareButton.setOnClickListener(v -> shareMagazine(magazineFileName, destinationFile, v));
                holder.openExternalButton.setVisibility(View.VISIBLE);
                holder.openExternalButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Common.openPdfFile(host.getActivity(), destinationFile);
                    }
                });
                // Opens the local file in the app's viewer and records the position through
                // openMagazine.
                holder.cardView.setOnClickListener(v -> openMagazine(destinationFile, urduTitle, book, position, v));
            } else {
                holder.downloadButton.setImageResource(R.drawable.ic_file_download_grey_24dp);
                // A tap on the icon reaches the card again, as on a holder never bound to a downloaded row.
                holder.downloadButton.setOnClickListener(null);
                holder.downloadButton.setClickable(false);
                holder.openExternalButton.setVisibility(View.GONE);
                if(book.getYear()!= 0){
                    // Clears the host's magazine flag when the file is gone.
                    host.setMagazineDownloaded(0, magazineCode);
                }
                Intent notificationIntent = new Intent(host.getActivity(), MagazineActivity.class);
                NotificationManager notificationManager = (NotificationManager) host.getActivity().getSystemService(host.getActivity().NOTIFICATION_SERVICE);
                PendingIntent intent = PendingIntent.getActivity(host.getActivity(), downloadTask.getId(), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(host.getActivity(), "NOTIFICATION_CHANNEL_NADWI_CENTER");
                builder.setSmallIcon(R.mipmap.nadwi_app_logo);
                builder.setOngoing(true);
                builder.setOnlyAlertOnce(true);
                builder.setContentTitle(magazineFileName);
                // Passes the cover URL so the completion notification can show it.
                holder.cardView.setOnClickListener(new LibraryMagazineDownloadClickListener(this, builder, notificationManager, magazineCode, holder, destinationFile, magazineFileName, book, magazineImageUrl, englishTitle, urduTitle, position, magazineDownloadTaskStatus, downloadTask));
                // Shares the URL as stored in the record, not the encoded copy, with the file
                // name.
                holder.shareButton.setOnClickListener(v -> shareMagazineLink(magazineFileName, magazineUrl, v));
            }
            if (book.getEdition() == 1) {
                holder.favouriteButton.setImageResource(R.drawable.ic_baseline_favorite_24);
            } else {
                holder.favouriteButton.setImageResource(R.drawable.ic_outline_favorite_border_24);
            }
            holder.favouriteButton.setOnClickListener(v -> toggleMagazineFavourite(book, magazineCode, urduTitle, englishTitle, holder, v));
        } else if (book.getAuthor().equals("Life & Works")) {
            // A section of "Default", in any letter case, is left out of the label; any other
            // title field value is shown as "Section : " plus that value.
            if(book.getTitle().equalsIgnoreCase("Default")){
                holder.typeText.setText("Type : " + book.getAuthor() + " | Language : " + book.getThumbnailUrl() );
            }else {
                holder.typeText.setText("Type : " + book.getAuthor() + " | Language : " + book.getThumbnailUrl() + " | Section : " + book.getTitle());
            }
            holder.thumbnail.setVisibility(View.VISIBLE);
            holder.videoIcon.setVisibility(View.GONE);
            holder.deleteButton.setVisibility(View.GONE);

            String bookCode = book.getBookCode();
            String bookImageUrl = book.getIsbn();
            // The life-and-works icon stands in for a cover that fails to load.
            Glide.with(host.getActivity()).load(bookImageUrl).apply(new RequestOptions().placeholder(R.drawable.progress_animation)).error(R.drawable.life_works_book_icon).into(holder.thumbnail);
            ThumbnailZoomer.create(host.getActivity()).bindThumbnail(host.getActivity().findViewById(R.id.container), holder.thumbnail, bookImageUrl);

            String bookUrl = book.getPublisher();
            String bookExtension = bookUrl.substring(bookUrl.lastIndexOf('.'));

            // Same Urdu, Arabic, English fallback as audio, then the code and extension.
            String bookFileName = toFileName((TextUtils.isEmpty(urduTitle) ? (TextUtils.isEmpty(arabicTitle) ? englishTitle : arabicTitle) : urduTitle) + "-" + bookCode + bookExtension);

            File destinationFile = new File(Common.downloadDirectory(), bookFileName);

            String safeBookUrl;
            try {
                safeBookUrl = new URI(null, null, bookUrl, null).toASCIIString();
            } catch (URISyntaxException e) {
                safeBookUrl = bookUrl.replace(" ", "%20");
            }
            // The task's file name is the code, matching the name downloadLifeWorksBook renames
            // from.
            DownloadTask downloadTask = Common.createDownloadTask(safeBookUrl, destinationFile.getParent(), toFileName(bookCode));

            StatusUtil.Status bookDownloadTaskStatus = StatusUtil.getStatus(downloadTask);

            if (destinationFile.exists()) {
                holder.downloadButton.setImageResource(R.drawable.ic_file_download_green_24dp);
                holder.downloadButton.setOnClickListener(v -> showLifeWorksAlreadyDownloaded(bookFileName, v));
                // The share text names the Urdu title and the author field.
                holder.shareButton.setOnClickListener(v -> shareLifeWorksBook(urduTitle, book, destinationFile, v));
                holder.openExternalButton.setVisibility(View.VISIBLE);
                holder.openExternalButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Common.openPdfFile(host.getActivity(), destinationFile);
                    }
                });
                // Opens the local file in the app's viewer and records the position through
                // openLifeWorksBook.
                holder.cardView.setOnClickListener(v -> openLifeWorksBook(destinationFile, urduTitle, book, position, v));
            } else {
                holder.downloadButton.setImageResource(R.drawable.ic_file_download_grey_24dp);
                // A tap on the icon reaches the card again, as on a holder never bound to a downloaded row.
                holder.downloadButton.setOnClickListener(null);
                holder.downloadButton.setClickable(false);
                holder.openExternalButton.setVisibility(View.GONE);
                if(book.getYear()!= 0){
                    // Clears the host's life-and-works flag when the file is gone.
                    host.setLifeWorksDownloaded(0, bookCode);
                }
                Intent notificationIntent = new Intent(host.getActivity(), BooksActivity.class);
                NotificationManager notificationManager = (NotificationManager) host.getActivity().getSystemService(host.getActivity().NOTIFICATION_SERVICE);
                PendingIntent intent = PendingIntent.getActivity(host.getActivity(), downloadTask.getId(), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(host.getActivity(), "NOTIFICATION_CHANNEL_NADWI_CENTER");
                builder.setSmallIcon(R.mipmap.nadwi_app_logo);
                builder.setOngoing(true);
                builder.setOnlyAlertOnce(true);
                builder.setContentTitle(bookFileName);
                // The cover URL goes along so the completion notification can show it.
                holder.cardView.setOnClickListener(new LibraryLifeWorksDownloadClickListener(this, builder, notificationManager, bookCode, holder, destinationFile, bookFileName, book, bookImageUrl, urduTitle, position, bookDownloadTaskStatus, downloadTask));
                // Shares the URL as stored in the record, not the encoded copy.
                holder.shareButton.setOnClickListener(v -> shareLifeWorksBookLink(urduTitle, book, bookUrl, v));
            }
            if (book.getEdition() == 1) {
                holder.favouriteButton.setImageResource(R.drawable.ic_baseline_favorite_24);
            } else {
                holder.favouriteButton.setImageResource(R.drawable.ic_outline_favorite_border_24);
            }
            holder.favouriteButton.setOnClickListener(v -> toggleLifeWorksFavourite(book, bookCode, urduTitle, englishTitle, holder, v));
        } else if (book.getAuthor().equals("Thought")) {

            // Thoughts show type and language only.
            holder.typeText.setText("Type : " + book.getAuthor() + " | Language : " + book.getThumbnailUrl());
            holder.deleteButton.setVisibility(View.GONE);
            holder.thumbnail.setVisibility(View.VISIBLE);
            holder.videoIcon.setVisibility(View.GONE);
            String thoughtCode = book.getBookCode();
            // Thoughts always show the fixed thought icon, centred without cropping; the book icon
            // is the error fallback.
            Glide.with(host.getActivity()).load(R.drawable.thought_icon).apply(new RequestOptions().placeholder(R.drawable.progress_animation).error(R.drawable.books_icon).centerInside()).into(holder.thumbnail);
            String bookUrl = book.getPublisher();
            String bookExtension = bookUrl.substring(bookUrl.lastIndexOf('.'));

            // Urdu title and code with no title fallback.
            String bookFileName = toFileName(urduTitle + "-" + thoughtCode + bookExtension);

            File destinationFile = new File(Common.downloadDirectory(), bookFileName);

            String safeBookUrl;
            try {
                safeBookUrl = new URI(null, null, bookUrl, null).toASCIIString();
            } catch (URISyntaxException e) {
                safeBookUrl = bookUrl.replace(" ", "%20");
            }
            DownloadTask downloadTask = Common.createDownloadTask(safeBookUrl, destinationFile.getParent(), bookFileName);

            StatusUtil.Status bookDownloadTaskStatus = StatusUtil.getStatus(downloadTask);

            if (destinationFile.exists()) {
                holder.downloadButton.setImageResource(R.drawable.ic_file_download_green_24dp);
                holder.downloadButton.setOnClickListener(v -> showThoughtAlreadyDownloaded(bookFileName, v));
                // Shares the local PDF with the Urdu title and author field in the text.
                holder.shareButton.setOnClickListener(v -> shareThought(urduTitle, book, destinationFile, v));
                holder.openExternalButton.setVisibility(View.VISIBLE);
                holder.openExternalButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Common.openPdfFile(host.getActivity(), destinationFile);
                    }
                });
                // Opens the local file in the app's viewer and records the position through
                // openThought.
                holder.cardView.setOnClickListener(v -> openThought(destinationFile, urduTitle, book, position, v));
            } else {
                holder.downloadButton.setImageResource(R.drawable.ic_file_download_grey_24dp);
                // A tap on the icon reaches the card again, as on a holder never bound to a downloaded row.
                holder.downloadButton.setOnClickListener(null);
                holder.downloadButton.setClickable(false);
                holder.openExternalButton.setVisibility(View.GONE);
                if(book.getYear()!= 0){
                    host.setThoughtDownloaded(0, thoughtCode);
                }
                Intent notificationIntent = new Intent(host.getActivity(), BooksActivity.class);
                NotificationManager notificationManager = (NotificationManager) host.getActivity().getSystemService(host.getActivity().NOTIFICATION_SERVICE);
                PendingIntent intent = PendingIntent.getActivity(host.getActivity(), downloadTask.getId(), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(host.getActivity(), "NOTIFICATION_CHANNEL_NADWI_CENTER");
                builder.setSmallIcon(R.mipmap.nadwi_app_logo);
                builder.setOngoing(true);
                builder.setOnlyAlertOnce(true);
                builder.setContentTitle(bookFileName);
                // Both titles go to the listener, and the completion notification prefers the Urdu
                // one.
                holder.cardView.setOnClickListener(new LibraryThoughtDownloadClickListener(this, builder, notificationManager, thoughtCode, holder, destinationFile, bookFileName, book, urduTitle, englishTitle, position, bookDownloadTaskStatus, downloadTask));
                // Shares the URL as stored in the record, not the encoded copy.
                holder.shareButton.setOnClickListener(v -> shareThoughtLink(urduTitle, book, bookUrl, v));
            }
            if (book.getEdition() == 1) {
                holder.favouriteButton.setImageResource(R.drawable.ic_baseline_favorite_24);
            } else {
                holder.favouriteButton.setImageResource(R.drawable.ic_outline_favorite_border_24);
            }
            holder.favouriteButton.setOnClickListener(v -> toggleThoughtFavourite(book, thoughtCode, urduTitle, englishTitle, holder, v));
        }

        // Runs for every type after its branch; bookLanguage must be non-null, because
        // equalsIgnoreCase is called on it. Urdu, Persian, Farsi and Pashto all share the Urdu
        // typeface.
        if (bookLanguage.equalsIgnoreCase("Urdu") || bookLanguage.equalsIgnoreCase("Persian") || bookLanguage.equalsIgnoreCase("Farsi") || bookLanguage.equalsIgnoreCase("Pashto")){
            holder.titleText.setTypeface(LocaleManager.getTypefaceForLanguage(Language.LANGUAGE_URDU));
            // Unit 2 is TypedValue.COMPLEX_UNIT_SP, the same unit the holder's constructor uses;
            // the scaled size is applied for these scripts.
            holder.titleText.setTextSize(2, Common.getFontSizeScaled());
        }
        else if(bookLanguage.equalsIgnoreCase("Arabic")){
            holder.titleText.setTypeface(LocaleManager.getTypefaceForLanguage(Language.LANGUAGE_ARABIC));
            holder.titleText.setTextSize(2, Common.getFontSizeScaled());
        }
        else{
            // Any other language gets the current app typeface and the normal size, undoing a
            // scaled size left on a recycled holder.
            holder.titleText.setTypeface(LocaleManager.getCurrentTypeface());
            holder.titleText.setTextSize(2, Common.getFontSize());
        }
    }

    @Override
    public LibraryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent so the card gets its layout params, without attaching it;
        // RecyclerView adds it itself.
        return new LibraryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.search_result_cardview, parent, false));
    }

    /**
     * Swaps both slash characters for underscores so a title can't add directory levels: "A/B\C"
     * becomes "A_B_C"; null passes through as null.
     */
    private static String toFileName(String name) {
        return name == null ? null : name.replace('/', '_').replace('\\', '_');
    }

    /**
     * Public entry point that forwards every argument unchanged to the private downloadAudio.
     */
    public void startAudioDownload(NotificationCompat.Builder builder, NotificationManager notificationManager, String audioCode, LibraryViewHolder holder, File destinationFile, String audioFileName, BookRecord book, String audioTitle, int position, StatusUtil.Status audioDownloadTaskStatus, DownloadTask downloadTask, View v) {
        downloadAudio(builder, notificationManager, audioCode, holder, destinationFile, audioFileName, book, audioTitle, position, audioDownloadTaskStatus, downloadTask, v);
    }

    /**
     * Public entry point that forwards every argument unchanged to the private downloadBook.
     */
    public void startBookDownload(NotificationCompat.Builder builder, NotificationManager notificationManager, String bookCode, LibraryViewHolder holder, File destinationFile, String englishTitle, String urduTitle, BookRecord book, String bookAuthor, String bookImageUrl, int position, StatusUtil.Status bookDownloadTaskStatus, DownloadTask downloadTask, View v) {
        downloadBook(builder, notificationManager, bookCode, holder, destinationFile, englishTitle, urduTitle, book, bookAuthor, bookImageUrl, position, bookDownloadTaskStatus, downloadTask, v);
    }

    /**
     * Public entry point that forwards every argument unchanged to the private
     * downloadLifeWorksBook.
     */
    public void startLifeWorksDownload(NotificationCompat.Builder builder, NotificationManager notificationManager, String bookCode, LibraryViewHolder holder, File destinationFile, String bookFileName, BookRecord book, String bookImageUrl, String urduTitle, int position, StatusUtil.Status bookDownloadTaskStatus, DownloadTask downloadTask, View v) {
        downloadLifeWorksBook(builder, notificationManager, bookCode, holder, destinationFile, bookFileName, book, bookImageUrl, urduTitle, position, bookDownloadTaskStatus, downloadTask, v);
    }

    /**
     * Public entry point that forwards every argument unchanged to the private downloadThought.
     */
    public void startThoughtDownload(NotificationCompat.Builder builder, NotificationManager notificationManager, String thoughtCode, LibraryViewHolder holder, File destinationFile, String thoughtFileName, BookRecord book, String urduTitle, String englishTitle, int position, StatusUtil.Status thoughtDownloadTaskStatus, DownloadTask downloadTask, View v) {
        downloadThought(builder, notificationManager, thoughtCode, holder, destinationFile, thoughtFileName, book, urduTitle, englishTitle, position, thoughtDownloadTaskStatus, downloadTask, v);
    }

    /**
     * Public entry point that forwards every argument unchanged to the private
     * downloadRamzanAudio.
     */
    public void startRamzanAudioDownload(NotificationCompat.Builder builder, NotificationManager notificationManager, String audioCode, LibraryViewHolder holder, File destinationFile, String audioFileName, BookRecord book, String englishTitle, String urduTitle, int position, StatusUtil.Status audioDownloadTaskStatus, DownloadTask downloadTask, View v) {
        downloadRamzanAudio(builder, notificationManager, audioCode, holder, destinationFile, audioFileName, book, englishTitle, urduTitle, position, audioDownloadTaskStatus, downloadTask, v);
    }

    /**
     * Public entry point that forwards every argument unchanged to the private downloadMagazine.
     */
    public void startMagazineDownload(NotificationCompat.Builder builder, NotificationManager notificationManager, String magazineCode, LibraryViewHolder holder, File destinationFile, String magazineFileName, BookRecord book, String magazineImageUrl, String englishTitle, String urduTitle, int position, StatusUtil.Status magazineDownloadTaskStatus, DownloadTask downloadTask, View v) {
        downloadMagazine(builder, notificationManager, magazineCode, holder, destinationFile, magazineFileName, book, magazineImageUrl, englishTitle, urduTitle, position, magazineDownloadTaskStatus, downloadTask, v);
    }

    /**
     * Names the book by its Urdu title, or English when that is empty, and by the author field,
     * then shares the local PDF.
     */
    private void shareBook(String urduTitle, String englishTitle, BookRecord book, File destinationFile, View v) {
        String shareText = "Assalamualaikum, find Book \"" + (TextUtils.isEmpty(urduTitle) ? englishTitle : urduTitle) + "\" by " + book.getImageUrl();
        Common.sharePdf(host.getActivity(), shareText, destinationFile);
    }

    /**
     * The view argument exists only to fit the click-listener lambda; the file name is shown as
     * the already-downloaded message.
     */
    private void showBookAlreadyDownloaded(String bookFileName, View v) {
        Toast.makeText(host.getActivity(), bookFileName + " is already downloaded", Toast.LENGTH_SHORT).show();
    }


    /**
     * Uses the Urdu title without fallback and the author field in the text.
     */
    private void shareLifeWorksBook(String urduTitle, BookRecord book, File destinationFile, View v) {
        String shareText = "Assalamualaikum, find Life & Works Book \"" + urduTitle + "\" on " + book.getImageUrl();
        Common.sharePdf(host.getActivity(), shareText, destinationFile);
    }

    /**
     * Playback is left to Common.playAudio with the local file.
     */
    private void openAudioFile(File destinationFile, View v) {
        Common.playAudio(host.getActivity(), destinationFile);
    }

    /**
     * Same playback call as regular audio; kept apart so each type has its own handler.
     */
    private void openRamzanAudioFile(File destinationFile, View v) {
        Common.playAudio(host.getActivity(), destinationFile);
    }

    /**
     * Any edition other than 0 counts as favourite here, so a stored 2 would be cleared to 0 on
     * the first tap.
     */
    private void toggleRamzanFavourite(BookRecord book, String audioCode, String urduTitle, String englishTitle, LibraryViewHolder holder, View v) {

        if (book.getEdition() == 0) {
            host.setRamzanFavourite(1, audioCode);
            book.setEdition(1);
            Toast.makeText(host.getActivity(), (TextUtils.isEmpty(urduTitle) ? englishTitle : urduTitle) + " Marked as Favourite", Toast.LENGTH_LONG).show();
            holder.favouriteButton.setImageResource(R.drawable.ic_baseline_favorite_24);
        } else {
            host.setRamzanFavourite(0, audioCode);
            book.setEdition(0);
            Toast.makeText(host.getActivity(), (TextUtils.isEmpty(urduTitle) ? englishTitle : urduTitle) + " Removed from favourite", Toast.LENGTH_LONG).show();
            holder.favouriteButton.setImageResource(R.drawable.ic_outline_favorite_border_24);
        }
    }

    /**
     * Shares the link that was passed in, which the binding takes straight from the record.
     */
    private void shareLifeWorksBookLink(String urduTitle, BookRecord book, String bookUrl, View v) {
        String shareText = "Assalamualaikum, find Life & Works Book \"" + urduTitle + "\" on " + book.getImageUrl() + ". You can download it from this link";
        Common.shareText(host.getActivity(), shareText, bookUrl);
    }

    private void showLifeWorksAlreadyDownloaded(String bookFileName, View v) {
        Toast.makeText(host.getActivity(), bookFileName + " is already downloaded", Toast.LENGTH_SHORT).show();
    }

    /**
     * Removes the local file and clears the host's Ramzan downloaded flag; the dialog and button
     * index come from the dialog callback and are not used.
     */
    private void deleteRamzanAudioFile(File destinationFile, String audioCode, DialogInterface dialog, int which) {
        destinationFile.delete();
        host.setRamzanDownloaded(0, audioCode);
        Toast.makeText(host.getActivity(), "File Deleted Successfully", Toast.LENGTH_SHORT).show();
    }

    /**
     * The file name is used as the title in the share text.
     */
    private void shareRamzanAudio(String audioFileName, BookRecord book, File destinationFile, View v) {
        String shareText = "Assalamualaikum, find Ramzan Audio \"" + audioFileName + "\" by " + book.getImageUrl();
        Common.shareAudio(host.getActivity(), shareText, destinationFile);
    }

    private void shareRamzanAudioLink(String audioFileName, BookRecord book, String audioUrl, View v) {
        String shareText = "Assalamualaikum, find Ramzan Audio \"" + audioFileName + "\" by " + book.getImageUrl() + ". You can download it from this link";
        Common.shareText(host.getActivity(), shareText, audioUrl);
    }

    /**
     * Builds a download listener whose callback drives the ongoing progress notification, then
     * (re)starts the task. On completion it marks the thought downloaded, moves the code-named
     * file to its display name, posts a completion notification and rebinds the row. Errors and
     * cancels only remove the progress notification.
     */
    private void downloadThought(NotificationCompat.Builder builder, NotificationManager notificationManager, String thoughtCode, LibraryViewHolder holder, File destinationFile, String thoughtFileName, BookRecord book, String urduTitle, String englishTitle, int position, StatusUtil.Status bookDownloadTaskStatus, DownloadTask downloadTask, View v) {
        // Kept for the completion notification, which may come after the user has left the screen.
        final Activity activity = host.getActivity();
        // The title string and flag are passed to HttpHelper.createDownloadListener, which wraps
        // this callback.
        DownloadListener listener = HttpHelper.createDownloadListener(host.getActivity(), "Downloading Thought", true, new DownloadCallback() {
            @Override
            public void progress(DownloadTask task, long currentOffset, long totalLength) {
                // The byte counts are cast to int for the progress bar.
                builder.setProgress((int) totalLength, (int) currentOffset, false);
                // For 524288 of 2097152 bytes this reads "00.50 MB /02.00 MB".
                builder.setContentText(sizeFormat.format(currentOffset / (1024.0 * 1024.0)) + " MB /" + sizeFormat.format(totalLength / (1024.0 * 1024.0)) + " MB");
                // Posted under the task id, which is also the id the completion path cancels and
                // reuses.
                notificationManager.notify(task.getId(), builder.build());
            }

            @Override
            public void onComplete(int id) {
                // The host's flag is set before the file is moved and checked below.
                host.setThoughtDownloaded(1, thoughtCode);
                // The holder may have been recycled for another row while the download ran.
                if (holder.getBindingAdapterPosition() == position) {
                    holder.downloadButton.setImageResource(R.drawable.ic_file_download_green_24dp);
                }
                File newFile = new File(Common.downloadDirectory(), toFileName(thoughtCode));
                // renameTo reports failure by returning false instead of throwing, which is why
                // existence is checked next.
                newFile.renameTo(destinationFile);
                // The file is not where the row and the notification look for it.
                if (!destinationFile.exists()) {
                    onError(id);
                    // Rebinding finds no file, which puts the grey icon back over the green one
                    // set above.
                    notifyItemChanged(position);
                    return;
                }
                if (host != null) {
                    if (host.getActivity() != null) {
                        // Skipped when the fragment has no activity, for example when the user has
                        // left the screen.
                        Toast.makeText(host.getActivity(), thoughtFileName + " has been downloaded", Toast.LENGTH_LONG).show();

                    }
                }
                // The progress notification is removed before the completion one is posted under
                // the same id.
                notificationManager.cancel(id);
                // Uses the captured activity; the file-URL field is passed as the language, and
                // the title falls back from Urdu to English.
                showThoughtDownloadNotification(activity, id, book.getImageUrl(), book.getFileUrl(), book.getBookCode(), (TextUtils.isEmpty(urduTitle) ? englishTitle : urduTitle), destinationFile.getPath());

                notifyItemChanged(position);
                // Records the row position with the host, as opening a document does.
                host.setPendingPosition(position);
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
        // If the row was bound while this task was running, the running copy is cancelled by id
        // before the task is enqueued again with this listener.
        if (bookDownloadTaskStatus.equals(StatusUtil.Status.RUNNING)) {
            OkDownload.with().downloadDispatcher().cancel(downloadTask.getId());
        }
        downloadTask.enqueue(listener);
    }

    /**
     * Shares the link given by the binding with the Urdu title.
     */
    private void shareThoughtLink(String urduTitle, BookRecord book, String thoughtUrl, View v) {
        String shareText = "Assalamualaikum, find Thought \"" + urduTitle + "\" by " + book.getImageUrl() + ". You can download it from this link";
        Common.shareText(host.getActivity(), shareText, thoughtUrl);
    }

    /**
     * Flips the thought's favourite flag through the host and in the record, with a toast naming
     * the Urdu title or, when empty, the English one.
     */
    private void toggleThoughtFavourite(BookRecord book, String thoughtCode, String urduTitle, String englishTitle, LibraryViewHolder holder, View v) {

        if (book.getEdition() == 0) {
            host.setThoughtFavourite(1, thoughtCode);
            book.setEdition(1);
            Toast.makeText(host.getActivity(), (TextUtils.isEmpty(urduTitle) ? englishTitle : urduTitle) + " Marked as Favourite", Toast.LENGTH_LONG).show();
            holder.favouriteButton.setImageResource(R.drawable.ic_baseline_favorite_24);
        } else {
            host.setThoughtFavourite(0, thoughtCode);
            book.setEdition(0);
            Toast.makeText(host.getActivity(), (TextUtils.isEmpty(urduTitle) ? englishTitle : urduTitle) + " Removed from favourite", Toast.LENGTH_LONG).show();
            holder.favouriteButton.setImageResource(R.drawable.ic_outline_favorite_border_24);
        }
    }

    /**
     * Same flow as the other downloads, with the Ramzan flag and notification; unlike documents,
     * it does not record a pending position.
     */
    private void downloadRamzanAudio(NotificationCompat.Builder builder, NotificationManager notificationManager, String audioCode, LibraryViewHolder holder, File destinationFile, String audioFileName, BookRecord book, String englishTitle, String urduTitle, int position, StatusUtil.Status audioDownloadTaskStatus, DownloadTask downloadTask, View v) {
        // Kept for the completion notification, which may come after the user has left the screen.
        final Activity activity = host.getActivity();
        DownloadListener listener = HttpHelper.createDownloadListener(host.getActivity(), "Downloading Ramzan Audio", true, new DownloadCallback() {
            @Override
            public void progress(DownloadTask task, long currentOffset, long totalLength) {
                builder.setProgress((int) totalLength, (int) currentOffset, false);
                builder.setContentText(sizeFormat.format(currentOffset / (1024.0 * 1024.0)) + " MB /" + sizeFormat.format(totalLength / (1024.0 * 1024.0)) + " MB");
                notificationManager.notify(task.getId(), builder.build());
            }

            @Override
            public void onComplete(int id) {
                // Set before the moved file is checked below.
                host.setRamzanDownloaded(1, audioCode);
                // The holder may have been recycled for another row while the download ran.
                if (holder.getBindingAdapterPosition() == position) {
                    holder.downloadButton.setImageResource(R.drawable.ic_file_download_green_24dp);
                }
                File newFile = new File(Common.downloadDirectory(), toFileName(audioCode));
                newFile.renameTo(destinationFile);
                // The file is not where the row and the notification look for it.
                if (!destinationFile.exists()) {
                    onError(id);
                    notifyItemChanged(position);
                    return;
                }
                if (host != null) {
                    if (host.getActivity() != null) {
                        Toast.makeText(host.getActivity(), audioFileName + " has been downloaded", Toast.LENGTH_LONG).show();

                    }
                }
                notificationManager.cancel(id);
                // The position, author and subtitle fields become the notification's extras; the
                // title prefers English over Urdu.
                showRamzanDownloadNotification(activity, id, book.getPosition(), book.getImageUrl(), book.getSubtitle(), (TextUtils.isEmpty(englishTitle) ? urduTitle : englishTitle), destinationFile.getPath());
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
        // Cancels a task seen running at bind time before enqueuing it again.
        if (audioDownloadTaskStatus.equals(StatusUtil.Status.RUNNING)) {
            OkDownload.with().downloadDispatcher().cancel(downloadTask.getId());
        }
        downloadTask.enqueue(listener);
    }

    private void showRamzanAudioAlreadyDownloaded(String audioFileName, View v) {
        Toast.makeText(host.getActivity(), audioFileName + " is already downloaded", Toast.LENGTH_SHORT).show();
    }

    /**
     * The dialog can't be dismissed by back or outside taps, so only Yes, which deletes, or No,
     * which just closes, ends it.
     */
    private void confirmDeleteRamzanAudio(File destinationFile, String code, View v) {
        View dialogView = LayoutInflater.from(host.getActivity()).inflate(R.layout.delete_audio_layout, null);
        new MaterialAlertDialogBuilder(host.getActivity()).setView(dialogView).setPositiveButton("Yes", (dialog, which) -> deleteRamzanAudioFile(destinationFile, code, dialog, which)).setNegativeButton("No", null).setCancelable(false).show();
    }

    /**
     * Flips the book's favourite flag in the host and the record, then updates the heart and shows
     * a toast.
     */
    private void toggleBookFavourite(BookRecord book, String bookCode, String urduTitle, String englishTitle, LibraryViewHolder holder, View v) {
        if (book.getEdition() == 0) {
            host.setBookFavourite(1, bookCode);
            book.setEdition(1);
            Toast.makeText(host.getActivity(), (TextUtils.isEmpty(urduTitle) ? englishTitle : urduTitle) + " Marked as Favourite", Toast.LENGTH_LONG).show();
            holder.favouriteButton.setImageResource(R.drawable.ic_baseline_favorite_24);
        } else {
            host.setBookFavourite(0, bookCode);
            book.setEdition(0);
            Toast.makeText(host.getActivity(), (TextUtils.isEmpty(urduTitle) ? englishTitle : urduTitle) + " Removed from favourite", Toast.LENGTH_LONG).show();
            holder.favouriteButton.setImageResource(R.drawable.ic_outline_favorite_border_24);
        }
    }

    /**
     * Same toggle as for books, writing the life-and-works favourite flag.
     */
    private void toggleLifeWorksFavourite(BookRecord book, String bookCode, String urduTitle, String englishTitle, LibraryViewHolder holder, View v) {
        if (book.getEdition() == 0) {
            host.setLifeWorksFavourite(1, bookCode);
            book.setEdition(1);
            Toast.makeText(host.getActivity(), (TextUtils.isEmpty(urduTitle) ? englishTitle : urduTitle) + " Marked as Favourite", Toast.LENGTH_LONG).show();
            holder.favouriteButton.setImageResource(R.drawable.ic_baseline_favorite_24);
        } else {
            host.setLifeWorksFavourite(0, bookCode);
            book.setEdition(0);
            Toast.makeText(host.getActivity(), (TextUtils.isEmpty(urduTitle) ? englishTitle : urduTitle) + " Removed from favourite", Toast.LENGTH_LONG).show();
            holder.favouriteButton.setImageResource(R.drawable.ic_outline_favorite_border_24);
        }
    }

    /**
     * Same flow as the other downloads, with the life-and-works flag; on success it also records
     * the pending position.
     */
    private void downloadLifeWorksBook(NotificationCompat.Builder builder, NotificationManager notificationManager, String bookCode, LibraryViewHolder holder, File destinationFile, String bookFileName, BookRecord book, String bookImageUrl, String urduTitle, int position, StatusUtil.Status bookDownloadTaskStatus, DownloadTask downloadTask, View v) {
        // Kept for the completion notification, which may come after the user has left the screen.
        final Activity activity = host.getActivity();
        DownloadListener listener = HttpHelper.createDownloadListener(host.getActivity(), "Downloading Documents", true, new DownloadCallback() {
            @Override
            public void progress(DownloadTask task, long currentOffset, long totalLength) {
                builder.setProgress((int) totalLength, (int) currentOffset, false);
                builder.setContentText(sizeFormat.format(currentOffset / (1024.0 * 1024.0)) + " MB /" + sizeFormat.format(totalLength / (1024.0 * 1024.0)) + " MB");
                notificationManager.notify(task.getId(), builder.build());
            }

            @Override
            public void onComplete(int id) {
                // Set before the moved file is checked below.
                host.setLifeWorksDownloaded(1, bookCode);
                // The holder may have been recycled for another row while the download ran.
                if (holder.getBindingAdapterPosition() == position) {
                    holder.downloadButton.setImageResource(R.drawable.ic_file_download_green_24dp);
                }
                File newFile = new File(Common.downloadDirectory(), toFileName(bookCode));
                newFile.renameTo(destinationFile);
                // The file is not where the row and the notification look for it.
                if (!destinationFile.exists()) {
                    onError(id);
                    notifyItemChanged(position);
                    return;
                }
                if (host != null) {
                    if (host.getActivity() != null) {
                        Toast.makeText(host.getActivity(), bookFileName + " has been downloaded", Toast.LENGTH_LONG).show();

                    }
                }
                notificationManager.cancel(id);
                // The title field is passed as the section and the file-URL field as the language,
                // alongside the cover URL for the notification image.
                showLifeWorksDownloadNotification(activity, id, book.getPosition(), book.getImageUrl(), book.getTitle(), book.getFileUrl(), bookImageUrl, urduTitle, destinationFile.getPath(), book.getBookCode());
                notifyItemChanged(position);
                // Records the row position with the host, as opening a document does.
                host.setPendingPosition(position);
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
        if (bookDownloadTaskStatus.equals(StatusUtil.Status.RUNNING)) {
            OkDownload.with().downloadDispatcher().cancel(downloadTask.getId());
        }
        downloadTask.enqueue(listener);
    }

    /**
     * Opens with the Urdu title alone and records the position with the host.
     */
    private void openLifeWorksBook(File destinationFile, String urduTitle, BookRecord book, int position, View v) {
        Common.openPdf(destinationFile.getPath(), urduTitle, book.getBookCode(), host.getActivity(), book.getFileUrl());
        host.setPendingPosition(position);
    }

    /**
     * Same flow as the other downloads, with the magazine flag; on success it also records the
     * pending position.
     */
    private void downloadMagazine(NotificationCompat.Builder builder, NotificationManager notificationManager, String magazineCode, LibraryViewHolder holder, File destinationFile, String magazineFileName, BookRecord book, String magazineImageUrl, String englishTitle, String urduTitle, int position, StatusUtil.Status magazineDownloadTaskStatus, DownloadTask downloadTask, View v) {
        // Kept for the completion notification, which may come after the user has left the screen.
        final Activity activity = host.getActivity();
        DownloadListener listener = HttpHelper.createDownloadListener(host.getActivity(), "Downloading Magazine", true, new DownloadCallback() {
            @Override
            public void progress(DownloadTask task, long currentOffset, long totalLength) {
                builder.setProgress((int) totalLength, (int) currentOffset, false);
                builder.setContentText(sizeFormat.format(currentOffset / (1024.0 * 1024.0)) + " MB /" + sizeFormat.format(totalLength / (1024.0 * 1024.0)) + " MB");
                notificationManager.notify(task.getId(), builder.build());
            }

            @Override
            public void onComplete(int id) {
                // Set before the moved file is checked below.
                host.setMagazineDownloaded(1, magazineCode);
                // The holder may have been recycled for another row while the download ran.
                if (holder.getBindingAdapterPosition() == position) {
                    holder.downloadButton.setImageResource(R.drawable.ic_file_download_green_24dp);
                }
                File newFile = new File(Common.downloadDirectory(), toFileName(magazineCode));
                newFile.renameTo(destinationFile);
                // The file is not where the row and the notification look for it.
                if (!destinationFile.exists()) {
                    onError(id);
                    notifyItemChanged(position);
                    return;
                }
                if (host != null) {
                    if (host.getActivity() != null) {
                        Toast.makeText(host.getActivity(), magazineFileName + " has been downloaded", Toast.LENGTH_LONG).show();

                    }
                }
                notificationManager.cancel(id);
                // The title field is passed as the section and the subtitle as the year; the
                // notification title prefers English over Urdu.
                showMagazineDownloadNotification(activity, id, book.getTitle(), book.getSubtitle(), book.getFileUrl(), book.getBookCode(), magazineImageUrl, (TextUtils.isEmpty(englishTitle) ? urduTitle : englishTitle), destinationFile.getPath());
                notifyItemChanged(position);
                host.setPendingPosition(position);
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
        if (magazineDownloadTaskStatus.equals(StatusUtil.Status.RUNNING)) {
            OkDownload.with().downloadDispatcher().cancel(downloadTask.getId());
        }
        downloadTask.enqueue(listener);
    }

    /**
     * Opens with the Urdu title alone and records the position with the host.
     */
    private void openMagazine(File destinationFile, String urduTitle, BookRecord book, int position, View v) {
        Common.openPdf(destinationFile.getPath(), urduTitle, book.getBookCode(), host.getActivity(), book.getFileUrl());
        host.setPendingPosition(position);
    }

    /**
     * The file name serves as the magazine title in the share text.
     */
    private void shareMagazine(String magazineFileName, File destinationFile, View v) {
        String shareText = "Assalamualaikum, find Magazine \"" + magazineFileName + "\" from Lakeview Study Institute";
        Common.sharePdf(host.getActivity(), shareText, destinationFile);
    }

    /**
     * Flips the magazine's favourite flag in the host and the record.
     */
    private void toggleMagazineFavourite(BookRecord book, String magazineCode, String urduTitle, String englishTitle, LibraryViewHolder holder, View v) {
        if (book.getEdition() == 0) {
            host.setMagazineFavourite(1, magazineCode);
            book.setEdition(1);
            Toast.makeText(host.getActivity(), (TextUtils.isEmpty(urduTitle) ? englishTitle : urduTitle) + " Marked as Favourite", Toast.LENGTH_LONG).show();
            holder.favouriteButton.setImageResource(R.drawable.ic_baseline_favorite_24);
        } else {
            host.setMagazineFavourite(0, magazineCode);
            book.setEdition(0);
            Toast.makeText(host.getActivity(), (TextUtils.isEmpty(urduTitle) ? englishTitle : urduTitle) + " Removed from favourite", Toast.LENGTH_LONG).show();
            holder.favouriteButton.setImageResource(R.drawable.ic_outline_favorite_border_24);
        }
    }

    /**
     * Shares the link the binding passed in, under the file name.
     */
    private void shareMagazineLink(String magazineFileName, String magazineUrl, View v) {
        String shareText = "Assalamualaikum, find Magazine \"" + magazineFileName + "\" from Lakeview Study Institute. You can download it from this link";
        Common.shareText(host.getActivity(), shareText, magazineUrl);
    }

    /**
     * Toast for a tap on the green download icon.
     */
    private void showMagazineAlreadyDownloaded(String magazineFileName, View v) {
        Toast.makeText(host.getActivity(), magazineFileName + " is already downloaded", Toast.LENGTH_SHORT).show();
    }

    /**
     * Uses the Urdu title without fallback.
     */
    private void shareThought(String urduTitle, BookRecord book, File destinationFile, View v) {
        String shareText = "Assalamualaikum, find Thought \"" + urduTitle + "\" by " + book.getImageUrl();
        Common.sharePdf(host.getActivity(), shareText, destinationFile);
    }

    /**
     * Flips the audio favourite flag in the host and the record.
     */
    private void toggleAudioFavourite(BookRecord book, String audioCode, String urduTitle, String englishTitle, LibraryViewHolder holder, View v) {

        if (book.getEdition() == 0) {
            host.setAudioFavourite(1, audioCode);
            book.setEdition(1);
            Toast.makeText(host.getActivity(), (TextUtils.isEmpty(urduTitle) ? englishTitle : urduTitle) + " Marked as Favourite", Toast.LENGTH_LONG).show();
            holder.favouriteButton.setImageResource(R.drawable.ic_baseline_favorite_24);
        } else {
            host.setAudioFavourite(0, audioCode);
            book.setEdition(0);
            Toast.makeText(host.getActivity(), (TextUtils.isEmpty(urduTitle) ? englishTitle : urduTitle) + " Removed from favourite", Toast.LENGTH_LONG).show();
            holder.favouriteButton.setImageResource(R.drawable.ic_outline_favorite_border_24);
        }
    }

    /**
     * Same flow as the other downloads, with the audio flag; it does not record a pending
     * position.
     */
    private void downloadAudio(NotificationCompat.Builder builder, NotificationManager notificationManager, String audioCode, LibraryViewHolder holder, File destinationFile, String audioFileName, BookRecord book, String audioTitle, int position, StatusUtil.Status audioDownloadTaskStatus, DownloadTask downloadTask, View v) {
        // Kept for the completion notification, which may come after the user has left the screen.
        final Activity activity = host.getActivity();
        DownloadListener listener = HttpHelper.createDownloadListener(host.getActivity(), "Downloading Audio", true, new DownloadCallback() {
            @Override
            public void progress(DownloadTask task, long currentOffset, long totalLength) {
                builder.setProgress((int) totalLength, (int) currentOffset, false);
                builder.setContentText(sizeFormat.format(currentOffset / (1024.0 * 1024.0)) + " MB /" + sizeFormat.format(totalLength / (1024.0 * 1024.0)) + " MB");
                notificationManager.notify(task.getId(), builder.build());
            }

            @Override
            public void onComplete(int id) {
                // Set before the moved file is checked below.
                host.setAudioDownloaded(1, audioCode);
                // The holder may have been recycled for another row while the download ran.
                if (holder.getBindingAdapterPosition() == position) {
                    holder.downloadButton.setImageResource(R.drawable.ic_file_download_green_24dp);
                }
                File newFile = new File(Common.downloadDirectory(), toFileName(audioCode));
                newFile.renameTo(destinationFile);
                // The file is not where the row and the notification look for it.
                if (!destinationFile.exists()) {
                    onError(id);
                    notifyItemChanged(position);
                    return;
                }
                if (host != null) {
                    if (host.getActivity() != null) {
                        Toast.makeText(host.getActivity(), audioFileName  + " has been downloaded", Toast.LENGTH_LONG).show();

                    }
                }
                notificationManager.cancel(id);
                // The audio title chosen at bind time becomes the notification's title; the
                // position and author fields become its extras.
                showAudioDownloadNotification(activity, id, book.getPosition(), book.getImageUrl(), audioTitle, destinationFile.getPath());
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
        if (audioDownloadTaskStatus.equals(StatusUtil.Status.RUNNING)) {
            OkDownload.with().downloadDispatcher().cancel(downloadTask.getId());
        }
        downloadTask.enqueue(listener);
    }

    /**
     * Receives the Urdu title from the binding as its name parameter and shares the local audio
     * file.
     */
    private void shareAudio(String audioFileName, BookRecord book, File destinationFile, View v) {
        String shareText = "Assalamualaikum, find Audio \"" + audioFileName + "\" by " + book.getImageUrl();
        Common.shareAudio(host.getActivity(), shareText, destinationFile);
    }

    /**
     * Opens with the Urdu title alone and records the position with the host.
     */
    private void openThought(File destinationFile, String urduTitle, BookRecord book, int position, View v) {
        Common.openPdf(destinationFile.getPath(), urduTitle, book.getBookCode(), host.getActivity(), book.getFileUrl());
        host.setPendingPosition(position);
    }

    private void showThoughtAlreadyDownloaded(String bookFileName, View v) {
        Toast.makeText(host.getActivity(), bookFileName + " is already downloaded", Toast.LENGTH_SHORT).show();
    }

    /**
     * Title falls back from Urdu to English before opening, and the position is recorded with the
     * host.
     */
    private void openBook(File destinationFile, String urduTitle, String englishTitle, BookRecord book, int position, View v) {
        Common.openPdf(destinationFile.getPath(), (TextUtils.isEmpty(urduTitle) ? englishTitle : urduTitle), book.getBookCode(), host.getActivity(), book.getFileUrl());
        host.setPendingPosition(position);
    }

    /**
     * Same flow as the other downloads, with the book flag; on success it also records the pending
     * position.
     */
    private void downloadBook(NotificationCompat.Builder builder, NotificationManager notificationManager, String bookCode, LibraryViewHolder holder, File destinationFile, String englishTitle, String urduTitle, BookRecord book, String bookAuthor, String bookImageUrl, int position, StatusUtil.Status bookDownloadTaskStatus, DownloadTask downloadTask, View v) {
        // Kept for the completion notification, which may come after the user has left the screen.
        final Activity activity = host.getActivity();
        DownloadListener listener = HttpHelper.createDownloadListener(host.getActivity(), "Downloading Book", true, new DownloadCallback() {
            @Override
            public void progress(DownloadTask task, long currentOffset, long totalLength) {
                builder.setProgress((int) totalLength, (int) currentOffset, false);
                builder.setContentText(sizeFormat.format(currentOffset / (1024.0 * 1024.0)) + " MB /" + sizeFormat.format(totalLength / (1024.0 * 1024.0)) + " MB");
                notificationManager.notify(task.getId(), builder.build());
            }

            @Override
            public void onComplete(int id) {
                // Set before the moved file is checked below.
                host.setBookDownloaded(1, bookCode);
                // The holder may have been recycled for another row while the download ran.
                if (holder.getBindingAdapterPosition() == position) {
                    holder.downloadButton.setImageResource(R.drawable.ic_file_download_green_24dp);
                }
                // The task saves the file under its code; move it to the display file name
                File newFile = new File(Common.downloadDirectory(), toFileName(bookCode));
                // renameTo returns false when it can't move the file; the existence check below
                // catches that.
                newFile.renameTo(destinationFile);
                // The file is not where the row and the notification look for it.
                if (!destinationFile.exists()) {
                    onError(id);
                    notifyItemChanged(position);
                    return;
                }
                if (host != null) {
                    if (host.getActivity() != null) {
                        // The toast prefers English over Urdu, the reverse of the notification
                        // title below.
                        Toast.makeText(host.getActivity(), (TextUtils.isEmpty(englishTitle) ? urduTitle : englishTitle) + " has been downloaded", Toast.LENGTH_LONG).show();

                    }
                }
                notificationManager.cancel(id);
                // The author value from the binding and the file-URL field (as language) become
                // the notification's extras.
                showBookDownloadNotification(activity, id, book.getPosition(), bookAuthor, book.getFileUrl(), bookCode, bookImageUrl, (TextUtils.isEmpty(urduTitle) ? englishTitle : urduTitle), destinationFile.getPath());
                notifyItemChanged(position);
                host.setPendingPosition(position);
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
        if (bookDownloadTaskStatus.equals(StatusUtil.Status.RUNNING)) {
            OkDownload.with().downloadDispatcher().cancel(downloadTask.getId());
        }
        downloadTask.enqueue(listener);
    }

    /**
     * Sends the encoded link with the Urdu or English title and the author field.
     */
    private void shareBookLink(String urduTitle, String englishTitle, BookRecord book, String bookUrl, View v) {
        String shareText = "Assalamualaikum, find Book \"" + (TextUtils.isEmpty(urduTitle) ? englishTitle : urduTitle) + "\" by " + book.getImageUrl() + ". You can download it from this link";
        Common.shareText(host.getActivity(), shareText, bookUrl);
    }

    /**
     * Removes the local audio file and clears the host's audio flag; the dialog arguments come
     * from the callback and are not used.
     */
    private void deleteAudioFile(File destinationFile, String audioCode, DialogInterface dialog, int which) {
        destinationFile.delete();
        host.setAudioDownloaded(0, audioCode);
        Toast.makeText(host.getActivity(), "File Deleted Successfully", Toast.LENGTH_SHORT).show();
    }

    /**
     * Receives the Urdu title from the binding as its name parameter and shares the encoded link.
     */
    private void shareAudioLink(String audioFileName, BookRecord book, String audioUrl, View v) {
        String shareText = "Assalamualaikum, find Audio \"" + audioFileName + "\" by " + book.getImageUrl() + ". You can download it from this link";
        Common.shareText(host.getActivity(), shareText, audioUrl);
    }

    /**
     * Non-cancelable confirmation; only the Yes button deletes.
     */
    private void confirmDeleteAudio(File destinationFile, String audioCode, View v) {
        View dialogView = LayoutInflater.from(host.getActivity()).inflate(R.layout.delete_audio_layout, null);
        new MaterialAlertDialogBuilder(host.getActivity()).setView(dialogView).setPositiveButton("Yes", (dialog, which) -> deleteAudioFile(destinationFile, audioCode, dialog, which)).setNegativeButton("No", null).setCancelable(false).show();
    }

    private void showAudioAlreadyDownloaded(String audioFileName, View v) {
        Toast.makeText(host.getActivity(), audioFileName + " is already downloaded", Toast.LENGTH_SHORT).show();
    }

    /**
     * Replaces the list and rebinds every row, so each row rechecks its file on disk.
     */
    public void updateItems(List<BookRecord> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Posts at once with a fixed layout and no image, unlike the book, life-and-works and magazine
     * notifications, which wait for a cover load.
     */
    public void showAudioDownloadNotification(Activity activity, int id, int audioId, String audioAuthor, String name, String path) {
        Intent intent = new Intent(activity, AudiosActivity.class);
        // The extras let the audio screen know which author and file the notification is about and
        // that it was opened from here.
        intent.putExtra("AUDIO_AUTHOR_ID", audioId);
        intent.putExtra("AUDIO_AUTHOR", audioAuthor);
        intent.putExtra("fromNotificationIntent", true);
        intent.putExtra("notification_param_audioTitle", name);
        intent.putExtra("notification_param_path", path);

        // NEW_TASK lets the activity start from outside an activity; CLEAR_TOP removes activities
        // above an existing instance of it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The request code is the task id, so each download gets its own PendingIntent; with a
        // shared code, FLAG_UPDATE_CURRENT would overwrite an earlier notification's extras.
        PendingIntent pIntent = PendingIntent.getActivity(activity, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The same RemoteViews is used for both the normal and expanded content below.
        RemoteViews notificationView = new RemoteViews(activity.getPackageName(), R.layout.audio_download_notification_layout);
        notificationView.setTextViewText(R.id.audio_title, name + " downloaded");
        notificationView.setTextViewText(R.id.audio_view_message, "Click here to listen audio");

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(activity, "NOTIFICATION_CHANNEL_NADWI_CENTER");
        mBuilder.setSmallIcon(R.mipmap.nadwi_app_logo);
        mBuilder.setContentTitle(name + " downloaded");
        mBuilder.setTicker("Click here to listen audio");
        mBuilder.setContentText("Click here to open audio");
        mBuilder.setContentIntent(pIntent);
        mBuilder.setAutoCancel(true);
        // Waits 250 ms, vibrates 1000 ms, pauses 400 ms and vibrates 1000 ms; on API 26 and later
        // the channel's settings take precedence over this, the lights and the sound.
        mBuilder.setVibrate(new long[]{250, 1000, 400, 1000});
        mBuilder.setContent(notificationView);
        mBuilder.setLights(Color.GREEN, 3000, 3000);
        mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = mBuilder.build();
        // Sets the expanded layout to the same custom view as the collapsed one.
        notification.bigContentView = notificationView;
        manager.notify(id, notification);
    }
    /**
     * Unlike the audio notification, this one is posted only after the cover image loads. If the
     * image fails to load, or bookImageUrl is null, the book icon stands in for it.
     */
    public void showBookDownloadNotification(Activity activity, int id, int bookId, String bookAuthor, String bookLanguage, String bookCode, String bookImageUrl, String name, String path) {
        Intent intent = new Intent(activity, BooksActivity.class);
        intent.putExtra("BOOK_AUTHOR_ID", bookId);
        intent.putExtra("BOOK_AUTHOR", bookAuthor);
        intent.putExtra("fromNotificationIntent", true);
        intent.putExtra("notification_param_bookTitle", name);
        intent.putExtra("notification_param_bookCode", bookCode);
        intent.putExtra("NOTIFICATION_PARAM_BOOK_LANGUAGE", bookLanguage);
        intent.putExtra("notification_param_path", path);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pIntent = PendingIntent.getActivity(activity, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        RequestOptions requestOptions = new RequestOptions();
        // Loads through the application context so the load is not tied to the activity's
        // lifecycle and can finish after the screen closes.
        RequestBuilder<Bitmap> builder = Glide.with(activity.getApplicationContext()).asBitmap();
        builder.load(bookImageUrl);
        // Without a cover image the notification shows the list's book icon.
        builder.error(Glide.with(activity.getApplicationContext()).asBitmap().load(R.drawable.books_icon));
        // The notification is built only in this callback, which Glide calls with the cover, or
        // with the fallback icon once the cover fails.
        builder.apply(requestOptions).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                Bitmap bitmap;
                bitmap = Bitmap.createBitmap(resource);

                //Build the notification view
                RemoteViews notificationView = new RemoteViews(activity.getPackageName(), R.layout.book_download_notification_layout);
                notificationView.setImageViewBitmap(R.id.book_thumbnail, bitmap);
                notificationView.setTextViewText(R.id.book_title, name + " downloaded");
                notificationView.setTextViewText(R.id.book_view_message, "Click here to view book");
                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(activity, "NOTIFICATION_CHANNEL_NADWI_CENTER");
                mBuilder.setSmallIcon(R.mipmap.nadwi_app_logo);
                mBuilder.setContentTitle(name + " downloaded");
                mBuilder.setTicker("Click here to view book");
                mBuilder.setContentText("Click here to open book");
                mBuilder.setContentIntent(pIntent);
                mBuilder.setAutoCancel(true);
                mBuilder.setVibrate(new long[]{250, 1000, 400, 1000});
                mBuilder.setContent(notificationView);
                mBuilder.setLights(Color.GREEN, 3000, 3000);
                mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
                Notification notification = mBuilder.build();
                notification.bigContentView = notificationView;
                manager.notify(id, notification);
            }
        });
    }

    /**
     * Same cover-first flow as the book notification, leading to the life-and-works screen with
     * author, section, code and language extras.
     */
    public void showLifeWorksDownloadNotification(Activity activity, int id, int lifeAuthorId, String lifeAuthor, String lifeSection, String bookLanguage, String bookImageUrl, String bookTitle, String path, String bookCode) {
        Intent intent = new Intent(activity, LifeAndWorksActivity.class);
        intent.putExtra("LIFE_WORKS_AUTHOR_ID", lifeAuthorId);
        intent.putExtra("LIFE_WORKS_AUTHOR", lifeAuthor);
        // The record's title field arrives here as the section name.
        intent.putExtra("LIFE_WORKS_SECTION_NAME", lifeSection);
        intent.putExtra("fromNotificationIntent", true);
        intent.putExtra("notification_param_lifeCode", bookCode);
        intent.putExtra("notification_param_lifeTitle", bookTitle);
        intent.putExtra("notification_param_path", path);
        intent.putExtra("NOTIFICATION_PARAM_BOOK_LANGUAGE", bookLanguage);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pIntent = PendingIntent.getActivity(activity, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        RequestOptions requestOptions = new RequestOptions();
        RequestBuilder<Bitmap> builder = Glide.with(activity.getApplicationContext()).asBitmap();
        // A null cover URL sends Glide straight to the error request below.
        builder.load(bookImageUrl);
        // Without a cover image the notification shows the list's life-and-works icon.
        builder.error(Glide.with(activity.getApplicationContext()).asBitmap().load(R.drawable.life_works_book_icon));
        builder.apply(requestOptions).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                Bitmap bitmap;
                bitmap = Bitmap.createBitmap(resource);

                //Build the notification view
                RemoteViews notificationView = new RemoteViews(activity.getPackageName(), R.layout.life_and_works_download_notification_layout);
                notificationView.setImageViewBitmap(R.id.life_thumbnail, bitmap);
                notificationView.setTextViewText(R.id.life_title, bookTitle + " downloaded");
                notificationView.setTextViewText(R.id.life_view_message, "Click here to view book");

                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(activity, "NOTIFICATION_CHANNEL_NADWI_CENTER");
                mBuilder.setSmallIcon(R.mipmap.nadwi_app_logo);
                mBuilder.setContentTitle(bookTitle + " downloaded");
                mBuilder.setTicker("Click here to view book");
                mBuilder.setContentText("Click here to open book");
                mBuilder.setContentIntent(pIntent);
                mBuilder.setAutoCancel(true);
                mBuilder.setVibrate(new long[]{250, 1000, 400, 1000});
                mBuilder.setContent(notificationView);
                mBuilder.setLights(Color.GREEN, 3000, 3000);
                mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
                Notification notification = mBuilder.build();
                notification.bigContentView = notificationView;
                manager.notify(id, notification);
            }
        });
    }

    /**
     * Same cover-first flow, leading to the magazine screen with section and year extras.
     */
    public void showMagazineDownloadNotification(Activity activity, int id, String magazineSection, String magazineYear, String bookLanguage, String bookCode, String bookImageUrl, String name, String path) {
        Intent intent = new Intent(activity, MagazineActivity.class);
        // The record's title field arrives here as the section and its subtitle as the year.
        intent.putExtra("MAGAZINE_SECTION", magazineSection);
        intent.putExtra("MAGAZINE_YEAR", magazineYear);
        intent.putExtra("fromNotificationIntent", true);
        intent.putExtra("notification_param_magazineCode", bookCode);
        intent.putExtra("notification_param_magazineTitle", name);
        intent.putExtra("notification_param_path", path);
        intent.putExtra("NOTIFICATION_PARAM_BOOK_LANGUAGE", bookLanguage);
        // Same launch flags and per-download request code as the other completion notifications.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pIntent = PendingIntent.getActivity(activity, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        RequestOptions requestOptions = new RequestOptions();
        RequestBuilder<Bitmap> builder = Glide.with(activity.getApplicationContext()).asBitmap();
        builder.load(bookImageUrl);
        // Without a cover image the notification shows the list's magazine icon.
        builder.error(Glide.with(activity.getApplicationContext()).asBitmap().load(R.drawable.magazine_icon));
        builder.apply(requestOptions).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                Bitmap bitmap;
                bitmap = Bitmap.createBitmap(resource);
                RemoteViews notificationView = new RemoteViews(activity.getPackageName(), R.layout.magazine_download_notification_layout);
                notificationView.setImageViewBitmap(R.id.magazine_thumbnail, bitmap);
                notificationView.setTextViewText(R.id.magazine_title, name + " downloaded");
                notificationView.setTextViewText(R.id.magazine_view_message, "Click here to view magazine");
                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(activity, "NOTIFICATION_CHANNEL_NADWI_CENTER");
                mBuilder.setSmallIcon(R.mipmap.nadwi_app_logo);
                mBuilder.setContentTitle(name + " downloaded");
                mBuilder.setTicker("Click here to view magazine");
                mBuilder.setContentText("Click here to open magazine");
                mBuilder.setContentIntent(pIntent);
                mBuilder.setAutoCancel(true);
                mBuilder.setVibrate(new long[]{250, 1000, 400, 1000});
                mBuilder.setContent(notificationView);
                mBuilder.setLights(Color.GREEN, 3000, 3000);
                mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
                Notification notification = mBuilder.build();
                notification.bigContentView = notificationView;
                manager.notify(id, notification);
            }
        });
    }

    /**
     * Posts at once without a cover, leading to the Ramzan screen with author id, author and year
     * extras.
     */
    public void showRamzanDownloadNotification(Activity activity, int id, int ramzanId, String ramzanAuthor, String ramzanYear, String name, String path) {
        Intent intent = new Intent(activity, RamzanActivity.class);
        intent.putExtra("RAMZAN_AUTHOR_ID", ramzanId);
        intent.putExtra("RAMZAN_AUTHOR", ramzanAuthor);
        // The record's subtitle arrives here as the year.
        intent.putExtra("RAMZAN_YEAR", ramzanYear);
        intent.putExtra("fromNotificationIntent", true);
        intent.putExtra("notification_param_ramzanTitle", name);
        intent.putExtra("notification_param_path", path);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pIntent = PendingIntent.getActivity(activity, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        RemoteViews notificationView = new RemoteViews(activity.getPackageName(), R.layout.ramzan_download_notification_layout);
        notificationView.setTextViewText(R.id.ramzan_title, name + " downloaded");
        notificationView.setTextViewText(R.id.ramzan_view_message, "Click here to listen audio");

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(activity, "NOTIFICATION_CHANNEL_NADWI_CENTER");
        mBuilder.setSmallIcon(R.mipmap.nadwi_app_logo);
        mBuilder.setContentTitle(name + " downloaded");

        mBuilder.setTicker("Click here to listen audio");
        mBuilder.setContentText("Click here to open book");
        mBuilder.setContentIntent(pIntent);
        mBuilder.setAutoCancel(true);
        mBuilder.setVibrate(new long[]{250, 1000, 400, 1000});
        mBuilder.setContent(notificationView);
        mBuilder.setLights(Color.GREEN, 3000, 3000);
        mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = mBuilder.build();
        notification.bigContentView = notificationView;
        manager.notify(id, notification);
    }

    /**
     * Posts at once without a cover, leading to the thoughts screen with author, code, title,
     * language and path extras.
     */
    public void showThoughtDownloadNotification(Activity activity, int id, String thoughtAuthor, String bookLanguage, String bookCode, String name, String path) {
        Intent intent = new Intent(activity, ThoughtsActivity.class);
        // Only the author field is passed, with no author id, unlike the audio and book
        // notifications.
        intent.putExtra("THOUGHT_AUTHOR", thoughtAuthor);

        intent.putExtra("fromNotificationIntent", true);
        intent.putExtra("notification_param_thoughtCode", bookCode);
        intent.putExtra("notification_param_thoughtTitle", name);
        intent.putExtra("NOTIFICATION_PARAM_BOOK_LANGUAGE", bookLanguage);
        intent.putExtra("notification_param_path", path);

        // Same launch flags and per-download request code as the other completion notifications.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pIntent = PendingIntent.getActivity(activity, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        RemoteViews notificationView = new RemoteViews(activity.getPackageName(), R.layout.thought_download_notification_layout);
        notificationView.setTextViewText(R.id.thought_title, name + " downloaded");
        notificationView.setTextViewText(R.id.thought_view_message, "Click here to view book");

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(activity, "NOTIFICATION_CHANNEL_NADWI_CENTER");
        mBuilder.setSmallIcon(R.mipmap.nadwi_app_logo);
        mBuilder.setContentTitle(name + " downloaded");
        mBuilder.setTicker("Click here to view book");
        mBuilder.setContentText("Click here to open book");
        mBuilder.setContentIntent(pIntent);
        mBuilder.setAutoCancel(true);
        mBuilder.setVibrate(new long[]{250, 1000, 400, 1000});
        mBuilder.setContent(notificationView);
        mBuilder.setLights(Color.GREEN, 3000, 3000);
        mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = mBuilder.build();
        // Sets the expanded layout to the same custom view as the collapsed one, as in the other
        // notifications.
        notification.bigContentView = notificationView;
        manager.notify(id, notification);
    }

}
