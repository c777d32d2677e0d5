/*
 * Request and response body for the items service: a name, a numeric type and a date, exposed
 * through plain getters and setters for JSON binding.
 */
package com.talveto.commons.example;

import com.talveto.commons.util.validator.InMSGenericEnum;

import java.util.Date;

public class Item {

    private String name;

    @InMSGenericEnum(enumClass = ItemType.class)
    private Integer type;

    private Date date;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
