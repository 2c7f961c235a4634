/*
 * Callbacks reporting transfer progress as current and total counts, or failure.
 */
package com.hd.utils;

import com.qiniu.utils.QiniuException;

/**
 * Description:上传状态回调接口
 *
 */
public interface IOnProcess {

    void onFailure(QiniuException ex);

    void onProcess(long current, long total);

}
