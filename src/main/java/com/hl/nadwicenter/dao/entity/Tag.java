/*
 * Label and value pair; getLabel unescapes backslash-n to newlines, but getValue does not.
 */
package com.hl.nadwicenter.dao.entity;

import android.text.TextUtils;

public class Tag {
	private String label;
	private String value;

	/**
	 * Null or empty labels skip the replacement.
	 */
	public String getLabel() {
		if (!TextUtils.isEmpty(label)) {
			return this.label.replaceAll("\\\\n", "\n");
		}
		return label;
	}
	
	public String getValue() {
		return value;
	}
	
	/**
	 * Four setters, this one included, accept an Integer and keep nothing.
	 */
	public void setReservedNumber(Integer x) {
		;
	}
	
	public void setLabel(String label) {
		this.label = label;
	}
	
	public void setReservedCount(Integer x) {
		;
	}
	
	public void setReservedIndex(Integer x) {
		;
	}
	
	public void setReservedLevel(Integer x) {
		;
	}
	
	public void setValue(String value) {
		this.value = value;
	}
	
}
