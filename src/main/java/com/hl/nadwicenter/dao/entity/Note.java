/*
 * Plain holder for a priority, title and body with no conversion: getters return exactly what
 * setters stored, nulls included.
 */
package com.hl.nadwicenter.dao.entity;

public class Note {
	
	private Integer priority;
	private String title;
	private String body;
	
	public String getTitle() {
		return title;
	}
	
	public String getBody() {
		return body;
	}
	
	public Integer getPriority() {
		return priority;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public void setBody(String body) {
		this.body = body;
	}
	
	public void setPriority(Integer priority) {
		this.priority = priority;
	}
}
