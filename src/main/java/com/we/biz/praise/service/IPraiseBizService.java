/*
 * Praise operations above the data layer. It adds praise and lists it filtered or summed per
 * student, returns paged listings with user names filled in, and replaces or deletes the praise
 * belonging to one classroom record, including praise uploaded as XML.
 */
package com.we.biz.praise.service;

import com.we.base.classroom.dto.ClassroomRecordDto;
import com.we.base.praise.dto.PraiseDto;
import com.we.base.praise.param.PagingQueryForm;
import com.we.base.praise.param.PraiseAddParam;
import com.we.base.praise.param.PraiseListParam;
import com.we.biz.praise.dto.PraiseDetailDto;

import java.util.List;

public interface IPraiseBizService {

	int add(PraiseAddParam addParam);

	List<PraiseDto> list(PraiseListParam listParam);

	List<PraiseDetailDto> list4student(PraiseListParam listParam);

	List<PraiseDetailDto> listFindPraise(PagingQueryForm param);

	boolean uploadPraise(String praiseXml, ClassroomRecordDto classroomRecordDto);

	void deleteByClassroomRecordId(long classroomRecordId);

	List<PraiseDetailDto> listFindPraiseStudent(PagingQueryForm param);
}
