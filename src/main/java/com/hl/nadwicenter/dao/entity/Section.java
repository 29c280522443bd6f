/*
 * Section record with ten stored fields. The body, heading and summary getters convert escaped
 * backslash-n pairs to newlines on each read. The other getters return fields as stored, and two
 * setters discard their input.
 */
package com.hl.nadwicenter.dao.entity;

import android.text.TextUtils;

public class Section {
	
	/**
	 * Boxed Integer fields may be null, and getters return that null directly.
	 */
	private Integer position;
	private String language;
	private Integer pageCount;
	private String heading;
	private Integer sortOrder;
	private String subtitle;
	private String footer;
	private String summary;
	private String body;
	private String url;
	
	/**
	 * A body stored with the two characters backslash and n between words returns with a line
	 * break there; null or empty bodies are returned as is.
	 */
	public String getBody() {
		if (!TextUtils.isEmpty(body)) {
			return this.body.replaceAll("\\\\n", "\n");
		}
		return body;
	}
	
	public Integer getPosition() {
		return this.position;
	}
	
	public String getHeading() {
		if (!TextUtils.isEmpty(heading)) {
			return this.heading.replaceAll("\\\\n", "\n");
		}
		return heading;
	}
	
	public String getSummary() {
		if (!TextUtils.isEmpty(summary)) {
			return this.summary.replaceAll("\\\\n", "\n");
		}
		return summary;
	}
	
	/**
	 * No unescaping here, so any backslash-n in language, subtitle, footer or url stays literal.
	 */
	public String getLanguage() {
		return this.language;
	}
	
	public String getSubtitle() {
		return this.subtitle;
	}
	
	public Integer getPageCount() {
		return this.pageCount;
	}
	
	public Integer getSortOrder() {
		return this.sortOrder;
	}
	
	public String getFooter() {
		return this.footer;
	}
	
	public String getUrl() {
		return this.url;
	}
	
	public void setBody(String body) {
		this.body = body;
	}
	
	public void setPosition(Integer position) {
		this.position = position;
	}
	
	public void setHeading(String heading) {
		this.heading = heading;
	}
	
	public void setSummary(String summary) {
		this.summary = summary;
	}
	
	public void setLanguage(String language) {
		this.language = language;
	}
	
	/**
	 * Drops its argument; setReservedCount below does the same.
	 */
	public void setReservedNumber(Integer x) {
		;
	}
	
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	
	public void setPageCount(Integer pageCount) {
		this.pageCount = pageCount;
	}
	
	public void setSortOrder(Integer sortOrder) {
		this.sortOrder = sortOrder;
	}
	
	public void setReservedCount(Integer x) {
		;
	}
	
	public void setFooter(String footer) {
		this.footer = footer;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
}
