/*
 * Paging form that defaults to page 1 of size 10, with pages counted from one.
 */
package com.we.base.praise.param;

import lombok.Data;

@Data
public class PagingQueryForm {
	private Long classId;
	private Long userId;
	private int pageNumber = 1;
	private int pageSize = 10;
}
