/*
 * Checks global anti-passback for one reader: only readers with a marker key are checked, and a
 * person whose recorded zone differs from the zone they come from is refused with event number
 * 510.
 */
package com.zk.acc.biz.impl;

import com.zk.acc.biz.IAccGlobalApbBiz;
import com.zk.acc.util.AccRedisUtil;
import com.zk.common.util.Validator;

import java.util.Date;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;
import org.springframework.stereotype.Service;

/**
 * Applies to readers with a GAPB_READER_<readerId> key; reads the person's zone from ACC_ZONE_PERSON.
 */
@Service
public class AccGlobalApbBiz implements IAccGlobalApbBiz {

    @Override
    public boolean checkGapb(int readerId, Date eventTime, String pin, String fromZone) throws JSONException {
        if (AccRedisUtil.exists("GAPB_READER_" + readerId)) {
            String inside = AccRedisUtil.hget("ACC_ZONE_PERSON", pin);
            // A pin with no entry gives null and passes; with ZONE "3", fromZone "3" passes and
            // fromZone "4" is refused.
            String zone = inside == null ? null : new JSONObject(inside).optString("ZONE");
            if (!Validator.isNull(zone) && !zone.equals(fromZone)) {
                AccGlobalVerifyBiz.setLocalEventNo(510);
                return false;
            }
        }
        return true;
    }
}
