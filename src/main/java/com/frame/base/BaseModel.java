/*
 * Builds and sends one HTTP request and routes its parsed reply to a BaseRequestView. A Builder
 * collects the view, params, optional tag, loading style, page mode and files. create() yields a
 * model whose post, get or upload encodes the params, plus the saved token, into a form, query or
 * multipart body and passes the Retrofit Observable to request(). request shows the loading UI,
 * registers the observer with RxAPIManager under the view and the tag so callers can cancel,
 * parses the body with Gson on an io thread, delivers the success, fail or error callbacks on the
 * main thread, and then unregisters the observer.
 */
package com.frame.base;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.frame.FrameApplication;
import com.frame.bean.BaseBean;
import com.frame.bean.FileInfoBean;
import com.frame.request.APIService;
import com.frame.request.RxAPIManager;
import com.frame.util.PerferenceUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * @description :网络请求Model，通过{@link Builder}创建
 */
public class BaseModel {

    /**
     * Name of the parameter that carries the saved login token.
     */
    public static final String PARAM_TOKEN = "token";

    public enum LoadStyle {
        /** no loading UI */
        NONE,
        /** loading dialog while the request runs */
        DIALOG,
        /** loading dialog plus the view's loading/empty/error layouts */
        DIALOG_VIEW
    }

    public enum LoadMode {
        /** first page or refresh: replace the data */
        FIRST,
        /** next page: append the data */
        LOAD_MODE
    }

