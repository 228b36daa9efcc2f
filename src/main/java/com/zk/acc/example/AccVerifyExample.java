/*
 * Runs the steps in a fixed order. The entities are committed first, so the later calls that name
 * the device by sn DEV001 refer to stored rows. The options are added next, and verification runs
 * last on a tab-separated key=value log line.
 */
package com.zk.acc.example;

import com.zk.acc.bean.AccGlobalVerifyBean;
import com.zk.acc.biz.IAccDeviceOptionBiz;
import com.zk.acc.biz.IAccGlobalVerifyBiz;
import com.zk.acc.entity.AccDevice;
import com.zk.acc.entity.AccDoor;
import com.zk.acc.entity.AccPerson;
import com.zk.acc.entity.AccReader;
import com.zk.pers.entity.PersPerson;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.codehaus.jettison.json.JSONObject;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Does a device server's part: stores a device with door 1, its IN reader and person 1001,
 * registers the device's options, then verifies one event for the pin given (1001 by default).
 */
public class AccVerifyExample {

    public static void main(String[] args) throws Exception {
        ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("applicationContext.xml");
        AccDevice device = new AccDevice();
        device.setSn("DEV001");
        device.setCommType((short) 1);
        AccDoor door = new AccDoor();
        door.setDevice(device);
        door.setDoorNo((short) 1);
        door.setLockDelay((short) 5);
        AccReader reader = new AccReader();
        reader.setDoor(door);
        reader.setReaderState((short) 1);
        PersPerson persPerson = new PersPerson();
        persPerson.setPin("1001");
        AccPerson person = new AccPerson();
        person.setPerson(persPerson);
        try (Session session = context.getBean(SessionFactory.class).openSession()) {
            session.beginTransaction();
            // Each parent is saved before the objects that point to it (device, door, reader, then
            // PersPerson, then AccPerson), because the shown mappings declare no cascade.
            for (Object entity : new Object[] { device, door, reader, persPerson, person }) {
                session.save(entity);
            }
            session.getTransaction().commit();
        }

        IAccDeviceOptionBiz accDeviceOptionBiz = context.getBean(IAccDeviceOptionBiz.class);
        // Both names appear in AccConstUtil: AccSupportFunList is a function option and ComPwd a
        // communication option.
        accDeviceOptionBiz.addDevOpt(new JSONObject("{\"AccSupportFunList\":\"00000000\",\"ComPwd\":\"123456\"}"), device);
        System.out.println("ComPwd: " + accDeviceOptionBiz.getOptVal("DEV001", "ComPwd"));

        AccGlobalVerifyBean verifyBean = new AccGlobalVerifyBean();
        verifyBean.setSn("DEV001");
        // An argument "2002" gives pin=2002; eventaddr=1 and inoutstatus=1 match door 1 and reader
        // state 1 stored above.
        verifyBean.setLogContent("time=" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + "\tpin=" + (args.length > 0 ? args[0] : "1001")
                                 + "\tcardno=0\teventaddr=1\tevent=0\tinoutstatus=1");
        // getString throws JSONException when the result has no retValue.
        System.out.println(context.getBean(IAccGlobalVerifyBiz.class).checkBackgroundVerifyLevel(verifyBean).getString("retValue"));
        // Closing the context shuts down its singleton beans.
        context.close();
    }
}
