/*
 * Renders up to two page bitmaps side by side and turns through them by swipe. updatePages asks
 * the PageProvider to fill the CurlPage sheets whenever the index, view mode, size or pause state
 * changes, and onDraw only reads what the sheets hold. Touch changes the index through
 * setCurrentIndex, so clamping and reloading share one path.
 */
package com.belteza.pdfviewer.ui.views.pagecurl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The page-turn view, drawn plainly: it shows the current page (two side by side in view mode 2)
 * from its PageProvider, a back-side texture mirrored back, inside the margins (fractions of the
 * page slot). A swipe of a fifth of the width to the left turns to the next page, to the right back.
 */
public class AbstractCurlView extends View {

    /**
     * updatePage receives a sheet cleared of textures, one slot's size in pixels and the page
     * index; onDraw shows whatever textures it leaves there.
     */
    public interface PageProvider {
        int getPageCount();

        void updatePage(CurlPage page, int width, int height, int index);
    }

    public interface SizeChangedObserver {
        void onSizeChanged(int width, int height);
    }

    private final CurlPage[] pages = {new CurlPage(), new CurlPage()};
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint fill = new Paint();
    /**
     * Fractions of a slot's width (left, right) and of the view height (top, bottom), not pixels.
     */
    private final RectF margins = new RectF();
    private PageProvider pageProvider;
    private SizeChangedObserver sizeChangedObserver;
    private int currentIndex;
    private int viewMode = 1;
    private boolean paused;
    private float downX;

    public AbstractCurlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPageProvider(PageProvider pageProvider) {
        this.pageProvider = pageProvider;
        currentIndex = 0;
        updatePages();
    }

    public void setSizeChangedObserver(SizeChangedObserver sizeChangedObserver) {
        this.sizeChangedObserver = sizeChangedObserver;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int index) {
        int last = pageProvider == null ? 0 : pageProvider.getPageCount() - 1;
        // Clamps into the page range: with 10 pages, 12 becomes 9 and -1 becomes 0; with no
        // provider or no pages the index is 0.
        currentIndex = Math.max(0, Math.min(index, last));
        updatePages();
    }

    public void setViewMode(int viewMode) {
        if (this.viewMode != viewMode) {
            this.viewMode = viewMode;
            updatePages();
        }
    }

    public void setMargins(float left, float top, float right, float bottom) {
        margins.set(left, top, right, bottom);
        invalidate();
    }

    /** Drops the page bitmaps while the screen is away. */
    public void onPause() {
        paused = true;
        for (CurlPage page : pages) page.recycle();
    }

    public void onResume() {
        paused = false;
        updatePages();
    }

    private void updatePages() {
        // Before layout the width is 0, so loading waits for onSizeChanged, which calls this
        // again.
        if (pageProvider == null || paused || getWidth() == 0) return;
        for (int i = 0; i < viewMode; i++) {
            // Clearing first means a slot past the last page stays empty, and onDraw skips it.
            pages[i].recycle();
            if (currentIndex + i < pageProvider.getPageCount())
                pageProvider.updatePage(pages[i], getWidth() / viewMode, getHeight(), currentIndex + i);
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The observer is told before pages are requested, so a view mode it sets is in place for
        // this reload.
        if (sizeChangedObserver != null) sizeChangedObserver.onSizeChanged(w, h);
        updatePages();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && pageProvider != null) {
            float dx = event.getX() - downX;
            // A turn needs a swipe past a fifth of the width, 200 px on a 1000 px view; forward is
            // refused when the next spread would start past the last page.
            if (dx < -getWidth() / 5f && currentIndex + viewMode < pageProvider.getPageCount()) {
                setCurrentIndex(currentIndex + viewMode);
            } else if (dx > getWidth() / 5f && currentIndex > 0) {
                // In view mode 2 from index 1 this asks for -1, which setCurrentIndex clamps to 0.
                setCurrentIndex(currentIndex - viewMode);
            }
        }
        // Consuming ACTION_DOWN is what makes Android deliver the matching ACTION_UP here.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float slot = getWidth() / (float) viewMode;
        for (int i = 0; i < viewMode; i++) {
            // The front texture wins; the back is used only when the front is missing.
            int side = pages[i].getTexture(1) != null ? 1 : 2;
            Bitmap texture = pages[i].getTexture(side);
            if (texture == null) continue;
            // With width 1000 in view mode 2 and left and right margins of 0.1, slot 1 spans 550
            // to 950.
            RectF area = new RectF(slot * (i + margins.left), getHeight() * margins.top,
                    slot * (i + 1 - margins.right), getHeight() * (1 - margins.bottom));
            // Fits the texture inside the area keeping its aspect: 800x1200 into 400x900 scales by
            // 0.5 to 400x600, then is centred.
            float scale = Math.min(area.width() / texture.getWidth(), area.height() / texture.getHeight());
            float w = texture.getWidth() * scale, h = texture.getHeight() * scale;
            RectF page = new RectF(area.centerX() - w / 2, area.centerY() - h / 2,
                    area.centerX() + w / 2, area.centerY() + h / 2);
            fill.setColor(pages[i].getColor(side));
            canvas.drawRect(page, fill);
            canvas.save();
            if (side == 2) canvas.scale(-1, 1, page.centerX(), page.centerY());
            canvas.drawBitmap(texture, null, page, paint);
            // Restoring undoes the mirror so it cannot carry into the next slot.
            canvas.restore();
        }
    }
}
