/*
 * Binds a list of BookRecord search results into cards, one per row, and wires each card's buttons
 * to actions on the hosting DownloadFragment. For every row onBindViewHolder picks a branch by the
 * record's getAuthor text (Book, Audio, Ramzan Audio, Magazine, Life & Works or Thought), builds a
 * local file name in Common.downloadDirectory(), and lets that file's presence decide whether the
 * row offers open, delete and file sharing or only link sharing. Favourite state lives in each
 * record's getEdition value and is mirrored to the host, while delete dialogs remove the file and
 * clear the host's downloaded flag. Both paths then rebind the same row through notifyItemChanged,
 * so the next bind reads the updated state.
 */
package com.hl.nadwicenter.adapters;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belteza.localemanager.locale.Language;
import com.belteza.localemanager.locale.LocaleManager;
import com.hl.nadwicenter.R;
import com.hl.nadwicenter.model.BookRecord;
import com.hl.nadwicenter.ui.fragments.DownloadFragment;
import com.hl.nadwicenter.util.Common;
import com.hl.nadwicenter.util.ThumbnailZoomer;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

/**
 * Adapter for the search result list; it has a single view type, and every row inflates
 * search_result_cardview.
 */
public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.SearchViewHolder> {
    /**
     * The caller's list is kept by reference, not copied, so changes the caller makes to it show
     * up on the next bind or count; may be null, which getItemCount treats as an empty list.
     */
    private List<BookRecord> items;
    /**
     * Fragment that owns the list; it supplies the Activity for toasts, dialogs and file actions,
     * and stores the downloaded, favourite and pending-position state that rows write back.
     */
    private DownloadFragment host;


    /**
     * Both arguments are stored as given; items may be null until setItems supplies a list.
     */
    public SearchResultAdapter(DownloadFragment host, List<BookRecord> items) {
        this.items = items;
        this.host = host;
    }

    @Override
    public void onBindViewHolder(SearchViewHolder holder, int position) {
        // Every value read below comes from this one record, so the lambdas bound later capture it
        // and act on the record the row showed when it was bound.
        BookRecord item = items.get(position);
        // The getThumbnailUrl value is used as a language: it fills the Language label of each
        // branch and picks the title typeface at the end of this method. It must not be null,
        // because equalsIgnoreCase is called on it.
        String language = item.getThumbnailUrl();
        String displayname = item.getDescription();
        String engdisplay = item.getCategory();
        String urdudisplay = item.getSummary();

        // The three title views are filled from getDescription, getSummary and getCategory in
        // turn, with each view passed as both arguments to Common.setTextOrHide.
        Common.setTextOrHide(holder.displayName,displayname,holder.displayName);
        Common.setTextOrHide(holder.arabicName,urdudisplay,holder.arabicName);
        Common.setTextOrHide(holder.englishName,engdisplay,holder.englishName);

        // The author line shows getImageUrl with a fixed prefix; TextUtils.isEmpty is true for
        // both null and empty text, so either case hides the line with GONE and frees its space.
        String author = item.getImageUrl();
        if (!TextUtils.isEmpty(author)) {
            holder.author.setText("Author: " + author);
            holder.author.setVisibility(View.VISIBLE);
        } else {
            holder.author.setVisibility(View.GONE);
        }
        // A row whose file is missing answers no tap and no download press. The branches below set
        // both only for a file on disk, so a recycled holder must not keep the last row's.
        holder.itemView.setOnClickListener(null);
        holder.downloadButton.setOnClickListener(null);
        // Branch matching is exact and case-sensitive on getAuthor, which must not be null. A
        // record matching none of the six texts gets only the title, author and typeface setup,
        // with no type label, image or button state set here.
        if (item.getAuthor().equals("Book")) {
            // The label joins the type and the language, e.g. "Type : Book | Language : Urdu".
            holder.searchType.setText("Type : " + item.getAuthor() + " | Language : " + item.getThumbnailUrl());
            holder.image.setVisibility(View.VISIBLE);
            holder.videoImage.setVisibility(View.GONE);

            String secondLanguageBookID = item.getBookCode();
            String image_book = item.getIsbn();


            // Glide.with(host) ties this request to the fragment's lifecycle, while the other
            // branches use the Activity. Calling into on a recycled ImageView replaces its earlier
            // request, so a late image cannot land on the wrong row. The progress drawable shows
            // while loading and books_icon shows on failure.
            Glide.with(host).load(image_book).apply(new RequestOptions().placeholder(R.drawable.progress_animation).error(R.drawable.books_icon).centerCrop()).into(holder.image);
            // A new ThumbnailZoomer is created on every bind and given the Activity's container
            // view, this row's image view and the same image URL loaded above.
            ThumbnailZoomer.create(host.getActivity()).bindThumbnail(host.getActivity().findViewById(R.id.container), holder.image, image_book);

            // The remote file URL is what gets downloaded; it names the extension for the local
            // file and is the link that is shared when the file is not on disk.
            String bookfileUrl = item.getPublisher();

            String extension = bookfileUrl.substring(bookfileUrl.lastIndexOf('.'));
            // The local name is the title (or the category when the title is null or empty), a
            // dash, the book code and the extension, e.g. "Seerah-B12.pdf". A file under this
            // exact name is what marks the row as downloaded.
            String filename = ((TextUtils.isEmpty(displayname)?engdisplay:displayname)) + "-" + secondLanguageBookID + extension;
            // The name is resolved against Common.downloadDirectory() without checks, so
            // characters such as '/' in a title would become part of the path.
            File book_file = new File(Common.downloadDirectory(), filename);
            String asciistring;
            try {
                URI uri = new URI(null, null, bookfileUrl, null);
                asciistring = uri.toASCIIString();
            } catch (URISyntaxException e) {
                // If the URI cannot be built, only spaces are escaped and every other character
                // passes through unchanged.
                asciistring = bookfileUrl.replace(" ","%20");
            }

            // Copied into an effectively final local because the lambda below cannot capture
            // asciistring, which is assigned in two places.
            String finalAsciistring = asciistring;
            // File.exists is checked on every bind, so a file added or removed elsewhere is picked
            // up the next time the row is bound.
            if (book_file.exists()) {
                holder.deleteButton.setVisibility(View.VISIBLE);
                // The download button only reports that the file is already present; no download
                // handler is bound in this adapter.
                holder.downloadButton.setOnClickListener(v -> showBookAlreadyDownloaded(filename,v));
                holder.shareButton.setOnClickListener(v -> shareBookFile(displayname,engdisplay,item,book_file,v));
                holder.openExternalButton.setVisibility(View.VISIBLE);
                holder.openExternalButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Common.openPdfFile(host.getActivity(), book_file);
                    }
                });
                // Tapping the row opens the local copy, using the position captured at this bind.
                holder.itemView.setOnClickListener(v -> openBook(book_file, displayname,engdisplay,item,position,v));
            } else {
                // A book whose file is missing has its downloaded flag set back to 0 on the host
                // on every bind, keeping the host's record in step with the disk.
                host.setBookDownloaded(0, secondLanguageBookID);
                holder.deleteButton.setVisibility(View.GONE);
                holder.openExternalButton.setVisibility(View.GONE);
                holder.shareButton.setOnClickListener(v -> shareBookLink(displayname,engdisplay,item,finalAsciistring,v));
            }
            // Only an edition of exactly 1 shows the filled heart; any other value, including
            // values other than 0, shows the outline.
            if (item.getEdition() == 1) {
                holder.favouriteButton.setImageResource(R.drawable.ic_baseline_favorite_24);
            } else {
                holder.favouriteButton.setImageResource(R.drawable.ic_outline_favorite_border_24);
            }

            // Book favourites go straight to toggleBookFavourite; the other types go through
            // public toggle methods that delegate to their apply methods.
            holder.favouriteButton.setOnClickListener(v -> toggleBookFavourite(item,secondLanguageBookID,displayname,engdisplay,holder,position,v));


            // The delete listener is bound even when the file is missing, but the button is hidden
            // in that case, so it only fires for a file on disk.
            holder.deleteButton.setOnClickListener(v -> confirmDeleteBook(book_file,secondLanguageBookID,position,v));


        } else if (item.getAuthor().equals("Audio")) {
            // Audio rows use the same label format as books; their image is always the bundled
            // audios_icon, not a remote thumbnail.
            holder.searchType.setText("Type : " + item.getAuthor() + " | Language : " + item.getThumbnailUrl());
            holder.image.setVisibility(View.VISIBLE);
            holder.videoImage.setVisibility(View.GONE);
            // An audio file is played, never opened externally.
            holder.openExternalButton.setVisibility(View.GONE);
            // Loading a drawable resource into the view also replaces any earlier remote request
            // made for this recycled view.
            Glide.with(host.getActivity()).load(R.drawable.audios_icon).into(holder.image);
            String secondLanguageBookID = item.getBookCode();

            String bookfileUrl = item.getPublisher();

            String extension = bookfileUrl.substring(bookfileUrl.lastIndexOf('.'));
            // The audio name falls back from the title to the summary and then the category, and
            // it adds getImageUrl before the code, e.g. "Dars-Speaker-A7.mp3".
            String filename = ((TextUtils.isEmpty(displayname)?(TextUtils.isEmpty(urdudisplay)?engdisplay:urdudisplay):displayname)) + "-" + item.getImageUrl() + "-" + secondLanguageBookID + extension;
            File book_file = new File(Common.downloadDirectory(), filename);
            String asciistring;
            try {
                URI uri = new URI(null, null, bookfileUrl, null);
                asciistring = uri.toASCIIString();
            } catch (URISyntaxException e) {
                asciistring = bookfileUrl.replace(" ","%20");
            }

            // A downloaded audio row gets the delete button, the already-downloaded notice, file
            // sharing, and a row tap that plays it.
            if (book_file.exists()) {
                holder.deleteButton.setVisibility(View.VISIBLE);
                holder.downloadButton.setOnClickListener(v -> showAudioAlreadyDownloaded(filename,v));
                holder.shareButton.setOnClickListener(v -> shareAudioFile(displayname,item,book_file,v));
                holder.itemView.setOnClickListener(v -> openAudioFile(book_file,v));
            } else {
                holder.deleteButton.setVisibility(View.GONE);
                // As with books, a missing audio file resets its downloaded flag on the host on
                // each bind.
                host.setAudioDownloaded(0, secondLanguageBookID);
                String finalAsciistring = asciistring;
                // The shared link is the encoded URL; the audio share text quotes the title
                // argument as given, with no fallback to the category.
                holder.shareButton.setOnClickListener(v -> shareAudioLink(displayname,item,finalAsciistring,v));
            }


            if (item.getEdition() == 1) {
                holder.favouriteButton.setImageResource(R.drawable.ic_baseline_favorite_24);
            } else {
                holder.favouriteButton.setImageResource(R.drawable.ic_outline_favorite_border_24);
            }

            // The category is passed as the fallback name for the toast when the title is null or
            // empty.
            holder.favouriteButton.setOnClickListener(v -> toggleAudioFavourite(item,secondLanguageBookID,displayname,engdisplay,holder,position,v));


            holder.deleteButton.setOnClickListener(v -> confirmDeleteAudio(book_file,secondLanguageBookID,position,v));


        } else if (item.getAuthor().equals("Ramzan Audio")) {
            // Ramzan audio labels add a Year field taken from getSubtitle.
            holder.searchType.setText("Type : " + item.getAuthor() + " | Language : " + item.getThumbnailUrl() + " | Year : " + item.getSubtitle());
            holder.image.setVisibility(View.VISIBLE);
            holder.videoImage.setVisibility(View.GONE);
            // An audio file is played, never opened externally.
            holder.openExternalButton.setVisibility(View.GONE);
            Glide.with(host.getActivity()).load(R.drawable.audios_icon).into(holder.image);
            String bookfileUrl = item.getPublisher();
            String secondLanguageBookID = item.getBookCode();

            String extension = bookfileUrl.substring(bookfileUrl.lastIndexOf('.'));
            // The title is used with no fallback, followed by getImageUrl, getSubtitle and the
            // code, e.g. "Dars-Speaker-S2-R3.mp3". A null title becomes the text "null" in the
            // name.
            String filename = ( displayname) + "-" + item.getImageUrl() + "-" + item.getSubtitle() + "-" + secondLanguageBookID + extension;
            File book_file = new File(Common.downloadDirectory(), filename);
            String asciistring;
            try {
                URI uri = new URI(null, null, bookfileUrl, null);
                asciistring = uri.toASCIIString();
            } catch (URISyntaxException e) {
                asciistring = bookfileUrl.replace(" ","%20");
            }

            // The Ramzan branch passes the full file name, extension included, into the share text
            // in both of its cases.
            if (book_file.exists()) {
                holder.deleteButton.setVisibility(View.VISIBLE);
                holder.downloadButton.setOnClickListener(v -> showRamzanAudioAlreadyDownloaded(filename,v));
                holder.shareButton.setOnClickListener(v -> shareRamzanAudioFile(filename,item,book_file,v));
                holder.itemView.setOnClickListener(v -> openRamzanAudioFile(book_file,v));
            } else {
                holder.deleteButton.setVisibility(View.GONE);
                // Clears the host's Ramzan downloaded flag for this code, as the other branches do
                // for their own types.
                host.setRamzanDownloaded(0, secondLanguageBookID);
                String finalAsciistring = asciistring;
                holder.shareButton.setOnClickListener(v -> shareRamzanAudioLink(filename,item,finalAsciistring,v));
            }


            if (item.getEdition() == 1) {
                holder.favouriteButton.setImageResource(R.drawable.ic_baseline_favorite_24);
            } else {
                holder.favouriteButton.setImageResource(R.drawable.ic_outline_favorite_border_24);
            }
            holder.favouriteButton.setOnClickListener(v -> toggleRamzanAudioFavourite(item,secondLanguageBookID,displayname,engdisplay,holder,position,v));

            holder.deleteButton.setOnClickListener(v -> confirmDeleteRamzanAudio(book_file,secondLanguageBookID,position,v));

        } else if (item.getAuthor().equals("Magazine")) {
            // Magazine labels also carry getSubtitle as Year; the thumbnail falls back to
            // magazine_icon on failure.
            holder.searchType.setText("Type : " + item.getAuthor() + " | Language : " + item.getThumbnailUrl() + " | Year : " + item.getSubtitle());
            holder.image.setVisibility(View.VISIBLE);
            holder.videoImage.setVisibility(View.GONE);
            String secondLanguageBookID = item.getBookCode();
            String image_book = item.getIsbn();

            // This request is tied to the Activity's lifecycle through
            // Glide.with(host.getActivity()).
            Glide.with(host.getActivity()).load(image_book).apply(new RequestOptions().placeholder(R.drawable.progress_animation).error(R.drawable.magazine_icon).centerCrop()).into(holder.image);
            ThumbnailZoomer.create(host.getActivity()).bindThumbnail(host.getActivity().findViewById(R.id.container), holder.image, image_book);
            String bookfileUrl = item.getPublisher();

            String extension = bookfileUrl.substring(bookfileUrl.lastIndexOf('.'));
            // The name is title, subtitle and code, e.g. "Monthly-S2-M4.pdf", with no fallback for
            // a null or empty title.
            String filename = (displayname) + "-" + item.getSubtitle() + "-" + secondLanguageBookID + extension;
            File book_file = new File(Common.downloadDirectory(), filename);
            String asciistring;
            try {
                URI uri = new URI(null, null, bookfileUrl, null);
                asciistring = uri.toASCIIString();
            } catch (URISyntaxException e) {
                asciistring = bookfileUrl.replace(" ","%20");
            }

            // Downloaded magazines get open, open-external, delete and file sharing, matching
            // books.
            if (book_file.exists()) {
                holder.deleteButton.setVisibility(View.VISIBLE);
                holder.downloadButton.setOnClickListener(v -> showMagazineAlreadyDownloaded(filename,v));
                holder.shareButton.setOnClickListener(v -> shareMagazineFile(filename,book_file,v));
                holder.openExternalButton.setVisibility(View.VISIBLE);
                holder.openExternalButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Common.openPdfFile(host.getActivity(), book_file);
                    }
                });
                holder.itemView.setOnClickListener(v -> openMagazine(book_file,displayname,item,position,v));
            } else {
                holder.deleteButton.setVisibility(View.GONE);
                holder.openExternalButton.setVisibility(View.GONE);
                // A missing magazine file resets its downloaded flag on the host each time the row
                // is bound.
                host.setMagazineDownloaded(0, secondLanguageBookID);
                String finalAsciistring = asciistring;
                // Magazine link sharing receives the encoded URL and the full file name.
                holder.shareButton.setOnClickListener(v -> shareMagazineLink(filename,finalAsciistring,v));
            }

            if (item.getEdition() == 1) {
                holder.favouriteButton.setImageResource(R.drawable.ic_baseline_favorite_24);
            } else {
                holder.favouriteButton.setImageResource(R.drawable.ic_outline_favorite_border_24);
            }
            holder.favouriteButton.setOnClickListener(v -> toggleMagazineFavourite(item,secondLanguageBookID,displayname,engdisplay,holder,position,v));


            holder.deleteButton.setOnClickListener(v -> confirmDeleteMagazine(book_file,secondLanguageBookID,position,v));


        } else if (item.getAuthor().equals("Life & Works")) {
            // A title of "Default", in any case, hides the Section part of the label; any other
            // title is shown as the section.
            if (item.getTitle().equalsIgnoreCase("Default")) {
                holder.searchType.setText("Type : " + item.getAuthor() + " | Language : " + item.getThumbnailUrl());

            } else {
                holder.searchType.setText("Type : " + item.getAuthor() + " | Language : " + item.getThumbnailUrl() + " | Section : " + item.getTitle());

            }
            holder.image.setVisibility(View.VISIBLE);
            holder.videoImage.setVisibility(View.GONE);

            // The delete button starts hidden and is shown again below only when the file exists.
            holder.deleteButton.setVisibility(View.GONE);

            String secondLanguageBookID = item.getBookCode();
            String image_book = item.getIsbn();


            // No centerCrop is applied here, unlike books and magazines, so the image uses the
            // view's own scale type.
            Glide.with(host.getActivity()).load(image_book).apply(new RequestOptions().placeholder(R.drawable.progress_animation).error(R.drawable.life_works_book_icon)).into(holder.image);
            ThumbnailZoomer.create(host.getActivity()).bindThumbnail(host.getActivity().findViewById(R.id.container), holder.image, image_book);

            String bookfileUrl = item.getPublisher();

            String extension = bookfileUrl.substring(bookfileUrl.lastIndexOf('.'));
            // Uses the same title, summary, category fallback as audio, but with no author part,
            // e.g. "Seerah-L2.pdf".
            String filename = ((TextUtils.isEmpty(displayname)?(TextUtils.isEmpty(urdudisplay)?engdisplay:urdudisplay):displayname))+"-"+secondLanguageBookID+extension;
            File book_file = new File(Common.downloadDirectory(), filename);


            if (book_file.exists()) {
                holder.deleteButton.setVisibility(View.VISIBLE);
                holder.downloadButton.setOnClickListener(v -> showLifeWorksAlreadyDownloaded(filename,v));
                holder.shareButton.setOnClickListener(v -> shareLifeWorksBookFile(displayname,item,book_file,v));
                holder.openExternalButton.setVisibility(View.VISIBLE);
                holder.openExternalButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Common.openPdfFile(host.getActivity(), book_file);
                    }
                });
                holder.itemView.setOnClickListener(v -> openLifeWorksBook(book_file,displayname,item,position,v));
            } else {
                holder.deleteButton.setVisibility(View.GONE);
                holder.openExternalButton.setVisibility(View.GONE);
                host.setLifeWorksDownloaded(0, secondLanguageBookID);
                // This branch shares the raw URL; no URI encoding is done for Life & Works rows.
                holder.shareButton.setOnClickListener(v -> shareLifeWorksLink(displayname,item,bookfileUrl,v));
            }

            if (item.getEdition() == 1) {
                holder.favouriteButton.setImageResource(R.drawable.ic_baseline_favorite_24);
            } else {
                holder.favouriteButton.setImageResource(R.drawable.ic_outline_favorite_border_24);
            }
            holder.favouriteButton.setOnClickListener(v -> toggleLifeWorksFavourite(item,secondLanguageBookID,displayname,engdisplay,holder,position,v));


            // Deleting a Life & Works file goes through confirmDeleteDocument, which clears the
            // Life & Works downloaded flag.
            holder.deleteButton.setOnClickListener(v -> confirmDeleteDocument(book_file,secondLanguageBookID,position,v));



        } else if (item.getAuthor().equals("Thought")) {
            // Thought rows always show the bundled thought_icon, centred inside the view, with
            // books_icon shown if that load fails.
            holder.searchType.setText("Type : " + item.getAuthor() + " | Language : " + item.getThumbnailUrl());
            holder.deleteButton.setVisibility(View.GONE);
            holder.image.setVisibility(View.VISIBLE);
            holder.videoImage.setVisibility(View.GONE);
            String secondLanguageBookID = item.getBookCode();

            Glide.with(host.getActivity()).load(R.drawable.thought_icon).apply(new RequestOptions().placeholder(R.drawable.progress_animation).error(R.drawable.books_icon).centerInside()).into(holder.image);
            String bookfileUrl = item.getPublisher();

            String extension = bookfileUrl.substring(bookfileUrl.lastIndexOf('.'));
            // The name is the title and code only, e.g. "Note-T5.pdf"; a null title becomes "null"
            // in the name.
            String filename = ((displayname)) + "-" + secondLanguageBookID + extension;
            File book_file = new File(Common.downloadDirectory(), filename);


            if (book_file.exists()) {
                holder.deleteButton.setVisibility(View.VISIBLE);
                holder.downloadButton.setOnClickListener(v -> showThoughtAlreadyDownloaded(filename,v));
                holder.shareButton.setOnClickListener(v -> shareThoughtFile(displayname,item,book_file,v));
                holder.openExternalButton.setVisibility(View.VISIBLE);
                holder.openExternalButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Common.openPdfFile(host.getActivity(), book_file);
                    }
                });
                holder.itemView.setOnClickListener(v -> openThought(book_file,displayname,item,position,v));
            } else {
                holder.deleteButton.setVisibility(View.GONE);
                holder.openExternalButton.setVisibility(View.GONE);
                host.setThoughtDownloaded(0, secondLanguageBookID);
                // As in Life & Works, the raw URL is shared, with no URI encoding.
                holder.shareButton.setOnClickListener(v -> shareThoughtLink(displayname,item,bookfileUrl,v));
            }

            if (item.getEdition() == 1) {
                holder.favouriteButton.setImageResource(R.drawable.ic_baseline_favorite_24);
            } else {
                holder.favouriteButton.setImageResource(R.drawable.ic_outline_favorite_border_24);
            }
            holder.favouriteButton.setOnClickListener(v -> toggleThoughtFavourite(item,secondLanguageBookID,displayname,engdisplay,holder,position,v));


            holder.deleteButton.setOnClickListener(v -> confirmDeleteThought(book_file,secondLanguageBookID,position,v));

        }

        // Languages written in Arabic script get their own typeface and the larger text size
        if(language.equalsIgnoreCase("Urdu")||language.equalsIgnoreCase("Persian")||language.equalsIgnoreCase("Farsi")||language.equalsIgnoreCase("Pashto")){
            // Both Arabic-script branches use the scaled font size, while the default branch uses
            // the plain size that the holder's constructor also sets.
            holder.displayName.setTypeface(LocaleManager.getTypefaceForLanguage(Language.LANGUAGE_URDU));
            holder.displayName.setTextSize(TypedValue.COMPLEX_UNIT_SP, Common.getFontSizeScaled());

        }else if(language.equalsIgnoreCase("Arabic")){
            holder.displayName.setTypeface(LocaleManager.getTypefaceForLanguage(Language.LANGUAGE_ARABIC));
            holder.displayName.setTextSize(TypedValue.COMPLEX_UNIT_SP, Common.getFontSizeScaled());
        }else {
            // Any other language falls back to whatever typeface LocaleManager reports as current.
            holder.displayName.setTypeface(LocaleManager.getCurrentTypeface());
            holder.displayName.setTextSize(TypedValue.COMPLEX_UNIT_SP, Common.getFontSize());
        }
    }

    /**
     * Flips the audio favourite: an edition of 0 becomes 1 and any other value becomes 0, on the
     * host, on the record and on the button, and a long toast names the item.
     */
    void applyAudioFavourite(BookRecord item, String id, String bookname, String engbookname, SearchViewHolder holder, int position, View v) {
        // The host is told first, then the record, so the host and the in-memory list agree before
        // the row is rebound.
        if (item.getEdition() == 0) {
            host.setAudioFavourite(1, id);
            item.setEdition(1);
            // A null or empty title falls back to the category passed in as engbookname.
            Toast.makeText(host.getActivity(), (TextUtils.isEmpty(bookname)?engbookname:bookname )+ " Marked as Favourite", Toast.LENGTH_LONG).show();
            holder.favouriteButton.setImageResource(R.drawable.ic_baseline_favorite_24);
        } else {
            host.setAudioFavourite(0, id);
            item.setEdition(0);
            Toast.makeText(host.getActivity(), (TextUtils.isEmpty(bookname)?engbookname:bookname )+ " Removed from favourite", Toast.LENGTH_LONG).show();
            holder.favouriteButton.setImageResource(R.drawable.ic_outline_favorite_border_24);
        }
        // The rebind started here reads item.getEdition() again to pick the heart icon, so
        // setFavourite has to run before this call or the icon flips back. The position is the one
        // captured when the row was bound.
        notifyItemChanged(position);
    }

    /**
     * Same flow as the audio favourite, but the state is written through setRamzanFavourite.
     */
    private void applyRamzanAudioFavourite(BookRecord item, String id, String bookname, String engbookname, SearchViewHolder holder, int position, View v) {
        if (item.getEdition() == 0) {
            host.setRamzanFavourite(1, id);
            item.setEdition(1);
            Toast.makeText(host.getActivity(), (TextUtils.isEmpty(bookname)?engbookname:bookname ) + " Marked as Favourite", Toast.LENGTH_LONG).show();
            holder.favouriteButton.setImageResource(R.drawable.ic_baseline_favorite_24);
        } else {
            host.setRamzanFavourite(0, id);
            item.setEdition(0);
            Toast.makeText(host.getActivity(), (TextUtils.isEmpty(bookname)?engbookname:bookname )+ " Removed from favourite", Toast.LENGTH_LONG).show();
            holder.favouriteButton.setImageResource(R.drawable.ic_outline_favorite_border_24);
        }
        notifyItemChanged(position);
    }

    /**
     * Same flow for magazines, written through setMagazineFavourite.
     */
    void applyMagazineFavourite(BookRecord item, String id, String bookname, String engbookname, SearchViewHolder holder, int position, View v) {
        if (item.getEdition() == 0) {
            host.setMagazineFavourite(1, id);
            item.setEdition(1);
            Toast.makeText(host.getActivity(), (TextUtils.isEmpty(bookname)?engbookname:bookname ) + " Marked as Favourite", Toast.LENGTH_LONG).show();
            holder.favouriteButton.setImageResource(R.drawable.ic_baseline_favorite_24);
        } else {
            host.setMagazineFavourite(0, id);
            item.setEdition(0);
            Toast.makeText(host.getActivity(), (TextUtils.isEmpty(bookname)?engbookname:bookname ) + " Removed from favourite", Toast.LENGTH_LONG).show();
            holder.favouriteButton.setImageResource(R.drawable.ic_outline_favorite_border_24);
        }
        notifyItemChanged(position);
    }

    /**
     * Same flow for Life & Works rows, written through setLifeWorksFavourite.
     */
    void applyLifeWorksFavourite(BookRecord item, String id, String bookname, String engbookname, SearchViewHolder holder, int position, View v) {
        if (item.getEdition() == 0) {
            host.setLifeWorksFavourite(1, id);
            item.setEdition(1);
            Toast.makeText(host.getActivity(), (TextUtils.isEmpty(bookname)?engbookname:bookname ) + " Marked as Favourite", Toast.LENGTH_LONG).show();
            holder.favouriteButton.setImageResource(R.drawable.ic_baseline_favorite_24);
        } else {
            host.setLifeWorksFavourite(0, id);
            item.setEdition(0);
            Toast.makeText(host.getActivity(), (TextUtils.isEmpty(bookname)?engbookname:bookname ) + " Removed from favourite", Toast.LENGTH_LONG).show();
            holder.favouriteButton.setImageResource(R.drawable.ic_outline_favorite_border_24);
        }
        notifyItemChanged(position);
    }

    /**
     * Same flow for Thought rows, written through setThoughtFavourite.
     */
    void applyThoughtFavourite(BookRecord item, String id, String bookname, String engbookname, SearchViewHolder holder, int position, View v) {
        if (item.getEdition() == 0) {
            host.setThoughtFavourite(1, id);
            item.setEdition(1);
            Toast.makeText(host.getActivity(), (TextUtils.isEmpty(bookname)?engbookname:bookname ) + " Marked as Favourite", Toast.LENGTH_LONG).show();
            holder.favouriteButton.setImageResource(R.drawable.ic_baseline_favorite_24);
        } else {
            host.setThoughtFavourite(0, id);
            item.setEdition(0);
            Toast.makeText(host.getActivity(), (TextUtils.isEmpty(bookname)?engbookname:bookname ) + " Removed from favourite", Toast.LENGTH_LONG).show();
            holder.favouriteButton.setImageResource(R.drawable.ic_outline_favorite_border_24);
        }
        notifyItemChanged(position);
    }

    /**
     * Shows a non-cancelable Yes/No dialog; only Yes deletes the file and updates state, and No or
     * closing the dialog changes nothing.
     */
    private void confirmDeleteAudio(File book_file, String secondLanguageBookID, int position,View v) {

        LayoutInflater factory = LayoutInflater.from(host.getActivity());
        // Inflated without a parent because the dialog supplies the container; the layout's own
        // text is used unchanged here, while the book, magazine, document and thought dialogs
        // overwrite popup_text.
        View simpleView = factory.inflate(R.layout.delete_audio_layout, null);
        new MaterialAlertDialogBuilder(host.getActivity()).setView(simpleView)
                .setPositiveButton("Yes", (dialog, which) -> {

                    // The order is delete, clear the host flag, toast, then rebind; on rebind
                    // File.exists is false, so the row loses its delete, share-file and play
                    // actions.
                    book_file.delete();
                    host.setAudioDownloaded(0, secondLanguageBookID);
                    Toast.makeText(host.getActivity(), "File Deleted Successfully", Toast.LENGTH_SHORT).show();
                    // Uses the position captured when the row was bound; if the list changed since
                    // then, a different row would be rebound.
                    notifyItemChanged(position);
                })
                .setNegativeButton("No", null).setCancelable(false)
                .show();
    }

    /**
     * Shows only a short toast with the local file name; nothing is downloaded again.
     */
    private void showBookAlreadyDownloaded(String filename,View v) {
        Toast.makeText(host.getActivity(), filename + " is already downloaded", Toast.LENGTH_SHORT).show();
    }

    /**
     * Shares the local PDF with a text naming the title (or category) and the getImageUrl value
     * shown as the author.
     */
    private void shareBookFile(String bookname, String engbookname, BookRecord item, File book_file,View v) {

        String shareText = "Assalamualaikum, find Book \"" + ((TextUtils.isEmpty(bookname)?engbookname:bookname )) + "\" by " + item.getImageUrl();
        Common.sharePdf(host.getActivity(), shareText, book_file);

    }

    /**
     * Shares a link instead of the file, using the encoded URL built in onBindViewHolder.
     */
    private void shareBookLink(String bookname, String engbookname, BookRecord item, String asciistring,View v) {
        String shareText = "Assalamualaikum, find Book \"" + ((TextUtils.isEmpty(bookname)?engbookname:bookname )) + "\" by " + item.getImageUrl() + ". You can download it from this link";
        Common.shareText(host.getActivity(), shareText, asciistring);

    }


    /**
     * Toggles the book favourite the same way as the other types: 0 becomes 1 and any other
     * edition becomes 0, with host, record and icon updated before the row is rebound.
     */
    void toggleBookFavourite(BookRecord item, String id, String bookname, String engbookname, SearchViewHolder holder, int position,View v) {
        if (item.getEdition() == 0) {
            host.setBookFavourite(1, id);
            item.setEdition(1);
            Toast.makeText(host.getActivity(), (TextUtils.isEmpty(bookname)?engbookname:bookname ) + " Marked as Favourite", Toast.LENGTH_LONG).show();
            holder.favouriteButton.setImageResource(R.drawable.ic_baseline_favorite_24);
        } else {
            host.setBookFavourite(0, id);
            item.setEdition(0);
            Toast.makeText(host.getActivity(), (TextUtils.isEmpty(bookname)?engbookname:bookname ) + " Removed from favourite", Toast.LENGTH_LONG).show();
            holder.favouriteButton.setImageResource(R.drawable.ic_outline_favorite_border_24);
        }
        // Rebinding redraws the heart from the edition value just stored on the record.
        notifyItemChanged(position);

    }

    /**
     * Same confirmation flow as the audio dialog, with the message set to a book-specific
     * question.
     */
    private void confirmDeleteBook(File book_file, String secondLanguageBookID, int position,View v) {

        LayoutInflater factory = LayoutInflater.from(host.getActivity());
        View simpleView = factory.inflate(R.layout.delete_audio_layout, null);
        ((TextView)simpleView.findViewById(R.id.popup_text)).setText("Are you sure you want to delete this Book?");
        new com.google.android.material.dialog.MaterialAlertDialogBuilder(host.getActivity()).setView(simpleView)
                .setPositiveButton("Yes", (dialog, which) -> {
                    // After deletion the book's downloaded flag is cleared on the host before the
                    // row is rebound.
                    book_file.delete();
                    host.setBookDownloaded(0, secondLanguageBookID);
                    Toast.makeText(host.getActivity(), "File Deleted Successfully", Toast.LENGTH_SHORT).show();
                    notifyItemChanged(position);
                })
                .setNegativeButton("No", null).setCancelable(false)
                .show();
    }

    /**
     * Opens the local PDF through Common.openPdf, passing the path, the display title, the book
     * code, the Activity and getFileUrl.
     */
    private void openBook(File book_file, String bookname, String engbookname, BookRecord item, int position,View v) {
        Common.openPdf(book_file.getPath(), ((TextUtils.isEmpty(bookname)?engbookname:bookname )), item.getBookCode(), host.getActivity(), item.getFileUrl());
        // The position is stored on the host only after the open call has been made.
        host.setPendingPosition(position);
    }

    /**
     * Same notice as for books, shown for a downloaded audio file.
     */
    private void showAudioAlreadyDownloaded(String filename,View v) {
        Toast.makeText(host.getActivity(), filename + " is already downloaded", Toast.LENGTH_SHORT).show();
    }

    /**
     * Shares the audio file itself; the title is used as given, even when empty.
     */
    private void shareAudioFile(String bookname, BookRecord item, File book_file,View v) {

        String shareText = "Assalamualaikum, find Audio \"" + (bookname) + "\" by " + item.getImageUrl();
        Common.shareAudio(host.getActivity(), shareText, book_file);

    }

    /**
     * Shares the encoded remote URL of an audio item that is not on disk.
     */
    private void shareAudioLink(String bookname, BookRecord item, String asciistring,View v) {
        String shareText = "Assalamualaikum, find Audio \"" + (bookname) + "\" by " + item.getImageUrl() + ". You can download it from this link";
        Common.shareText(host.getActivity(), shareText, asciistring);

    }

    /**
     * A tap on a downloaded audio row plays the local file; no position is recorded on the host,
     * unlike the PDF openers.
     */
    private void openAudioFile(File book_file,View v) {
        Common.playAudio(host.getActivity(), book_file);
    }

    /**
     * Same non-cancelable confirmation as audio, clearing the Ramzan downloaded flag after the
     * delete.
     */
    private void confirmDeleteRamzanAudio(File book_file, String secondLanguageBookID, int position,View v) {

        LayoutInflater factory = LayoutInflater.from(host.getActivity());
        View simpleView = factory.inflate(R.layout.delete_audio_layout, null);
        // The layout's default text is shown, as no message is set for Ramzan deletes.
        new MaterialAlertDialogBuilder(host.getActivity()).setView(simpleView)
                .setPositiveButton("Yes", (dialog, which) -> {
                    book_file.delete();
                    host.setRamzanDownloaded(0, secondLanguageBookID);
                    Toast.makeText(host.getActivity(), "File Deleted Successfully", Toast.LENGTH_SHORT).show();
                    notifyItemChanged(position);
                })
                .setNegativeButton("No", null).setCancelable(false)
                .show();
    }

    /**
     * Notice for a Ramzan audio file that is already on disk.
     */
    private void showRamzanAudioAlreadyDownloaded(String filename,View v) {
        Toast.makeText(host.getActivity(), filename + " is already downloaded", Toast.LENGTH_SHORT).show();
    }

    /**
     * The quoted name is the full local file name, so the shared text includes the author part,
     * the subtitle, the code and the extension.
     */
    private void shareRamzanAudioFile(String filename, BookRecord item, File book_file,View v) {

        String shareText = "Assalamualaikum, find Ramzan Audio \"" + (filename) + "\" by " + item.getImageUrl();
        Common.shareAudio(host.getActivity(), shareText, book_file);

    }

    /**
     * Link version of the Ramzan share; it receives the encoded URL.
     */
    private void shareRamzanAudioLink(String filename, BookRecord item, String asciistring,View v) {
        String shareText = "Assalamualaikum, find Ramzan Audio \"" + (filename) + "\" by " + item.getImageUrl() + ". You can download it from this link";
        Common.shareText(host.getActivity(), shareText, asciistring);

    }

    /**
     * Plays the local Ramzan audio file the same way as regular audio.
     */
    private void openRamzanAudioFile(File book_file,View v) {
        Common.playAudio(host.getActivity(), book_file);
    }

    /**
     * Magazine delete confirmation; Yes removes the file and clears the host's magazine downloaded
     * flag before rebinding the row.
     */
    private void confirmDeleteMagazine(File book_file, String secondLanguageBookID, int position,View v) {

        LayoutInflater factory = LayoutInflater.from(host.getActivity());
        View simpleView = factory.inflate(R.layout.delete_audio_layout, null);
        ((TextView)simpleView.findViewById(R.id.popup_text)).setText("Are you sure you want to delete this Magazine?");
        // setCancelable(false) blocks back-press and outside-tap dismissal, so the user must
        // choose Yes or No.
        new MaterialAlertDialogBuilder(host.getActivity()).setView(simpleView)
                .setPositiveButton("Yes", (dialog, which) -> {
                    book_file.delete();
                    host.setMagazineDownloaded(0, secondLanguageBookID);
                    Toast.makeText(host.getActivity(), "File Deleted Successfully", Toast.LENGTH_SHORT).show();
                    notifyItemChanged(position);
                })
                .setNegativeButton("No", null).setCancelable(false)
                .show();
    }

    /**
     * Notice for a magazine file that is already present.
     */
    private void showMagazineAlreadyDownloaded(String filename,View v) {
        Toast.makeText(host.getActivity(), filename + " is already downloaded", Toast.LENGTH_SHORT).show();
    }

    /**
     * The shared text quotes the full local file name and a fixed institution name.
     */
    private void shareMagazineFile(String filename, File book_file,View v) {

        String shareText = "Assalamualaikum, find Magazine \"" + (filename) + "\" from Riverside Heritage Institute" ;
        Common.sharePdf(host.getActivity(), shareText, book_file);

    }

    /**
     * The URL parameter receives the encoded URL from the magazine branch.
     */
    private void shareMagazineLink(String filename, String bookfileUrl,View v) {
        String shareText = "Assalamualaikum, find Magazine \"" + (filename) + "\" from Riverside Heritage Institute"  + ". You can download it from this link";
        Common.shareText(host.getActivity(), shareText, bookfileUrl);

    }

    /**
     * Opens a magazine PDF like openBook, but the title is used with no category fallback.
     */
    private void openMagazine(File book_file, String bookname, BookRecord item, int position,View v) {
        Common.openPdf(book_file.getPath(), (bookname), item.getBookCode(), host.getActivity(), item.getFileUrl());
        host.setPendingPosition(position);
    }

    /**
     * Used for Life & Works rows; it clears setLifeWorksDownloaded after deleting the file.
     */
    private void confirmDeleteDocument(File book_file, String secondLanguageBookID, int position,View v) {

        LayoutInflater factory = LayoutInflater.from(host.getActivity());
        View simpleView = factory.inflate(R.layout.delete_audio_layout, null);
        ((TextView)simpleView.findViewById(R.id.popup_text)).setText("Are you sure you want to delete this Document?");
        new MaterialAlertDialogBuilder(host.getActivity()).setView(simpleView)
                .setPositiveButton("Yes", (dialog, which) -> {
                    book_file.delete();
                    host.setLifeWorksDownloaded(0, secondLanguageBookID);
                    Toast.makeText(host.getActivity(), "File Deleted Successfully", Toast.LENGTH_SHORT).show();
                    notifyItemChanged(position);
                })
                .setNegativeButton("No", null).setCancelable(false)
                .show();
    }

    /**
     * Notice for a Life & Works file already on disk.
     */
    private void showLifeWorksAlreadyDownloaded(String filename,View v) {
        Toast.makeText(host.getActivity(), filename + " is already downloaded", Toast.LENGTH_SHORT).show();
    }

    /**
     * The text places getImageUrl after "on" rather than "by", unlike the book share.
     */
    private void shareLifeWorksBookFile(String bookname, BookRecord item, File book_file,View v) {

        String shareText = "Assalamualaikum, find Life & Works Book \"" + (bookname) + "\" on " + item.getImageUrl();
        Common.sharePdf(host.getActivity(), shareText, book_file);

    }

    /**
     * Receives the raw, unencoded URL passed from the Life & Works branch.
     */
    private void shareLifeWorksLink(String bookname, BookRecord item, String bookfileUrl,View v) {
        String shareText = "Assalamualaikum, find Life & Works Book \"" + (bookname) + "\" on " + item.getImageUrl() + ". You can download it from this link";
        Common.shareText(host.getActivity(), shareText, bookfileUrl);

    }

    /**
     * Opens the Life & Works PDF and then records the row position on the host.
     */
    private void openLifeWorksBook(File book_file, String bookname, BookRecord item, int position,View v) {
        Common.openPdf(book_file.getPath(), (bookname), item.getBookCode(), host.getActivity(), item.getFileUrl());
        host.setPendingPosition(position);
    }

    /**
     * Thought delete confirmation; it clears setThoughtDownloaded and rebinds the row.
     */
    private void confirmDeleteThought(File book_file, String secondLanguageBookID, int position,View v) {

        LayoutInflater factory = LayoutInflater.from(host.getActivity());
        View simpleView = factory.inflate(R.layout.delete_audio_layout, null);
        ((TextView)simpleView.findViewById(R.id.popup_text)).setText("Are you sure you want to delete this Thought?");
        new MaterialAlertDialogBuilder(host.getActivity()).setView(simpleView)
                .setPositiveButton("Yes", (dialog, which) -> {
                    book_file.delete();
                    host.setThoughtDownloaded(0, secondLanguageBookID);
                    Toast.makeText(host.getActivity(), "File Deleted Successfully", Toast.LENGTH_SHORT).show();
                    notifyItemChanged(position);
                })
                .setNegativeButton("No", null).setCancelable(false)
                .show();
    }

    /**
     * Notice for a Thought file that is already downloaded.
     */
    private void showThoughtAlreadyDownloaded(String filename,View v) {
        Toast.makeText(host.getActivity(), filename + " is already downloaded", Toast.LENGTH_SHORT).show();
    }

    /**
     * Shares the local Thought PDF with the title and the author value.
     */
    private void shareThoughtFile(String bookname, BookRecord item, File book_file,View v) {

        String shareText = "Assalamualaikum, find Thought \"" + (bookname) + "\" by " + item.getImageUrl();
        Common.sharePdf(host.getActivity(), shareText, book_file);

    }

    /**
     * Receives the raw URL, as Life & Works does.
     */
    private void shareThoughtLink(String bookname, BookRecord item, String bookfileUrl,View v) {
        String shareText = "Assalamualaikum, find Thought \"" + (bookname) + "\" by " + item.getImageUrl() + ". You can download it from this link";
        Common.shareText(host.getActivity(), shareText, bookfileUrl);

    }

    /**
     * Opens the Thought PDF and records the tapped position on the host.
     */
    private void openThought(File book_file, String bookname, BookRecord item, int position,View v) {
        Common.openPdf(book_file.getPath(), (bookname), item.getBookCode(), host.getActivity(), item.getFileUrl());
        host.setPendingPosition(position);
    }

    /**
     * Public entry point that only delegates to applyAudioFavourite with the same arguments.
     */
    public void toggleAudioFavourite(BookRecord item, String secondLanguageBookID, String bookname, String engbookname, SearchResultAdapter.SearchViewHolder holder, int position, View v) {
        applyAudioFavourite(item,secondLanguageBookID,bookname,engbookname,holder,position,v);
    }

    /**
     * Public entry point that delegates to applyThoughtFavourite.
     */
    public void toggleThoughtFavourite(BookRecord item, String secondLanguageBookID, String bookname, String engbookname, SearchResultAdapter.SearchViewHolder holder, int position, View v) {
        applyThoughtFavourite(item,secondLanguageBookID,bookname,engbookname,holder,position,v);
    }

    /**
     * Public entry point that delegates to the private shareBookFile.
     */
    public void shareBook(String bookname, String engbookname, BookRecord item, File book_file, View v) {
        shareBookFile(bookname,engbookname,item,book_file,v);
    }

    /**
     * Public entry point that delegates to the private applyRamzanAudioFavourite.
     */
    public void toggleRamzanAudioFavourite(BookRecord item, String secondLanguageBookID, String bookname, String engbookname, SearchResultAdapter.SearchViewHolder holder, int position, View v) {
        applyRamzanAudioFavourite(item,secondLanguageBookID,bookname,engbookname,holder,position,v);
    }

    /**
     * Public entry point that delegates to applyMagazineFavourite.
     */
    public void toggleMagazineFavourite(BookRecord item, String secondLanguageBookID, String bookname, String engbookname, SearchResultAdapter.SearchViewHolder holder, int position, View v) {
        applyMagazineFavourite(item,secondLanguageBookID,bookname,engbookname,holder,position,v);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before setItems is
        // called.
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    /**
     * Public entry point that delegates to applyLifeWorksFavourite.
     */
    public void toggleLifeWorksFavourite(BookRecord item, String secondLanguageBookID, String bookname, String engbookname, SearchResultAdapter.SearchViewHolder holder, int position, View v) {
        applyLifeWorksFavourite(item,secondLanguageBookID,bookname,engbookname,holder,position,v);
    }

    /**
     * Every viewType gets the same card layout.
     */
    @Override
    public SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the view the parent's layout
        // params and leaves attaching to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_result_cardview, parent, false);
        return new SearchViewHolder(view);
    }

    /**
     * Replaces the list reference and rebinds every row; passing null empties the list through
     * getItemCount.
     */
    public void setItems(List<BookRecord> items) {
        this.items = items;
        // notifyDataSetChanged is needed because the whole list may differ, with no per-item
        // change information.
        notifyDataSetChanged();
    }

    /**
     * Looks up the card's child views once per inflated card, so binding does not search the view
     * tree again.
     */
    public static class SearchViewHolder extends RecyclerView.ViewHolder {
        public TextView displayName;
        public TextView englishName;
        public TextView arabicName;
        public ImageView image;
        public ImageView videoImage;
        public ImageView deleteButton;
        public TextView searchType;
        public TextView author;
        /**
         * Hides the superclass's itemView field but is set to the same view in the constructor, so
         * the two always refer to one object.
         */
        public View itemView;
        public ImageView shareButton;
        public ImageView downloadButton;
        public ImageView favouriteButton;
        public ImageView openExternalButton;

        /**
         * Runs once per inflated card, not per bind.
         */
        public SearchViewHolder(View itemView) {
            super(itemView);
            // Each lookup expects the id in search_result_cardview; a missing id leaves the field
            // null, and the calls below or later binds would then fail.
            displayName = itemView.findViewById(R.id.displayname);
            englishName = itemView.findViewById(R.id.english_display_name);
            arabicName = itemView.findViewById(R.id.arabic_display_name);
            image = itemView.findViewById(R.id.image);
            videoImage = itemView.findViewById(R.id.video_image);
            deleteButton = itemView.findViewById(R.id.delete_button);
            searchType = itemView.findViewById(R.id.search_type);
            author = itemView.findViewById(R.id.author);
            shareButton = itemView.findViewById(R.id.share_button);
            downloadButton = itemView.findViewById(R.id.download_button);
            favouriteButton = itemView.findViewById(R.id.favourite_button);
            openExternalButton = itemView.findViewById(R.id.open_in_external);
            this.itemView = itemView;

            // Default text sizes and colours from Common
            displayName.setTextSize(TypedValue.COMPLEX_UNIT_SP, Common.getFontSize());
            // The title starts with the plain font size and primary colour; onBindViewHolder
            // resets its typeface and size on every bind, but not its colour.
            displayName.setTextColor(Common.getPrimaryColor());
            englishName.setTextSize(TypedValue.COMPLEX_UNIT_SP, Common.getFontSize());
            englishName.setTextColor(Common.getSecondaryColor());
        }
    }
}
