/*
 * Holds the shipping record of an order: tracking number, courier company and send time, all plain
 * strings with getter and setter pairs. MOrderDetailInfo keeps one in its delivery field. It is
 * declared Serializable.
 */
package com.zalrevex.bean;

import java.io.Serializable;

public class DeliveryInfo implements Serializable{
    private String tracking_number;
    private String express_company;
    private String send_time;

    public String getTracking_number() {
        return tracking_number;
    }

    public void setTracking_number(String tracking_number) {
        this.tracking_number = tracking_number;
    }

    public String getExpress_company() {
        return express_company;
    }

    public void setExpress_company(String express_company) {
        this.express_company = express_company;
    }

    public String getSend_time() {
        return send_time;
    }

    public void setSend_time(String send_time) {
        this.send_time = send_time;
    }
}
