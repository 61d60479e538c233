/*
 * A user's id, full name and avatar, read from user_detail rows.
 */
package com.we.base.user.dto;

import lombok.Data;

@Data
public class UserDetailDto {
	private Long userId;
	private String fullName;
	private String avatar;
}
