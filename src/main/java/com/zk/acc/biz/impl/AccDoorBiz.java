/*
 * Door service: the generic BaseBiz operations over IAccDoorDao, with no additions.
 */
package com.zk.acc.biz.impl;

import com.zk.acc.biz.IAccDoorBiz;
import com.zk.acc.dao.IAccDoorDao;
import com.zk.acc.entity.AccDoor;
import com.zk.common.biz.generic.BaseBiz;

import org.springframework.stereotype.Service;

@Service
public class AccDoorBiz extends BaseBiz<AccDoor, IAccDoorDao> implements IAccDoorBiz {
}
