/*
 * Identifies one verse by chapter and aya number, with optional text content. Equality and hashing
 * use only the two numbers, so models for the same verse match in sets and maps whatever their
 * content.
 */
package com.almelia.business.entity;

import java.io.Serializable;

import unnamed.DataItem;

public class QuranActionModel implements Serializable, DataItem {
	private int chapterId;
	private int aya;
	private String content;

	public QuranActionModel(int chapterId, int aya) {
		this.chapterId = chapterId;
		this.aya = aya;
	}

	public int getChapterId() {
		return chapterId;
	}

	public void setChapterId(int chapterId) {
		this.chapterId = chapterId;
	}

	public int getAya() {
		return aya;
	}

	public void setAya(int aya) {
		this.aya = aya;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (obj instanceof QuranActionModel && this.chapterId == ((QuranActionModel) obj).getChapterId()
				&& this.aya == ((QuranActionModel) obj).getAya()) {
			return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		// For example, chapter 2 and aya 255 give 20255. Different pairs can share a hash once aya
		// reaches 10000, and equals still tells them apart.
		return chapterId * 10000 + aya;
	}
}
