/*
 * Maps table acc_device: sn and communication type, with the option rows and doors that point back
 * through their device fields loaded eagerly.
 */
package com.zk.acc.entity;

import com.zk.common.entity.BaseModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;

/**
 * An access device.
 */
@Entity
@Table(name = "acc_device")
public class AccDevice extends BaseModel {

    private String                sn;

    private Short                 commType;

    /**
     * The eager fetch lets AccDeviceBiz iterate the options straight after loading the device by
     * sn.
     */
    @OneToMany(mappedBy = "device", fetch = FetchType.EAGER)
    private Set<AccDeviceOption>  optionSet = new HashSet<AccDeviceOption>();

    /**
     * FetchMode.SELECT loads the doors with their own select rather than in a join.
     */
    @OneToMany(mappedBy = "device", fetch = FetchType.EAGER)
    @Fetch(FetchMode.SELECT)
    private List<AccDoor>         doorList  = new ArrayList<AccDoor>();

    public String getSn() {return sn;}

    public void setSn(String sn) {this.sn = sn;}

    public Short getCommType() {return commType;}

    public void setCommType(Short commType) {this.commType = commType;}

    /**
     * Returns the field itself; there is no setter, so callers change the set in place.
     */
    public Set<AccDeviceOption> getOptionSet() {return optionSet;}

    public List<AccDoor> getDoorList() {return doorList;}
}
