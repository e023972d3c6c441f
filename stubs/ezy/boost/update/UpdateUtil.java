// Stand-in for the update library's helpers (ezy.boost.update.UpdateUtil).
package ezy.boost.update;

import android.content.Context;

public class UpdateUtil {

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }
}
