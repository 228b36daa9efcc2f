/*
 * Does server-side verification of an access event: it parses the device's tab-separated log line,
 * resolves the device, person, door and reader, then runs a chain of checks (global interlock,
 * occupancy, person validity, an optional park module, global anti-passback). Each check runs only
 * while the previous ones passed. The reply JSON holds a retValue text that starts with
 * AUTH=SUCCESS or AUTH=FAILED, echoes the log, and on success adds a door-control command. A
 * thread-local event number decides whether, and with which event code, the log is pushed to a
 * Redis real-time log queue, and each push resets it to -1. The class also clears a device's
 * reader, anti-passback and route data from Redis.
 */
package com.zk.acc.biz.impl;

import com.zk.acc.bean.AccGlobalVerifyBean;
import com.zk.acc.biz.IAccDeviceBiz;
import com.zk.acc.biz.IAccDeviceOptionBiz;
import com.zk.acc.biz.IAccDmrBiz;
import com.zk.acc.biz.IAccDoorBiz;
import com.zk.acc.biz.IAccGlobalApbBiz;
import com.zk.acc.biz.IAccGlobalInterlockBiz;
import com.zk.acc.biz.IAccGlobalLinkageBiz;
import com.zk.acc.biz.IAccGlobalVerifyBiz;
import com.zk.acc.biz.IAccOccupancyBiz;
import com.zk.acc.biz.IAccPersonBiz;
import com.zk.acc.biz.IAccPersonLimitBiz;
import com.zk.acc.biz.IAccReaderBiz;
import com.zk.acc.biz.IAccRouteBiz;
import com.zk.acc.biz.IAccZonePersonBiz;
import com.zk.acc.dao.IAccZoneDao;
import com.zk.acc.entity.AccDevice;
import com.zk.acc.entity.AccDoor;
import com.zk.acc.entity.AccGLinkOutInfo;
import com.zk.acc.entity.AccGlobalLinkageVid;
import com.zk.acc.entity.AccPerson;
import com.zk.acc.entity.AccReader;
import com.zk.acc.entity.AccZone;
import com.zk.acc.redis.IAccGlobalLinkageStore;
import com.zk.acc.redis.IAccGlobalVerifyStore;
import com.zk.acc.redis.impl.AccGlobalLinkageStore;
import com.zk.acc.util.AccRedisUtil;
import com.zk.auth.util.AuthOperateUtil;
import com.zk.base.util.BaseBioVerifyUtil;
import com.zk.base.util.InvokeUtil;
import com.zk.bll.util.BllCommonUtil;
import com.zk.common.biz.generic.BaseBiz;
import com.zk.common.util.PropertiesUtil;
import com.zk.common.util.Validator;
import com.zk.pers.util.PersPersonUtil;
import com.zk.vid.biz.IVidChannel2EntityBiz;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.ArrayUtils;
import org.apache.log4j.Logger;
import org.codehaus.jettison.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 后台验证业务类
 */
@Service
public class AccGlobalVerifyBiz extends BaseBiz<AccZone, IAccZoneDao> implements IAccGlobalVerifyBiz {

    private static Logger          logger               = Logger.getLogger(AccGlobalVerifyBiz.class);

    @Autowired
    private IAccGlobalLinkageBiz   accGlobalLinkageBiz;

    @Autowired
    private IVidChannel2EntityBiz  vidChannel2EntityBiz;

    @Autowired
    private IAccPersonBiz          accPersonBiz;

    @Autowired
    private IAccGlobalApbBiz       accGlobalApbBiz;

    @Autowired
    private IAccReaderBiz          accReaderBiz;

    @Autowired
    private IAccDmrBiz             accDmrBiz;

    @Autowired
    private IAccZonePersonBiz      accZonePersonBiz;

    @Autowired
    private IAccRouteBiz           accRouteBiz;

    @Autowired
    private IAccGlobalInterlockBiz accGlobalInterlockBiz;

    @Autowired
    private IAccDoorBiz            accDoorBiz;

    @Autowired
    private IAccDeviceBiz          accDeviceBiz;

    @Autowired
    private IAccPersonLimitBiz     accPersonLimitBiz;

    @Autowired
    private IAccOccupancyBiz       accOccupancyBiz;

    @Autowired
    private IAccGlobalLinkageStore accGlobalLinkageStore;

