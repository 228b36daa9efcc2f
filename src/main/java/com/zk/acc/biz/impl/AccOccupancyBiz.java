/*
 * Refuses a move between zones with event 510 when the target zone is already at its maximum or
 * the source zone at its minimum.
 */
package com.zk.acc.biz.impl;

import com.zk.acc.biz.IAccOccupancyBiz;
import com.zk.acc.util.AccRedisUtil;

import java.util.List;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;
import org.springframework.stereotype.Service;

/**
 * Reads MAX and MIN of a zone from OCCUPANCY_<zoneId>.
 */
@Service
public class AccOccupancyBiz implements IAccOccupancyBiz {

    @Override
    public boolean checkOccupancyControl(List<?> toZonePersonList, List<?> fromZonePersonList, String toZone, String fromZone) throws JSONException {
        JSONObject toJson = AccRedisUtil.getJson("OCCUPANCY_" + toZone);
        JSONObject fromJson = AccRedisUtil.getJson("OCCUPANCY_" + fromZone);
        // Both bounds are inclusive: with MAX 10, ten persons in toZone refuse; with MIN 2, two
        // persons in fromZone refuse. A missing key or field drops that bound.
        if ((toJson != null && toJson.has("MAX") && toZonePersonList.size() >= toJson.getInt("MAX"))
            || (fromJson != null && fromJson.has("MIN") && fromZonePersonList.size() <= fromJson.getInt("MIN"))) {
            AccGlobalVerifyBiz.setLocalEventNo(510);
            return false;
        }
        return true;
    }
}
