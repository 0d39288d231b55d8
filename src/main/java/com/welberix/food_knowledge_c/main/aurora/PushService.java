/*
 * Bare subclass of the push SDK's JCommonService that adds nothing.
 */
package com.welberix.food_knowledge_c.main.aurora;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
