// Stand-in for com.sdsmdg.harjot:vectormaster (not served by any registry): one named path of the
// drawing and its fill colour.
package com.sdsmdg.harjot.vectormaster.models;

public class PathModel {

    private int fillColor;

    public int getFillColor() {
        return fillColor;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }
}
