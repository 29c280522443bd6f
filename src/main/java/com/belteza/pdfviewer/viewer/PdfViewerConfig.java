/*
 * Collects the options for opening a document viewer screen through chained setters that return
 * this. It starts from create or createForBook, which bind the launching Activity. open and
 * buildIntent put the whole config into the Intent under the "PDFViewer" extra, targeting
 * PDFViewerActivity or a custom class. The config is Parcelable, so the Parcel constructor must
 * read fields in exactly the order writeToParcel writes them. The activity field is not parceled,
 * so a copy read back has none. A static helper, renderPageToBitmap, sizes a page bitmap from the
 * available heap.
 */
package com.belteza.pdfviewer.viewer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.belteza.common.transformer.PageMode;
import com.belteza.common.util.CommonApp;
import com.belteza.pdfviewer.ui.activities.PDFViewerActivity;

public class PdfViewerConfig implements Parcelable {

    /**
     * Used only to build the launch Intent and is never written to the parcel.
     */
    private Activity activity;
    private String bookCode;
    /**
     * Set by setToolbarPosition so readers can tell an explicit choice, even null, from the
     * default.
     */
    private boolean toolbarCustomized = false;
    private ToolbarPosition toolbarPosition;
    private int startPage = 0;
    private boolean dualPageMode = false;
    private String title;
    private String subtitle;
    private PageMode viewMode;
    private int pageIndex;
    private String password;
    private Uri uri;
    private String fileName;
    private String sourceUrl;
    private boolean useCustomActivity = false;
    private int offscreenLimit = 1;
    /**
     * Consulted only when useCustomActivity is true.
     */
    private Class activityClass;
    private Bundle extras;
    private boolean hideToolbar = false;
    private boolean showThumbnails = false;
    private boolean resumeEnabled = false;
    private boolean fullscreen = false;
    private boolean shareEnabled = false;
    private ViewerType viewerType = ViewerType.PDF_NATIVE;

    /**
     * Private so instances come only from the factory methods or the parcel.
     */
    private PdfViewerConfig() {

    }

    /**
     * Reads fields in the same order writeToParcel writes them, so adding or moving a field means
     * changing both together. A null enum is written as an empty string, which makes valueOf throw
     * IllegalArgumentException; that is caught here and restored to null.
     */
    protected PdfViewerConfig(Parcel in) {
        bookCode = in.readString();
        toolbarCustomized = in.readByte() != 0;
        startPage = in.readInt();
        try {
            toolbarPosition = ToolbarPosition.valueOf(in.readString());
        } catch (IllegalArgumentException e) {
            toolbarPosition = null;
        }
        dualPageMode = in.readByte() != 0;
        title = in.readString();
        subtitle = in.readString();

        try {
            viewMode = PageMode.valueOf(in.readString());
        } catch (IllegalArgumentException e) {
            viewMode = null;
        }

        pageIndex = in.readInt();
        password = in.readString();
        // A null class loader makes readParcelable use the default loader.
        uri = in.readParcelable(null);
        fileName = in.readString();
        sourceUrl = in.readString();
        useCustomActivity = in.readByte() != 0;
        offscreenLimit = in.readInt();
        activityClass = (Class) in.readSerializable();
        extras = in.readParcelable(null);
        hideToolbar = in.readByte() != 0;
        showThumbnails = in.readByte() != 0;
        resumeEnabled = in.readByte() != 0;
        fullscreen = in.readByte() != 0;
        shareEnabled = in.readByte() != 0;
        viewerType = ViewerType.valueOf(in.readString());
    }

    public static final Creator<PdfViewerConfig> CREATOR = new Creator<PdfViewerConfig>() {
        @Override
        public PdfViewerConfig createFromParcel(Parcel in) {
            return new PdfViewerConfig(in);
        }

        @Override
        public PdfViewerConfig[] newArray(int size) {
            return new PdfViewerConfig[size];
        }
    };

