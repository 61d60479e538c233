/*
 * Exercises the praise business service end to end. Each test starts from an empty praise table
 * and two seeded users, ids 1 and 2, both in class 10. The tests then drive adds, filtered lists,
 * paged listings, XML uploads and deletes, and check the resulting rows. Helpers build the add and
 * list parameters so each test states only ids. record() supplies classroom record 7 of class 10
 * for uploads.
 */
package com.we.biz.praise.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.thoughtworks.xstream.converters.ConversionException;
import com.we.PraiseApplication;
import com.we.base.classroom.dto.ClassroomRecordDto;
import com.we.base.common.enums.ModuleTypeEnum;
import com.we.base.praise.dto.PraiseDto;
import com.we.base.praise.param.PagingQueryForm;
import com.we.base.praise.param.PraiseAddParam;
import com.we.base.praise.param.PraiseListParam;
import com.we.biz.praise.dto.PraiseDetailDto;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Runs through the real services and H2 schema, outside a test transaction.
 */
@SpringBootTest(classes = PraiseApplication.class)
class PraiseBizServiceTest {

	/**
	 * "%<s" reuses the previous argument, so the single ENTRY appears twice in praiseList and once
	 * in each of the other three lists.
	 */
	private static final String XML = "<root><praiseList>%s%<s</praiseList><responderList>%<s</responderList>"
			+ "<extractList>%<s</extractList><demonstrateList>%<s</demonstrateList></root>";
	/**
	 * One entry from teacher 9 to student 1, at a fixed time written in the format the upload
	 * parses.
	 */
	private static final String ENTRY = "<praise><teacherId>9</teacherId><studentId>1</studentId>"
			+ "<createTime>2026-12-01 09:30:00</createTime></praise>";

	@Autowired
	private IPraiseBizService praiseBizService;
	@Autowired
	private JdbcTemplate jdbcTemplate;

	@BeforeEach
	void setUp() {
		// The deletes run first, so each test starts clean whatever earlier tests left behind. The
		// inserts give users 1 and 2 their names and avatars and put both into class 10.
		jdbcTemplate.batchUpdate("delete from praise", "delete from user_detail", "delete from user_class",
				"insert into user_detail values (1, 'Ann', 'a.png'), (2, 'Bob', 'b.png')",
				"insert into user_class values (1, 10), (2, 10)");
	}

	/**
	 * Sets only the user, class, object and sub type; the other fields stay null, or zero for
	 * number.
	 */
	private void add(long userId, long classId, long objectId, int subType) {
		PraiseAddParam param = new PraiseAddParam();
		param.setUserId(userId);
		param.setClassId(classId);
		param.setObjectId(objectId);
		param.setSubType(subType);
		// CLASSROOM_RECORD's key is the object type that deleteByClassroomRecordId removes, as the
		// delete test shows.
		param.setObjectType(ModuleTypeEnum.CLASSROOM_RECORD.intKey());
		praiseBizService.add(param);
	}

	/**
	 * Lists every praise row for one object id, across all users, types and sub types.
	 */
	private List<PraiseDto> listByObject(long objectId) {
		PraiseListParam param = new PraiseListParam();
		param.setObjectId(objectId);
		return praiseBizService.list(param);
	}

	/**
	 * Record 7 of class 10; its subjectId stays null.
	 */
	private ClassroomRecordDto record() {
		ClassroomRecordDto record = new ClassroomRecordDto();
		record.setId(7);
		record.setClassId(10L);
		return record;
	}

	@Test
	void addTwiceRaisesOneRow() {
		// The second add has the same user, class, object and sub type, so it raises the existing
		// row's count to 2 instead of inserting another row.
		add(1, 10, 5, 1);
		add(1, 10, 5, 1);
		List<PraiseDto> rows = listByObject(5);
		assertEquals(1, rows.size());
		assertEquals(2, rows.get(0).getNumber());
	}

	@Test
	void listMatchesEverySetField() {
		// User 1 has a row for object 5, and user 2 has rows for objects 5 and 6, so only one row
		// matches both set fields.
		add(1, 10, 5, 1);
		add(2, 10, 5, 1);
		add(2, 10, 6, 1);
		PraiseListParam param = new PraiseListParam();
		param.setUserId(2L);
		param.setObjectId(5L);
		List<PraiseDto> rows = praiseBizService.list(param);
		assertEquals(1, rows.size());
		assertEquals(2L, rows.get(0).getUserId());
	}

