package com.zk.acc.entity;

/**
 * A video action of a global linkage.
 */
public class AccGlobalLinkageVid {

    private Short actionType;

    public Short getActionType() {return actionType;}

    public void setActionType(Short actionType) {this.actionType = actionType;}
}
