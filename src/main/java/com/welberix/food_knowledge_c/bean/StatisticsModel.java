/*
 * Statistics result with index and dateType as ints and a list of ItemDetails entries. Each entry
 * keeps a date, its Chinese and English date and weekday labels, and energy, protein, fat and car
 * values with their reference counterparts, all as strings. The classes only hold data.
 */
package com.welberix.food_knowledge_c.bean;

import java.io.Serializable;
import java.util.List;

public class StatisticsModel implements Serializable{


    /**
     * index : 4
     * dateType : 3
     * list : [{"energy":"10年能值分析","date":"2018-08-01","protein":"10年蛋白分析","weekCn":"周5","referenceCar":"02","car":"10年碳水分析","dateCn":"08月01日","fat":"10年脂肪分析","referenceEnergy":"02","referenceFat":"02","dateEn":"Aug-1","referenceProtein":"02","weekEn":"Fri"}]
     */

    public int index;
    public int dateType;
    public List<ItemDetails> list;

    /**
     * ItemDetails is declared as a non-static inner class, so each instance is bound to an
     * enclosing StatisticsModel and cannot be created with a plain new outside one.
     */
    public class ItemDetails implements Serializable{


        /**
         * energy : 10年能值分析
         * date : 2018-08-01
         * protein : 10年蛋白分析
         * weekCn : 周5
         * referenceCar : 02
         * car : 10年碳水分析
         * dateCn : 08月01日
         * fat : 10年脂肪分析
         * referenceEnergy : 02
         * referenceFat : 02
         * dateEn : Aug-1
         * referenceProtein : 02
         * weekEn : Fri
         */

        public String energy;
        public String date;
        public String protein;
        public String weekCn;
        public String referenceCar;
        public String car;
        public String dateCn;
        public String fat;
        public String referenceEnergy;
        public String referenceFat;
        public String dateEn;
        public String referenceProtein;
        public String weekEn;

    }
}
