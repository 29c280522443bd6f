/*
 * Shows the opinions as cards with a title, cover image, download icon and share button. Each card
 * is tied to a local file in Common.downloadDirectory, named from the title plus the link's
 * extension. If that file exists, a tap opens it in the PDF viewer and sharing sends the file.
 * Otherwise a tap enqueues an OkDownload task to that same path and sharing sends the web link.
 * When a download completes, notifyItemChanged rebinds the row; the bind then finds the file and
 * takes the downloaded branch. The OpinionsFragment receives the position of the opened or
 * downloaded row through setPendingPosition.
 */
package com.hl.nadwicenter.adapters;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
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
import com.belteza.common.transformer.PageMode;
import com.belteza.localemanager.locale.Language;
import com.belteza.localemanager.locale.LocaleManager;
import com.belteza.networks.download.DownloadCallback;
import com.belteza.networks.download.HttpHelper;
import com.belteza.pdfviewer.viewer.PdfViewerConfig;
import com.hl.nadwicenter.R;
import com.hl.nadwicenter.ui.fragments.OpinionsFragment;
import com.hl.nadwicenter.util.AboutCenter;
import com.hl.nadwicenter.util.Common;
import com.liulishuo.okdownload.DownloadListener;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.OkDownload;
import com.liulishuo.okdownload.StatusUtil;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;

public class OpinionListAdapter extends RecyclerView.Adapter<OpinionListAdapter.OpinionViewHolder> {
    Activity activity;
    int categoryIndex;
    OpinionsFragment listener;

    /**
     * categoryIndex is only used to pick the title language for fonts. The row count and each
     * row's title, link and image come from AboutCenter's opinion list without it.
     */
    public OpinionListAdapter(Activity activity, OpinionsFragment listener, int categoryIndex) {
        this.activity = activity;
        this.categoryIndex = categoryIndex;
        this.listener = listener;
    }

    public static class OpinionViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ImageView bookImage;
        public ImageView downloadButton;
        public ImageView shareButton;
        public View itemView;

