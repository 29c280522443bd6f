/*
 * Shows a document as pages in the view mode that config selects: a page-curl view drawn through a
 * PdfRenderer, a reversed RecyclerView, or a ViewPager2 with a transformer, each held in one child
 * of a ViewFlipper. onCreate and onConfigurationChanged run setupViewer, which opens the source,
 * counts the pages and builds the view for that mode. goToPage then jumps to the start or resume
 * page. Every page change passes through updatePageIndicator and saveResumePage, which keep the
 * current page in the default shared preferences under the book code so a later open can resume
 * there. A Handler shows and hides the toolbar and system bars on taps, and while the activity is
 * resumed a Timer polls the curl view's index.
 */
package com.belteza.pdfviewer.ui.activities;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.preference.PreferenceManager;
import android.print.PrintManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.text.TextUtilsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.github.barteksc.pdfviewer.PDFView;
import com.belteza.common.transformer.PageMode;
import com.belteza.common.util.CommonApp;
import com.belteza.common.util.PageJumpDialog;
import com.belteza.common.util.RequestCodes;
import com.belteza.localemanager.locale.LocaleManager;
import com.belteza.pdfviewer.R;
import com.belteza.pdfviewer.adapters.MediaAdapter;
import com.belteza.pdfviewer.adapters.PageAdapter;
import com.belteza.pdfviewer.adapters.PdfPrintAdapter;
import com.belteza.pdfviewer.viewer.PdfViewerConfig;
import com.belteza.pdfviewer.ui.views.pagecurl.AbstractCurlView;
import com.belteza.pdfviewer.ui.views.pagecurl.CurlPage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Callable;

public class PDFViewerActivity extends BaseActivity {

    /**
     * Null whenever no document is open. For PDF_VIEWER it is closed again right after the page
     * count is read, except in page-turn mode, whose pages it renders.
     */
    public PdfRenderer renderer;
    /**
     * The context handed to attachBaseContext, kept for the print service and PdfPrintAdapter in
     * place of the activity itself.
     */
    private Context baseContext;
    /**
     * Created while the activity is constructed on the UI thread, so it posts to the main looper.
     * Every delayed show or hide step goes through it so removeCallbacks can cancel a pending one.
     */
    private final Handler handler = new Handler();
    /**
     * These Runnables are kept as fields because removeCallbacks matches by instance. A method
     * reference written at the call site would create a new object each time, and a pending post
     * could then never be removed.
     */
    private final Runnable hideSystemUi = this::hideSystemUi;
    private final Runnable hideActionBar = this::hideActionBar;
    private TextView pageIndicator;
    /**
     * Set only by the PAGE_TURN branch of setupViewer. onPause and onResume use its null check to
     * tell whether page-turn mode is active.
     */
    private AbstractCurlView curlView;
    /**
     * Set only by setupViewPager, so it stays null in PAGE_TURN and SCROLL modes.
     */
    private ViewPager2 viewPager;
    private ViewFlipper flipper;
    private ParcelFileDescriptor fileDescriptor;
    /**
     * Starts false and is flipped by showControls and hideControls. toggleControls chooses which
     * of the two to call from this value.
     */
    private boolean controlsVisible;
    /**
     * Comes from the renderer for PDF sources or from the number of directory entries for JPG and
     * PNG. It bounds loadImagePage, onPageSelected and the curl mirroring.
     */
    private int pageCount;
    private Timer timer = new Timer();
    private final Runnable hideControls = this::hideControlsDelayed;
    /**
     * The page callback setupViewPager registered, taken off again when a configuration change
     * sets the pager up anew.
     */
    private ViewPager2.OnPageChangeCallback registeredPageCallback;

