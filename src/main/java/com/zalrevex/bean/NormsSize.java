/*
 * Pairs a size string with a checked flag. isCheck/setCheck and isSizeIsCheck/setSizeIsCheck read
 * and write the same field, so either pair sees changes made through the other.
 */
package com.zalrevex.bean;

import java.io.Serializable;

public class NormsSize implements Serializable {
   private String size;
   private boolean sizeIsCheck;

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public boolean isSizeIsCheck() {
        return sizeIsCheck;
    }

    public void setSizeIsCheck(boolean sizeIsCheck) {
        this.sizeIsCheck = sizeIsCheck;
    }

    public boolean isCheck() {
        return sizeIsCheck;
    }

    public void setCheck(boolean check) {
        this.sizeIsCheck = check;
    }
}
