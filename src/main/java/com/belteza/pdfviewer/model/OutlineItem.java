/*
 * Holds one table-of-contents entry, either a section header or one of its items. It stores a
 * title, a number label, title and background colours kept as raw strings, and the target page.
 * Fields are filled one by one through setters with no validation.
 */
package com.belteza.pdfviewer.model;

public class OutlineItem {

    private String backgroundColor;
    private String title;
    private String titleColor;
    private String titleNumber;
    /**
     * Stays 0 when the source JSON has no "page_number".
     */
    private int pageNumber;

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public String getTitleNumber() {
        return titleNumber;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public void setTitleNumber(String titleNumber) {
        this.titleNumber = titleNumber;
    }
}
