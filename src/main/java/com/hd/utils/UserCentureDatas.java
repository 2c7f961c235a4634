/*
 * Reads and writes user profile values in the default SharedPreferences obtained through
 * FrameworkController.getIntance(). It also copies a chosen picture into a fixed folder on
 * external storage. Each getter returns a fallback (ERR_PATH, ERR_NAME, ERR_GET, an empty string
 * or 0) when its key has never been saved. save_pictolocal re-encodes the source image as PNG and
 * returns the saved path.
 */
package com.hd.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.preference.PreferenceManager;

import java.io.File;
import java.io.FileOutputStream;

import cymenex.FrameworkController;

public class UserCentureDatas {
    /**
     * Preference keys; HEAD_PIC and BACK_PIC also serve as the file names save_pictolocal writes.
     */
    public static final String HEAD_PIC = "headerPortrait";
    public static final String BACK_PIC = "BackgroundPortrait";
    public static final String USER_NAME ="nickeName";
    public static final String USER_SCORE = "centure_userscore";
    public static final String USER_TITLE = "centure_usertitle";
    public static final String VERSION_CODE = "version_code";
    public static final String USER_INDENTIFY = "user_indentify";

    /**
     * Fallbacks returned when a key is absent; ERR_GET's text is also the failure result of
     * save_pictolocal.
     */
    public static final  String ERR_PATH = "centure_errorpath";
    public static final  String ERR_NAME = "路人甲";
    public static final  String ERR_GET = "获取失败";

    public static String get_headpic_path(){
        String wb =  PreferenceManager.getDefaultSharedPreferences(FrameworkController.getIntance()).getString(HEAD_PIC,ERR_PATH);
        return wb;
    }
    public static String get_username(){
        String wb = PreferenceManager.getDefaultSharedPreferences(FrameworkController.getIntance()).getString(USER_NAME,ERR_NAME);
        return wb;
    }
    public static int get_userindentify(){
        // Read with getInt, so this key must be saved through the int overload; a String stored
        // under it makes getInt throw ClassCastException.
        int wb = PreferenceManager.getDefaultSharedPreferences(FrameworkController.getIntance()).getInt(USER_INDENTIFY,0);
        return  wb;
    }

    public static String get_userscore(){
        String wb = PreferenceManager.getDefaultSharedPreferences(FrameworkController.getIntance()).getString(USER_SCORE,ERR_GET);
        return wb;
    }
    public static String get_backpath(){
        String wb =  PreferenceManager.getDefaultSharedPreferences(FrameworkController.getIntance()).getString(BACK_PIC,ERR_PATH);
        return wb;
    }
    public static String get_usertitle(){
        String wb = PreferenceManager.getDefaultSharedPreferences(FrameworkController.getIntance()).getString(USER_TITLE,"");
        return wb;
    }
    public static int get_VersionCode() {
        int wb = PreferenceManager.getDefaultSharedPreferences(FrameworkController.getIntance()).getInt(VERSION_CODE,0);
        return wb;
    }
    public static void save_data_perefence(String key,String vale){
    // commit() writes synchronously on the calling thread, and its success flag is discarded.
    PreferenceManager.getDefaultSharedPreferences(FrameworkController.getIntance()).edit().putString(key,vale).commit();
    }
    /**
     * Any msgId works as a key here; an unseen one counts as 0.
     */
    public static int get_noReadMsgCount(String msgId){
      return   PreferenceManager.getDefaultSharedPreferences(FrameworkController.getIntance()).getInt(msgId,0);
    }
    public static void save_data_perefence(String key,int vale) {
    PreferenceManager.getDefaultSharedPreferences(FrameworkController.getIntance()).edit().putInt(key, vale).commit();
    }

    public static String save_pictolocal(String key,String sourcepic_path){

        String path = "获取失败";
        try{
            // The target folder is handoukapai/user under the external storage root, ending in a
            // separator so the file name can be appended.
            String dic_path = android.os.Environment.getExternalStorageDirectory()+ File.separator + "handoukapai"+File.separator+"user"+File.separator;
            File user_dic_file = new File(dic_path+BACK_PIC);
            String file_name ="";
            switch (key){
                case HEAD_PIC:
                    file_name = HEAD_PIC;
                    break;
                case BACK_PIC:
                    file_name = BACK_PIC;
                    break;

            }
            File user_pic_file = new File(dic_path+file_name);
            // Returns false without error if the file exists; the stream below then overwrites it.
            // A missing parent directory is created first.
            user_pic_file.getParentFile().mkdirs();
            user_pic_file.createNewFile();
                // decodeFile returns null for an unreadable source; compress then throws, the
                // catch below absorbs it, and the failure text is returned.
                Bitmap pic = BitmapFactory.decodeFile(sourcepic_path);
                FileOutputStream fos = new FileOutputStream(user_pic_file);
                try {
                    // PNG is lossless, so the quality argument 100 has no effect on the output.
                    pic.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                } finally {
                    fos.close();
                }

                // Assigned only after the write completes, so any earlier failure leaves the
                // failure text in place.
                path = dic_path+file_name;

        }catch (Throwable t){
          t.printStackTrace();
        }

        return path;
    }

}
