/*
 * A praise row plus display fields; equality also compares the inherited PraiseDto fields.
 */
package com.we.biz.praise.dto;

import com.we.base.praise.dto.PraiseDto;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class PraiseDetailDto extends PraiseDto {
	private String name;
	private String fullName;
	private String avatar;
}
