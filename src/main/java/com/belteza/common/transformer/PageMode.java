package com.belteza.common.transformer;

import androidx.viewpager2.widget.ViewPager2;

/**
 * How the PDF viewer shows pages: page turn, a pager (plainly sliding or with depth) or a scroll.
 * Each mode's value is what the reading-mode preference stores.
 */
public enum PageMode {
    PAGE_TURN("page_turn", null),
    SLIDE("slide", null),
    DEPTH("depth", (page, position) -> {
        if (position > 0 && position < 1) {
            page.setAlpha(1 - position);
            page.setTranslationX(page.getWidth() * -position);
            float scale = 0.75f + 0.25f * (1 - position);
            page.setScaleX(scale);
            page.setScaleY(scale);
        } else {
            page.setAlpha(1);
            page.setTranslationX(0);
            page.setScaleX(1);
            page.setScaleY(1);
        }
    }),
    SCROLL("scroll", null);

    private final String value;
    private final ViewPager2.PageTransformer transformer;

    PageMode(String value, ViewPager2.PageTransformer transformer) {
        this.value = value;
        this.transformer = transformer;
    }

    public ViewPager2.PageTransformer getTransformer() {
        return transformer;
    }

    /**
     * The mode stored under this value; an unknown value gives PAGE_TURN.
     */
    public static PageMode fromValue(String value) {
        for (PageMode mode : values()) {
            if (mode.value.equals(value)) {
                return mode;
            }
        }
        return PAGE_TURN;
    }
}
