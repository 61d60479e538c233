/*
 * Pages through a class's students, filling a Page supplied by the caller.
 */
package com.we.biz.user.service;

import com.we.core.db.page.Page;

public interface IUserClassService {

	Page list4StudentDto2Page(Long classId, Page page);
}
