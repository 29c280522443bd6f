/*
 * Gives the print framework the document's name in onLayout and the document's bytes in onWrite.
 * The write copies the whole source stream into the print destination, so no pages are drawn here.
 */
package com.belteza.pdfviewer.adapters;

import android.content.Context;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.text.TextUtils;

import com.belteza.common.util.CommonApp;
import com.belteza.pdfviewer.viewer.PdfViewerConfig;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Hands the document itself to the print system: it is already a PDF, so it is written as it is,
 * read from the same source the viewer opens (raw resource, asset, content Uri or file).
 */
public class PdfPrintAdapter extends PrintDocumentAdapter {

    private final Context context;
    private final PdfViewerConfig config;

    public PdfPrintAdapter(Context context, PdfViewerConfig config) {
        this.context = context;
        this.config = config;
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes,
                         CancellationSignal cancellationSignal, LayoutResultCallback callback,
                         Bundle extras) {
        if (cancellationSignal != null && cancellationSignal.isCanceled()) {
            callback.onLayoutCancelled();
            return;
        }
        // The title plus ".pdf", cleaned by sanitizeFileName, so "Annual Report" becomes
        // "Annual_Report.pdf"; an empty or null title gives "document.pdf".
        String name = TextUtils.isEmpty(config.getTitle()) ? "document.pdf" : config.getTitle() + ".pdf";
        PrintDocumentInfo info = new PrintDocumentInfo.Builder(CommonApp.sanitizeFileName(name))
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                .build();
        // The layout counts as changed only when the new print attributes differ from the old
        // ones.
        callback.onLayoutFinished(info, !newAttributes.equals(oldAttributes));
    }

    @Override
    public void onWrite(PageRange[] pages, ParcelFileDescriptor destination,
                        CancellationSignal cancellationSignal, WriteResultCallback callback) {
        try {
            // copyStream closes both the source and the output stream. ALL_PAGES is reported
            // because the whole file is written, whatever ranges were requested.
            CommonApp.copyStream(openDocument(), new FileOutputStream(destination.getFileDescriptor()));
            callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
        } catch (IOException e) {
            callback.onWriteFailed(e.getMessage());
        }
    }

    private InputStream openDocument() throws IOException {
        // The sources are checked in order, and the first match wins: a nonzero getPageIndex() is
        // opened as a raw resource id, a non-empty getPassword() as an asset path, then a non-null
        // Uri through the content resolver, and otherwise getFileName() as a file path.
        if (config.getPageIndex() != 0) {
            return context.getResources().openRawResource(config.getPageIndex());
        } else if (!TextUtils.isEmpty(config.getPassword())) {
            return context.getAssets().open(config.getPassword());
        } else if (config.getUri() != null) {
            return context.getContentResolver().openInputStream(config.getUri());
        }
        return new FileInputStream(config.getFileName());
    }
}
