package com.zalrevex.bean;

/**
 * A colour option with its checked state. It is false until setColorIsCheck runs.
 */
public class NormsColor {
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
}
