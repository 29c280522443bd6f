/*
 * Department record with a parent id and sort order; only getName unescapes backslash-n into
 * newlines, while description and code are returned raw.
 */
package com.hl.nadwicenter.dao.entity;

import android.text.TextUtils;

public class Department {
	
	/**
	 * Boxed so it can hold null.
	 */
	private Integer parentId;
	private String name;
	private String code;
	private String description;
	private Integer sortOrder;

	public String getName() {
		if (!TextUtils.isEmpty(name)) {
			return this.name.replaceAll("\\\\n", "\n");
		}
		return name;
	}
	
	public String getDescription() {
		return description;
	}
	
	public Integer getSortOrder() {
		return sortOrder;
	}
	
	public Integer getParentId() {
		return this.parentId;
	}
	
	public String getCode() {
		return code;
	}
	
	/**
	 * Ignores its value, as do setReservedCount and setReservedFlag; nothing read from a
	 * Department reflects these calls.
	 */
	public void setReservedNumber(Integer x) {
		;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
	
	public void setReservedCount(Integer x) {
		;
	}
	
	public void setSortOrder(Integer sortOrder) {
		this.sortOrder = sortOrder;
	}
	
	public void setParentId(Integer parentId) {
		this.parentId = parentId;
	}
	
	public void setReservedFlag(Integer x) {
		;
	}
	
	public void setCode(String code) {
		this.code = code;
	}
}
