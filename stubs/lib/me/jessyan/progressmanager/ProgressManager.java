// Stand-in for ProgressManager (not served by any registry here). An OkHttp client built through
// with(builder) reports, for each response whose URL has listeners, the bytes read so far to those
// listeners on the main thread.
package me.jessyan.progressmanager;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import me.jessyan.progressmanager.body.ProgressInfo;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

public class ProgressManager {
    private static final ProgressManager INSTANCE = new ProgressManager();
    private final Map<String, List<ProgressListener>> listeners = new ConcurrentHashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static ProgressManager getInstance() {
        return INSTANCE;
    }

    public void addResponseListener(String url, ProgressListener listener) {
        List<ProgressListener> list = listeners.get(url);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            listeners.put(url, list);
        }
        list.add(listener);
    }

    public void notifyOnErorr(String url, Exception e) {
        List<ProgressListener> list = listeners.get(url);
        if (list != null) {
            for (ProgressListener listener : list) {
                listener.onError(-1, e);
            }
        }
    }

    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder.addNetworkInterceptor(chain -> wrap(chain.proceed(chain.request())));
    }

    private Response wrap(Response response) {
        List<ProgressListener> list = listeners.get(response.request().url().toString());
        if (list == null || response.body() == null) {
            return response;
        }
        return response.newBuilder().body(new ProgressBody(response.body(), list)).build();
    }

    private class ProgressBody extends ResponseBody {
        private final ResponseBody delegate;
        private final List<ProgressListener> list;
        private final ProgressInfo info = new ProgressInfo(SystemClock.elapsedRealtime());
        private BufferedSource source;

        ProgressBody(ResponseBody delegate, List<ProgressListener> list) {
            this.delegate = delegate;
            this.list = list;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() {
            return delegate.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (source == null) {
                source = Okio.buffer(new ForwardingSource(delegate.source()) {
                    long read;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long n = super.read(sink, byteCount);
                        read += n == -1 ? 0 : n;
                        long done = read;
                        long total = contentLength();
                        boolean finish = n == -1 || done == total;
                        // Every read posts a callback to the main thread with no refresh interval.
                        // ProgressManager itself spaces its updates by a settable refresh time and
                        // still sends the last one.
                        handler.post(() -> {
                            info.update(done, total, finish);
                            for (ProgressListener listener : list) {
                                listener.onProgress(info);
                            }
                        });
                        return n;
                    }
                });
            }
            return source;
        }
    }
}
