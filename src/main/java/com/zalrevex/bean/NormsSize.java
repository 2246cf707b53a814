package com.zalrevex.bean;

/**
 * A size option with its checked state. It is false until setSizeIsCheck runs.
 */
public class NormsSize {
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
}
