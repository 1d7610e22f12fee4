/*
 * Holds the other party of a voice call in plain fields with getters and setters; Serializable, so
 * Java serialization can carry it in a Bundle or Intent extra.
 */
package com.zalsaro.indin.datamodel.entity;

import java.io.Serializable;

/**
 * The other side of a voice call, as the call screen shows it.
 */
public class CallUserInfo implements Serializable {
    /**
     * A boxed Long that may be null; unboxing a null id into a long throws NullPointerException.
     */
    public Long id;
    public String name;
    public String headerUrl;
    /**
     * sex and age are primitives, so an unset value reads as 0.
     */
    public int sex;
    public int age;
    public String city;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeaderUrl() {
        return headerUrl;
    }

    public void setHeaderUrl(String headerUrl) {
        this.headerUrl = headerUrl;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