	@Test
	void list4studentSumsPerStudent() {
		// User 1 gets two sub type 1 praises, making count 2, and one sub type 2 praise, making
		// count 1. These sum to 3 below.
		add(1, 10, 5, 1);
		add(1, 10, 5, 1);
		add(1, 10, 5, 2);
		PraiseListParam param = new PraiseListParam();
		param.setClassId(10L);
		List<PraiseDetailDto> students = praiseBizService.list4student(param);
		// Both class members appear in user id order, and user 2 appears even with no praise, with
		// a count of zero.
		assertEquals(List.of(1L, 2L), students.stream().map(PraiseDetailDto::getUserId).collect(Collectors.toList()));
		assertEquals(3, students.get(0).getNumber());
		assertEquals("Ann", students.get(0).getFullName());
		assertEquals(0, students.get(1).getNumber());
		param.setClassId(99L);
		// A class with no members yields null rather than an empty list.
		assertNull(praiseBizService.list4student(param));
	}

	@Test
	void listFindPraiseFillsNamesOfTheClass() {
		add(1, 10, 5, 1);
		// User 2's praise is in class 11, so the class 10 page holds only user 1's row.
		add(2, 11, 5, 1);
		PagingQueryForm form = new PagingQueryForm();
		form.setClassId(10L);
		List<PraiseDetailDto> rows = praiseBizService.listFindPraise(form);
		assertEquals(1, rows.size());
		// name is filled from the matching user_detail full name, and avatar is copied through.
		assertEquals("Ann", rows.get(0).getName());
		assertEquals("a.png", rows.get(0).getAvatar());
	}

	@Test
	void listFindPraiseStudentKeepsTheStudent() {
		add(1, 10, 5, 1);
		// This filters by user rather than by class, so only user 2's row comes back, named from
		// user 2's details.
		add(2, 10, 5, 1);
		PagingQueryForm form = new PagingQueryForm();
		form.setUserId(2L);
		List<PraiseDetailDto> rows = praiseBizService.listFindPraiseStudent(form);
		assertEquals(1, rows.size());
		assertEquals("Bob", rows.get(0).getName());
	}

	@Test
	void uploadPraiseReplacesTheRecord() {
		// Two passes: uploading the same record again must leave the same four rows, not
		// duplicates or doubled counts.
		for (int i = 0; i < 2; i++) {
			praiseBizService.uploadPraise(String.format(XML, ENTRY), record());
			List<PraiseDto> rows = listByObject(7);
			// The four lists become sub types 1 to 4 on object 7. The praise list's two identical
			// entries merge into one row of count 2, and each of the others counts 1.
			assertEquals(List.of(1, 2, 3, 4), rows.stream().map(PraiseDto::getSubType).collect(Collectors.toList()));
			assertEquals(2, rows.get(0).getNumber());
			assertEquals(1, rows.get(1).getNumber());
			// The teacher id becomes createrId, and createTime is parsed from the entry text.
			// Timestamp.toString adds the trailing ".0".
			assertEquals(9L, rows.get(0).getCreaterId());
			assertEquals("2026-12-01 09:30:00.0", rows.get(0).getCreateTime().toString());
		}
	}

	@Test
	void deleteByClassroomRecordIdKeepsOtherRecords() {
		add(1, 10, 5, 1);
		add(1, 10, 6, 1);
		// This row is inserted directly so its object type is 2, which add() cannot produce.
		jdbcTemplate.update("insert into praise (user_id, object_type, object_id, number) values (1, 2, 5, 1)");
		// Only the CLASSROOM_RECORD row of object 5 is removed; the type 2 row and object 6's row
		// remain.
		praiseBizService.deleteByClassroomRecordId(5);
		assertEquals(List.of(2), listByObject(5).stream().map(PraiseDto::getObjectType).collect(Collectors.toList()));
		assertEquals(1, listByObject(6).size());
	}

	@Test
	void failedUploadsKeepEarlierRows() {
		// Seeds the four rows that the later failing uploads must leave in place.
		praiseBizService.uploadPraise(String.format(XML, ENTRY), record());
		// A date that cannot be parsed fails during XML conversion.
		assertThrows(ConversionException.class,
				() -> praiseBizService.uploadPraise(String.format(XML, ENTRY.replace("2026-12-01", "1st Dec")), record()));
		// Without studentId, the insert breaks a database constraint.
		assertThrows(DataIntegrityViolationException.class, () -> praiseBizService
				.uploadPraise(String.format(XML, ENTRY.replace("<studentId>1</studentId>", "")), record()));
		// After both failures, the original four rows of record 7 are still there.
		assertEquals(4, listByObject(7).size());
		IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
				() -> praiseBizService.uploadPraise("<null/>", record()));
		assertEquals("上传的表扬记录不能为空", e.getMessage());
	}
}
