/*
 * Looks up one user's details by user id.
 */
package com.we.base.user.service;

import com.we.base.user.dto.UserDetailDto;
import com.we.base.user.param.UserDetailUserIdParam;

public interface IUserDetailBaseService {

	UserDetailDto findByUserId(UserDetailUserIdParam param);
}
