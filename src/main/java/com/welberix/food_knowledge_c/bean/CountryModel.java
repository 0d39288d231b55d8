/*
 * Holds one country's name, English name, logo, dialling code, locale marker and language code in
 * public fields, with no logic.
 */
package com.welberix.food_knowledge_c.bean;

import java.io.Serializable;

public class CountryModel implements Serializable {
    /**
     * 国家对应的日文   日期格式转换 对应的值
     */
   public String languageCode;
    /**
     * 国家
     */
    public String countryName;
    /**
     * 国家logo  国家区号
     */
    public String logoName;
    public String phoneCode;
    /**
     * 国家的标识
     */
    public String localCode;
    /**
     * 国家英文名;
     */
    public String  EnglishName;
}