    @Autowired
    private IAccGlobalVerifyStore  accGlobalVerifyStore;

    @Autowired
    private IAccDeviceOptionBiz    accDeviceOptionBiz;

    /**
     * Per-thread pending event number; unset or -1 means nothing is waiting to be pushed, and any
     * other value is written into the log by setVerifyEventToRedis.
     */
    private static final ThreadLocal<Integer> localEventNo = new ThreadLocal<Integer>();

    /**
     * 服务器事件处理
     * @param globalVerifyBean 权限判断条件Bean
     * @return JSONObject retJson
     */
    @Override
    public JSONObject checkBackgroundVerifyLevel(AccGlobalVerifyBean globalVerifyBean) throws Exception {
        logger.debug("Background authentication information:\n" + globalVerifyBean.toString());
        JSONObject retJson = new JSONObject();
        boolean openDoor = false;
        // The bean's sn is the default; an sn= field inside the log content overrides it.
        String devSn = globalVerifyBean.getSn();
        String logContent = globalVerifyBean.getLogContent();
        if (logContent.contains("sn=")) {
            // Takes everything after "sn=" and drops the first tab onward, e.g.
            // "pin=1\tsn=ABC\ttime=x" gives "ABC\ttime=x" and then "ABC".
            devSn = logContent.substring(logContent.indexOf("sn=") + 3);
            devSn = devSn.replaceAll("\t.+", "");
        }
        // 获取sn对应的设备
        AccDevice accDevice = accDeviceBiz.findUniqueByProperty("sn", devSn);
        String doorNo = null;
        // With no device for the sn, none of the checks run and an empty JSON object is returned.
        if (Validator.isNotNull(accDevice)) {
            int devId = accDevice.getId();
            Map<String, String> fieldMap = this.getFieldMap(logContent);
            // The time field must match yyyy-MM-dd HH:mm:ss, or the ParseException is thrown to
            // the caller.
            Date eventTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(fieldMap.get("time"));
            // The pin field may hold several comma-separated pins, and each goes through the loop
            // below.
            String[] pinArray = fieldMap.get("pin").split(",");
            String toZone = null;
            String fromZone = null;
            String toZoneCode = null;
            String fromZoneCode = null;
            List<?> toZonePersonList = null;
            List<?> fromZonePersonList = null;
            JSONObject readerDetailJson = null;
            doorNo = fieldMap.get("eventaddr");
            short inoutState = Short.parseShort(fieldMap.get("inoutstatus"));
            // Requires at least one reader for this door and direction, since get(0) is taken
            // before any pin is checked.
            int readerId = this.getReaderIdByParams(inoutState, doorNo, devId).get(0);
            AccDoor accDoor = accDoorBiz.findUniqueByProperties(new String[] { "doorNo", "device.id" }, new Object[] { (short) Integer.parseInt(doorNo), devId });
            // A card number of "0" means no card; it becomes empty so the conversion below is
            // skipped.
            String cardNo = !"0".equals(fieldMap.get("cardno")) ? fieldMap.get("cardno") : "";
            if (!"".equals(cardNo)) {
                // Character 7 of AccSupportFunList and the pers.cardHex property pick the
                // conversion: set with cardHex "0" calls convertCardNo(cardNo, 16, 10), clear with
                // cardHex "1" calls convertCardNo(cardNo, 10, 16), and any other combination keeps
                // the number.
                if (accDeviceOptionBiz.getAccSupportFunListVal(devId, 7)) {
                    if (PropertiesUtil.getValue("pers.cardHex").equals("0")) {
                        cardNo = PersPersonUtil.convertCardNo(cardNo, 16, 10);
                    }
                } else {
                    if (PropertiesUtil.getValue("pers.cardHex").equals("1")) {
                        cardNo = PersPersonUtil.convertCardNo(cardNo, 10, 16);
                    }
                }
            }

            boolean isVidLinkage = false;
            if (isVidLinkage) {
                retJson = this.createRetCmdJson(logContent, null, false);
            } else {
                for (String pin : pinArray) {
                    Integer personId = 0;
                    // Pin-to-person-id lookups are cached in the verify store, so only the first
                    // event for a pin hits the database.
                    if (accGlobalVerifyStore.exsitPeronPinId(pin)) { // 判断personId在缓存中是否存在
                        personId = accGlobalVerifyStore.getPeronPinId(pin);
                    } else {
                        AccPerson person = accPersonBiz.findUniqueByProperty("person.pin", pin);
                        if (person == null) {
                            // An unknown pin sets event number 509, pushes the log with it and
                            // returns a failed reply at once; pins after it are not checked.
                            this.setLocalEventNo(509);
                            if (this.getLocalEventNo() != -1) {
                                this.setVerifyEventToRedis(devSn, logContent);
                            }
                            retJson = this.createRetCmdJson(logContent, null, false);
                            return retJson;
                        }
                        personId = person.getId();
                        accGlobalVerifyStore.setPeronPinId(pin, personId); // 将pin所对应Id值存入缓存
                    }
                    // *****************************实时权限判断 门禁操作*********************************** //
                    doorNo = fieldMap.get("eventaddr");

                    // 获取到的inoutState表示1-IN,2-OUT
                    short inoutStatus = Short.parseShort(fieldMap.get("inoutstatus"));
                    // 获取门对应的用户读卡器Id值
                    List<Integer> curReaderIdList = this.getReaderIdByParams(inoutStatus, doorNo, devId);
                    // With no reader found, the checks are skipped for this pin and openDoor keeps
                    // its earlier value.
                    if (curReaderIdList.size() > 0) {
                        readerId = curReaderIdList.get(0);
                        // Redis key READER_<id>_DETAIL gives the reader's TO and FROM zone ids and
                        // codes; when the detail exists, both TO and FROM must parse as integers
                        // for the zone person lookups.
                        readerDetailJson = AccRedisUtil.getJson(String.format("READER_%s_DETAIL", readerId));
                        if (readerDetailJson != null && readerDetailJson.length() > 0) {
                            toZone = readerDetailJson.has("TO") ? readerDetailJson.getString("TO") : "";
                            fromZone = readerDetailJson.has("FROM") ? readerDetailJson.getString("FROM") : "";
                            toZoneCode = readerDetailJson.has("TO_CODE") ? readerDetailJson.getString("TO_CODE") : "";
                            fromZoneCode = readerDetailJson.has("FROM_CODE") ? readerDetailJson.getString("FROM_CODE") : "";
                            toZonePersonList = accZonePersonBiz.getZonePersonByZoneId(Integer.parseInt(toZone));
                            fromZonePersonList = accZonePersonBiz.getZonePersonByZoneId(Integer.parseInt(fromZone));
                        }

                        // 处理全局互锁数据
                        openDoor = accGlobalInterlockBiz.checkGlobalInterlock(readerId);

                        // 占用互斥检测
                        if (openDoor) {
                            // From here each check runs only if openDoor is still true, so the
                            // first failing check decides the result.
                            openDoor = accOccupancyBiz.checkOccupancyControl(toZonePersonList, fromZonePersonList, toZone, fromZone);
                        }
                        // 人员有效性限制检测
                        if (openDoor) {
                            openDoor = accPersonLimitBiz.checkPersonAvailability(personId, toZone, eventTime);
                        }
                        // 其他门禁组件对接
                        if (AuthOperateUtil.isExistInSystemModule("park")) {
                            // The park module is called by reflection through its bean name, only
                            // when that module exists, and its result is cast to Boolean.
                            if (openDoor) {
                                openDoor = (Boolean) InvokeUtil.invokeObjMethod("parkAccDoorBiz", "doorEvent", new Class[] { Date.class, Integer.class, String.class }, new Object[] { eventTime, accDoor.getId(), cardNo }, true);
                            }
                        }
                        // gApb检测
                        if (openDoor) {
                            // Anti-passback runs last and is given the reader, time, pin and the
                            // zone being left.
                            openDoor = accGlobalApbBiz.checkGapb(readerId, eventTime, pin, fromZone);
                        }
                    }
                    // A refused pin keeps the door shut for the whole event; later pins are not checked.
                    if (!openDoor) {
                        break;
                    }
                }

                // Pushes the log if an event number is still pending; the push resets it to -1.
                if (this.getLocalEventNo() != -1) {
                    this.setVerifyEventToRedis(devSn, logContent);
                }

                // 验证通过则开门
                if (openDoor) {
                    // On success every pin in the event is recorded inside the TO zone, using the
                    // last reader id resolved.
                    accZonePersonBiz.updatePersonInsideData(toZone, pinArray, readerId, cardNo);
                    int lockDelay = accDoor.getLockDelay();
                    // E.g. doorNo "2" and lockDelay 5 give "CONTROL DEVICE 1 2 1 5".
                    String cmdContent = String.format("CONTROL DEVICE 1 %s 1 %s", doorNo, lockDelay); // 开门命令
                    retJson = createRetCmdJson(logContent, cmdContent, true);
                } else {
                    if (this.getLocalEventNo() != -1) {
                        this.setLocalEventNo(510);
                        this.setVerifyEventToRedis(devSn, logContent);
                    }
                    retJson = this.createRetCmdJson(logContent, null, false);
                }
            }
        } else {
            logger.info("------device is null or not in the redis----");
        }
        logger.debug("Background verification returns Json info:\n" + retJson);
        return retJson;
    }

