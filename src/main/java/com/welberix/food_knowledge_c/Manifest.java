/*
 * Holds one string constant, the app's custom permission name, nested under the permission class.
 */
package com.welberix.food_knowledge_c;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.welberix.food_knowledge_c.permission.JPUSH_MESSAGE";
  }
}
