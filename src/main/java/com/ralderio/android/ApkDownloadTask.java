/*
 * Downloads an update package from the given URL on a background thread into an update folder on
 * external storage, and keeps it only if its package name and signing certificates match the
 * running app. doInBackground returns either the saved File or null. onPostExecute, on the UI
 * thread, turns that into an installer intent or a failure toast. The signature check runs only
 * after the whole file is written, because it parses the archive from disk.
 */
package com.ralderio.android;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import com.ralderio.android.net.common.AppUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.HashSet;

/**
 * apk下载
 */
final class ApkDownloadTask extends AsyncTask<Object, Object, Object> {
    /**
     * 主Activity
     */
    final MainActivity mainActivity;
    /**
     * URL
     */
    private final String url;

    /**
     * Keeps the activity for package lookups, toasts and starting the installer, plus the address
     * to fetch.
     */
    ApkDownloadTask(MainActivity mainActivity, String url) {
        this.mainActivity = mainActivity;
        this.url = url;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        try {
            URLConnection conn = new URL(this.url).openConnection();
            conn.connect();
            InputStream is = conn.getInputStream();
            // A millisecond timestamp name gives each download its own file, so an earlier package
            // in the folder is not overwritten.
            String fileName = System.currentTimeMillis() + ".apk";
            File path = new File(Environment.getExternalStorageDirectory(), "/com.ralderio.android/update");
            // 若不存在就创建一个
            if (!path.exists()) {
                // The result of mkdirs is not checked; if the folder cannot be made, createNewFile
                // or FileOutputStream throws and the catch below returns null.
                path.mkdirs();
            }
            File file = new File(path, fileName);
            file.createNewFile();
            OutputStream os = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            int total = 0;
            // read returns -1 at end of stream, which ends the loop; total counts every byte
            // written, e.g. two full reads log Read:8192 then Read:16384.
            while ((len = is.read(buffer)) > 0) {
                total += len;
                os.write(buffer, 0, len);
                os.flush();
                AppUtil.logDebug("Read:" + total);
            }
            os.close();
            // 若文件大小不一致，则在退出时删除
            if (total != conn.getContentLength()) {
                AppUtil.logDebug("长度不同");
                file.deleteOnExit();
            }
            // 升级包须与当前应用同包名、同签名
            if (!isSignedLikeThisApp(file)) {
                AppUtil.logDebug("签名不一致");
                file.delete();
                return null;
            }
            return file;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns true only when the archive parses, carries at least one signature, has this app's
     * package name, and its set of signatures equals the installed app's set.
     */
    private boolean isSignedLikeThisApp(File file) {
        try {
            PackageManager pm = this.mainActivity.getPackageManager();
            String packageName = this.mainActivity.getPackageName();
            // getPackageArchiveInfo returns null for a file it cannot parse as a package, which
            // the null check turns into false.
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !packageName.equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            // Comparing as sets ignores order and duplicates, e.g. archive {A, B} against
            // installed {B, A} counts as a match, while {A} against {A, B} does not.
            return new HashSet<Object>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Object>(Arrays.asList(installed.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        if (result == null) {
            Toast.makeText(this.mainActivity, "下载升级包失败", Toast.LENGTH_SHORT).show();
        } else {
            File file = (File) result;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The package-archive MIME type routes the file URI to the system installer; NEW_TASK
            // lets it start as its own task.
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            this.mainActivity.startActivity(intent);
        }
    }
}
