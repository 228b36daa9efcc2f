package com.zk.bll.biz;

import org.codehaus.jettison.json.JSONObject;

/**
 * A device service that gives a device's options.
 */
public interface IDeviceBiz {

    /** The option names and values of the device with this sn. */
    JSONObject getDevExtendOption(String sn);
}
