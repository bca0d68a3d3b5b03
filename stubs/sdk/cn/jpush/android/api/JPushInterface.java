// Stand-in for the JPush SDK's JPushInterface (push service, not served by Maven Central). It keeps
// the alias the app sets so a test can read it, and delivers a custom message to the app the way
// the push service does: a broadcast of ACTION_MESSAGE_RECEIVED inside the app's package.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

public class JPushInterface {
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";

    private static String sAlias;

    public static void init(Context context) {
        // nothing to connect to: messages arrive through sendTestMessage
    }

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        sAlias = alias;
        if (callback != null) callback.gotResult(0, alias, null);
    }

    /** Test hook: the alias last set. */
    public static String getTestAlias() {
        return sAlias;
    }

    /** Test hook: a custom message pushed to this app. */
    public static void sendTestMessage(Context context, String message) {
        Intent intent = new Intent(ACTION_MESSAGE_RECEIVED);
        intent.addCategory(context.getPackageName());
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_MESSAGE, message);
        context.sendBroadcast(intent);
    }
}
