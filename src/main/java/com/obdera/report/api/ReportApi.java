package com.obdera.report.api;

import com.obdera.framework.util.ConfigUtil;
import com.obdera.framework.util.HttpUtil;

import java.io.ByteArrayInputStream;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * 上报服务 ("reporturl" in the app config)
 */
public class ReportApi {

    private static final ReportApi INSTANCE = new ReportApi();

    public static ReportApi getInstance() {
        return INSTANCE;
    }

    /**
     * Submits an uploaded file's URL on an I/O thread and emits the server's answer.
     */
    public Observable<String> submitUrl(final String url) {
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                String address = ConfigUtil.getInstance().getProperties().getProperty("reporturl");
                return HttpUtil.post(address, new ByteArrayInputStream(url.getBytes("UTF-8")));
            }
        }).subscribeOn(Schedulers.io());
    }
}
