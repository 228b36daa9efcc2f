/*
 * Gives every mapped entity an Integer id that the database generates on insert.
 */
package com.zk.common.entity;

import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

/**
 * Base of every entity: an identity id.
 */
@MappedSuperclass
public abstract class BaseModel {

    /**
     * With IDENTITY the id stays null until the entity is saved.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;

    public Integer getId() {return id;}

    public void setId(Integer id) {this.id = id;}
}