    /**
     * 封装方法 执行比对并返回比对结果
     * @param fpTemplate
     * @return 比对结果
     */
    @Override
    public String globalVerifyComparison(String fpTemplate) {
        // Delegates fingerprint template comparison to BaseBioVerifyUtil and returns its result
        // string.
        return BaseBioVerifyUtil.comparison(fpTemplate);
    }

    /**
     * E.g. failure with log "a=1" gives "AUTH=FAILED\r\na=1\r\n\r\n"; on success a non-empty
     * command is added as "\r\n" plus the command before the closing blank line.
     */
    private JSONObject createRetCmdJson(String logContent, String cmdContent, boolean isSuccess) throws Exception {
        JSONObject retCmdJson = new JSONObject();
        String retCmdContent = "";
        if (isSuccess) {
            retCmdContent += "AUTH=SUCCESS\r\n";
        } else {
            retCmdContent += "AUTH=FAILED\r\n";
        }
        if (logContent != null && !"".equals(logContent)) {
            retCmdContent += logContent;
        }
        if (cmdContent != null && !"".equals(cmdContent)) {
            retCmdContent += "\r\n" + cmdContent;
        }
        retCmdContent += "\r\n\r\n";
        retCmdJson.put("retValue", retCmdContent);
        return retCmdJson;
    }

