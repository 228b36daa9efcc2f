/*
 * Declares the operations on a device's option rows: lookups by device sn and option name, the
 * MasterSlave value, bulk adds and updates from a JSON object of option names and values, and
 * boolean lookups by device id or option JSON with an index. The example calls addDevOpt after the
 * device is committed and then reads one value back with getOptVal.
 */
package com.zk.acc.biz;

import com.zk.acc.entity.AccDevice;
import com.zk.acc.entity.AccDeviceOption;

import java.util.List;
import java.util.Set;

import org.codehaus.jettison.json.JSONObject;

/**
 * A device's option rows.
 */
public interface IAccDeviceOptionBiz {

    AccDeviceOption getDevOptValueBySnAndName(String devSn, String optionName);

    String getMasterSlave(String devSn);

    void setMasterSlaveOption(String devSn, String value);

    String getOptVal(String sn, String optName);

    boolean isSupportFun(JSONObject devInfo, String optName);

    Set<AccDeviceOption> addDevOpt(JSONObject optJson, AccDevice device);

    void updateDevOpt(JSONObject optJson, AccDevice dev);

    void setDevOptValByName(AccDevice dev, String optName, String optVal);

    boolean getAccSupportFunListVal(int devId, int index);

    boolean getAccSupportFunListVal(JSONObject optJson, int index);

    boolean isExistsSecondIp(int parentDevId, String newIp);

    List<Integer> getDevByNameAndVal(String optionName, String optionValue);
}
