/*
 * Maps a row of table pers_person holding the person's pin, which only a setter exposes.
 */
package com.zk.pers.entity;

import com.zk.common.entity.BaseModel;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * A person, known by pin.
 */
@Entity
@Table(name = "pers_person")
public class PersPerson extends BaseModel {

    private String pin;

    public void setPin(String pin) {this.pin = pin;}
}