        /**
         * language picks the typeface. Urdu and Persian share the Urdu face, and Arabic has its
         * own; both of these use the scaled font size. Any other value keeps the current typeface
         * at the normal size. The color set first applies to all cases.
         */
        public OpinionViewHolder(final View view, String language) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.displayname);
            bookImage = (ImageView) view.findViewById(R.id.book_image);
            downloadButton = (ImageView) view.findViewById(R.id.download_button);
            shareButton = (ImageView) view.findViewById(R.id.share_button);
            itemView = view;
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, Common.getFontSize());
            titleView.setTextColor(Common.getPrimaryColor());
            if (language.equalsIgnoreCase("Urdu") || language.equalsIgnoreCase("Persian")) {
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

    @Override
    public OpinionListAdapter.OpinionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.opinion_cardview, parent, false);
        // Every holder gets the same category language, because categoryIndex does not change from
        // row to row.
        String language = AboutCenter.getInstance(activity).getOpinionLanguage(categoryIndex);
        return new OpinionViewHolder(view, language);
    }

    @Override
    public int getItemCount() {
        return AboutCenter.getInstance(activity).getOpinionCount();
    }

    @Override
    public void onBindViewHolder(OpinionListAdapter.OpinionViewHolder holder, int position) {
        String title = AboutCenter.getInstance(activity).getOpinionTitle(position);
        String url = AboutCenter.getInstance(activity).getOpinionLink(position);
        // The extension keeps its dot: a link ending in /notes.pdf gives ".pdf". The link must
        // contain a '.', because lastIndexOf returns -1 otherwise and substring(-1) throws.
        String extension = url.substring(url.lastIndexOf('.'));
        holder.titleView.setText(title);
        Glide.with(activity)
                .load(AboutCenter.getInstance(activity).getOpinionImageLink(position))
                .apply(new RequestOptions()
                        .placeholder(R.drawable.progress_animation)
                        .error(R.drawable.thought_icon).centerCrop())
                .into(holder.bookImage);
        // Title "Sabr" with ".pdf" gives "Sabr.pdf". The same name is used for the exists check
        // and as the download target, so a finished download is found on the next bind.
        String fileName = title + extension;
        File file = new File(Common.downloadDirectory(), fileName);
        // exists() is checked at every bind, which lets a rebind after a download switch the row
        // to its downloaded listeners.
        if (file.exists()) {
            holder.downloadButton.setImageResource(R.drawable.ic_file_download_green_24dp);
            holder.downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(activity, fileName + " is already downloaded", Toast.LENGTH_SHORT).show();
                }
            });
            holder.shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String text = "Assalamualaikum, find opinion " + title + " by " + AboutCenter.getInstance(activity).getOpinionTitle(position);
                    Common.sharePdf(activity, text, file);
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The viewer gets the full local path. The position reaches the fragment after
                    // the viewer has been asked to open.
                    openPdf(file.getPath(), title);
                    listener.setPendingPosition(position);
                }
            });
        } else {
            holder.downloadButton.setImageResource(R.drawable.ic_file_download_grey_24dp);
            // A tap on the icon reaches the row again, as on a holder never bound to a downloaded row.
            holder.downloadButton.setOnClickListener(null);
            holder.downloadButton.setClickable(false);
            // Percent-encode the link; fall back to escaping spaces only
            try {
                // With no scheme or authority, the whole link goes in as the path argument. The
                // constructor quotes the characters a URI may not hold, and toASCIIString also
                // encodes non-ASCII letters. For example, "a b.pdf" becomes "a%20b.pdf".
                URI uri = new URI(null, null, url, null);
                url = uri.toASCIIString();
            } catch (URISyntaxException ase) {
                url = url.replace(" ", "%20");
            }
            // The task and its status are read at bind time. The click handler uses this snapshot
            // of status, not the status at the moment of the tap.
            DownloadTask task = Common.createDownloadTask(url, file.getParent(), fileName);
            StatusUtil.Status status = StatusUtil.getStatus(task);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new listener is built on every tap. This local variable hides the fragment
                    // field of the same name, which is why the callback reaches the fragment
                    // through OpinionListAdapter.this.
                    DownloadListener listener = HttpHelper.createDownloadListener(activity, "Downloading Book", true, new DownloadCallback() {
                        @Override
                        public void onComplete(int id) {
                            // The holder may have been recycled for another row while the download ran.
                            if (holder.getBindingAdapterPosition() == position) {
                                holder.downloadButton.setImageResource(R.drawable.ic_file_download_green_24dp);
                            }
                            if (activity != null) {
                                Toast.makeText(activity, fileName + " has been downloaded", Toast.LENGTH_LONG).show();
                            }
                            // The rebind makes onBindViewHolder find the new file and switch this
                            // row to opening and sharing the local copy.
                            OpinionListAdapter.this.notifyItemChanged(position);
                            OpinionListAdapter.this.listener.setPendingPosition(position);
                        }

                        // Cancel, error and progress leave the row untouched, so it keeps its
                        // not-downloaded listeners and a later tap enqueues again.
                        @Override
                        public void onCancel(int id) {

                        }

                        @Override
                        public void onError(int id) {

                        }

                        @Override
                        public void progress(DownloadTask task, long currentOffset, long totalLength) {

                        }
                    });
                    // When the status snapshot was RUNNING, the dispatcher cancels the task with
                    // this id before it is enqueued again with the new listener.
                    if (status.equals(StatusUtil.Status.RUNNING)) {
                        OkDownload.with().downloadDispatcher().cancel(task.getId());
                    }
                    task.enqueue(listener);
                }
            });
            // url is reassigned above, so it cannot be captured by the inner class. This copy is
            // effectively final and holds the encoded link.
            String downloadUrl = url;
            holder.shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String text = "Assalamualaikum, find opinion " + title + " by " + AboutCenter.getInstance(activity).getOpinionTitle(position) + ". You can download it from this link";
                    Common.shareText(activity, text, downloadUrl);
                }
            });
        }
    }

    /**
     * Opens a local file in the PDF viewer. The page mode comes from "pref_reading_mode", falls
     * back to the string resource default, and is converted by PageMode.fromValue.
     */
    private void openPdf(String link, String title) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(activity);
        String reading_mode = sharedPref.getString("pref_reading_mode", activity.getString(R.string.pdf_reading_mode_default_value));

        PdfViewerConfig config = PdfViewerConfig.create(activity);
        // Receives the full local path built from Common.downloadDirectory, not just a file name.
        config.setFileName(link);
        config.setTitle(title);
        config.enableHideToolbar();
        config.setViewerType(PdfViewerConfig.ViewerType.PDF_VIEWER);
        config.setViewMode(PageMode.fromValue(reading_mode));
        config.setToolbarPosition(PdfViewerConfig.ToolbarPosition.POSITION_TOOLBAR);
        config.open();
    }
}
