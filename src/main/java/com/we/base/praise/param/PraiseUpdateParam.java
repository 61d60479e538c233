/*
 * Id and new count for updateOne, which overwrites the number column.
 */
package com.we.base.praise.param;

import lombok.Data;

@Data
public class PraiseUpdateParam {
	private Long id;
	private int number;
}
