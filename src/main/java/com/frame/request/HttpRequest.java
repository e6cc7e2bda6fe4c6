package com.frame.request;

import io.reactivex.Observer;
import io.reactivex.schedulers.Schedulers;
import me.jessyan.progressmanager.ProgressManager;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * @description :文件下载，进度通过ProgressManager按url回调
 */
public class HttpRequest {

    private static APIService downloadService;

    private static synchronized APIService getDownloadService() {
        if (downloadService == null) {
            // A separate client, so progress listeners registered with ProgressManager by url fire
            // for downloads.
            OkHttpClient client = ProgressManager.getInstance().with(new OkHttpClient.Builder()).build();
            downloadService = new Retrofit.Builder()
                    .baseUrl("http://localhost/") // callers pass full urls
                    .client(client)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(APIService.class);
        }
        return downloadService;
    }

    /**
     * Streams the file; the observer is called on an io thread, so onNext can write the
     * body to disk.
     */
    public void downloadFile(String url, Observer<ResponseBody> observer) {
        // There is no observeOn, so views may be touched only after switching to the main thread.
        // Downloads are not kept in RxAPIManager, so cancel(tag) does not stop them.
        getDownloadService().downloadFile(url)
                .subscribeOn(Schedulers.io())
                .subscribe(observer);
    }
}
