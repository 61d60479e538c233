/*
 * Filter fields for praise lookups; listByParams matches only the fields that are non-null.
 */
package com.we.base.praise.param;

import lombok.Data;

@Data
public class PraiseListParam {
	private Long userId;
	private Long createrId;
	private Long classId;
	private Long subjectId;
	private Integer objectType;
	private Long objectId;
	private Integer subType;
}
