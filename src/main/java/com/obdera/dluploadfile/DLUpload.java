package com.obdera.dluploadfile;

import com.obdera.framework.util.ConfigUtil;
import com.obdera.framework.util.HttpUtil;

import java.io.File;
import java.io.FileInputStream;
import java.net.URLEncoder;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * 文件上传: posts a file to the file server ("uploadurl" in the app config).
 */
public class DLUpload {

    /**
     * Uploads on an I/O thread and emits the URL the server gives the file.
     *
     * @param suffix 服务器保存文件用的后缀, e.g. ".txt"
     */
    public Observable<String> uploadResultForUrl(final String suffix, final File file) {
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                String address = ConfigUtil.getInstance().getProperties().getProperty("uploadurl");
                return HttpUtil.post(address + "?suffix=" + URLEncoder.encode(suffix, "UTF-8"),
                        new FileInputStream(file));
            }
        }).subscribeOn(Schedulers.io());
    }
}
