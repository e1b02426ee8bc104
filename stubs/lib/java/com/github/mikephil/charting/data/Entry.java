/* Stand-in for MPAndroidChart v3 (com.github.PhilJay:MPAndroidChart, served by JitPack, not on Maven Central):
   Entry, one value at an x position. */
package com.github.mikephil.charting.data;

public class Entry {

    private float x;
    private float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }
}
