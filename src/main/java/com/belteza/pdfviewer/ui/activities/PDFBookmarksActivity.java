/*
 * Shows the bookmarks screen: it inflates its layout, makes the layout's toolbar the action bar
 * and turns on the up arrow. PDFViewerActivity starts it for a result and, on RESULT_OK, reads a
 * PAGE_NUM extra to jump to that page.
 */
package com.belteza.pdfviewer.ui.activities;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.belteza.localemanager.activities.RtlAwareActivity;
import com.belteza.pdfviewer.R;

public class PDFBookmarksActivity extends RtlAwareActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pdf_bookmarks);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
