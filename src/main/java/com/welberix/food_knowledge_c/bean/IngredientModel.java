/*
 * Pairs a public int id with a quality value kept as text.
 */
package com.welberix.food_knowledge_c.bean;

import java.io.Serializable;

public class IngredientModel implements Serializable
{
    public String  quality;
    public int     id;
}
