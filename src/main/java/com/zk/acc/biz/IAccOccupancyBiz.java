package com.zk.acc.biz;

import java.util.List;

import org.codehaus.jettison.json.JSONException;

/**
 * Occupancy control: the most persons a zone may hold, the fewest it must keep.
 */
public interface IAccOccupancyBiz {

    boolean checkOccupancyControl(List<?> toZonePersonList, List<?> fromZonePersonList, String toZone, String fromZone) throws JSONException;
}
