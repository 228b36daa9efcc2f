/*
 * Queues one command per call as a JSON string with CMD and LEVEL fields at the tail of the
 * device's Redis list.
 */
package com.zk.acc.biz.impl;

import com.zk.acc.biz.IAccDevCmdBiz;
import com.zk.acc.entity.AccDevice;
import com.zk.acc.util.AccRedisUtil;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;
import org.springframework.stereotype.Service;

/**
 * Queues device commands in list ACC_DEV_CMD_<sn>.
 */
@Service
public class AccDevCmdBiz implements IAccDevCmdBiz {

    @Override
    public void getOptions(AccDevice dev, String options, int level) throws JSONException {
        JSONObject cmdJson = new JSONObject();
        // For example, options "ComPwd" gives CMD "GET OPTIONS ComPwd"; rpush appends, so queued
        // commands keep their call order.
        cmdJson.put("CMD", "GET OPTIONS " + options);
        cmdJson.put("LEVEL", level);
        AccRedisUtil.rpush("ACC_DEV_CMD_" + dev.getSn(), cmdJson.toString());
    }
}
