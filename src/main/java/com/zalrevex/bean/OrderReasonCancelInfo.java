/*
 * One selectable cancel reason: int id and name, plus an ischeck flag that is the only mutable
 * field. Serializable, so it can be written out whole.
 */
package com.zalrevex.bean;

import java.io.Serializable;

/**
 * 取消订单原因
 */
public class OrderReasonCancelInfo implements Serializable {
    private int id;
    private String name;
    private boolean ischeck;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean ischeck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }
}