    public static PdfViewerConfig create(Activity activity) {
        PdfViewerConfig pdfViewerConfig = new PdfViewerConfig();
        pdfViewerConfig.activity = activity;

        return pdfViewerConfig;
    }

    /**
     * Use this factory when resume is wanted, because enableResume requires bookCode to be set
     * first.
     */
    public static PdfViewerConfig createForBook(Activity activity,
                                                String bookCode) {
        PdfViewerConfig pdfViewerConfig = new PdfViewerConfig();
        pdfViewerConfig.activity = activity;
        pdfViewerConfig.bookCode = bookCode;

        return pdfViewerConfig;
    }

    /**
     * Renders one page into a new ARGB_8888 bitmap whose shorter side comes from the max heap
     * size, with the other side scaled to keep the aspect ratio. For a 256 MB heap the base is
     * 1080, so a 612x792 portrait page scales by about 1.765 and gives a 1080x1397 bitmap.
     */
    public static Bitmap renderPageToBitmap(PdfRenderer pdfRenderer,
                                            int pageNumber) {
        // Converts bytes to whole megabytes, for example 268435456 bytes becomes 256.
        int largestHeapMemorySize = (int) (Runtime.getRuntime().maxMemory() /
                1048576f);

        float baseViewportDimension;
        // shorter page side in pixels, chosen from the max heap size in MB
        if (largestHeapMemorySize >= 320) {
            baseViewportDimension = 1440;
        } else if (largestHeapMemorySize >= 256) {
            baseViewportDimension = 1080;
        } else if (largestHeapMemorySize >= 192) {
            baseViewportDimension = 720;
        } else if (largestHeapMemorySize >= 128) {
            baseViewportDimension = 540;
        } else {
            baseViewportDimension = 405;
        }

        Log.d("PdfViewer", "Pdf Page opened- " + pageNumber);
        PdfRenderer.Page page = pdfRenderer.openPage(pageNumber);

        float pageWidth = (float) page.getWidth();
        float pageHeight = (float) page.getHeight();

        float scale;
        // A square page takes this branch, and both sides become the base dimension.
        if (pageWidth <= pageHeight) {
            scale = baseViewportDimension / pageWidth;
            pageWidth = baseViewportDimension;
            pageHeight *= scale;
        } else { // landscape
            scale = baseViewportDimension / pageHeight;
            pageWidth *= scale;
            pageHeight = baseViewportDimension;
        }

        Bitmap bitmap;
        try {
            // The int casts drop fractional pixels, as with 1397.6 becoming 1397.
            bitmap = Bitmap.createBitmap((int) pageWidth, (int) pageHeight,
                    Bitmap.Config.ARGB_8888);
            // Passing null for the clip and the transform scales the page to fill the whole
            // bitmap.
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        } finally {
            // PdfRenderer allows only one open page at a time. The caller must have no other page
            // open when calling, and this one is closed before returning or throwing.
            page.close();
        }

        Log.d("PdfViewer", "Pdf Page Closed- " + pageNumber);

        return bitmap;
    }

    public PdfViewerConfig setToolbarPosition(ToolbarPosition toolbarPosition) {
        // Marks the toolbar as customized even when null is passed.
        toolbarCustomized = true;
        this.toolbarPosition = toolbarPosition;
        return this;
    }

    public PdfViewerConfig setTitle(String title) {
        this.title = title;
        return this;
    }

    public PdfViewerConfig setViewMode(PageMode pageMode) {
        this.viewMode = pageMode;
        return this;
    }

    public PdfViewerConfig setOffscreenLimit(int offscreenLimit) {
        this.offscreenLimit = offscreenLimit;
        return this;
    }

    /**
     * Must be called after bookCode is set, meaning the config came from createForBook; otherwise
     * it throws IllegalStateException.
     */
    public PdfViewerConfig enableResume() {
        if (TextUtils.isEmpty(bookCode)) {
            throw new IllegalStateException("Resume is not supported without book code, initialize the " +
                    "PDFViewer with bookCode");
        }
        resumeEnabled = true;
        return this;
    }

