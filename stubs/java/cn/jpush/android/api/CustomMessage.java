/* Stand-in for the JPush Android SDK 3.x/4.x (cn.jiguang.sdk:jpush, not served by any registry): a custom (in-app) push message;
 * the app only logs its arrival. */
package cn.jpush.android.api;

import java.io.Serializable;

public class CustomMessage implements Serializable {

    private static final long serialVersionUID = 1L;
}
