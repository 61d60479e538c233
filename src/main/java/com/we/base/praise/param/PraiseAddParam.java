/*
 * Values for one new praise row; addOne binds every field by name to its column, nulls included.
 */
package com.we.base.praise.param;

import java.util.Date;

import lombok.Data;

@Data
public class PraiseAddParam {
	private Long userId;
	private Long createrId;
	private Long classId;
	private Long subjectId;
	private Integer objectType;
	private Long objectId;
	private Integer subType;
	private int number;
	private Date createTime;
}
