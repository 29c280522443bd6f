package com.belteza.pdfviewer.adapters;

import com.belteza.pdfviewer.ui.activities.PDFViewerActivity;
import com.belteza.pdfviewer.viewer.PdfViewerConfig;

/**
 * The scroll mode's rows: one PDFView per page, which reads the document on its own.
 */
public class PageAdapter extends MediaAdapter {

    public PageAdapter(PDFViewerActivity activity, int pageCount) {
        super(PdfViewerConfig.ViewerType.PDF_VIEWER, pageCount, activity);
    }
}
