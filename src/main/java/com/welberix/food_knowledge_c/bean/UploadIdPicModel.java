/*
 * Serializable holder for four strings, name, path, idName and idCard, with no logic.
 */
package com.welberix.food_knowledge_c.bean;

import java.io.Serializable;

public class UploadIdPicModel implements Serializable{

    public String name;
    public String path;
    public String idName;
    public String idCard;
}
