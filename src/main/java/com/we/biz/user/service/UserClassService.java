/*
 * Lists the user details of a class's members one page at a time. It joins user_class to
 * user_detail and writes the rows into the given Page.
 */
package com.we.biz.user.service;

import com.we.base.user.dto.UserDetailDto;
import com.we.core.db.page.Page;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class UserClassService implements IUserClassService {

	@Autowired
	private NamedParameterJdbcTemplate jdbcTemplate;

	/**
	 * Fills the page with the user details of the class's students, by user id.
	 */
	@Override
	public Page list4StudentDto2Page(Long classId, Page page) {
		// The offset skips the earlier pages, so page 2 of size 10 starts at row 10.
		MapSqlParameterSource source = new MapSqlParameterSource("classId", classId).addValue("size", page.getPageSize())
				.addValue("offset", (page.getPageNumber() - 1) * page.getPageSize());
		// The inner join drops any member without a user_detail row. Ordering by user id keeps the
		// pages stable.
		page.setList(jdbcTemplate.query("select d.* from user_class c join user_detail d on d.user_id = c.user_id"
				+ " where c.class_id = :classId order by d.user_id limit :size offset :offset", source,
				BeanPropertyRowMapper.newInstance(UserDetailDto.class)));
		// Returns the same Page object that was passed in, now changed, so callers holding it also
		// see the new list.
		return page;
	}
}
