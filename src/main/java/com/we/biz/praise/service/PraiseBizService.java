/*
 * Records how often users are praised against an object, and reads those records back with student
 * and user details attached. `add` either creates a record with count 1 or raises the count of the
 * record that matches the same query fields. `uploadPraise` parses teacher-uploaded XML with an
 * XStream configured by `OffLineUtil`. It then deletes the classroom record's existing praise and
 * re-adds four lists of entries through `add`, each list under its own sub-type. `list4student`
 * merges a class's student list with praise totals per user, and the two `listFind*` methods fill
 * in names and avatars per user.
 */
package com.we.biz.praise.service;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;
import com.we.base.classroom.dto.ClassroomRecordDto;
import com.we.base.common.enums.ModuleTypeEnum;
import com.we.base.common.enums.ObjectTypeEnum;
import com.we.base.praise.dto.PraiseDto;
import com.we.base.praise.param.PagingQueryForm;
import com.we.base.praise.param.PraiseAddParam;
import com.we.base.praise.param.PraiseListParam;
import com.we.base.praise.param.PraiseUpdateParam;
import com.we.base.praise.service.IPraiseBaseService;
import com.we.base.user.dto.UserDetailDto;
import com.we.base.user.param.UserDetailUserIdParam;
import com.we.base.user.service.IUserDetailBaseService;
import com.we.biz.praise.dto.PraiseDetailDto;
import com.we.biz.praise.dto.PraiseOffLineDto;
import com.we.biz.praise.dto.RootDto;
import com.we.biz.praise.service.xstream.OffLineUtil;
import com.we.biz.user.service.IUserClassService;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.common.util.Util;
import com.we.core.db.page.Page;
import com.we.core.db.util.BeanTransferUtil;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class PraiseBizService implements IPraiseBizService {

	@Autowired
	private IPraiseBaseService praiseBaseService;
	@Autowired
	private IUserClassService userClassService;
	@Autowired
	private IUserDetailBaseService userDetailBaseService;

	@Override
	public int add(PraiseAddParam addParam) {
		// The add parameters are reused as query fields, so a second praise with the same field
		// values finds the first record instead of inserting another.
		PraiseListParam praiseListParam = BeanTransferUtil.toObject(addParam, PraiseListParam.class);
		PraiseDto praiseDto = praiseBaseService.getByParams(praiseListParam);

		if (Util.isEmpty(praiseDto)) {// 第一次点赞
			addParam.setNumber(1);
			praiseBaseService.addOne(addParam);
		} else {// 不是第一次点赞
			
			// The copy carries the existing id and count, so a record at 3 is updated to 4; both
			// branches return 1.
			PraiseUpdateParam praiseUpdateParam = BeanTransferUtil.toObject(praiseDto,
					PraiseUpdateParam.class);
			praiseUpdateParam.setNumber(praiseUpdateParam.getNumber() + 1);
			praiseBaseService.updateOne(praiseUpdateParam);
		}
		return 1;
	}

	@Override
	public List<PraiseDto> list(PraiseListParam listParam) {
		return praiseBaseService.listByParams(listParam);
	}

	@Override
	public List<PraiseDetailDto> list4student(PraiseListParam listParam) {
		// Returns null rather than an empty list when the class has no students in the page
		// result.
		Page pageList = userClassService.list4StudentDto2Page(listParam.getClassId(), new Page());// 班级下学生的信息表
		List<UserDetailDto> userDetailDtos = pageList.getList();
		if (Util.isEmpty(userDetailDtos)) {
			return null;
		}
		// Each student becomes a detail row whose count is filled by `setNumber`, matched on user
		// id against praise records filtered by the same `listParam`.
		List<PraiseDetailDto> praiseDetailDtos = BeanTransferUtil.toList(userDetailDtos, PraiseDetailDto.class);
		List<PraiseDto> praiseDtoList = list(listParam);
		setNumber(praiseDetailDtos, praiseDtoList);
		return praiseDetailDtos;
	}

	@Override
	public List<PraiseDetailDto> listFindPraise(PagingQueryForm param) {
		List<PraiseDto> praiseDtos = praiseBaseService.listFindPraise(param);
		List<PraiseDetailDto> praiseDetail = BeanTransferUtil.toList(praiseDtos, PraiseDetailDto.class);
		// User details are fetched concurrently, and each lambda writes only its own element; rows
		// with no user detail keep the values copied from the praise record.
		praiseDetail.parallelStream().forEach(e -> {
			UserDetailDto userDetailDto = userDetailBaseService.findByUserId(new UserDetailUserIdParam(e.getUserId()));
			if (!Util.isEmpty(userDetailDto)) {
				e.setName(userDetailDto.getFullName());
				e.setAvatar(userDetailDto.getAvatar());
				e.setUserId(userDetailDto.getUserId());
				e.setFullName(userDetailDto.getFullName());
			}
		});
		return praiseDetail;
	}

	@Override
	public boolean uploadPraise(String praiseXml, ClassroomRecordDto classroomRecordDto) {
		// A new XStream is built per call and configured before `fromXML`, so only the allowed
		// types and aliases can be read.
		XStream xStream = new XStream(new DomDriver());
		OffLineUtil.xStreamUploadAliasEntity(xStream);
		RootDto rootDto = (RootDto) xStream.fromXML(praiseXml);
		ExceptionUtil.checkEmpty(rootDto, "上传的表扬记录不能为空");

		// The four lists differ only in the sub-type they are stored under below; any of them may
		// be null or empty, which `addUpdate` skips.
		List<PraiseOffLineDto> praiseList = rootDto.getPraiseList();// 表扬举手
		List<PraiseOffLineDto> responderList = rootDto.getResponderList();// 接力抢答
		List<PraiseOffLineDto> extractList = rootDto.getExtractList();// 点名
		List<PraiseOffLineDto> demonstrateList = rootDto.getDemonstrateList();// 展示

		// 先删除
		deleteByClassroomRecordId(classroomRecordDto.getId());

		// 新增
		// 1.表扬记录
		addUpdate(classroomRecordDto, praiseList, ObjectTypeEnum.CLASSROOM_PRAISE.intKey());
		// 2.接力记录
		addUpdate(classroomRecordDto, responderList, ObjectTypeEnum.CLASSROOM_RESPONDER.intKey());
		// 3.点名记录
		addUpdate(classroomRecordDto, extractList, ObjectTypeEnum.CLASSROOM_EXTRACT.intKey());
		// 4.展示记录
		addUpdate(classroomRecordDto, demonstrateList, ObjectTypeEnum.CLASSROOM_DEMONSTRATE.intKey());
		// The record's old praise was deleted first, so uploading the same XML twice replaces the
		// counts instead of doubling them.
		return true;
	}

	@Override
	public void deleteByClassroomRecordId(long classroomRecordId) {
		// Only praise of the classroom record module with this objectId is removed.
		PraiseListParam praiseListParam = new PraiseListParam();
		praiseListParam.setObjectType(ModuleTypeEnum.CLASSROOM_RECORD.intKey());
		praiseListParam.setObjectId(classroomRecordId);
		List<PraiseDto> praiseDtos = praiseBaseService.listByParams(praiseListParam);
		if (!Util.isEmpty(praiseDtos)) {
			// Matching ids are removed in one batch delete; nothing is called when none match.
			List<Long> collect = praiseDtos.parallelStream().map(p -> p.getId()).collect(Collectors.toList());
			praiseBaseService.delete(collect);
		}
	}

//新增
	private void addUpdate(ClassroomRecordDto classroomRecordDto, List<PraiseOffLineDto> list, int subType) {
		// A null classroom record or an empty list adds nothing.
		if (Util.isEmpty(classroomRecordDto) || Util.isEmpty(list)) {
			return;
		}
		// Each offline entry maps the teacher to creator and the student to praised user, tied to
		// this classroom record's id, class and subject.
		list.stream().forEach(e -> {
			PraiseAddParam praiseAddParam = BeanTransferUtil.toObject(e, PraiseAddParam.class);
			praiseAddParam.setCreaterId(e.getTeacherId());
			praiseAddParam.setUserId(e.getStudentId());
			praiseAddParam.setSubType(subType);
			praiseAddParam.setObjectType(ModuleTypeEnum.CLASSROOM_RECORD.intKey());
			praiseAddParam.setObjectId(classroomRecordDto.getId());
			praiseAddParam.setClassId(classroomRecordDto.getClassId());
			praiseAddParam.setSubjectId(classroomRecordDto.getSubjectId());
			// Going through `add` means two entries that map to the same query fields raise one
			// record's count instead of creating two records.
			this.add(praiseAddParam);
		});
	}

	@Override
	public List<PraiseDetailDto> listFindPraiseStudent(PagingQueryForm param) {
		List<PraiseDto> praiseDtos = praiseBaseService.listFindPraiseStudent(param);
		List<PraiseDetailDto> praiseDetail = BeanTransferUtil.toList(praiseDtos, PraiseDetailDto.class);
		// Same per-user enrichment as in `listFindPraise`, over the student-side query result.
		praiseDetail.parallelStream().forEach(e -> {
			UserDetailDto userDetailDto = userDetailBaseService.findByUserId(new UserDetailUserIdParam(e.getUserId()));
			if (!Util.isEmpty(userDetailDto)) {
				e.setName(userDetailDto.getFullName());
				e.setAvatar(userDetailDto.getAvatar());
				e.setUserId(userDetailDto.getUserId());
				e.setFullName(userDetailDto.getFullName());
			}
		});
		return praiseDetail;
	}

	/**
	 * 设置表扬数
	 * 
	 * @param praiseDetailDtos
	 * @param praiseDtoList
	 */
	private void setNumber(List<PraiseDetailDto> praiseDetailDtos, List<PraiseDto> praiseDtoList) {
		// With no praise records, every student's count stays unset.
		if (Util.isEmpty(praiseDtoList)) {
			return;
		}
		// `distinct` relies on `PraiseDto` equality, and the remaining records are grouped by
		// praised user id.
		Map<Long, List<PraiseDto>> userNumberMap = praiseDtoList.stream().distinct()
				.collect(Collectors.groupingBy(p -> p.getUserId()));
		praiseDetailDtos.stream().forEach(p -> {
			List<PraiseDto> list = userNumberMap.containsKey(p.getUserId()) ? userNumberMap.get(p.getUserId()) : null;
			if (!Util.isEmpty(list)) {
				// Counts are summed, e.g. records of 2 and 3 give 5; sub-type and object type are
				// taken from the group's first record only.
				p.setNumber(list.stream().collect(Collectors.summingInt(PraiseDto::getNumber)));
				p.setSubType(list.get(0).getSubType());
				p.setObjectType(list.get(0).getObjectType());
			}
		});
	}
}
