/*
 * Maps table acc_door: the owning device through dev_id, the door's number on it, and its lock
 * delay.
 */
package com.zk.acc.entity;

import com.zk.common.entity.BaseModel;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * A door of an access device.
 */
@Entity
@Table(name = "acc_door")
public class AccDoor extends BaseModel {

    /**
     * Owning side of AccDevice.doorList; AccReaderBiz's SQL matches doors on dev_id and door_no.
     */
    @ManyToOne
    @JoinColumn(name = "dev_id")
    private AccDevice device;

    @Column(name = "door_no")
    private Short     doorNo;

    private Short     lockDelay;

    public void setDevice(AccDevice device) {this.device = device;}

    public void setDoorNo(Short doorNo) {this.doorNo = doorNo;}

    public Short getLockDelay() {return lockDelay;}

    public void setLockDelay(Short lockDelay) {this.lockDelay = lockDelay;}
}