    /**
     * this methods closes the opened pdf renderer and its file descriptor
     */
    private void closeRenderer() {
        try {
            if (null != renderer) {
                renderer.close();
            }
            // A descriptor whose renderer failed to open is closed too.
            if (null != fileDescriptor) {
                fileDescriptor.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Both fields are cleared even when close throws, so a second call, for example from
        // onDestroy, does nothing.
        renderer = null;
        fileDescriptor = null;
    }

    /**
     * Removing the pending hide first means only the latest request runs, so each call restarts
     * the countdown of delay milliseconds.
     */
    private void scheduleHideControls(int delay){
        handler.removeCallbacks(hideControls);
        handler.postDelayed(hideControls, delay);
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        baseContext = newBase;
        super.attachBaseContext(newBase);
    }

    /**
     * Uses the same bookCode + "_RESUME_PAGE_NUM" key that saveResumePage writes. Once the key is
     * removed, getResumePage falls back to its default.
     */
    private void clearResumePage(final String bookCode) {
        PreferenceManager.getDefaultSharedPreferences(this)
                .edit()
                .remove(bookCode + "_RESUME_PAGE_NUM")
                .apply();
    }

    /**
     * Returns the saved resume page number of the current book.
     */
    private int getResumePage() {
        // Returns the 1-based page counted after startPage, as goToPage takes it. saveResumePage
        // stores the view index + 1, so startPage comes off. If none is stored,
        // config.getOffscreenLimit() is returned.
        return PreferenceManager.getDefaultSharedPreferences(this)
                .getInt(config.getBookCode() + "_RESUME_PAGE_NUM", config.getOffscreenLimit() + config.getStartPage()) - config.getStartPage();
    }

    /**
     * Whether the locale reads right to left; the page-turn view then shows the pages mirrored.
     */
    private boolean isRightToLeft() {
        // getLayoutDirectionFromLocale returns 1, the value of View.LAYOUT_DIRECTION_RTL, for
        // right-to-left scripts. Configuration.locale is the primary locale.
        return TextUtilsCompat.getLayoutDirectionFromLocale(getResources().getConfiguration().locale) == 1;
    }

    /**
     * pageNumber is 1-based and counted after startPage. The view index is pageNumber - 1 +
     * startPage, so with startPage 2, page 1 maps to index 2. The indicator and the stored resume
     * page are updated too, with index + 1 as the page callbacks give them. In right-to-left the
     * curl index is mirrored, as PageProvider's is.
     */
    private void goToPage(final int pageNumber) {
        if (config.getViewMode().equals(PageMode.PAGE_TURN)) {
            final int index = pageNumber - 1 + config.getStartPage();
            // Mirroring example: with pageCount 10, index 2 becomes curl index 7. The resume timer
            // in onResume turns 10 - 7 back into page 3, which is index + 1.
            curlView.setCurrentIndex(isRightToLeft() ? pageCount - 1 - index : index);
        } else if (config.getViewMode().equals(PageMode.SCROLL)) {
            ((RecyclerView) findViewById(R.id.rv_pages)).scrollToPosition(pageNumber - 1 + config.getStartPage());
        }else {
            // Every mode other than PAGE_TURN and SCROLL reaches this branch, which matches the
            // setupViewPager branch of setupViewer.
            viewPager.setCurrentItem(pageNumber - 1 + config.getStartPage());
        }
        updatePageIndicator(pageNumber + config.getStartPage());
        saveResumePage(pageNumber + config.getStartPage());

    }

    /**
     * The action bar is hidden at once and any pending hideActionBar post, which shows the bar, is
     * cancelled so it cannot bring the bar back. The system bars are hidden 300 ms later.
     */
    private void hideControls() {
        ActionBar bar = getSupportActionBar();
        if (bar != null) bar.hide();

        controlsVisible = false;
        handler.removeCallbacks(hideActionBar);
        handler.postDelayed(hideSystemUi, 300L);
    }

    private void setupPageIndicator() {
        // The indicator is looked up only when the toolbar is customized. Otherwise pageIndicator
        // stays null, which is why updatePageIndicator checks for null only in its fallback
        // branch.
        if(config.isToolbarCustomized()) {
            PdfViewerConfig.ToolbarPosition toolbarPosition = config.getToolbarPosition();
            if(toolbarPosition == PdfViewerConfig.ToolbarPosition.POSITION_TOOLBAR) {
                pageIndicator = findViewById(R.id.tv_header_pageno);
                pageIndicator.setVisibility(View.VISIBLE);
            } else {
                // For the positions other than the toolbar, the indicator is placed inside
                // rl_podcast_reader by the RelativeLayout rules chosen below.
                pageIndicator = findViewById(R.id.tv_podcast_pageno);
                pageIndicator.setVisibility(View.VISIBLE);
                RelativeLayout view = findViewById(R.id.rl_podcast_reader);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pageIndicator.getLayoutParams();
                if(toolbarPosition == PdfViewerConfig.ToolbarPosition.POSITION_TOP_LEFT) {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                } else if(toolbarPosition == PdfViewerConfig.ToolbarPosition.POSITION_TOP_CENTER) {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                } else if(toolbarPosition == PdfViewerConfig.ToolbarPosition.POSITION_TOP_RIGHT) {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                } else if(toolbarPosition == PdfViewerConfig.ToolbarPosition.POSITION_TOP_START) {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
                } else if(toolbarPosition == PdfViewerConfig.ToolbarPosition.POSITION_TOP_END) {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                } else if(toolbarPosition == PdfViewerConfig.ToolbarPosition.POSITION_BOTTOM_LEFT) {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                } else if(toolbarPosition == PdfViewerConfig.ToolbarPosition.POSITION_BOTTOM_CENTER) {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                } else if(toolbarPosition == PdfViewerConfig.ToolbarPosition.POSITION_BOTTOM_RIGHT) {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                } else if(toolbarPosition == PdfViewerConfig.ToolbarPosition.POSITION_BOTTOM_START) {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
                } else if(toolbarPosition == PdfViewerConfig.ToolbarPosition.POSITION_BOTTOM_END) {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                }
                // updateViewLayout applies the changed params. It needs pageIndicator to be a
                // direct child of rl_podcast_reader.
                view.updateViewLayout(pageIndicator, layoutParams);
            }
            // Tapping the indicator opens the page jump dialog, whose result comes back through
            // onPageSelected.
            pageIndicator.setOnClickListener(this::showPageChooser);
        }
    }

    private void setupViewer() {
        setupPageIndicator();

        if (config.getViewerType().equals(PdfViewerConfig.ViewerType.PDF_NATIVE)
                || config.getViewerType().equals(PdfViewerConfig.ViewerType.PDF_VIEWER)) {
            openDocument(PDFViewerActivity.this);
            // openDocument calls finish() when no renderer could be made. Returning here keeps the
            // next line from using a null renderer and skips building any view.
            if (isFinishing()) return;

            // For PDF_VIEWER the renderer is needed only for this count (page turn aside, which
            // renders through it). loadPdfView reads the source again on its own.
            pageCount = renderer.getPageCount();
            // PDF_NATIVE keeps the renderer open as well, because loadImagePage renders its pages
            // through it.
            if(!config.getViewerType().equals(PdfViewerConfig.ViewerType.PDF_NATIVE) && !config.getViewMode().equals(PageMode.PAGE_TURN))
                closeRenderer();

        } else if (config.getViewerType().equals(PdfViewerConfig.ViewerType.JPG) ||
                config.getViewerType().equals(PdfViewerConfig.ViewerType.PNG)) {
            // For JPG and PNG, the file name is a directory and each entry in it counts as one
            // page. loadImagePage expects these entries to be named 0.jpg, 1.jpg and so on, or the
            // same with .png.
            File file = new File(config.getFileName());
            String[] list = file.list();
            pageCount = list.length;
        }

        // The flipper's children are indexed 0 for the curl view, 1 for the ViewPager2 and 2 for
        // the RecyclerView.
        if(config.getViewMode().equals(PageMode.PAGE_TURN)) {
            flipper.setDisplayedChild(0);
            curlView = findViewById(R.id.curl);
            curlView.setPageProvider(new PageProvider());
            curlView.setSizeChangedObserver(new SizeChangedListener());
            curlView.setBackgroundColor(0xFFFFFFFF);
        } else if (config.getViewMode().equals(PageMode.SCROLL)) {
            flipper.setDisplayedChild(2);
            RecyclerView pdfView = findViewById(R.id.rv_pages);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            // With reverse layout, adapter position 0 sits at the bottom and later pages stack
            // above it.
            layoutManager.setReverseLayout(true);
            pdfView.setItemViewCacheSize(2);
            pdfView.setLayoutManager(layoutManager);
            pdfView.setAdapter(new PageAdapter(this, pageCount));
        } else {
            setupViewPager(config.getViewMode().getTransformer());
        }
    }

    /**
     * Sources are tried in a fixed order: a raw resource id (a nonzero getPageIndex), an asset
     * path (getPassword), a content Uri, then a file path. A raw resource or asset is first copied
     * into the cache directory, because PdfRenderer reads from a ParcelFileDescriptor, which
     * File-based open can supply.
     */
    private void openDocument(final Context context) {
        try {
            if(config.getPageIndex() != 0) {
                int rawResId = config.getPageIndex();
                String resourceName = getResources().getResourceEntryName(rawResId);
                File outFile = new File(context.getCacheDir(), resourceName);
                // A copy made by an earlier open is reused, so each resource is copied only once.
                if (!outFile.exists()) {
                    InputStream input = getResources().openRawResource(rawResId);
                    outFile.getParentFile().mkdirs();
                    FileOutputStream output = new FileOutputStream(outFile);
                    // Bytes are copied in 1 KB chunks until read returns -1 at end of stream.
                    byte[] buffer = new byte[1024];
                    int len;
                    while ((len = input.read(buffer)) != -1) {
                        output.write(buffer, 0, len);
                    }
                    input.close();
                    output.close();
                }
                fileDescriptor = ParcelFileDescriptor.open(outFile, ParcelFileDescriptor.MODE_READ_ONLY);
            } else if(!TextUtils.isEmpty(config.getPassword())) {
                String filePath = config.getPassword();
                // The asset path is used as a relative name under the cache directory. mkdirs on
                // the parent creates any folders that a nested asset path needs.
                File outputFile = new File(context.getCacheDir(), filePath);
                if (!outputFile.exists()) {
                    InputStream inputStream = context.getAssets().open(filePath);
                    outputFile.getParentFile().mkdirs();
                    FileOutputStream output = new FileOutputStream(outputFile);
                    byte[] buffer = new byte[1024];
                    int len;
                    while ((len = inputStream.read(buffer)) != -1) {
                        output.write(buffer, 0, len);
                    }
                    inputStream.close();
                    output.close();
                }
                fileDescriptor = ParcelFileDescriptor.open(outputFile, ParcelFileDescriptor.MODE_READ_ONLY);
            } else if (config.getUri() != null) {
                // Mode "r" opens the content Uri read-only through the ContentResolver.
                fileDescriptor = getContentResolver().openFileDescriptor(config.getUri(), "r");
            } else if(!TextUtils.isEmpty(config.getFileName())) {
                fileDescriptor = ParcelFileDescriptor.open(
                        new File(config.getFileName()), ParcelFileDescriptor.MODE_READ_ONLY);
            }
            else if(!TextUtils.isEmpty(config.getSourceUrl())) {
                config.getSourceUrl().replace("/", "_")
                        .replace(":", "_").replace(" ", "_");
            }
            // When no branch produced a descriptor, renderer stays null and the check below
            // finishes the activity.
            if(fileDescriptor != null) {
                renderer = new PdfRenderer(fileDescriptor); // Display first page
            }
        } catch (Exception e) {
            // Any exception, including one thrown by the PdfRenderer constructor for a file it
            // cannot open, only gets logged. The renderer stays null and the activity finishes
            // below.
            Log.e("SuperPDFViewerActivity", e.getMessage());
        }

        // Callers test isFinishing() after this method, because finish() does not stop the code
        // that follows the call.
        if(renderer == null) {
            Toast.makeText(this, "Error while opening your document, please try again later", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void showPageChooser(View view) {
        PageJumpDialog pageJumpDialog = PageJumpDialog.create(this);
        pageJumpDialog.setListener(this::onPageSelected);

        pageJumpDialog.show();
    }

    private void hideSystemUi() {
        //Set the IMMERSIVE flag; Set the content to appear under the system bars so that the
        // content doesn't resize when the system bars hide and show.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LOW_PROFILE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Shows the action bar if there is one. showControls posts this 300 ms after revealing the
     * system bars, and hideControls cancels it.
     */
    private void hideActionBar() {
        ActionBar bar = getSupportActionBar();
        if (bar != null) bar.show();
    }

    /**
     * This is the target of the hideControls Runnable, which scheduleHideControls posts after a
     * delay.
     */
    private void hideControlsDelayed() {
        hideControls();
    }

    private boolean onPageSelected(final int pageNumber) {
        // Numbers above pageCount are capped. For example, with pageCount 20 an entry of 35 goes
        // to page 20, while 12 is used as given.
        final int selectedPage = pageNumber <= pageCount ? pageNumber : pageCount;
        goToPage(selectedPage);
        return true;
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Both the contents screen and the bookmarks screen return a PAGE_NUM extra, in the same
        // 1-based numbering after startPage that goToPage takes. A missing extra reads as 0.
        if ((resultCode == RESULT_OK && requestCode == RequestCodes.getCode("REQUEST_CODE_PDF_VIEWER_CONTENTS"))
                || (resultCode == RESULT_OK && requestCode == RequestCodes.getCode("REQUEST_CODE_PDF_BOOKMARKS"))) {
            final int pageNumber = data.getIntExtra("PAGE_NUM", 0);
            goToPage(pageNumber);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Rebuilds the viewer and returns to the saved page when the device configuration changes.
     *
     * @param newConfig The new device configuration.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // This runs only for changes the manifest declares as handled; for other changes the
        // activity is recreated. setupViewer opens the document again and rebuilds the view for
        // the mode.
        super.onConfigurationChanged(newConfig);
        setupViewer();
        goToPage(getResumePage());
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pdf_viewer);
       final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The layout is drawn under the status and navigation bars, so the toolbar below gets a
        // top margin equal to the status bar height to stay clear of the status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.navigation_bar));
        // The cast requires the toolbar's parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) toolbar.getLayoutParams();
        layoutParams.setMargins(0, CommonApp.getStatusBarHeight(), 0 , 0);
        toolbar.setLayoutParams(layoutParams);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        CommonApp.setStatusBarColor(this, ContextCompat.getColor(this, R.color.status_bar));

        final TextView title = toolbar.findViewById(R.id.toolbar_title);
        title.setText(config.getTitle());

        flipper = findViewById(R.id.vf_viewer_holder);

        if (config.isResumeEnabled() && !config.isUseCustomActivity()) {
            // The offscreen limit field is reused to hold the starting page. For example, with
            // startPage 2 and a stored value of 5, getResumePage returns 3. goToPage(3) then opens
            // index 4 and saves 5 again.
            config.setOffscreenLimit(getResumePage());
        }

        setupViewer();
        // openDocument may already have finished the activity, in which case there is nothing to
        // jump to.
        if (isFinishing()) return;

        goToPage(config.getOffscreenLimit());

        if(getResources().getBoolean(R.bool.flag_secure))
            CommonApp.enableSecureFlag(this);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        super.onCreateOptionsMenu(menu);

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_viewer, menu);
        // Each optional item below becomes visible only when its config flag is set. Delete also
        // needs a file path, because deleteDocument deletes that file.
        if (TextUtils.isEmpty(contentsTitle) && config.getActivityClass() == null)
            menu.findItem(R.id.action_contents).setVisible(false);
        if (config.isShowThumbnails())
            menu.findItem(R.id.action_bookmarks).setVisible(true);
        if (config.isFullscreen())
            menu.findItem(R.id.action_print).setVisible(true);
        if (config.isShareEnabled())
            menu.findItem(R.id.action_open_with).setVisible(true);
        if (config.isHideToolbar() && !TextUtils.isEmpty(config.getFileName()))
            menu.findItem(R.id.action_delete).setVisible(true);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();
        // The up arrow behaves exactly like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        if (id == R.id.action_contents) {
            // When the viewer was opened from a custom activity, choosing contents just goes back
            // to it.
            if (config.isUseCustomActivity())
                onBackPressed();
            else {
                Class<?> activityClass = PDFContentsActivity.class;
                if (config.getActivityClass() != null)
                    activityClass = config.getActivityClass();
                Intent intent = new Intent(this, activityClass);

                // The config goes along under the "PDFViewer" key, so the contents screen works on
                // the same document.
                intent.putExtra("PDFViewer", config);
                CommonApp.startActivityForResult(this, intent, RequestCodes.getCode("REQUEST_CODE_PDF_VIEWER_CONTENTS"));
            }
            return true;
        } if (id == R.id.action_bookmarks) {
            Intent intent = new Intent(this, PDFBookmarksActivity.class);
            intent.putExtra("PDFViewer", config);

            CommonApp.startActivityForResult(this, intent, RequestCodes.getCode("REQUEST_CODE_PDF_BOOKMARKS"));
        } else if(id == R.id.action_print) {
            // baseContext supplies the PrintManager and the print adapter's context.
            PrintManager printManager = (PrintManager) baseContext
                    .getSystemService(Context.PRINT_SERVICE);
            String jobName = getString(R.string.app_name)
                    + " Document";
            // Passing null attributes lets the print framework use its default settings.
            printManager.print(jobName, new PdfPrintAdapter(baseContext, config),
                    null);
        } else if(id == R.id.action_open_with) {
            File myFile = new File(config.getFileName());
            if (myFile.exists()) {

                ArrayList<String> stringArrayList = new ArrayList<String>();
                stringArrayList.add(myFile.getPath());

                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The FileProvider URI, together with FLAG_GRANT_READ_URI_PERMISSION, lets the
                // receiving app read a file that is private to this app. The authority must match
                // a provider declared in the manifest.
                intent.setDataAndType(FileProvider.getUriForFile(this, CommonApp.getFileProviderAuthority(), myFile), "application/pdf");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "No Application available to view pdf", Toast.LENGTH_LONG).show();
                }
            } else {
                Log.i("DEBUG", "File doesn't exist");
            }
        } else if(id == R.id.action_delete) {
            // Deletion happens only after the user confirms with Yes, which calls deleteDocument.
            new com.google.android.material.dialog.MaterialAlertDialogBuilder(this, R.style.AlertDialogTheme)
                    .setMessage(getResources().getString(R.string.deleteMsgFile))
                    .setPositiveButton("Yes", this::deleteDocument)
                    .setNegativeButton("No", null).show();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only page-turn mode has a curl view and a polling timer to stop.
        if (null != curlView) {
            timer.cancel();
            // a cancelled timer cannot schedule again, so prepare a fresh one for onResume
            timer = new Timer();
            curlView.onPause();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Trigger the initial hide() shortly.
        scheduleHideControls(2000);
    }

    private void deleteDocument(DialogInterface dialog, int i) {
        // File.delete returns false on failure. In that case the activity stays open and keeps no
        // result.
        if (!new File(config.getFileName()).delete()) {
            Toast.makeText(getApplicationContext(), "File could not be deleted", Toast.LENGTH_LONG).show();
            return;
        }
        // The stored page for this book code is dropped along with the file.
        clearResumePage(config.getBookCode());
        Toast.makeText(getApplicationContext(), "File deleted successfully", Toast.LENGTH_LONG).show();
        Intent resultIntent = new Intent();
        // The caller learns through FILE_DELETED = true with RESULT_OK that the document no longer
        // exists.
        resultIntent.putExtra("FILE_DELETED", true);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    private void onImageClick(View view) {
        toggleControls();
    }

    private void onPageScrolled(int page, int positionOffset) {
        if (config.getViewMode().equals(PageMode.SCROLL)) {
            // PDFView reports 0-based pages. Adding 1 gives the index + 1 form that
            // updatePageIndicator and saveResumePage take.
            final int pageNumber = page + 1;
            updatePageIndicator(pageNumber);
            saveResumePage(pageNumber);
        }
    }

    private void onDocumentLoaded(PDFView pdfView, int nbPages) {
        // The fitted zoom becomes the minimum, so the user cannot zoom out below the first
        // rendered size.
        pdfView.setMinZoom(pdfView.getZoom());
        if(config.getViewMode().equals(PageMode.SCROLL)) {
            // In SCROLL mode the start page is applied again once PDFView has finished rendering.
            goToPage(config.getOffscreenLimit());
        }
    }

    private boolean onTapEvent(MotionEvent motionEvent) {
        toggleControls();
        // Returning false leaves the tap unconsumed, so PDFView goes on with its own handling of
        // it.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != curlView) {
            curlView.onResume();
            // The task starts at once and repeats every 200 ms on the Timer's own thread. It hops
            // to the UI thread through runOnUiThread because it touches views.
            timer.schedule(
                    new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(() -> syncPageState());
                        }

                        private void syncPageState() {
                            // In right-to-left the curl index is mirrored
                            // against pageCount, matching the reversed order used by PageProvider.
                            if (isRightToLeft()) {
                                // Right-to-left example: with pageCount 10 and curl index 7, page
                                // 3 is shown and saved, the same value goToPage stores for index
                                // 2.
                                updatePageIndicator(pageCount - curlView.getCurrentIndex());
                                saveResumePage(pageCount - curlView.getCurrentIndex());
                            } else {
                                updatePageIndicator(curlView.getCurrentIndex() + 1);
                                saveResumePage(curlView.getCurrentIndex()+ 1);
                            }

                        }
                    },
                    0,
                    200);
        }
    }

    private void saveResumePage(int currentPage) {
        // commit writes synchronously on the calling thread, so the value is on disk before the
        // next poll or page change.
        PreferenceManager.getDefaultSharedPreferences(this)
                .edit()
                .putInt(config.getBookCode() + "_RESUME_PAGE_NUM", currentPage)
                .commit();
    }

    /**
     * Requires an open renderer, so it is usable only in modes that keep one. The bitmap uses the
     * page's own width and height as PdfRenderer reports them, in points.
     */
    public Bitmap renderPage(int posx, int posy, int pageIndex) {
        PdfRenderer.Page page = renderer.openPage(pageIndex); // Important: the destination bitmap must be ARGB (not RGB).
        Bitmap bitmap;
        try {
            bitmap = Bitmap.createBitmap(page.getWidth(),
                    page.getHeight(),
                    Bitmap.Config.ARGB_8888);

            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        } finally {
            // PdfRenderer allows one open page at a time. openPage throws IllegalStateException if
            // this page is left open, so it is closed even when the bitmap or the render fails.
            page.close();
        }

        // In right-to-left the page is mirrored horizontally (x scaled by -1) before it
        // is handed back.
        if (isRightToLeft()) {
            Matrix matrix = new Matrix();
            matrix.preScale(-1, 1);
            // createBitmap with a -1 x-scale matrix returns a new, horizontally flipped bitmap of
            // the same size.
            Bitmap invertedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
            bitmap = invertedBitmap;
        }
        return bitmap;
    }

    public void updatePageIndicator(int currentPage) {
        // currentPage is view index + 1. Example: with startPage 2, pageCount 12 and currentPage
        // 5, the text is "3|10". Pages at or before startPage show the default text. The first
        // branch needs no null check, because setupPageIndicator always assigns pageIndicator when
        // the toolbar is customized.
        if (config.isToolbarCustomized() && currentPage - config.getStartPage() > 0)
            pageIndicator.setText(LocaleManager.localizeDigits(this, (currentPage - config.getStartPage() + "|" + (pageCount - config.getStartPage()))));
        else if (pageIndicator != null)
            pageIndicator.setText(R.string.page_indicator_default);
    }

    @SuppressLint("InlinedApi")
    private void showControls() {
        // Only the layout flags are kept. Dropping FULLSCREEN and HIDE_NAVIGATION brings the
        // system bars back while the content keeps its full-screen layout.
        getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        controlsVisible = true;
        // A pending hideSystemUi is cancelled so it cannot hide the bars again right after they
        // are shown. The action bar follows 300 ms later.
        handler.removeCallbacks(hideSystemUi);
        handler.postDelayed(hideActionBar, 300L);
    }

    @Override
    public void onDestroy() {
        try {
            // Releases the renderer and descriptor when the activity goes away.
            closeRenderer();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onDestroy();
    }

    public void setupViewPager(ViewPager2.PageTransformer transformer) {
        // Child 1 of the flipper holds the ViewPager2. An offscreen limit of 1 keeps one page
        // built on each side of the current one.
        flipper.setDisplayedChild(1);
        viewPager = findViewById(R.id.vp_viewer);
        viewPager.setOffscreenPageLimit(1);

        viewPager.setAdapter(new MediaAdapter(config.getViewerType(), pageCount, this));
        final ViewPager2.OnPageChangeCallback pageChangeCallback = (new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixel) {
            }

            @Override
            public void onPageSelected(int position) {
                // The page is recorded only when the pager's current item agrees with the selected
                // position.
                if(viewPager.getCurrentItem() == position) {
                    updatePageIndicator(position + 1);
                    saveResumePage(position + 1);
                }
            }
        });
        viewPager.setPageTransformer(transformer);
        if (registeredPageCallback != null) {
            viewPager.unregisterOnPageChangeCallback(registeredPageCallback);
        }
        viewPager.registerOnPageChangeCallback(pageChangeCallback);
        registeredPageCallback = pageChangeCallback;
    }

    public void loadImagePage(final SubsamplingScaleImageView view, final int pageIndex) {
        // Indexes at or past pageCount are ignored, leaving the view empty.
        if(pageCount <= pageIndex)
            return;
        if (config.getViewerType().equals(PdfViewerConfig.ViewerType.PDF_NATIVE)) {
            // The PDF page is rendered off the UI thread on CommonApp's executor. The listener
            // bound to this activity delivers the bitmap on the main thread and is removed when
            // the activity stops.
            com.google.android.gms.tasks.Tasks.call(CommonApp.getExecutor(), new Callable<Bitmap>() {
                @Override
                public Bitmap call() throws Exception {
                    return PdfViewerConfig.renderPageToBitmap(renderer, pageIndex);
                }
            }).addOnSuccessListener(this, new com.google.android.gms.tasks.OnSuccessListener<Bitmap>() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    view.setImage(ImageSource.bitmap(bitmap));
                }
            });
        } else if (config.getViewerType().equals(PdfViewerConfig.ViewerType.JPG)) {
            // Image pages are named by their 0-based index inside the directory held in
            // getFileName().
            view.setImage(ImageSource.uri(
                    config.getFileName() + "/" + pageIndex + ".jpg"));
        } else if (config.getViewerType().equals(PdfViewerConfig.ViewerType.PNG)) {
            view.setImage(ImageSource.uri(
                    config.getFileName() + "/" + pageIndex + ".png"));
        }

