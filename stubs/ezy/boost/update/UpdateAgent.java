// Stand-in for the update library's agent (ezy.boost.update.UpdateAgent): only the two callbacks the
// app implements; the work itself is in UpdateManager.
package ezy.boost.update;

import android.view.View;

public class UpdateAgent {

    // Turns the update url's reply text into an UpdateInfo (runs off the main thread).
    public interface InfoParser {
        UpdateInfo parse(String source) throws Exception;
    }

    public interface IPer {
        // Called once the apk is downloaded and its md5 checked: the app then installs it.
        void permission();

        // The view of the update dialog.
        View getAlertDialogView();
    }
}
