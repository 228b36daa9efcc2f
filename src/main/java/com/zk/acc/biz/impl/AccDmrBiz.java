/*
 * Empty Spring service behind IAccDmrBiz.
 */
package com.zk.acc.biz.impl;

import com.zk.acc.biz.IAccDmrBiz;

import org.springframework.stereotype.Service;

@Service
public class AccDmrBiz implements IAccDmrBiz {
}
