/*
 * Mutable page request and result: a one-based page number, the page size, and the fetched rows.
 */
package com.we.core.db.page;

import java.util.List;

import lombok.Data;

@Data
public class Page {
	private int pageNumber = 1;
	private int pageSize = 10;
	private List list;
}