    /**
     * 设置门验证记录到redis中
     * @param devSn 设备sn
     * @param logContent 设备日志内容
     * @throws Exception
     */
    private void setVerifyEventToRedis(String devSn, String logContent) throws Exception {
        // Adding the queue to ACC_RTLOG_QUENE_NAME_SET registers it in that set.
        String rtQueneName = "RT_LOGS_ACC_0";
        AccRedisUtil.sadd("ACC_RTLOG_QUENE_NAME_SET", rtQueneName);
        JSONObject rtLogJson = new JSONObject();
        // Every event=<digits> field is replaced with this thread's number, e.g. event=0 becomes
        // event=509, and a backgroundverify=true field is appended.
        logContent = logContent.replaceAll("event=\\d+", "event=" + this.getLocalEventNo());
        logContent += "\tbackgroundverify=true";
        // Each queued entry is a JSON object keyed by device sn with the rewritten log line as
        // value.
        rtLogJson.put(devSn, logContent);
        AccRedisUtil.rpush(rtQueneName, rtLogJson.toString());
        // Resetting to -1 marks that no event is pending any more for this thread.
        this.setLocalEventNo(-1);
    }

    /**
     * 根据inoutStatus、doorNo和dev_id获取到该门关联的用户读卡器
     * @param inoutStatus inout状态，inoutStatus为1，说明需要获取进的读卡器；inoutStatus为2，说明需要获取出的读卡器
     * @param doorNo  门对应的门序号
     * @param devId   门对应的设备id值
     * @return  List<Integer> readerIdList
     */
    private List<Integer> getReaderIdByParams(Short inoutStatus, String doorNo, int devId) {
        return this.accReaderBiz.getReaderIdByParams(inoutStatus, doorNo, devId);
    }

