/*
 * Holds a classroom record's id together with its class and subject ids.
 */
package com.we.base.classroom.dto;

import lombok.Data;

@Data
public class ClassroomRecordDto {
	private long id;
	private Long classId;
	private Long subjectId;
}
