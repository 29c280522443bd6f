/*
 * Publishes the contents screen's menu resource id as a constant.
 */
package com.belteza.pdfviewer;

public final class MenuIds {
    public static final int pdf_contents = R.menu.pdf_contents;
}
