/*
 * Adds to the generic service base a lookup of a device's options by serial number, handed on to
 * the deviceBiz that a subclass supplies.
 */
package com.zk.bll.biz.impl;

import com.zk.bll.biz.IDeviceBiz;
import com.zk.common.biz.generic.BaseBiz;
import com.zk.common.dao.generic.IBaseDao;

import org.codehaus.jettison.json.JSONObject;

/**
 * Base of device option services; subclasses fill deviceBiz.
 */
public abstract class DeviceOptionBiz<T, D extends IBaseDao<T>> extends BaseBiz<T, D> {

    protected IDeviceBiz deviceBiz;

    public JSONObject getDevExtendOption(String sn) {return deviceBiz.getDevExtendOption(sn);}
}
