/*
 * Declares a callback whose implementer returns a SchoolNameModel when asked.
 */
package com.welberix.food_knowledge_c.index;

import com.welberix.food_knowledge_c.bean.SchoolNameModel;

public interface OnChildInfoChangeListener {

   SchoolNameModel onInfoChange();
}
