/*
 * Maps table acc_person, linking the access record to a PersPerson through a many-to-one.
 */
package com.zk.acc.entity;

import com.zk.common.entity.BaseModel;
import com.zk.pers.entity.PersPerson;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * The access side of a person.
 */
@Entity
@Table(name = "acc_person")
public class AccPerson extends BaseModel {

    @ManyToOne
    private PersPerson person;

    public void setPerson(PersPerson person) {this.person = person;}
}
