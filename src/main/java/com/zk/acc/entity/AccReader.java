package com.zk.acc.entity;

import com.zk.common.entity.BaseModel;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * A reader of a door; readerState is 1 for in, 2 for out, as the device's inoutstatus.
 */
@Entity
@Table(name = "acc_reader")
public class AccReader extends BaseModel {

    @ManyToOne
    @JoinColumn(name = "door_id")
    private AccDoor door;

    @Column(name = "reader_state")
    private Short   readerState;

    public AccDoor getDoor() {return door;}

    public void setDoor(AccDoor door) {this.door = door;}

    public void setReaderState(Short readerState) {this.readerState = readerState;}
}
