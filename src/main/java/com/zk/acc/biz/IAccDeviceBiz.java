/*
 * Joins the generic AccDevice service with IDeviceBiz; AccDeviceBiz implements both.
 */
package com.zk.acc.biz;

import com.zk.acc.entity.AccDevice;
import com.zk.bll.biz.IDeviceBiz;
import com.zk.common.biz.generic.IBaseBiz;

public interface IAccDeviceBiz extends IBaseBiz<AccDevice>, IDeviceBiz {
}