    /**
     * 返回pin、inoutstatus、eventaddr等字段对应值
     * @param content
     * @return Map<String, String> fieldMap
     */
    private Map<String, String> getFieldMap(String content) {
        // Fields are tab-separated name=value pairs; the limit of 2 keeps any '=' inside a value,
        // a field with no '=' throws ArrayIndexOutOfBoundsException, and for a repeated name the
        // last value wins.
        String[] logStrArray = content.trim().split("\t");
        Map<String, String> fieldMap = new HashMap<String, String>();
        String[] tempFieldStr = null;
        for (String fieldStr : logStrArray) {
            tempFieldStr = fieldStr.split("=", 2);
            fieldMap.put(tempFieldStr[0], tempFieldStr[1]);
        }
        return fieldMap;
    }

    /**
     * 删除加载到缓存的数据
     * @param dev
     */
    @Override
    public void delAdvanceDataFromCache(AccDevice dev) {
        List<AccDoor> doorList = dev.getDoorList();
        // Nothing is cleared for a device without doors.
        if (doorList.size() > 0) {
            // 删除redis互锁组信息
            accGlobalInterlockBiz.delRedisInterlock(doorList);
            // 删除该设备关联的读卡器信息
            Map<String, String> routeMap = AccRedisUtil.hgetAll("ROUTE");
            String[] routeArray = null;
            List<AccReader> readerList = accReaderBiz.findIn("door.device.id", BllCommonUtil.strToIntegerArray(dev.getId().toString()));
            for (AccReader reader : readerList) {
                // 删除 READER_Id_DETAIL 数据
                AccRedisUtil.del(String.format("READER_%s_DETAIL", reader.getId()));
                // 删除全局反潜关联的读卡器信息
                AccRedisUtil.del(String.format("GAPB_READER_%s", reader.getId()));
                // 从路线中移除该读卡器
                for (String routeId : routeMap.keySet()) {
                    String route = routeMap.get(routeId);
                    // Removes the first occurrence of the reader id, e.g. "3,7,9" without 7
                    // becomes {3,9}, and the string cleanup below makes it "3,9".
                    routeArray = (String[]) ArrayUtils.removeElement(route.split(","), String.valueOf(reader.getId()));
                    routeMap.put(routeId, ArrayUtils.toString(routeArray).replace("{", "").replace("}", "").replace(" ", ""));
                }
            }
            // The whole edited hash is written back; an empty hash deletes the ROUTE key instead.
            if (routeMap != null && routeMap.size() > 0) {
                AccRedisUtil.hmset("ROUTE", routeMap);
            } else {
                AccRedisUtil.del("ROUTE");
            }
        }
    }

    /**
     * 判断是否触发视频联动
     * @param readerId
     * @param doorId
     * @param pin
     * @param eventTime
     */
    private boolean checkBackgroundPersonVerify(int readerId, int doorId, String pin, Date eventTime) throws Exception {
        // Returns true only when the reader is bound to a video channel and some linkage output
        // for the door under trigger 223 has a video action of type 3. linkageArray is replaced
        // for each existing link, so only the last existing link's outputs are examined.
        boolean isVidLinkage = false;
        // 获取读卡头绑定通道的信息
        if (vidChannel2EntityBiz.getBindChannels(Integer.toString(readerId), AccReader.class.getSimpleName()).size() > 0) {
            AccGlobalLinkageStore.AccGlink accGlink = accGlobalLinkageStore.getAccGlink(doorId, AccDoor.class.getSimpleName(), 223);
            List<AccGLinkOutInfo> linkageArray = new ArrayList<AccGLinkOutInfo>();
            if (accGlink.linkIsNotEmpty()) {
                // 判断GLink的联动类型
                Set<String> linkIdSet = accGlink.getSet();
                for (String linkIdKey : linkIdSet) {
                    if (accGlobalLinkageStore.existGlink(linkIdKey)) {
                        linkageArray = accGlobalLinkageBiz.judgeGlobalLinkage(linkIdKey, pin, eventTime, 223);
                    }
                }
            }
            for (AccGLinkOutInfo accGLinkOutInfo : linkageArray) {
                List<AccGlobalLinkageVid> vidList = accGLinkOutInfo.getVidList();
                for (AccGlobalLinkageVid vid : vidList) {
                    if (3 == vid.getActionType()) {
                        isVidLinkage = true;
                    }
                }
            }
        }
        return isVidLinkage;
    }

    public static int getLocalEventNo() {
        // An unset thread value reads as -1, the same as no pending event.
        return localEventNo.get() == null ? -1 : localEventNo.get();
    }

    public static void setLocalEventNo(int eventNo) {
        localEventNo.set(eventNo);
    }

}
