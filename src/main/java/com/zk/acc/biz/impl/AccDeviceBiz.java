/*
 * Runs the device service on BaseBiz with IAccDeviceDao and flattens a device's option rows into a
 * single JSON object of names and values.
 */
package com.zk.acc.biz.impl;

import com.zk.acc.biz.IAccDeviceBiz;
import com.zk.acc.dao.IAccDeviceDao;
import com.zk.acc.entity.AccDevice;
import com.zk.acc.entity.AccDeviceOption;
import com.zk.common.biz.generic.BaseBiz;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;
import org.springframework.stereotype.Service;

@Service
public class AccDeviceBiz extends BaseBiz<AccDevice, IAccDeviceDao> implements IAccDeviceBiz {

    /**
     * The device's option names and values; empty when no device has the sn.
     */
    @Override
    public JSONObject getDevExtendOption(String sn) {
        JSONObject optJson = new JSONObject();
        AccDevice device = dao.findUniqueByProperty("sn", sn);
        if (device != null) {
            try {
                // A later row with the same name replaces the earlier one, and the set has no
                // fixed order, so which duplicate wins is not fixed.
                for (AccDeviceOption option : device.getOptionSet()) {
                    optJson.put(option.getName(), option.getValue());
                }
            } catch (JSONException e) {
                // JSONException is checked; wrapping it keeps it off the method's signature.
                throw new RuntimeException(e);
            }
        }
        return optJson;
    }
}
