/*
 * Refuses, with event 510, an event that falls outside a person's validity window for the zone.
 */
package com.zk.acc.biz.impl;

import com.zk.acc.biz.IAccPersonLimitBiz;
import com.zk.acc.util.AccRedisUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.codehaus.jettison.json.JSONObject;
import org.springframework.stereotype.Service;

/**
 * Reads START and END from PERSON_LIMIT_<personId>_<zoneId>.
 */
@Service
public class AccPersonLimitBiz implements IAccPersonLimitBiz {

    @Override
    public boolean checkPersonAvailability(Integer personId, String toZone, Date eventTime) throws Exception {
        JSONObject limitJson = AccRedisUtil.getJson(String.format("PERSON_LIMIT_%s_%s", personId, toZone));
        // Created per call because SimpleDateFormat is not thread-safe and this singleton service
        // is shared.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // START and END must match yyyy-MM-dd HH:mm:ss or parse throws; an event exactly at END
        // passes and one second later fails; a missing key or field lifts that limit.
        if (limitJson != null && ((limitJson.has("START") && format.parse(limitJson.getString("START")).after(eventTime))
            || (limitJson.has("END") && format.parse(limitJson.getString("END")).before(eventTime)))) {
            AccGlobalVerifyBiz.setLocalEventNo(510);
            return false;
        }
        return true;
    }
}
