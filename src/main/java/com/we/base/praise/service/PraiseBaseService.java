/*
 * Runs the praise table's SQL through a NamedParameterJdbcTemplate and maps result rows to
 * PraiseDto by property name. listByParams builds its where clause from whichever filter fields
 * are set, and getByParams keeps only its first row. The two paged listings share one query helper
 * that differs only in the column it filters on. Inserts, count updates and deletes return the
 * template's affected row count.
 */
package com.we.base.praise.service;

import com.we.base.praise.dto.PraiseDto;
import com.we.base.praise.param.PagingQueryForm;
import com.we.base.praise.param.PraiseAddParam;
import com.we.base.praise.param.PraiseListParam;
import com.we.base.praise.param.PraiseUpdateParam;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.support.JdbcUtils;
import org.springframework.stereotype.Service;

/**
 * The praise table; every value goes in as an SQL parameter.
 */
@Service
public class PraiseBaseService implements IPraiseBaseService {

	/**
	 * One shared mapper serves every query, turning columns such as create_time into createTime.
	 */
	private static final BeanPropertyRowMapper<PraiseDto> ROW_MAPPER = BeanPropertyRowMapper.newInstance(PraiseDto.class);

	@Autowired
	private NamedParameterJdbcTemplate jdbcTemplate;

	@Override
	public List<PraiseDto> listByParams(PraiseListParam param) {
		// Each field that is set must equal its snake_case column.
		BeanPropertySqlParameterSource source = new BeanPropertySqlParameterSource(param);
		// The always-true condition lets each filter be appended the same way with " and ". When
		// no field is set, the query returns every row.
		StringBuilder sql = new StringBuilder("select * from praise where 1 = 1");
		for (String name : source.getReadablePropertyNames()) {
			// The bean's readable properties include class, from getClass, which has no column and
			// is skipped.
			if (!"class".equals(name) && source.getValue(name) != null) {
				// For example, objectId = 5 appends " and object_id = :objectId", and its value is
				// bound from the same bean source.
				sql.append(" and ").append(JdbcUtils.convertPropertyNameToUnderscoreName(name)).append(" = :").append(name);
			}
		}
		// Ordering by id means the first row, which getByParams takes, has the lowest id among the
		// matches.
		return jdbcTemplate.query(sql.append(" order by id").toString(), source, ROW_MAPPER);
	}

	@Override
	public PraiseDto getByParams(PraiseListParam param) {
		// Returns null when nothing matches; when several rows match, the lowest id wins.
		return listByParams(param).stream().findFirst().orElse(null);
	}

	@Override
	public int addOne(PraiseAddParam param) {
		// Every column is supplied, so unset fields are written as null and number as its int
		// value, which is zero if it was never set.
		return jdbcTemplate.update("insert into praise (user_id, creater_id, class_id, subject_id, object_type, object_id,"
				+ " sub_type, number, create_time) values (:userId, :createrId, :classId, :subjectId, :objectType,"
				+ " :objectId, :subType, :number, :createTime)", new BeanPropertySqlParameterSource(param));
	}

	@Override
	public int updateOne(PraiseUpdateParam param) {
		// Sets the count outright rather than adding to it, and returns 0 when no row has the id.
		return jdbcTemplate.update("update praise set number = :number where id = :id", new BeanPropertySqlParameterSource(param));
	}

	@Override
	public int delete(List<Long> ids) {
		// The template expands the list into one placeholder per id, so [3, 4] becomes in (?, ?).
		// Map.of rejects a null list with a NullPointerException.
		return jdbcTemplate.update("delete from praise where id in (:ids)", Map.of("ids", ids));
	}

	@Override
	public List<PraiseDto> listFindPraise(PagingQueryForm form) {
		// A null class id binds as null, and "class_id = null" matches no rows in SQL.
		return page("class_id", form.getClassId(), form);
	}

	@Override
	public List<PraiseDto> listFindPraiseStudent(PagingQueryForm form) {
		return page("user_id", form.getUserId(), form);
	}

	/**
	 * The form's page of the rows whose column equals the value, newest first.
	 */
	private List<PraiseDto> page(String column, Long value, PagingQueryForm form) {
		// The offset is (pageNumber - 1) * pageSize, so page 3 of size 10 skips 20 rows.
		MapSqlParameterSource source = new MapSqlParameterSource("value", value).addValue("size", form.getPageSize())
				.addValue("offset", (form.getPageNumber() - 1) * form.getPageSize());
		// Only the column name is spliced into the SQL text, and both callers pass a fixed name.
		// Sorting on id after create_time keeps rows with equal times in the same order across
		// pages.
		return jdbcTemplate.query("select * from praise where " + column
				+ " = :value order by create_time desc, id desc limit :size offset :offset", source, ROW_MAPPER);
	}
}
