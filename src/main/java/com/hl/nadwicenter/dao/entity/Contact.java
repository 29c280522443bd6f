/*
 * Contact record in which getName converts escaped backslash-n sequences into line breaks, while
 * phone, fax, office, address and email come back exactly as stored. Two setters take a number and
 * drop it.
 */
package com.hl.nadwicenter.dao.entity;

import android.text.TextUtils;

public class Contact {
	/**
	 * Nullable Integer rather than int, so an absent value reads back as null.
	 */
	private Integer groupId;
	private String name;
	private String phone;
	private String fax;
	private String office;
	private String address;
	private String email;
	private Integer sortOrder;

	/**
	 * Text with no backslash-n sequence, and null or empty names, come back unchanged.
	 */
	public String getName() {
		if (!TextUtils.isEmpty(name)) {
			return this.name.replaceAll("\\\\n", "\n");
		}
		return name;
	}
	
	public String getOffice() {
		return office;
	}
	
	public String getEmail() {
		return email;
	}
	
	public Integer getSortOrder() {
		return sortOrder;
	}
	
	public Integer getGroupId() {
		return this.groupId;
	}
	
	public String getPhone() {
		return phone;
	}
	
	public String getAddress() {
		return address;
	}
	
	public String getFax() {
		return fax;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setOffice(String office) {
		this.office = office;
	}
	
	/**
	 * Discards its argument; no field of Contact records it.
	 */
	public void setReservedNumber(Integer x) {
		;
	}
	
	public void setEmail(String email) {
		this.email = email;
	}
	
	public void setSortOrder(Integer sortOrder) {
		this.sortOrder = sortOrder;
	}
	
	public void setGroupId(Integer groupId) {
		this.groupId = groupId;
	}
	
	public void setReservedCount(Integer x) {
		;
	}
	
	public void setPhone(String phone) {
		this.phone = phone;
	}
	
	public void setAddress(String address) {
		this.address = address;
	}
	
	public void setFax(String fax) {
		this.fax = fax;
	}
	
}
