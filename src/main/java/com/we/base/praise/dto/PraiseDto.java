/*
 * One praise row, filled from query results by matching snake_case columns to these property
 * names.
 */
package com.we.base.praise.dto;

import java.util.Date;

import lombok.Data;

@Data
public class PraiseDto {
	private Long id;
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
