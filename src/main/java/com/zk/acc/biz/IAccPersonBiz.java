/*
 * Binds the generic IBaseBiz operations to AccPerson, adding nothing.
 */
package com.zk.acc.biz;

import com.zk.acc.entity.AccPerson;
import com.zk.common.biz.generic.IBaseBiz;

public interface IAccPersonBiz extends IBaseBiz<AccPerson> {
}
