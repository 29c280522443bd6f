/*
 * Row holder for an article record. Its getters for content, title and note turn stored
 * backslash-n sequences into real line breaks. Several setters accept a value and discard it.
 */
package com.hl.nadwicenter.dao.entity;

import android.text.TextUtils;

public class Article {
	
	private Integer groupId;
	private Integer position;
	private String title;
	private String content;
	private String type;
	private Integer sortOrder;
	private String note;
	private String link;
	
	/**
	 * The pattern matches a backslash followed by the letter n, so text stored with those two
	 * characters between line1 and line2 comes back with a real newline there. The field itself
	 * keeps the raw form.
	 */
	public String getContent() {
		if (!TextUtils.isEmpty(content)) {
			return this.content.replaceAll("\\\\n", "\n");
		}
		return content;
	}
	
	public Integer getSortOrder() {
		return sortOrder;
	}
	
	public String getTitle() {
		if (!TextUtils.isEmpty(title)) {
			return this.title.replaceAll("\\\\n", "\n");
		}
		return title;
	}
	
	public String getNote() {
		if (!TextUtils.isEmpty(note)) {
			return this.note.replaceAll("\\\\n", "\n");
		}
		return note;
	}
	
	public String getType() {
		return type;
	}
	
	public Integer getPosition() {
		return this.position;
	}
	
	public Integer getGroupId() {
		return this.groupId;
	}
	
	public String getLink() {
		return link;
	}
	
	public void setContent(String content) {
		this.content = content;
	}
	
	public void setSortOrder(Integer sortOrder) {
		this.sortOrder = sortOrder;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	/**
	 * No field takes this value, so whatever is passed is lost.
	 */
	public void setReservedText(String x) {
		;
	}
	
	public void setNote(String note) {
		this.note = note;
	}
	
	public void setType(String type) {
		this.type = type;
	}
	
	public void setReservedNumber(Integer x) {
		;
	}
	
	public void setPosition(Integer position) {
		this.position = position;
	}
	
	public void setGroupId(Integer groupId) {
		this.groupId = groupId;
	}
	
	public void setReservedCount(Integer x) {
		;
	}
	
	public void setLink(String link) {
		this.link = link;
	}
	
	public void setReservedLabel(String x) {
		;
	}
	
	public void setReservedTitle(String x) {
		;
	}
}
