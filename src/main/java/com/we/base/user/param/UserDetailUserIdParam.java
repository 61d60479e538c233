/*
 * Wraps a user id so it binds as the :userId query parameter.
 */
package com.we.base.user.param;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class UserDetailUserIdParam {
	private Long userId;
}
