package com.zalsaro.indin.datamodel.entity;

import java.io.Serializable;

/**
 * One thing on sale: amount coins, stamps or VIP days for price; google_id is its Google Play
 * product.
 */
public class ProductBean implements Serializable {
    public long id;
    public int amount;
    public String price;
    public String google_id;

    public long getId() {
        return id;
    }

    public int getAmount() {
        return amount;
    }

    public String getPrice() {
        return price;
    }

    public String getGoogle_id() {
        return google_id;
    }
}
