/*
 * Groups offline entries into four lists: praise, responder, extract and demonstrate.
 */
package com.we.biz.praise.dto;

import java.util.List;

import lombok.Data;

@Data
public class RootDto {
	private List<PraiseOffLineDto> praiseList;
	private List<PraiseOffLineDto> responderList;
	private List<PraiseOffLineDto> extractList;
	private List<PraiseOffLineDto> demonstrateList;
}
