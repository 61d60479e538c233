/*
 * Data access for praise rows: filtered listing, first-match lookup, insert, count update, bulk
 * delete by id, and paged listings by class or by student, with each write returning its affected
 * row count.
 */
package com.we.base.praise.service;

import com.we.base.praise.dto.PraiseDto;
import com.we.base.praise.param.PagingQueryForm;
import com.we.base.praise.param.PraiseAddParam;
import com.we.base.praise.param.PraiseListParam;
import com.we.base.praise.param.PraiseUpdateParam;

import java.util.List;

public interface IPraiseBaseService {

	List<PraiseDto> listByParams(PraiseListParam param);

	PraiseDto getByParams(PraiseListParam param);

	int addOne(PraiseAddParam param);

	int updateOne(PraiseUpdateParam param);

	int delete(List<Long> ids);

	List<PraiseDto> listFindPraise(PagingQueryForm form);

	List<PraiseDto> listFindPraiseStudent(PagingQueryForm form);
}