    public PdfViewerConfig enableHideToolbar() {
        this.hideToolbar = true;
        return this;
    }

    public PdfViewerConfig setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public PdfViewerConfig setViewerType(ViewerType viewerType) {
        this.viewerType = viewerType;
        return this;
    }

    public String getPassword() {
        return password;
    }

    public String getBookCode() {
        return bookCode;
    }

    public Class getActivityClass() {
        return activityClass;
    }

    public ViewerType getViewerType() {
        return viewerType;
    }

    public String getFileName() {
        return fileName;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public int getStartPage() {
        return startPage;
    }

    public ToolbarPosition getToolbarPosition() {
        return toolbarPosition;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public PageMode getViewMode() {
        return viewMode;
    }

    public int getOffscreenLimit() {
        return offscreenLimit;
    }

    public String getTitle() {
        return title;
    }

    public Uri getUri() {
        return uri;
    }

    public boolean isShowThumbnails() {
        return showThumbnails;
    }

    public boolean isHideToolbar() {
        return hideToolbar;
    }

    public boolean isResumeEnabled() {
        return resumeEnabled;
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    public boolean isShareEnabled() {
        return shareEnabled;
    }

    public boolean isToolbarCustomized() {
        return toolbarCustomized;
    }

    public boolean isUseCustomActivity() {
        return useCustomActivity;
    }

    public void open() {
        CommonApp.launchActivityWithFade(activity, buildIntent(), false);
    }

    /**
     * Picks activityClass only when useCustomActivity is true, otherwise PDFViewerActivity. The
     * receiving screen rebuilds this config from the extra through CREATOR.
     */
    public Intent buildIntent() {
        Class klass;
        if (useCustomActivity) {
            klass = activityClass;
        } else {
            klass = PDFViewerActivity.class;
        }

        Intent intent = new Intent(activity, klass);
        intent.putExtra("PDFViewer", this);

        return intent;
    }


    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the read order used by the Parcel constructor.
        dest.writeString(bookCode);
        dest.writeByte((byte) (toolbarCustomized ? 1 : 0));
        dest.writeInt(startPage);
        // Empty string marks a null enum, because writeString needs a value the reader can pass to
        // valueOf.
        dest.writeString(toolbarPosition == null ? "" : toolbarPosition.name());
        dest.writeByte((byte) (dualPageMode ? 1 : 0));
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeString(viewMode != null ? viewMode.name() : "");
        dest.writeInt(pageIndex);
        dest.writeString(password);
        dest.writeParcelable(uri, flags);
        dest.writeString(fileName);
        dest.writeString(sourceUrl);
        dest.writeByte((byte) (useCustomActivity ? 1 : 0));
        dest.writeInt(offscreenLimit);
        dest.writeSerializable(activityClass);
        dest.writeParcelable(extras, flags);
        dest.writeByte((byte) (hideToolbar ? 1 : 0));
        dest.writeByte((byte) (showThumbnails ? 1 : 0));
        dest.writeByte((byte) (resumeEnabled ? 1 : 0));
        dest.writeByte((byte) (fullscreen ? 1 : 0));
        dest.writeByte((byte) (shareEnabled ? 1 : 0));
        dest.writeString(viewerType.name());
    }

    public enum ToolbarPosition {
        POSITION_TOOLBAR,
        POSITION_TOP_LEFT,
        POSITION_TOP_CENTER,
        POSITION_TOP_RIGHT,
        POSITION_TOP_START,
        POSITION_TOP_END,
        POSITION_BOTTOM_LEFT,
        POSITION_BOTTOM_CENTER,
        POSITION_BOTTOM_RIGHT,
        POSITION_BOTTOM_START,
        POSITION_BOTTOM_END
    }

    /**
     * Constants are parceled by name() and resolved again with valueOf, so the reader depends on
     * each name staying the same.
     */
    public enum ViewerType {
        PDF_VIEWER,
        PDF_NATIVE,
        JPG,
        PNG,
        LIVE
    }
}
