/*
 * Declares no members; AccDmrBiz registers it as a Spring service.
 */
package com.zk.acc.biz;

public interface IAccDmrBiz {
}
