/*
 * Binds the generic IBaseBiz operations to AccDoor, adding nothing.
 */
package com.zk.acc.biz;

import com.zk.acc.entity.AccDoor;
import com.zk.common.biz.generic.IBaseBiz;

public interface IAccDoorBiz extends IBaseBiz<AccDoor> {
}
