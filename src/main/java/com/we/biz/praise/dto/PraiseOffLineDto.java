/*
 * One offline entry, holding teacher id, student id and creation time.
 */
package com.we.biz.praise.dto;

import java.util.Date;

import lombok.Data;

@Data
public class PraiseOffLineDto {
	private Long teacherId;
	private Long studentId;
	private Date createTime;
}
