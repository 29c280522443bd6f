/*
 * Author record whose name and bio getters convert escaped backslash-n sequences to newlines, with
 * value equality across all ten fields. equals and hashCode read the stored fields directly, so
 * two authors compare by raw text, not by what getName or getBio return.
 */
package com.hl.nadwicenter.dao.entity;

import android.text.TextUtils;

import java.util.Objects;

public class Author {
	
	/**
	 * Written through setRank and compared in equals, but no getter exposes it; deathYear is the
	 * same.
	 */
	private Integer rank;
	private String name;
	private String bio;
	private String photo;
	private String email;
	private String website;
	private Integer birthYear;
	private Integer deathYear;
	private Integer workCount;
	private Integer sectionCount;
	
	public Integer getBirthYear() {
		return birthYear;
	}
	
	/**
	 * Unescapes on every call; null or empty names pass through untouched.
	 */
	public String getName() {
		if (!TextUtils.isEmpty(name)) {
			return this.name.replaceAll("\\\\n", "\n");
		}
		return name;
	}
	
	public String getBio() {
		if (!TextUtils.isEmpty(bio)) {
			return this.bio.replaceAll("\\\\n", "\n");
		}
		return bio;
	}
	
	public String getWebsite() {
		return website;
	}
	
	public String getEmail() {
		return email;
	}
	
	public Integer getWorkCount() {
		return workCount;
	}
	
	public Integer getSectionCount() {
		return sectionCount;
	}
	
	public String getPhoto() {
		return photo;
	}
	
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null || getClass() != obj.getClass()) return false;
		Author author = (Author) obj;
		// Any field change alters equality, and hashCode below mixes the same ten fields so equal
		// authors hash alike.
		return Objects.equals(rank, author.rank) && Objects.equals(name, author.name) && Objects.equals(bio, author.bio) && Objects.equals(photo, author.photo) && Objects.equals(email, author.email) && Objects.equals(website, author.website) && Objects.equals(birthYear, author.birthYear) && Objects.equals(deathYear, author.deathYear) && Objects.equals(workCount, author.workCount) && Objects.equals(sectionCount, author.sectionCount);
	}
	
	@Override
	public int hashCode() {
		// Fields are mutable, so an Author changed after being put in a HashSet or used as a
		// HashMap key is no longer found under its old hash.
		return Objects.hash(rank, name, bio, photo, email, website, birthYear, deathYear, workCount, sectionCount);
	}
	
	public void setBirthYear(Integer birthYear) {
		this.birthYear = birthYear;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setBio(String bio) {
		this.bio = bio;
	}
	
	public void setWebsite(String website) {
		this.website = website;
	}
	
	public void setRank(Integer rank) {
		this.rank = rank;
	}
	
	public void setEmail(String email) {
		this.email = email;
	}
	
	public void setWorkCount(Integer workCount) {
		this.workCount = workCount;
	}
	
	public void setSectionCount(Integer sectionCount) {
		this.sectionCount = sectionCount;
	}
	
	public void setDeathYear(Integer deathYear) {
		this.deathYear = deathYear;
	}
	
	public void setPhoto(String photo) {
		this.photo = photo;
	}
}
