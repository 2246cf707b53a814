/*
 * A delivery address: consignee name and phone, area as text and as a numeric id, street address,
 * zip code, a default flag and a list of AreaiInfo. It is Serializable, and is_default is the only
 * field with a setter.
 */
package com.zalrevex.bean;

import com.zalrevex.adapter.AreaiInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 收货地址
 */
public class PersonalRecieverAddressInfo implements Serializable {
    private String id;
    private String consignee;
    private String consignee_phone;
    private String consignee_area;
    private String consignee_address;
    private String zip_code;
    /**
     * The numeric area id and the consignee_area text are kept as separate fields, and nothing
     * here keeps them in step.
     */
    private int consignee_area_id;
    /**
     * An int rather than a boolean; setIs_default changes only this object.
     */
    private int is_default;
    /**
     * Serializing this object also serializes each AreaiInfo in the list, which throws
     * NotSerializableException unless that type is Serializable.
     */
    private ArrayList<AreaiInfo> areas;

    public String getId() {
        return id;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getConsignee_phone() {
        return consignee_phone;
    }

    public String getConsignee_area() {
        return consignee_area;
    }

    public String getConsignee_address() {
        return consignee_address;
    }

    public String getZip_code() {
        return zip_code;
    }

    public int getConsignee_area_id() {
        return consignee_area_id;
    }

    public int getIs_default() {
        return is_default;
    }

    public void setIs_default(int is_default) {
        this.is_default = is_default;
    }

    public ArrayList<AreaiInfo> getAreas() {
        return areas;
    }
}
