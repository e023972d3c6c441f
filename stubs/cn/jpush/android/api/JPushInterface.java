// Stand-in for the push SDK's alias call (cn.jpush.android.api.JPushInterface): no push service; the
// alias is recorded in SharedPreferences "jpush", key "alias".
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void setAlias(Context context, int sequence, String alias) {
        context.getSharedPreferences("jpush", Context.MODE_PRIVATE).edit().putString("alias", alias).apply();
    }
}
