// Stand-in for the update library (ezy.boost.update.UpdateManager), which no registry serves: check()
// POSTs to the url off the main thread and hands the reply to the parser; when there is an update it
// shows a dialog on IPer.getAlertDialogView() (TextViews @id/tv_version and @id/tv_content if present);
// "立即更新" downloads info.url to <files dir>/update.apk, checks info.md5 and calls IPer.permission();
// install(Context) opens that apk with the package installer. No notification is shown for the download.
package ezy.boost.update;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class UpdateManager {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static Builder create(Context context) {
        return new Builder(context);
    }

    public static void install(Context context) {
        File apk = apkFile(context);
        if (!apk.exists()) return;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    static File apkFile(Context context) {
        File dir = context.getExternalFilesDir(null);
        return new File(dir != null ? dir : context.getFilesDir(), "update.apk");
    }

    public static class Builder {
        private final Context context;
        private String url;
        private UpdateAgent.InfoParser parser;
        private UpdateAgent.IPer per;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        // Kept for the chain: the app's checks are automatic ones.
        public Builder setManual(boolean manual) {
            return this;
        }

        // Kept for the chain: the stand-in shows no download notification.
        public Builder setNotifyId(int notifyId) {
            return this;
        }

        // Kept for the chain: the app checks on any network.
        public Builder setWifiOnly(boolean wifiOnly) {
            return this;
        }

        public Builder setParser(UpdateAgent.InfoParser parser) {
            this.parser = parser;
            return this;
        }

        public Builder setPer(UpdateAgent.IPer per) {
            this.per = per;
            return this;
        }

        public void check() {
            Request request = new Request.Builder().url(url).post(new FormBody.Builder().build()).build();
            CLIENT.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e("UpdateManager", "check failed", e);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        final UpdateInfo info = parser.parse(response.body().string());
                        MAIN.post(new Runnable() {
                            @Override
                            public void run() {
                                show(info);
                            }
                        });
                    } catch (Exception e) {
                        Log.e("UpdateManager", "parse failed", e);
                    }
                }
            });
        }

        private void show(final UpdateInfo info) {
            if (context instanceof Activity && ((Activity) context).isFinishing()) return;
            if (!info.hasUpdate) return;
            View view = per.getAlertDialogView();
            AlertDialog.Builder b = new AlertDialog.Builder(context);
            if (view != null) b.setView(view);
            if (!setText(view, "tv_version", "发现新版本 V" + info.versionName)) b.setTitle("发现新版本 V" + info.versionName);
            if (!setText(view, "tv_content", info.updateContent)) b.setMessage(info.updateContent);
            b.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    download(info);
                }
            });
            if (!info.isForce) b.setNegativeButton("以后再说", null);
            b.setCancelable(!info.isForce);
            b.show();
        }

        private boolean setText(View view, String name, String text) {
            int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
            View v = view == null || id == 0 ? null : view.findViewById(id);
            if (!(v instanceof TextView)) return false;
            ((TextView) v).setText(text);
            return true;
        }

        private void download(final UpdateInfo info) {
            Toast.makeText(context, "正在下载新版本", Toast.LENGTH_SHORT).show();
            final File apk = apkFile(context);
            CLIENT.newCall(new Request.Builder().url(info.url).build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    done("下载失败");
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                        MessageDigest md = MessageDigest.getInstance("MD5");
                        InputStream in = response.body().byteStream();
                        OutputStream out = new FileOutputStream(apk);
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) != -1; ) {
                            md.update(buf, 0, n);
                            out.write(buf, 0, n);
                        }
                        out.close();
                        response.close();
                        String md5 = String.format("%032x", new BigInteger(1, md.digest()));
                        if (info.md5 != null && !md5.equalsIgnoreCase(info.md5)) {
                            apk.delete();
                            done("下载文件校验失败");
                        } else {
                            done(null);
                        }
                    } catch (Exception e) {
                        apk.delete();
                        done("下载失败");
                    }
                }
            });
        }

        // On the main looper: the error toast, or the app's install step.
        private void done(final String error) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    if (error != null) {
                        Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                    } else {
                        per.permission();
                    }
                }
            });
        }
    }
}
