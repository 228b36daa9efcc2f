package com.zk.acc.biz;

import java.util.Date;

/**
 * Person validity: when a person may enter a zone.
 */
public interface IAccPersonLimitBiz {

    boolean checkPersonAvailability(Integer personId, String toZone, Date eventTime) throws Exception;
}
