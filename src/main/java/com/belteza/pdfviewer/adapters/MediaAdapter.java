/*
 * Supplies one full-page view per page of the document. The viewer type given at construction
 * fixes which kind of view is used. Filling the view is left to PDFViewerActivity, whose
 * loadPdfView or loadImagePage is called with the bound position.
 */
package com.belteza.pdfviewer.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belteza.pdfviewer.ui.activities.PDFViewerActivity;
import com.belteza.pdfviewer.viewer.PdfViewerConfig;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.github.barteksc.pdfviewer.PDFView;

/**
 * One full-size view per page: a PDFView showing that page for PDF_VIEWER, otherwise an image view
 * that the activity fills with the rendered page or the page's image file.
 */
public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.PageHolder> {

    private final PdfViewerConfig.ViewerType viewerType;
    private final int pageCount;
    private final PDFViewerActivity activity;

    public MediaAdapter(PdfViewerConfig.ViewerType viewerType, int pageCount, PDFViewerActivity activity) {
        this.viewerType = viewerType;
        this.pageCount = pageCount;
        this.activity = activity;
    }

    @NonNull
    @Override
    public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is not used: every holder from one adapter is the same kind, chosen by the
        // adapter's viewer type.
        View page = viewerType == PdfViewerConfig.ViewerType.PDF_VIEWER
                ? new PDFView(parent.getContext(), null)
                : new SubsamplingScaleImageView(parent.getContext());
        // MATCH_PARENT in both directions, because ViewPager2 requires each page to fill it.
        page.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return new PageHolder(page);
    }

    @Override
    public void onBindViewHolder(@NonNull PageHolder holder, int position) {
        // Dispatches on the view's class rather than on the viewer type; the two agree, because
        // each view was created from that type.
        if (holder.itemView instanceof PDFView) {
            activity.loadPdfView((PDFView) holder.itemView, position);
        } else {
            activity.loadImagePage((SubsamplingScaleImageView) holder.itemView, position);
        }
    }

    @Override
    public int getItemCount() {
        return pageCount;
    }

    static class PageHolder extends RecyclerView.ViewHolder {
        PageHolder(View page) {
            super(page);
        }
    }
}
