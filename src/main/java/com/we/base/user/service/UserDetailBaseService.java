/*
 * Reads single user_detail rows by user id. The param bean's userId property is bound into the
 * query, and the columns are mapped onto UserDetailDto.
 */
package com.we.base.user.service;

import com.we.base.user.dto.UserDetailDto;
import com.we.base.user.param.UserDetailUserIdParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.support.DataAccessUtils;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class UserDetailBaseService implements IUserDetailBaseService {

	@Autowired
	private NamedParameterJdbcTemplate jdbcTemplate;

	/**
	 * The user_detail row, or null.
	 */
	@Override
	public UserDetailDto findByUserId(UserDetailUserIdParam param) {
		// singleResult gives null for an empty list and throws
		// IncorrectResultSizeDataAccessException when more than one row shares the user id.
		return DataAccessUtils.singleResult(jdbcTemplate.query("select * from user_detail where user_id = :userId",
				new BeanPropertySqlParameterSource(param), BeanPropertyRowMapper.newInstance(UserDetailDto.class)));
	}
}
