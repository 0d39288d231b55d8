/* Stand-in for the JPush Android SDK 3.x/4.x (cn.jiguang.sdk:jpush, not served by any registry): a notification push, with the
 * fields the app reads. */
package cn.jpush.android.api;

import java.io.Serializable;

public class NotificationMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    public int notificationId;
    public String notificationTitle;
    public String notificationContent;
    /** The push's extra fields as JSON object text. */
    public String notificationExtras;

    @Override
    public String toString() {
        return "NotificationMessage{notificationId=" + notificationId
                + ", notificationTitle='" + notificationTitle + '\''
                + ", notificationContent='" + notificationContent + '\''
                + ", notificationExtras='" + notificationExtras + '\''
                + '}';
    }
}
