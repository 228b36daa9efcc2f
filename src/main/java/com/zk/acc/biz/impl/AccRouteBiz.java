/*
 * Empty Spring service behind IAccRouteBiz.
 */
package com.zk.acc.biz.impl;

import com.zk.acc.biz.IAccRouteBiz;

import org.springframework.stereotype.Service;

@Service
public class AccRouteBiz implements IAccRouteBiz {
}
