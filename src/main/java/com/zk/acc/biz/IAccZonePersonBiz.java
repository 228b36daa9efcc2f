package com.zk.acc.biz;

import java.util.List;

import org.codehaus.jettison.json.JSONException;

/**
 * Who is inside which zone, in hash ACC_ZONE_PERSON.
 */
public interface IAccZonePersonBiz {

    /** The pins recorded inside the zone. */
    List<String> getZonePersonByZoneId(int zoneId) throws JSONException;

    /** Records the pins inside the zone; nothing when zoneId is null or empty. */
    void updatePersonInsideData(String zoneId, String[] pins, int readerId, String cardNo) throws JSONException;
}
