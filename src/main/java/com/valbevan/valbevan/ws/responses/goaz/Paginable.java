/*
 * Jackson reads one page of results into this generic holder; result stays null when the answer
 * has no result field.
 */
package com.valbevan.valbevan.ws.responses.goaz;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

/**
 * One page of a list: {"result":[...],"count":N,"page":P,"limit":L}. count is the total number of
 * items on the server, page starts at 1 and limit is the page size.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Paginable<T> {

	public static final int PAGE_DEFAULT_SIZE = 20;

	private ArrayList<T> result;

	/**
	 * With count 45 and limit 20, for example, the items span 3 pages.
	 */
	private int count;

	private int page;

	private int limit;

	public Paginable() {
	}

	public ArrayList<T> getResult() {
		return result;
	}

	public int getCount() {
		return count;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getLimit() {
		return limit;
	}

	/**
	 * Empties the items of this page and forgets the counters.
	 */
	public void clear() {
		// result can be null when the JSON carried none, hence the check; limit is kept.
		if (result != null) {
			result.clear();
		}
		count = 0;
		page = 0;
	}
}
