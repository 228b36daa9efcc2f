/*
 * Person service: the generic BaseBiz operations over IAccPersonDao, with no additions.
 */
package com.zk.acc.biz.impl;

import com.zk.acc.biz.IAccPersonBiz;
import com.zk.acc.dao.IAccPersonDao;
import com.zk.acc.entity.AccPerson;
import com.zk.common.biz.generic.BaseBiz;

import org.springframework.stereotype.Service;

@Service
public class AccPersonBiz extends BaseBiz<AccPerson, IAccPersonDao> implements IAccPersonBiz {
}
