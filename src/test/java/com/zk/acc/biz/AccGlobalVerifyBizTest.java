/*
 * Exercises background verification of access events: a device with one door, one reader and one
 * person is stored, and a reader detail in Redis says that passing the reader moves a person from
 * zone 1 to zone 2. Each test sends a tab-separated event log for a serial number and checks the
 * text reply, the pin-to-zone hash ACC_ZONE_PERSON, or the log queue RT_LOGS_ACC_0, where refused
 * events land with event 509 for an unknown pin and 510 for a failed rule. Cache clearing and
 * template comparison are checked too.
 */
package com.zk.acc.biz;

import com.zk.acc.AccTestBase;
import com.zk.acc.bean.AccGlobalVerifyBean;
import com.zk.acc.entity.AccDevice;
import com.zk.acc.entity.AccDeviceOption;
import com.zk.acc.entity.AccDoor;
import com.zk.acc.entity.AccPerson;
import com.zk.acc.entity.AccReader;
import com.zk.pers.entity.PersPerson;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jettison.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AccGlobalVerifyBizTest extends AccTestBase {

    private static final String LOG = "time=2026-12-16 10:00:00\tpin=1001\tcardno=ff\teventaddr=1\tevent=0\tinoutstatus=1";

    @Autowired
    private IAccGlobalVerifyBiz accGlobalVerifyBiz;

    @Autowired
    private IAccDeviceBiz       accDeviceBiz;

    private AccDoor             door;

    private AccReader           reader;

    private AccPerson           person;

    @Before
    public void store() {
        AccDevice device = new AccDevice();
        device.setSn("DEV1");
        AccDeviceOption option = new AccDeviceOption();
        option.setDevice(device);
        option.setName("AccSupportFunList");
        option.setValue("00000001");
        door = new AccDoor();
        door.setDevice(device);
        door.setDoorNo((short) 1);
        door.setLockDelay((short) 5);
        reader = new AccReader();
        reader.setDoor(door);
        reader.setReaderState((short) 1);
        PersPerson persPerson = new PersPerson();
        persPerson.setPin("1001");
        person = new AccPerson();
        person.setPerson(persPerson);
        save(device, option, door, reader, persPerson, person);
        // Runs after save because the reader's IDENTITY id exists only once the reader is
        // inserted.
        jedis.set("READER_" + reader.getId() + "_DETAIL", "{\"TO\":\"2\",\"FROM\":\"1\"}");
    }

    private String verify(String sn, String log) throws Exception {
        AccGlobalVerifyBean bean = new AccGlobalVerifyBean();
        bean.setSn(sn);
        bean.setLogContent(log);
        JSONObject retJson = accGlobalVerifyBiz.checkBackgroundVerifyLevel(bean);
        // Gives the reply text when retValue is present, otherwise the whole JSON, which is how an
        // unknown device's "{}" shows up.
        return retJson.has("retValue") ? retJson.getString("retValue") : retJson.toString();
    }

    private List<String> queued() {return jedis.lrange("RT_LOGS_ACC_0", 0, -1);}

    @Test
    public void verifiedEventOpensTheDoorAndRecordsThePerson() throws Exception {
        // Success echoes the log and adds a CONTROL DEVICE line built from door number 1 and lock
        // delay 5.
        assertEquals("AUTH=SUCCESS\r\n" + LOG + "\r\nCONTROL DEVICE 1 1 1 5\r\n\r\n", verify("DEV1", LOG));
        JSONObject inside = new JSONObject(jedis.hget("ACC_ZONE_PERSON", "1001"));
        assertEquals("2", inside.getString("ZONE"));
        assertEquals(reader.getId().toString(), inside.getString("READER"));
        // Card "ff" from the log is kept as decimal 255.
        assertEquals("255", inside.getString("CARD"));
        assertTrue(queued().isEmpty());
    }

    @Test
    public void unknownPinIsRefusedAndQueuedAs509() throws Exception {
        String log = LOG.replace("pin=1001", "pin=9999");
        assertEquals("AUTH=FAILED\r\n" + log + "\r\n\r\n", verify("DEV1", log));
        // The queued copy has event 509 and backgroundverify=true appended, wrapped in a JSON
        // object keyed by the device serial number.
        String queuedLog = log.replace("event=0", "event=509") + "\tbackgroundverify=true";
        assertEquals(Collections.singletonList(new JSONObject(Collections.singletonMap("DEV1", queuedLog)).toString()), queued());
        assertTrue(jedis.sismember("ACC_RTLOG_QUENE_NAME_SET", "RT_LOGS_ACC_0"));
    }

    @Test
    public void eachCheckRefusesAndQueues510() throws Exception {
        // Each entry sets up Redis so that one rule refuses the otherwise granted event: door 99
        // in state 1 interlocked with this door, zone 2 already at MAX 1, zone 1 given MIN 0, a
        // window starting a second after the event or ending a second before, and anti-passback
        // with the person in zone 3 rather than zone 1.
        Map<String, Runnable> refusals = new HashMap<String, Runnable>();
        refusals.put("interlock", () -> {
            jedis.set("INTERLOCK_DOOR_" + door.getId(), "98,99");
            jedis.hset("ACC_DOOR_STATE", "99", "1");
        });
        refusals.put("occupancy max", () -> {
            jedis.set("OCCUPANCY_2", "{\"MAX\":1}");
            jedis.hset("ACC_ZONE_PERSON", "1002", "{\"ZONE\":\"2\"}");
        });
        refusals.put("occupancy min", () -> jedis.set("OCCUPANCY_1", "{\"MIN\":0}"));
        refusals.put("not yet valid", () -> jedis.set("PERSON_LIMIT_" + person.getId() + "_2", "{\"START\":\"2026-12-16 10:00:01\"}"));
        refusals.put("expired", () -> jedis.set("PERSON_LIMIT_" + person.getId() + "_2", "{\"END\":\"2026-12-16 09:59:59\"}"));
        refusals.put("anti-passback", () -> {
            jedis.set("GAPB_READER_" + reader.getId(), "1");
            jedis.hset("ACC_ZONE_PERSON", "1001", "{\"ZONE\":\"3\"}");
        });
        for (Map.Entry<String, Runnable> refusal : refusals.entrySet()) {
            // @Before runs once per test method, so each case resets the database and Redis
            // itself, which also keeps the result independent of HashMap iteration order.
            clean();
            // The new ids from store() are what the lambdas read, since they look up the fields
            // when they run.
            store();
            refusal.getValue().run();
            assertTrue(refusal.getKey(), verify("DEV1", LOG).startsWith("AUTH=FAILED"));
            assertEquals(refusal.getKey(), 1, queued().size());
            assertTrue(refusal.getKey(), queued().get(0).contains("event=510"));
        }
    }

    @Test
    public void oneRefusedPinKeepsTheDoorShutForAll() throws Exception {
        jedis.set("PERSON_LIMIT_" + person.getId() + "_2", "{\"END\":\"2026-12-16 09:59:59\"}");
        PersPerson persPerson = new PersPerson();
        persPerson.setPin("1002");
        AccPerson second = new AccPerson();
        second.setPerson(persPerson);
        save(persPerson, second);
        // Pin 1001 is expired while 1002 has no limit; a single refusal fails the whole event, and
        // no pin is placed in a zone.
        assertTrue(verify("DEV1", LOG.replace("pin=1001", "pin=1001,1002")).startsWith("AUTH=FAILED"));
        assertTrue(jedis.hgetAll("ACC_ZONE_PERSON").isEmpty());
        assertTrue(queued().get(0).contains("event=510"));
    }

    @Test
    public void unknownDeviceGetsAnEmptyReply() throws Exception {
        // No device has sn NONE, so the reply has no retValue and verify returns the JSON text.
        assertEquals("{}", verify("NONE", LOG));
    }

    @Test
    public void clearingTheCacheDropsTheDeviceReaders() throws Exception {
        // The reader and door of DEV1 get cache entries, while reader 99 belongs to no stored
        // device.
        jedis.set("GAPB_READER_" + reader.getId(), "1");
        jedis.set("INTERLOCK_DOOR_" + door.getId(), "99");
        jedis.set("READER_99_DETAIL", "{}");
        Map<String, String> route = new HashMap<String, String>();
        route.put("1", "99," + reader.getId() + ",98");
        route.put("2", reader.getId().toString());
        // The route lists hold reader ids separated by commas, with the device's reader in the
        // middle of one and alone in the other.
        jedis.hmset("ROUTE", route);
        accGlobalVerifyBiz.delAdvanceDataFromCache(accDeviceBiz.findUniqueByProperty("sn", "DEV1"));
        for (String key : Arrays.asList("GAPB_READER_" + reader.getId(), "INTERLOCK_DOOR_" + door.getId(), "READER_" + reader.getId() + "_DETAIL")) {
            assertFalse(key, jedis.exists(key));
        }
        assertTrue(jedis.exists("READER_99_DETAIL"));
        // Expected: the id is cut out of each list along with its comma, and a list holding only
        // that id becomes empty.
        route.put("1", "99,98");
        route.put("2", "");
        assertEquals(route, jedis.hgetAll("ROUTE"));
    }

    @Test
    public void comparisonFindsThePinOfTheTemplate() {
        jedis.hset("PERS_BIO_TEMPLATE", "1001", "TEMPLATE-A");
        // The pin whose stored template equals the given one comes back, and "" when none matches.
        assertEquals("1001", accGlobalVerifyBiz.globalVerifyComparison("TEMPLATE-A"));
        assertEquals("", accGlobalVerifyBiz.globalVerifyComparison("TEMPLATE-B"));
    }
}
