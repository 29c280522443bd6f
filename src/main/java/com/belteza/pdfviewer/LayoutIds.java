/*
 * Publishes the layout ids of the contents screen and its two contents fragments as constants.
 */
package com.belteza.pdfviewer;

public final class LayoutIds {
    public static final int activity_pdf_contents = R.layout.activity_pdf_contents;
    public static final int fragmentContentsList = R.layout.fragment_contents_list;
    public static final int fragmentSectionTabs = R.layout.fragment_section_tabs;
}
