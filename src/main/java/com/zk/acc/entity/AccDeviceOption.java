/*
 * Maps table acc_device_option: one name/value pair of a device, joined through dev_id, with a
 * type of 1 or 2 as AccConstUtil assigns.
 */
package com.zk.acc.entity;

import com.zk.common.entity.BaseModel;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * An option row (name/value) of an access device.
 */
@Entity
@Table(name = "acc_device_option")
public class AccDeviceOption extends BaseModel {

    /**
     * Owning side of AccDevice.optionSet: dev_id is written from this field, so set the device
     * before saving.
     */
    @ManyToOne
    @JoinColumn(name = "dev_id")
    private AccDevice device;

    @Column(name = "option_name")
    private String    name;

    @Column(name = "option_value")
    private String    value;

    @Column(name = "option_type")
    private Short     type;

    public void setDevice(AccDevice device) {this.device = device;}

    public String getName() {return name;}

    public void setName(String name) {this.name = name;}

    public String getValue() {return value;}

    public void setValue(String value) {this.value = value;}

    public Short getType() {return type;}

    public void setType(Short type) {this.type = type;}
}
