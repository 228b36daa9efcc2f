package com.zk.acc.dao;

import com.zk.acc.entity.AccDeviceOption;
import com.zk.common.dao.generic.IBaseDao;

public interface IAccDeviceOptionDao extends IBaseDao<AccDeviceOption> {

    AccDeviceOption getDevOptValueBySnAndName(String devSn, String optionName);

    /** The device's MasterSlave value, null when it has none. */
    String getMasterSlave(String devSn);

    /** Sets the device's MasterSlave value, adding the row when it has none. */
    void setMasterSlaveOption(String devSn, String value);

    /** Whether the device parentDevId has newIp as its IPAddress1. */
    boolean isExistsSecondIp(int parentDevId, String newIp);
}
