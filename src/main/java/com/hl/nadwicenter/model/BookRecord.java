/*
 * Plain data holder for one book's catalogue fields, filled through setters and read through
 * getters. Two getters turn escaped "\n" sequences in the stored text into real line breaks.
 * equals and hashCode compare every field, so two records match only when all sixteen values are
 * equal.
 */
package com.hl.nadwicenter.model;

import android.text.TextUtils;

import java.util.Objects;

public class BookRecord {

    private Integer bookId;
    private String author;
    /**
     * Holds the description text: setDescription writes it and getDescription reads it.
     */
    private String imageUrl;
    private String category;
    private String summary;
    private String title;
    private int position;
    /**
     * Holds the image URL: setImageUrl writes it and getImageUrl reads it.
     */
    private String imageUrl2;
    private String thumbnailUrl;
    private String fileUrl;
    private String bookCode;
    private String subtitle;
    private String publisher;
    private String isbn;
    private Integer year;
    private Integer edition;

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }


    public String getSummary() {
        // turn escaped "\n" sequences into real line breaks
        if(!TextUtils.isEmpty(summary)) {
            // The regex matches a literal backslash followed by n, so the stored text a\nb (four
            // characters) becomes "a", a newline, "b". Null and empty values are returned
            // unchanged.
            return summary.replaceAll("\\\\n", "\n");
        }
        return summary;
    }

    public int getPosition() {return position;}
    /**
     * Returns imageUrl2, the field that setImageUrl fills, not the imageUrl field.
     */
    public String getImageUrl() {return imageUrl2;}


    /**
     * Reads the imageUrl field, which setDescription fills, and applies the same newline
     * unescaping as getSummary.
     */
    public String getDescription(){
        if(!TextUtils.isEmpty(imageUrl)) {
            return imageUrl.replaceAll("\\\\n", "\n");
        }
        return imageUrl;
    }

    public String getCategory() {
        return category;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means an instance of a subclass never equals a BookRecord.
        if (o == null || BookRecord.class != o.getClass()) return false;
        BookRecord that = (BookRecord) o;
        // position is included, so the same book stored at two positions does not compare equal.
        return Objects.equals(bookId, that.bookId) &&
                Objects.equals(author, that.author) &&
                Objects.equals(imageUrl, that.imageUrl) &&
                Objects.equals(category, that.category) &&
                Objects.equals(summary, that.summary) &&
                Objects.equals(title, that.title) &&
                Objects.equals(position, that.position) &&
                Objects.equals(imageUrl2, that.imageUrl2) &&
                Objects.equals(thumbnailUrl, that.thumbnailUrl) &&
                Objects.equals(fileUrl, that.fileUrl) &&
                Objects.equals(bookCode, that.bookCode) &&
                Objects.equals(subtitle, that.subtitle) &&
                Objects.equals(publisher, that.publisher) &&
                Objects.equals(isbn, that.isbn) &&
                Objects.equals(year, that.year) &&
                Objects.equals(edition, that.edition);
    }

    public String getBookCode() {
        return bookCode;
    }

    public String getPublisher() {
        return publisher;
    }

    public String getIsbn() {
        return isbn;
    }

    @Override
    public int hashCode() {
        // Hashes the same sixteen fields that equals compares, keeping both consistent for use in
        // hashed collections.
        return Objects.hash(bookId, author, imageUrl, category, summary, title, position, imageUrl2, thumbnailUrl, fileUrl,
                bookCode, subtitle, publisher, isbn, year, edition);
    }

    public Integer getYear() {
        return year;
    }

    public Integer getEdition() {
        return edition;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSummary(String summary) { this.summary = summary;}

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Stores into imageUrl2, so getImageUrl returns this value.
     */
    public void setImageUrl(String imageUrl) { this.imageUrl2 = imageUrl;}

    /**
     * Stores into imageUrl, so getDescription returns this value.
     */
    public void setDescription(String description){ this.imageUrl = description;}

    public void setCategory(String category) { this.category = category;}

    public void setBookCode(String bookCode) { this.bookCode = bookCode;}

    public void setPublisher(String publisher) { this.publisher = publisher;}

    public void setBookId(Integer bookId) {this.bookId = bookId; }

    public void setIsbn(String isbn) { this.isbn = isbn;}

    public void setYear(Integer year) { this.year = year;}

    public void setEdition(Integer edition) { this.edition = edition;}
}
