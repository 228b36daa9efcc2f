/*
 * Stores and reads per-device option name/value rows for access devices through the inherited dao.
 * Options usually arrive as a JSON object of name/value pairs: addDevOpt turns each non-empty pair
 * into a new row, while updateDevOpt and setDevOptValByName change rows already held in the
 * device's option set, and only the latter inserts a missing one. Both insert paths give a row
 * type 1 or 2 from the AccConstUtil key lists. The read helpers return a string value defaulting
 * to "0", or test one character of the AccSupportFunList string. The inherited deviceBiz field is
 * filled by setter injection.
 */
package com.zk.acc.biz.impl;

import com.zk.acc.biz.IAccDevCmdBiz;
import com.zk.acc.biz.IAccDeviceBiz;
import com.zk.acc.biz.IAccDeviceOptionBiz;
import com.zk.acc.dao.IAccDeviceOptionDao;
import com.zk.acc.entity.AccDevice;
import com.zk.acc.entity.AccDeviceOption;
import com.zk.acc.util.AccConstUtil;
import com.zk.bll.biz.impl.DeviceOptionBiz;
import com.zk.common.util.Validator;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * acc_device_option表业务类
 */
@Service
public class AccDeviceOptionBiz extends DeviceOptionBiz<AccDeviceOption, IAccDeviceOptionDao> implements IAccDeviceOptionBiz {

    /**
     * Used only by addDevOpt, to send an option request to devices whose comm type is 3.
     */
    @Autowired
    private IAccDevCmdBiz     accDevCmdBiz;

    /**
     * Puts the access device biz into the inherited deviceBiz field; the parameter type decides
     * which bean Spring wires in.
     */
    @Autowired
    private void setIDeviceBiz(IAccDeviceBiz accDeviceBiz) {this.deviceBiz = accDeviceBiz;}

    /**
     * 根据devSn和option_name返回对应的devDpt对象
     * @param devSn
     * @param optionName
     * @return AccDeviceOption accDeviceOption
     */
    @Override
    public AccDeviceOption getDevOptValueBySnAndName(String devSn, String optionName) {
        return this.dao.getDevOptValueBySnAndName(devSn, optionName);
    }

    /**
     * @param devSn
     * @return String value
     */
    @Override
    public String getMasterSlave(String devSn) {
        return this.dao.getMasterSlave(devSn);
    }

    /**
     * @param devSn
     * @param value
     */
    @Override
    public void setMasterSlaveOption(String devSn, String value) {
        this.dao.setMasterSlaveOption(devSn, value);
    }

