package com.welberix.food_knowledge_c.bean;

/**
 * Result of an upload: the path of the stored file.
 */
public class UploadPicModel {

    public String path;

    public String getPath() {
        return path;
    }
}