        view.setOnClickListener(this::onImageClick);
        Runtime.getRuntime().gc();
    }

    public void loadPdfView(PDFView pdfView, int ...pages) {
        // Sources follow the same order as openDocument: raw resource, asset, content Uri, then
        // file path. If none is set, builder stays null and nothing loads.
        PDFView.Configurator builder = null;
        if(config.getPageIndex() != 0) {
            builder = pdfView.fromStream(
                    getResources().openRawResource(
                            config.getPageIndex()));
        } else if(!TextUtils.isEmpty(config.getPassword())) {
            builder = pdfView.fromAsset(config.getPassword());
        } else if (config.getUri() != null) {
            builder = pdfView.fromUri(config.getUri());
        } else if(!TextUtils.isEmpty(config.getFileName())) {
            builder = pdfView.fromFile(new File(config.getFileName()));
        }

        if(builder != null) {
            // A null or empty pages array loads the whole document. Otherwise only the listed
            // pages are loaded.
            if(pages != null && pages.length > 0)
                builder.pages(pages);
            // The password for PDFView is taken from config.getSubtitle().
            builder.password(config.getSubtitle());
            builder.spacing(5);
            builder.autoSpacing(true);
            builder.onPageChange(this::onPageScrolled);
            // onRender passes the page count. onDocumentLoaded then fixes the minimum zoom and, in
            // SCROLL mode, jumps to the start page.
            builder.onRender(nbPages -> onDocumentLoaded(pdfView, nbPages));
            builder.onTap(this::onTapEvent);
            builder.load();
            pdfView.setNightMode(false);
        }
    }

    public void toggleControls() {
        if (this.controlsVisible) {
            this.hideControls();
        } else {
            this.showControls();
        }
    }

    /**
     * In right-to-left, index 0 supplies the last page. The two setTexture and setColor
     * arguments then swap, to go with the mirrored bitmaps from renderPage.
     */
    public class PageProvider implements AbstractCurlView.PageProvider {

        @Override
        public void updatePage(CurlPage item, int width, int height, int index) {
            if(isRightToLeft()) {
                // Example: with getPageCount() 10, curl index 3 draws PDF page 6.
                item.setTexture(PDFViewerActivity.this.renderPage(width, height, getPageCount() -1 - index), 2);
                item.setColor(Color.argb(127, 255, 255, 255), 1);
            } else {
                item.setTexture(PDFViewerActivity.this.renderPage(width, height, index), 1);
                item.setColor(Color.argb(127, 255, 255, 255), 2);
            }
        }

        @Override
        public int getPageCount() {
            return pageCount;
        }
    }

    /**
     * Installed only in PAGE_TURN mode, so curlView is set whenever this listener runs.
     */
    public class SizeChangedListener implements AbstractCurlView.SizeChangedObserver {
        @Override
        public void onSizeChanged(int width, int height) {
            // two pages side by side in landscape, one page in portrait
            if (width > height) {
                curlView.setViewMode(2);
            } else {
                curlView.setViewMode(1);
            }
            // The margins are reset to zero on every size change, whichever mode was chosen.
            curlView.setMargins(0f, 0f, 0f, 0f);
        }

    }
}
