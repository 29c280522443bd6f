/*
 * Pairs a number with a title and gives value equality on both, so equal pairs collapse into one
 * entry in hash-based sets.
 */
package com.hl.nadwicenter.dao.entity;

import java.util.Objects;

public class IdName {
	
	private Integer number;
	private String title;
	
	public String getTitle() {
		return title;
	}
	
	public Integer getNumber() {
		return number;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public void setNumber(Integer number) {
		this.number = number;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null || getClass() != obj.getClass()) return false;
		IdName idName = (IdName) obj;
		// Objects.equals treats two null numbers or two null titles as matching.
		return Objects.equals(number, idName.number) && Objects.equals(title, idName.title);
	}
	
	@Override
	public int hashCode() {
		return Objects.hash(number, title);
	}
}
