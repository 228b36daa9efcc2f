package com.zk.acc.biz;

import com.zk.acc.entity.AccDevice;

import org.codehaus.jettison.json.JSONException;

/**
 * Commands queued for devices.
 */
public interface IAccDevCmdBiz {

    /** Queues GET OPTIONS options for the device. */
    void getOptions(AccDevice dev, String options, int level) throws JSONException;
}
