/*
 * Holds a search entry's two names and its ingredients list as public fields; the list is null
 * until assigned.
 */
package com.welberix.food_knowledge_c.bean;

import java.util.List;

public class RecentSearchModel {
    public String cnname;
    public String enname;
    public List<IngredientsModel> ingredientsList;
}
