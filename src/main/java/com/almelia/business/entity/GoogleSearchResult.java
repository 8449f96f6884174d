/*
 * Maps a Google search response: the results, the status string, a cache flag and an error
 * message. Callers test the outcome through the status helpers. Each helper is an exact,
 * case-sensitive match against one status value, so a null or unknown status answers false to all
 * three.
 */
package com.almelia.business.entity;

import java.io.Serializable;
import java.util.Arrays;

import unnamed.DataItem;

/**
 * 功能说明:Google搜索返回实体类
 */
public class GoogleSearchResult implements Serializable, DataItem {
	private SearchResult[] results;
	private String status;
	private boolean cache;
	private boolean success;
	private String error_message;
	public String getError_message() {
		return error_message;
	}
	public void setError_message(String error_message) {
		this.error_message = error_message;
	}

	public SearchResult[] getResults() {
		return results;
	}
	public void setResults(SearchResult[] results) {
		this.results = results;
	}
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Reads status, not the success field, so a result with status OK counts as successful
	 * whatever success holds.
	 */
	public boolean isSuccess() {
		return "OK".equals(status);
	}

	public boolean isNoData() {
		return "ZERO_RESULTS".equals(status);
	}

	public boolean isOverQueryLimit() {
		return "OVER_QUERY_LIMIT".equals(status);
	}

	public boolean isCache() {
		return cache;
	}

	public void setCache(boolean cache) {
		this.cache = cache;
	}

	@Override
	public String toString() {
		// The cache flag is left out of this text.
		return "GoogleSearchResult{" +
				"results=" + Arrays.toString(results) +
				", status='" + status + '\'' +
				", success=" + success +
				", error_message='" + error_message + '\'' +
				'}';
	}
}
