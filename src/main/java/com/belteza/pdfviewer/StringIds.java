package com.belteza.pdfviewer;

/**
 * tabIndicator is a colour: the underline of the selected section tab.
 */
public final class StringIds {
    public static final int tabIndicator = R.color.pdf_tab_indicator;
}
