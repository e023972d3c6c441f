// Stand-in for the update library's version info (ezy.boost.update.UpdateInfo): what the app's parser fills.
package ezy.boost.update;

public class UpdateInfo {
    public boolean hasUpdate;
    public String updateContent;
    public int versionCode;
    public String versionName;
    public String url;
    public long size;
    public String md5;
    public boolean isForce;
    // Accepted from the parser; the stand-in offers no "ignore this version" and no silent download.
    public boolean isIgnorable;
    public boolean isSilent;
}
