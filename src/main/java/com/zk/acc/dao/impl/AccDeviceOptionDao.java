/*
 * Finds option rows through BaseDao property queries on the owning device's sn or id together with
 * the option name, and creates the MasterSlave row when a device has none yet.
 */
package com.zk.acc.dao.impl;

import com.zk.acc.dao.IAccDeviceOptionDao;
import com.zk.acc.entity.AccDevice;
import com.zk.acc.entity.AccDeviceOption;
import com.zk.common.dao.generic.BaseDao;

import org.springframework.stereotype.Repository;

@Repository
public class AccDeviceOptionDao extends BaseDao<AccDeviceOption> implements IAccDeviceOptionDao {

    @Override
    public AccDeviceOption getDevOptValueBySnAndName(String devSn, String optionName) {
        // The device.sn path follows the ManyToOne device field to AccDevice.sn.
        return findUniqueByProperties(new String[] { "device.sn", "name" }, new Object[] { devSn, optionName });
    }

    @Override
    public String getMasterSlave(String devSn) {
        AccDeviceOption option = getDevOptValueBySnAndName(devSn, "MasterSlave");
        return option == null ? null : option.getValue();
    }

    @Override
    public void setMasterSlaveOption(String devSn, String value) {
        AccDeviceOption option = getDevOptValueBySnAndName(devSn, "MasterSlave");
        if (option == null) {
            option = new AccDeviceOption();
            // The device is loaded by sn with HQL; uniqueResult gives null when no device has that
            // sn.
            option.setDevice(getSession().createQuery("from AccDevice where sn=?1", AccDevice.class).setParameter(1, devSn).uniqueResult());
            option.setName("MasterSlave");
            // Type 2 is the function-option type given in AccConstUtil, which lists MasterSlave.
            option.setType(Short.valueOf("2"));
            save(option);
        }
        // Set after save so new and existing rows both get the value; Hibernate writes the change
        // to the persistent row when the session flushes.
        option.setValue(value);
    }

    @Override
    public boolean isExistsSecondIp(int parentDevId, String newIp) {
        // True only when one row matches all three: the device id, the name IPAddress1 and the
        // value newIp.
        return findUniqueByProperties(new String[] { "device.id", "name", "value" }, new Object[] { parentDevId, "IPAddress1", newIp }) != null;
    }
}
