/*
 * Shows a PDF's table of contents, lets the user switch between a contents list and section tabs,
 * and passes a chosen page on. On create, empty contents JSON sends the user straight to
 * PDFViewerActivity with the same config. Otherwise the JSON's header styles the title and
 * container before the list fragment is added. openPage either starts the viewer with the page
 * written into config or returns it to the caller as a result.
 */
package com.belteza.pdfviewer.ui.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.belteza.common.util.CommonApp;
import com.belteza.pdfviewer.IdRes;
import com.belteza.pdfviewer.LayoutIds;
import com.belteza.pdfviewer.MenuIds;
import com.belteza.pdfviewer.fragments.contents.ContentsListFragment;
import com.belteza.pdfviewer.fragments.contents.SectionTabsFragment;

import org.json.JSONObject;

public class PDFContentsActivity extends BaseActivity {

    // 0 while the contents list is shown, 1 while the section tabs are shown
    private int fragmentIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_pdf_contents);

        Toolbar myToolbar = findViewById(IdRes.toolbar);
        setSupportActionBar(myToolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        // With no contents JSON there is nothing to list, so the viewer is launched at once; note
        // the true flag here against false in openPage.
        if (TextUtils.isEmpty(this.contentsJson)) {
            Intent intent = new Intent(this, PDFViewerActivity.class);
            intent.putExtra("PDFViewer", this.config);
            CommonApp.launchActivityWithFade(this, intent, true);
        } else {
            applyHeader(this.contentsJson);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // The list is the starting fragment, matching fragmentIndex's initial value of 0.
            Fragment fragment = ContentsListFragment.newInstance(-1);
            ft.replace(IdRes.container, fragment);
            ft.commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(MenuIds.pdf_contents, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (id == IdRes.toggle_view) {
            Fragment frag;
            FragmentTransaction ft;
            // Each toggle builds a new fragment instance rather than reusing the previous one.
            if (this.fragmentIndex == 0) {
                ft = getSupportFragmentManager().beginTransaction();
                frag = SectionTabsFragment.newInstance();
            } else {
                ft = getSupportFragmentManager().beginTransaction();
                frag = ContentsListFragment.newInstance(-1);
            }
            ft.replace(IdRes.container, frag);
            ft.commit();
            // XOR with 1 flips 0 to 1 and 1 to 0, so the index follows the fragment just
            // committed; starting at 0, the first tap shows the tabs and sets 1.
            this.fragmentIndex ^= 1;
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void openPage(int pageNum) {
        // With a custom activity the page number goes into config for a new viewer; otherwise the
        // caller gets RESULT_OK with PAGE_NUM and this activity finishes.
        if (this.config.isUseCustomActivity()) {
            this.config.setOffscreenLimit(pageNum);
            Intent intent = new Intent(this, PDFViewerActivity.class);
            intent.putExtra("PDFViewer", this.config);
            CommonApp.launchActivityWithFade(this, intent, false);
        } else {
            Intent intent = new Intent();
            intent.putExtra("PAGE_NUM", pageNum);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private void applyHeader(String contentsJson) {
        try {
            JSONObject jsonObject = new JSONObject(contentsJson);
            // optJSONObject gives null when "contents" is absent, so the next getString throws and
            // the catch below takes it.
            JSONObject contentsObj = jsonObject.optJSONObject("contents");
            String heading = contentsObj.getString("heading");
            String bgColor = contentsObj.getString("background_color");
            String titleColor = contentsObj.getString("title_color");

            TextView titleView = findViewById(IdRes.title);
            // Heading text is set before the colours are parsed, so an invalid title_color still
            // leaves the heading shown, while the title colour and the background keep their
            // defaults.
            titleView.setText(heading);
            titleView.setTextColor(Color.parseColor(titleColor));

            View container = findViewById(IdRes.container);
            container.setBackgroundColor(Color.parseColor(bgColor));
        } catch (Exception e) {
            // Failures are only logged; onCreate still commits the contents fragment afterwards.
            e.printStackTrace();
        }
    }
}
