package com.easefun.polyv.foundationsdk.net;

import com.easefun.polyv.foundationsdk.log.PolyvCommonLog;

/**
 * The answer to one request, delivered on the main thread by PolyvResponseExcutor: onSuccess for a
 * 2xx status, onFailure for another status, onError when the request could not be made or read.
 */
public abstract class PolyvrResponseCallback<T> {
    private static final String TAG = "PolyvrResponseCallback";

    public abstract void onSuccess(T t);

    public void onError(Throwable e) {
        PolyvCommonLog.e(TAG, "onError: " + e);
    }

    public void onFailure(PolyvResponseBean<T> responseBean) {
        PolyvCommonLog.e(TAG, "onFailure: " + responseBean.getCode());
    }
}
