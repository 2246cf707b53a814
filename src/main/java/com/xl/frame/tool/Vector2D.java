/*
 * Two-dimensional float vector whose operations each return a new Vector2D and leave the receiver
 * unchanged, since x and y are set only in the constructor. Length, dot product and normalization
 * are the building blocks that projection and cosine reuse.
 */
package com.xl.frame.tool;

/**
 * 二维向量
 */

public class Vector2D {

    private float x = 0f;
    private float y = 0f;

    /**
     * 创建一个二维向量
     */
    public Vector2D(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * 得到向量的长度
     */
    public float lenth() {
        return (float)Math.sqrt(x * x + y * y);
    }

    /**
     * 标准化向量
     */
    public Vector2D normalize() {
        // For the zero vector l is 0, so both components come out NaN.
        float l = lenth();
        return new Vector2D(x / l, y / l);
    }

    /**
     * 向量之间的加法
     */
    public Vector2D plus(Vector2D that) {
        return new Vector2D(x + that.x, y + that.y);
    }

    /**
     * 向量之间的减法
     */
    public Vector2D minus(Vector2D that) {
        return new Vector2D(x - that.x, y - that.y);
    }

    /**
     * 向量的标量乘法
     */
    public Vector2D multiplyF(float f) {
        return new Vector2D(x * f, y * f);
    }

    /**
     * 向量的标量除法
     */
    public Vector2D divisionF(float f) {
        return new Vector2D(x / f, y / f);
    }

    /**
     * 点积 乘积
     */
    public float multiply(Vector2D that) {
        return x * that.x + y * that.y;
    }

    /**
     * 投影 正摄影
     */
    public Vector2D shadow(Vector2D that) {
        // The dot product divided by that's length is the signed length of this projected onto
        // that, which is then laid along that's unit direction; e.g. (3,4) onto (1,0) gives l=3
        // and the result (3,0).
        float l = multiply(that) / that.lenth();
        return that.normalize().multiplyF(l);
    }

    /**
     * 方向、角度、一个向量到另一个向量角度 余弦
     */
    public float angel(Vector2D that) {
        // Returns the cosine of the angle, not the angle itself: (1,0) and (0,1) give 0, and
        // parallel vectors give 1.
        return multiply(that) / (this.lenth() * that.lenth());
    }
}