    /**
     * 根据设备sn和optionName返回其对应value值
     * @param sn
     * @param optName
     */
    @Override
    public String getOptVal(String sn, String optName) {
        // Default "0" is returned when the option is absent, so callers never get null from a
        // missing key.
        String ret = String.valueOf(0);
        JSONObject devOptJson = this.getDevExtendOption(sn);
        try {
            // String.valueOf lets non-string JSON values through, e.g. a numeric 1 comes back as
            // "1".
            ret = devOptJson.has(optName) ? String.valueOf(devOptJson.get(optName)) : ret;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return ret;
    }

    /**
     * 判断是否支持某一功能
     * @param devInfo
     * @param optName
     * @return boolean used
     */
    @Override
    public boolean isSupportFun(JSONObject devInfo, String optName) {
        boolean ret = false;
        try {
            // True only when the key exists and its string equals AccConstUtil.ENABLE's string
            // form; a missing key gives false instead of a JSONException.
            ret = devInfo.has(optName) && devInfo.getString(optName).equals(AccConstUtil.ENABLE.toString()) ? true : ret;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return ret;

    }

    /**
     * 添加选项值
     * @param optJson
     * @param device
     */
    @Override
    public Set<AccDeviceOption> addDevOpt(JSONObject optJson, AccDevice device) {
        // Rows are collected first and saved in a second loop, so a JSONException while reading
        // keys stops before anything is saved.
        List<AccDeviceOption> accDevOptList = new ArrayList<AccDeviceOption>();
        try {
            AccDeviceOption accDevOpt = null;
            for (Iterator<?> optKeys = optJson.keys(); optKeys.hasNext();) {
                accDevOpt = new AccDeviceOption();
                String optName = (String) optKeys.next();
                String optValue = optJson.getString(optName);
                // Null or empty values produce no row at all.
                if (Validator.isNull(optValue)) {
                    continue;
                }
                accDevOpt.setDevice(device);
                accDevOpt.setName(optName);
                accDevOpt.setValue(optValue);
                // A name in the comm list gets type 1 and one in the function list gets type 2;
                // the comm list is checked first, and a name in neither list keeps its default
                // type.
                if (AccConstUtil.DEV_COMM_KEY_PARAM_LIST.contains(optName)) {
                    accDevOpt.setType(Short.valueOf("1"));
                } else if (AccConstUtil.DEV_FUN_KEY_PARAM_LIST.contains(optName)) {
                    accDevOpt.setType(Short.valueOf("2"));
                }
                accDevOptList.add(accDevOpt);
            }
            for (AccDeviceOption accDeviceOption : accDevOptList) {
                dao.save(accDeviceOption);
            }
            // After the rows are saved, devices of comm type 3 are also asked for three options
            // through accDevCmdBiz, with 80 passed as the last argument.
            if (3 == device.getCommType()) {// 获取设备序列号、ComPwd、PhotoFunOn参数
                String options = "~SerialNumber,ComPwd,PhotoFunOn";
                accDevCmdBiz.getOptions(device, options, 80);
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        // Returned as a set of the saved entities; each JSON key is unique, so every saved row
        // appears once.
        return new HashSet<AccDeviceOption>(accDevOptList);
    }

    /**
     * 设备参数更新
     * @param optJson
     * @param dev
     */
    @Override
    public void updateDevOpt(JSONObject optJson, AccDevice dev) {
        try {
            Set<AccDeviceOption> optionSet = dev.getOptionSet();
            // Only rows already present in the device's option set change; JSON keys with no
            // matching row are ignored here, unlike in setDevOptValByName.
            for (AccDeviceOption accDevOpt : optionSet) {
                if (optJson.has(accDevOpt.getName())) {
                    String optVal = optJson.getString(accDevOpt.getName());
                    accDevOpt.setValue(optVal);
                    dao.merge(accDevOpt);
                }
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 根据设备参数名设置对应参数值，不存在则新增
     * @param dev
     * @param optName
     * @param optVal
     */
    @Override
    public void setDevOptValByName(AccDevice dev, String optName, String optVal) {
        Set<AccDeviceOption> optionSet = dev.getOptionSet();
        boolean flag = true;
        for (AccDeviceOption accDevOpt : optionSet) {
            // Case-sensitive match; the first row with the name is updated and the loop stops.
            if (accDevOpt.getName().equals(optName)) {
                accDevOpt.setValue(optVal);
                dao.merge(accDevOpt);
                flag = false;
                break;
            }
        }
        // Reached only when no row matched, so the new row follows the same type rules as
        // addDevOpt; this method does not add it to dev's in-memory option set.
        if (flag) {
            AccDeviceOption accDevOpt = new AccDeviceOption();
            accDevOpt.setDevice(dev);
            accDevOpt.setName(optName);
            accDevOpt.setValue(optVal);
            if (AccConstUtil.DEV_COMM_KEY_PARAM_LIST.contains(optName)) {
                accDevOpt.setType(Short.valueOf("1"));
            } else if (AccConstUtil.DEV_FUN_KEY_PARAM_LIST.contains(optName)) {
                accDevOpt.setType(Short.valueOf("2"));
            }
            dao.save(accDevOpt);
        }
    }

    @Override
    public boolean getAccSupportFunListVal(int devId, int index) {
        // Reads the single AccSupportFunList row of the device; its value is a string of flag
        // characters indexed by position.
        AccDeviceOption option = dao.findUniqueByProperties(new String[] { "device.id", "name" }, new Object[] { devId, "AccSupportFunList" });
        if (option != null) {
            String val = option.getValue();
            // An index past the end counts as unsupported, e.g. value "00000001" gives true for
            // index 7 and false for index 8.
            if (val.length() > index && val.charAt(index) == '1') {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean getAccSupportFunListVal(JSONObject optJson, int index) {
        // Same character test as the overload above, but on option JSON instead of a stored row; a
        // missing key gives false.
        if (optJson.has("AccSupportFunList")) {
            String val = "";
            try {
                val = optJson.getString("AccSupportFunList");
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            if (val.length() > index && val.charAt(index) == '1') {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否存在第二IP
     * @param parentDevId 父设备id
     * @param newIp 新ip
     * @return boolean 是否存在第二IP
     */
    @Override
    public boolean isExistsSecondIp(int parentDevId, String newIp) {
        return this.dao.isExistsSecondIp(parentDevId, newIp);
    }

    /**
     * 根据参数名称和值获取设备id
     * @param optionName
     * @param optionValue
     * @return
     */
    @Override
    public List<Integer> getDevByNameAndVal(String optionName, String optionValue) {
        // Returns the ids of every device with an option row whose name and value both match
        // exactly.
        String sql = "select ad.id from acc_device_option ado left join acc_device ad on ado.dev_id=ad.id where ado.option_name=? and ado.option_value=?";
        return this.dao.findBySQL(sql, new Object[] { optionName, optionValue });
    }
}