    private static final Gson GSON = new GsonBuilder()
            // beans may hold a fastjson JSONObject; let fastjson build it from the raw JSON
            .registerTypeAdapter(JSONObject.class, new JsonDeserializer<JSONObject>() {
                @Override
                public JSONObject deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                    // Non-object JSON such as null, an array or a primitive becomes a null field
                    // instead of failing the whole parse.
                    return json.isJsonObject() ? JSON.parseObject(json.toString()) : null;
                }
            })
            .create();

    /**
     * One shared Retrofit service, built lazily under the class lock by getApiService.
     */
    private static APIService apiService;

    /**
     * The Builder is kept, not copied, so each send reads its params as they are at that moment,
     * and one model can send more than once.
     */
    private final Builder builder;

    private BaseModel(Builder builder) {
        this.builder = builder;
    }

    private static synchronized APIService getApiService() {
        if (apiService == null) {
            apiService = new Retrofit.Builder()
                    .baseUrl("http://localhost/") // every caller passes a full url
                    .client(new OkHttpClient())
                    .addConverterFactory(new BodyConverterFactory())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(APIService.class);
        }
        return apiService;
    }

    public void post(String url) {
        // Parses into BaseBean when no subclass is needed.
        post(url, BaseBean.class);
    }

    /**
     * form-urlencoded POST of the params
     */
    public <B extends BaseBean> void post(String url, Class<B> clazz) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> entry : requestParams().entrySet()) {
            // Every value goes through String.valueOf, so a nested object is sent as its toString
            // text, not as JSON.
            form.add(entry.getKey(), String.valueOf(entry.getValue()));
        }
        request(getApiService().post(url, form.build()), clazz);
    }

    /**
     * GET with the params appended to the url's query
     */
    public <B extends BaseBean> void get(String url, Class<B> clazz) {
        // HttpUrl.parse gives null for a url it cannot parse; the params are then dropped and the
        // url is passed on unchanged. Existing query params are kept: a url already holding x=1
        // with param page=2 ends with ?x=1&page=2.
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl != null) {
            HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
            for (Map.Entry<String, Object> entry : requestParams().entrySet()) {
                urlBuilder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
            url = urlBuilder.build().toString();
        }
        request(getApiService().get(url), clazz);
    }

    /**
     * multipart POST: a text part per param, a file part per FileInfoBean under the multi-file key
     */
    public <B extends BaseBean> void upload(String url, Class<B> clazz) {
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> entry : requestParams().entrySet()) {
            multipart.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
        }
        if (builder.fileInfoBeans != null) {
            // With the default key and isPicArray true, three files go out as three parts all
            // named file[]; with false, each part is named file.
            String partName = builder.isPicArray ? builder.multiFileKey + "[]" : builder.multiFileKey;
            for (FileInfoBean fileInfo : builder.fileInfoBeans) {
                // A null or empty name falls back to the File's own name, so a/b/photo.jpg is sent
                // as photo.jpg.
                String fileName = fileInfo.getName() == null || fileInfo.getName().isEmpty() ? fileInfo.getFile().getName() : fileInfo.getName();
                multipart.addFormDataPart(partName, fileName,
                        RequestBody.create(MediaType.parse("application/octet-stream"), fileInfo.getFile()));
            }
        }
        request(getApiService().upload(url, multipart.build()), clazz);
    }

    /**
     * The caller's non-null params plus the saved token, unless the caller already sent one.
     */
    private Map<String, Object> requestParams() {
        // Insertion order is kept, so the body lists params in the order the caller added them.
        Map<String, Object> params = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : builder.params.entrySet()) {
            if (entry.getValue() != null) {
                params.put(entry.getKey(), entry.getValue());
            }
        }
        // A token the caller supplied, even through putBean, wins; putParam(token, null) is
        // dropped above, so the saved token is used then. Without the application context, no
        // token is added.
        if (!params.containsKey(PARAM_TOKEN) && FrameApplication.mContext != null) {
            params.put(PARAM_TOKEN, PerferenceUtil.getUserToken(FrameApplication.mContext));
        }
        return params;
    }

    @SuppressWarnings("unchecked")
    private <B extends BaseBean> void request(Observable<ResponseBody> observable, final Class<B> clazz) {
        // Builder values are read once here, so the callbacks see the settings as they were at
        // send time.
        final BaseRequestView view = builder.view;
        final Object tag = builder.requestTag;
        final LoadMode loadMode = builder.loadMode;
        final LoadStyle loadStyle = builder.loadStyle;

        // DIALOG and DIALOG_VIEW both show the dialog; only DIALOG_VIEW also switches the view to
        // its loading layout. view is called in every callback, so it must not be null for any
        // style.
        if (loadStyle == LoadStyle.DIALOG || loadStyle == LoadStyle.DIALOG_VIEW) {
            view.showLoadingDialog(builder.msgType, builder.dialogCancel);
        }
        if (loadStyle == LoadStyle.DIALOG_VIEW) {
            view.showLoadingView();
        }

        // a plain observer: an exception thrown by a view callback is not turned into requestError
        final DisposableObserver<B> observer = new DisposableObserver<B>() {
            @Override
            public void onNext(B bean) {
                finishLoading(view, loadStyle);
                // BaseBean decides isSuccessCode and isEmpty; an empty success shows the empty
                // layout instead of refreshView, but requestSuccess is still called.
                if (bean.isSuccessCode()) {
                    if (loadStyle == LoadStyle.DIALOG_VIEW) {
                        if (bean.isEmpty()) {
                            view.showEmptyView();
                        } else {
                            view.refreshView();
                        }
                    }
                    view.requestSuccess(bean, loadMode, tag);
                } else {
                    if (loadStyle == LoadStyle.DIALOG_VIEW) {
                        // bean.msg is the server's text, shown in the error layout.
                        view.showServerErrorView(bean.msg);
                    }
                    view.requestFail(bean, tag);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // The same cleanup as in onNext, so a network or parse failure, including the
                // empty-response exception below, never leaves the dialog or the refresh header
                // open.
                finishLoading(view, loadStyle);
                if (loadStyle == LoadStyle.DIALOG_VIEW) {
                    view.showNetErrorView();
                }
                view.requestError(throwable);
            }

            @Override
            public void onComplete() {
            }
        };
        // The observer is registered under the view, so all of a view's requests can be cancelled
        // together, and under the tag for finer cancelling; both entries are removed in doFinally.
        RxAPIManager.get().add(view, observer);
        if (tag != null) {
            RxAPIManager.get().add(tag, observer);
        }
        observable
                .map(new Function<ResponseBody, B>() {
                    @Override
                    public B apply(ResponseBody body) throws Exception {
                        try {
                            // Runs on the io scheduler, so reading the whole body into memory and
                            // parsing it stay off the main thread.
                            B bean = GSON.fromJson(body.string(), clazz);
                            // Gson gives null for an empty body; raising an exception sends that
                            // case to requestError instead of passing a null bean to onNext.
                            if (bean == null) {
                                throw new IllegalStateException("empty response");
                            }
                            return bean;
                        } finally {
                            // Closed even when parsing throws, which releases the connection.
                            body.close();
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() {
                        // doFinally runs after onNext or onError and also on dispose, so a
                        // cancelled request is unregistered too.
                        RxAPIManager.get().remove(view, observer);
                        if (tag != null) {
                            RxAPIManager.get().remove(tag, observer);
                        }
                    }
                })
                .subscribe(observer);
    }

    /**
     * Runs before the callbacks, so a request started from a callback keeps its own dialog.
     */
    private static void finishLoading(BaseRequestView view, LoadStyle loadStyle) {
        if (loadStyle == LoadStyle.DIALOG || loadStyle == LoadStyle.DIALOG_VIEW) {
            view.dismissLoadingDialog();
        }
        // The refresh header is reset for every load style, including NONE.
        if (view instanceof BaseSwipeView) {
            ((BaseSwipeView) view).resetRefreshView();
        }
    }

    /**
     * APIService takes some bodies as Object: a RequestBody goes out as it is, anything else as JSON.
     */
    private static class BodyConverterFactory extends Converter.Factory {
        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                              Annotation[] methodAnnotations, Retrofit retrofit) {
            return new Converter<Object, RequestBody>() {
                @Override
                public RequestBody convert(Object value) {
                    // A FormBody or MultipartBody that reaches here is sent unchanged, not
                    // serialized as JSON.
                    if (value instanceof RequestBody) {
                        return (RequestBody) value;
                    }
                    // Any other object is written with Gson as UTF-8 JSON; a map {a=1} becomes
                    // {"a":1}.
                    return RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), GSON.toJson(value));
                }
            };
        }
    }

    public static class Builder {
        private final BaseRequestView view;
        /**
         * putParam and putAllParam overwrite an existing key, while putBean never does.
         */
        private final Map<String, Object> params = new LinkedHashMap<>();
        private Object requestTag;
        private LoadStyle loadStyle = LoadStyle.NONE;
        private LoadMode loadMode = LoadMode.FIRST;
        private Object msgType;
        /**
         * The loading dialog can be cancelled unless setDialogCancel(false) is called.
         */
        private boolean dialogCancel = true;
        private List<FileInfoBean> fileInfoBeans;
        private String multiFileKey = "file";
        private boolean isPicArray = true;

        public Builder(BaseRequestView view) {
            this.view = view;
        }

        public Builder putParam(String key, Object value) {
            params.put(key, value);
            return this;
        }

        public Builder putAllParam(Map<String, Object> map) {
            if (map != null) {
                params.putAll(map);
            }
            return this;
        }

        /**
         * Every non-null instance field of the bean (private ones too) becomes a param.
         */
        public Builder putBean(Object bean) {
            // Walks from the bean's class up to, but not including, Object. Because a key already
            // present is skipped, a subclass field hides a superclass field of the same name, and
            // explicit params are never replaced: putParam("page", 1).putBean(b) keeps page 1 even
            // if b.page is 3.
            for (Class<?> c = bean.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()
                            || params.containsKey(field.getName())) {
                        continue;
                    }
                    try {
                        field.setAccessible(true);
                        Object value = field.get(bean);
                        if (value != null) {
                            params.put(field.getName(), value);
                        }
                    } catch (IllegalAccessException e) {
                        // Rethrown unchecked, so putBean stays chainable without a throws clause.
                        throw new IllegalStateException(e);
                    }
                }
            }
            return this;
        }

        public Builder setRequestTag(Object requestTag) {
            this.requestTag = requestTag;
            return this;
        }

        public Builder setLoadStyle(LoadStyle loadStyle) {
            this.loadStyle = loadStyle;
            return this;
        }

        public Builder setLoadMode(LoadMode loadMode) {
            this.loadMode = loadMode;
            return this;
        }

        /**
         * the loading dialog's text: a String or a string resource id
         */
        public Builder setMsgType(Object msgType) {
            this.msgType = msgType;
            return this;
        }

        public Builder setDialogCancel(boolean dialogCancel) {
            this.dialogCancel = dialogCancel;
            return this;
        }

        public Builder setFileInfoBeans(List<FileInfoBean> fileInfoBeans) {
            // A copy is kept, so later changes to the caller's list do not affect this builder.
            this.fileInfoBeans = fileInfoBeans == null ? null : new ArrayList<>(fileInfoBeans);
            return this;
        }

        public Builder setMultiFileKey(String multiFileKey) {
            this.multiFileKey = multiFileKey;
            return this;
        }

        /**
         * true sends every file part as "key[]", false as "key"
         */
        public Builder setIsPicArray(boolean isPicArray) {
            this.isPicArray = isPicArray;
            return this;
        }

        public BaseModel create() {
            // Each call returns a new model that shares this builder.
            return new BaseModel(this);
        }
    }
}
