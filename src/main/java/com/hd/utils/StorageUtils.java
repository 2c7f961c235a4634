/*
 * Measures and clears the app's on-disk caches: two folders under the external storage root plus
 * Glide's photo cache directory. getCacheSize sums their sizes recursively into a readable string.
 * ClearCache deletes them on a worker thread and reports the result to the calling thread through
 * a Handler, setting a TextView to 0KB on success. getStorageDirs separately lists the app's
 * folder names as relative paths.
 */
package com.hd.utils;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import code.common.method.CommonMethod;

import com.bumptech.glide.Glide;

import java.io.File;
import java.text.DecimalFormat;

import cymenex.utils.ToastUtils;

//清除本地存储
public class StorageUtils {

    public static String[] getStorageRootDir(Context context) {
        // The first two entries are under the external storage root. The third is Glide's absolute cache directory.
        String[] rbs = new String[3];
        rbs[0] = getDCIMPATH() + "handoukapai" + File.separator
                + "audio";// 音频存储目录
        rbs[1] = getDCIMPATH() + "handoukapai" + File.separator
                + "data";// 数据存储目录
        // Obtains the Glide singleton, creating it on first use, before the cache path is read.
        Glide.get(context);
        rbs[2] = Glide.getPhotoCacheDir(context).getPath();
        return rbs;
    }

    public static String glideCachePath = "";

    public static String getDCIMPATH() {
        return android.os.Environment.getExternalStorageDirectory()
                + File.separator;
    }

    public static void ClearCache(final TextView user_cache_mgrs_tv_value,
                                  final Context context) {
        // A Handler made with the no-argument constructor binds to the calling thread's Looper, so
        // ClearCache must be called from a thread that has one, normally the UI thread.
        // handleMessage then runs there and may touch the TextView.
        final Handler hd = new Handler() {
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    ToastUtils.showInUiThread("缓存清除成功");
                    user_cache_mgrs_tv_value.setText("0KB");
                } else {
                    ToastUtils.showInUiThread("缓存清除失败");
                }
            }

        };
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String[] rbs = getStorageRootDir(context);
                    for (String s : rbs) {
                        File f = new File(s);
                        CommonMethod.deleteFiles(f);
                    }
                    // Glide requires clearDiskCache to run off the main thread, which the worker
                    // thread satisfies. Any exception in deletion or clearing sends 0 instead of
                    // 1.
                    Glide.get(context).clearDiskCache();
                    hd.sendEmptyMessage(1);
                } catch (Exception e) {
                    hd.sendEmptyMessage(0);
                }
            }

        });
        t.start();
    }

    public static String getCacheSize(Context context) {
        String rb = "0kb";
        long size = 0;
        String[] rbs = getStorageRootDir(context);
        for (String s : rbs) {
            File f = new File(s);
            size += getDirSize(f);
        }
        // Empty or missing folders total 0 and yield the fixed text 0kb instead of a formatted
        // value.
        if (size > 0) {
            rb = formatFileSize(size);
        }
        return rb;
    }

    public static String formatFileSize(long fileS) {
        java.text.DecimalFormat df = new java.text.DecimalFormat("#.00");
        String fileSizeString = "";
        // Thresholds are powers of 1024; e.g. 1536 bytes gives 1536/1024 = 1.5, printed as 1.50KB
        // under the #.00 pattern.
        if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) fileS / 1073741824) + "G";
        }
        return fileSizeString;
    }

    public static long getDirSize(File dir) {
        if (dir == null) {
            return 0;
        }
        // A null, missing or non-directory path counts as 0.
        if (!dir.isDirectory()) {
            return 0;
        }
        long dirSize = 0;
        File[] files = dir.listFiles();
        for (File file : files) {
            if (file.isFile()) {
                dirSize += file.length();
            } else if (file.isDirectory()) {
                // A subfolder adds its own entry length as well as the sizes of its contents.
                dirSize += file.length();
                dirSize += getDirSize(file); // 递归调用继续统计
            }
        }
        return dirSize;

    }

    public static String[] getStorageDirs() {
        // Index 0 is the parent of the other seven, and index 7 names the same folder as
        // AudioLoader's audio path. Unlike getStorageRootDir, no storage root is prepended.
        String[] rbs = new String[8];
        rbs[0] = "handoukapai";
        rbs[1] = "handoukapai" + File.separator
                + "download";// 下载主目录
        rbs[2] = "handoukapai" + File.separator
                + "data";// 数据存储目录
        rbs[3] = "handoukapai" + File.separator
                + "images";// 缩放图片临时存储目录
        rbs[4] = "handoukapai" + File.separator
                + "user";// 用户头像存储目录
        rbs[5] = "handoukapai" + File.separator
                + "applocal";// 本地图片主目录
        rbs[6] = "handoukapai" + File.separator
                + "post";// 待上传房间相册目录
        rbs[7] = "handoukapai" + File.separator
                + "audio";// 音频存储目录
        return rbs;

    }

}
