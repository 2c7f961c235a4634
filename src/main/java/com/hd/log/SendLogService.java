/*
 * Uploads crash logs when the upload_log string resource parses as true. A background task lists
 * the crash folder under external storage and hands each file to QiNiuModule one at a time. When
 * an upload succeeds, the file's path is looked up in the returned map, and that value is posted
 * with the current user id as request 300051. When the server accepts it, the file is deleted and
 * a new SendLogService is built, which scans the folder again. All of this starts in the
 * constructor, so creating an instance is what triggers it.
 */
package com.hd.log;

import android.os.AsyncTask;
import android.os.Environment;

import cn.raltetia.shot.R;

import code.cache.base.view.QiNiuModule;
import code.common.method.CommonMethod;
import code.common.method.UserInformation;
import code.volley.lay.VolleyRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cymenex.FrameworkController;
import cymenex.framework.core.IResponseListener;
import cymenex.framework.core.MResponse;

public class SendLogService {
    public SendLogService() {
        // Boolean.parseBoolean returns true only for "true", ignoring case; any other resource
        // text turns the upload off.
        boolean check = Boolean.parseBoolean(FrameworkController.getmContext().getResources().getString(R.string.upload_log));
        if (check) {
            new AsyncTask<Void, Void, Boolean>() {
                @Override
                protected Boolean doInBackground(Void... params) {
                    try {
                        // The crash directory sits under the external storage root; when it is
                        // missing or is not a directory, nothing is uploaded.
                        String tid = Environment.getExternalStorageDirectory() + File.separator + "handoukapai/crash/";
                        File files = new File(tid);
                        if (files.exists() && files.isDirectory()) {
                            File fileChildren[] = files.listFiles();
                            // listFiles returns null on an I/O error; a null result and an empty
                            // folder both end the task.
                            if (fileChildren == null || fileChildren.length == 0) {
                                return false;
                            }
                            for (int i = 0; i < fileChildren.length; i++) {
                                // Each file gets its own one-element list and its own delFile, so
                                // every callback deletes only the file it uploaded.
                                List<String> s = new ArrayList<String>();
                                s.add(fileChildren[i].getPath());
                                final File delFile = fileChildren[i];
                                new QiNiuModule(FrameworkController.getIntance().getApplicationContext(), s, new QiNiuModule.QiNiuLister() {
                                    @Override
                                    public void success(final Map<String, String> data) {
                                        new VolleyRequest(300051, CommonMethod.createRequestParams(new HashMap<String, Object>() {{
                                            put("userId", UserInformation.getUserInfomation().getUserId());
                                            // The upload result map is keyed by local path; if
                                            // that key is absent, toString throws inside this
                                            // callback.
                                            put("log", data.get(delFile.getPath()).toString());
                                        }}), new IResponseListener() {
                                            @Override
                                            public void onSuccess(MResponse mResponse) {
                                                // The file is deleted only after the server accepts
                                                // the log, and a new pass starts. A file kept after
                                                // an error is sent again on the next pass.
                                                CommonMethod.deleteFiles(delFile);
                                                new SendLogService();
                                            }

                                            @Override
                                            public void onError(MResponse mResponse) {

                                            }
                                        });
                                    }

                                    @Override
                                    public void error() {

                                    }
                                });
                            }
                        }
                    } catch (Exception e) {
                    }
                    // doInBackground always returns false and onPostExecute ignores the value, so
                    // results arrive only through the callbacks.
                    return false;
                }

                @Override
                protected void onPostExecute(Boolean result) {

                }
            }.execute();
        }
    }
}
