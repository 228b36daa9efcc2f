/*
 * Checks the device option service against a real database and Redis: each test stores devices
 * with options through a helper, then reads them back through the option and device services. The
 * tests cover the typing of stored options, the option query queued for one communication type,
 * updating versus inserting, reading support flags by position, the master-slave option, and
 * finding devices by option value.
 */
package com.zk.acc.biz;

import com.zk.acc.AccTestBase;
import com.zk.acc.entity.AccDevice;
import com.zk.acc.entity.AccDeviceOption;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.codehaus.jettison.json.JSONObject;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class AccDeviceOptionBizTest extends AccTestBase {

    @Autowired
    private IAccDeviceOptionBiz accDeviceOptionBiz;

    @Autowired
    private IAccDeviceBiz       accDeviceBiz;

    /**
     * Saves a bare device, adds options from a JSON text, then reloads the device by sn through
     * the device service, so the caller gets it with its id and stored options.
     */
    private AccDevice device(String sn, int commType, String options) throws Exception {
        AccDevice device = new AccDevice();
        device.setSn(sn);
        device.setCommType((short) commType);
        save(device);
        accDeviceOptionBiz.addDevOpt(new JSONObject(options), device);
        return accDeviceBiz.findUniqueByProperty("sn", sn);
    }

    @Test
    public void addDevOptStoresTypedRowsAndAsksCommType3ForOptions() throws Exception {
        // The empty value of Empty is expected to leave no row, and a name outside the typed ones
        // gets a null type: ComPwd 1, AccSupportFunList 2, Other null.
        device("D3", 3, "{'ComPwd':'123','AccSupportFunList':'01','Other':'x','Empty':''}");
        Map<String, Short> types = new HashMap<String, Short>();
        for (AccDeviceOption option : accDeviceBiz.findUniqueByProperty("sn", "D3").getOptionSet()) {
            types.put(option.getName(), option.getType());
        }
        Map<String, Short> expected = new HashMap<String, Short>();
        expected.put("ComPwd", (short) 1);
        expected.put("AccSupportFunList", (short) 2);
        expected.put("Other", null);
        assertEquals(expected, types);
        // Communication type 3 gets a GET OPTIONS command at level 80 in list ACC_DEV_CMD_<sn>,
        // while D1 below, with type 1, gets no list.
        assertEquals(Collections.singletonList("{\"CMD\":\"GET OPTIONS ~SerialNumber,ComPwd,PhotoFunOn\",\"LEVEL\":80}"), jedis.lrange("ACC_DEV_CMD_D3", 0, -1));

        device("D1", 1, "{'ComPwd':'1'}");
        assertFalse(jedis.exists("ACC_DEV_CMD_D1"));
    }

    @Test
    public void updateChangesHeldRowsAndOnlySetInsertsMissingOnes() throws Exception {
        AccDevice device = device("D1", 1, "{'ComPwd':'1','IPAddress':'10.0.0.1'}");
        // Gateway is absent from D1, so updateDevOpt must not add it, and getOptVal gives "0" for
        // it below.
        accDeviceOptionBiz.updateDevOpt(new JSONObject("{'ComPwd':'2','Gateway':'10.0.0.254'}"), device);
        accDeviceOptionBiz.setDevOptValByName(device, "IPAddress", "10.0.0.2");
        // Unlike updateDevOpt, setDevOptValByName adds a missing name, here with type 1.
        accDeviceOptionBiz.setDevOptValByName(device, "NetMask", "255.0.0.0");
        assertEquals("2", accDeviceOptionBiz.getOptVal("D1", "ComPwd"));
        assertEquals("10.0.0.2", accDeviceOptionBiz.getOptVal("D1", "IPAddress"));
        assertEquals("0", accDeviceOptionBiz.getOptVal("D1", "Gateway"));
        AccDeviceOption netMask = accDeviceOptionBiz.getDevOptValueBySnAndName("D1", "NetMask");
        assertEquals("255.0.0.0", netMask.getValue());
        assertEquals(Short.valueOf((short) 1), netMask.getType());
    }

    @Test
    public void supportFlagsReadOneCharacter() throws Exception {
        AccDevice device = device("D1", 1, "{'AccSupportFunList':'00000001','PhotoFunOn':'1'}");
        // "00000001" has '1' only at index 7, so 7 is true, 6 is false, and 8, past the end, is
        // false rather than an error.
        assertTrue(accDeviceOptionBiz.getAccSupportFunListVal(device.getId(), 7));
        assertFalse(accDeviceOptionBiz.getAccSupportFunListVal(device.getId(), 6));
        assertFalse(accDeviceOptionBiz.getAccSupportFunListVal(device.getId(), 8));
        JSONObject devInfo = accDeviceBiz.getDevExtendOption("D1");
        assertTrue(accDeviceOptionBiz.getAccSupportFunListVal(devInfo, 7));
        assertFalse(accDeviceOptionBiz.getAccSupportFunListVal(devInfo, 8));
        assertFalse(accDeviceOptionBiz.getAccSupportFunListVal(new JSONObject(), 0));
        // PhotoFunOn, valued "1", counts as supported, while AccSupportFunList, valued "00000001",
        // and the absent MasterSlave do not.
        assertTrue(accDeviceOptionBiz.isSupportFun(devInfo, "PhotoFunOn"));
        assertFalse(accDeviceOptionBiz.isSupportFun(devInfo, "AccSupportFunList"));
        assertFalse(accDeviceOptionBiz.isSupportFun(devInfo, "MasterSlave"));
    }

    @Test
    public void masterSlaveIsAddedThenChanged() throws Exception {
        device("D1", 1, "{}");
        assertNull(accDeviceOptionBiz.getMasterSlave("D1"));
        // The second call must change the row the first one added, leaving a single option on the
        // device.
        accDeviceOptionBiz.setMasterSlaveOption("D1", "1");
        accDeviceOptionBiz.setMasterSlaveOption("D1", "2");
        assertEquals("2", accDeviceOptionBiz.getMasterSlave("D1"));
        assertEquals(1, accDeviceBiz.findUniqueByProperty("sn", "D1").getOptionSet().size());
    }

    @Test
    public void secondIpAndDevicesByOption() throws Exception {
        AccDevice first = device("D1", 1, "{'IPAddress1':'10.0.0.9','ComPwd':'7'}");
        AccDevice second = device("D2", 1, "{'IPAddress':'10.0.0.9','ComPwd':'7'}");
        device("D3", 1, "{'ComPwd':'8'}");
        // The ip counts as a second ip only under IPAddress1, not under IPAddress.
        assertTrue(accDeviceOptionBiz.isExistsSecondIp(first.getId(), "10.0.0.9"));
        assertFalse(accDeviceOptionBiz.isExistsSecondIp(second.getId(), "10.0.0.9"));
        // D1 and D2 hold ComPwd 7 and D3 holds 8, so exactly the first two ids come back, in any
        // order.
        assertEquals(new HashSet<Integer>(Arrays.asList(first.getId(), second.getId())), new HashSet<Integer>(accDeviceOptionBiz.getDevByNameAndVal("ComPwd", "7")));
    }
}
