package com.belteza.pdfviewer.ui.activities;

import android.os.Bundle;
import android.text.TextUtils;

import com.belteza.common.util.CommonApp;
import com.belteza.localemanager.activities.RtlAwareActivity;
import com.belteza.pdfviewer.viewer.PdfViewerConfig;

import org.json.JSONObject;

import java.io.File;

/**
 * Reads the "PDFViewer" extra into config. A document's contents JSON lies beside it under the same
 * name with ".json" for its extension; when present, contentsJson holds it and contentsTitle its
 * heading.
 */
public class BaseActivity extends RtlAwareActivity {

    protected PdfViewerConfig config;
    protected String contentsTitle;
    public String contentsJson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        config = getIntent().getParcelableExtra("PDFViewer");
        if (!TextUtils.isEmpty(config.getFileName())) {
            String path = config.getFileName();
            int dot = path.lastIndexOf('.');
            JSONObject contents = CommonApp.readJsonFile(
                    new File((dot > path.lastIndexOf('/') ? path.substring(0, dot) : path) + ".json"));
            if (contents != null && contents.optJSONObject("contents") != null) {
                contentsJson = contents.toString();
                contentsTitle = contents.optJSONObject("contents").optString("heading");
            }
        }
        super.onCreate(savedInstanceState);
    }
}
