/*
 * Pairs a color string with a checked flag. isCheck/setCheck and isColorIsCheck/setColorIsCheck
 * read and write the same field, so either pair sees changes made through the other.
 */
package com.zalrevex.bean;

import java.io.Serializable;

public class NormsColor implements Serializable {
    private String color;
private boolean colorIsCheck;

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public boolean isColorIsCheck() {
        return colorIsCheck;
    }

    public void setColorIsCheck(boolean colorIsCheck) {
        this.colorIsCheck = colorIsCheck;
    }

    public boolean isCheck() {
        return colorIsCheck;
    }

    public void setCheck(boolean check) {
        this.colorIsCheck = check;
    }
}
