package com.zk.acc.biz;

import java.util.Date;

import org.codehaus.jettison.json.JSONException;

/**
 * Global anti-passback: a person enters only from the zone they are recorded in.
 */
public interface IAccGlobalApbBiz {

    boolean checkGapb(int readerId, Date eventTime, String pin, String fromZone) throws JSONException;
}
