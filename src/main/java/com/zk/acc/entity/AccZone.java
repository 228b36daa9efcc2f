/*
 * Maps table acc_zone: a code column on top of the BaseModel fields.
 */
package com.zk.acc.entity;

import com.zk.common.entity.BaseModel;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * An access zone.
 */
@Entity
@Table(name = "acc_zone")
public class AccZone extends BaseModel {

    private String code;
}
