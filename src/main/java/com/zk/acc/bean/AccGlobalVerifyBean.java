/*
 * Carries one posted event: the device's sn and its raw log line, which the example builds as
 * tab-separated key=value pairs.
 */
package com.zk.acc.bean;

/**
 * An access event a device posts for background verification.
 */
public class AccGlobalVerifyBean {

    private String sn;

    private String logContent;

    public String getSn() {return sn;}

    public void setSn(String sn) {this.sn = sn;}

    public String getLogContent() {return logContent;}

    public void setLogContent(String logContent) {this.logContent = logContent;}

    @Override
    public String toString() {return "sn=" + sn + ", logContent=" + logContent;}
}
