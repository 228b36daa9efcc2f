/*
 * Keeps one hash field per pin holding a JSON object, so a pin sits in at most one zone and each
 * update replaces its previous record. Reads scan the whole hash and filter by zone.
 */
package com.zk.acc.biz.impl;

import com.zk.acc.biz.IAccZonePersonBiz;
import com.zk.acc.util.AccRedisUtil;
import com.zk.common.util.Validator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;
import org.springframework.stereotype.Service;

/**
 * Keeps pin to {"ZONE", "READER", "CARD"} in hash ACC_ZONE_PERSON.
 */
@Service
public class AccZonePersonBiz implements IAccZonePersonBiz {

    @Override
    public List<String> getZonePersonByZoneId(int zoneId) throws JSONException {
        List<String> pinList = new ArrayList<String>();
        // Every call reads the whole hash, so the cost grows with the number of recorded pins.
        for (Map.Entry<String, String> entry : AccRedisUtil.hgetAll("ACC_ZONE_PERSON").entrySet()) {
            // Zone ids compare as strings: zoneId 5 matches ZONE "5". Every stored value must be
            // valid JSON, or the constructor throws.
            if (String.valueOf(zoneId).equals(new JSONObject(entry.getValue()).optString("ZONE"))) {
                pinList.add(entry.getKey());
            }
        }
        return pinList;
    }

    @Override
    public void updatePersonInsideData(String zoneId, String[] pins, int readerId, String cardNo) throws JSONException {
        if (Validator.isNull(zoneId)) {
            return;
        }
        // pins must not be null; every pin gets its own record with the same reader and card.
        for (String pin : pins) {
            JSONObject insideJson = new JSONObject();
            insideJson.put("ZONE", zoneId);
            insideJson.put("READER", readerId);
            insideJson.put("CARD", cardNo);
            AccRedisUtil.hset("ACC_ZONE_PERSON", pin, insideJson.toString());
        }
    }
}
