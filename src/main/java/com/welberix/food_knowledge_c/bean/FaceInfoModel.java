package com.welberix.food_knowledge_c.bean;

/**
 * Face payment setting: open 1 means face payment is on, faceInfo 1 means a face photo has been
 * uploaded.
 */
public class FaceInfoModel {

    private int open;
    private int faceInfo;

    public int getOpen() {
        return open;
    }

    public int getFaceInfo() {
        return faceInfo;
    }
}
