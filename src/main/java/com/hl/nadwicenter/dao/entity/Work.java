/*
 * Work record with volume, year, publisher, page count, summary and ISBN. Only getTitle turns
 * stored backslash-n pairs into line breaks; summary, unlike Section's, is returned raw.
 */
package com.hl.nadwicenter.dao.entity;

import android.text.TextUtils;

public class Work {
	/**
	 * Boxed, so an unset volume or year reads as null.
	 */
	private Integer volume;
	private Integer year;
	private String title;
	private Integer pageCount;
	private String publisher;
	private String summary;
	private String isbn;

	public Integer getYear() {
		return year;
	}
	
	/**
	 * Replaces every match, so a title with two escaped breaks gets two newlines.
	 */
	public String getTitle() {
		if (!TextUtils.isEmpty(title)) {
			return this.title.replaceAll("\\\\n", "\n");
		}
		return title;
	}
	
	public String getPublisher() {
		return publisher;
	}
	
	public Integer getPageCount() {
		return pageCount;
	}
	
	public Integer getVolume() {
		return volume;
	}
	
	public String getSummary() {
		return summary;
	}
	
	public String getIsbn() {
		return isbn;
	}
	
	public void setYear(Integer year) {
		this.year = year;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}
	
	/**
	 * Discards the value; setReservedCount behaves the same.
	 */
	public void setReservedNumber(Integer x) {
		;
	}
	
	public void setPageCount(Integer pageCount) {
		this.pageCount = pageCount;
	}
	
	public void setVolume(Integer volume) {
		this.volume = volume;
	}
	
	public void setReservedCount(Integer x) {
		;
	}
	
	public void setSummary(String summary) {
		this.summary = summary;
	}
	
	public void setIsbn(String isbn) {
		this.isbn = isbn;
	}
}
