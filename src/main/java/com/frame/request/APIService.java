/*
 * Retrofit interface in which every method takes the full request URL through @Url and returns an
 * RxJava Observable of the raw ResponseBody, so callers parse responses themselves. It covers
 * PATCH and DELETE with form fields, POST with an arbitrary body, plain and streamed GET, ranged
 * downloads through a Range header, and upload of a prebuilt RequestBody.
 */
package com.frame.request;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * @description :接口统一管理
 */
public interface APIService {

    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @PATCH
    Observable<ResponseBody> patch(@Url String baseUrl, @FieldMap Map<String, Object> map);

    @POST
    Observable<ResponseBody> post(@Url String url, @Body Object requestBody);

    @GET
    Observable<ResponseBody> get(@Url String url);

    /**
     * 下载文件接口的统一管理
     */
    @GET
    @Streaming
    Observable<ResponseBody> downloadFile(@Url String url);

    /**
     * 文件分段下载
     */
    @Streaming
    @GET
    Observable<ResponseBody> download(@Header("Range") String range, @Url String url);
    /**
     * 多文件上传
     */
    @POST
    Observable<ResponseBody> upload(@Url String url, @Body RequestBody partList);

    @FormUrlEncoded
    @HTTP(method = "DELETE", hasBody = true)
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ResponseBody> delete(@Url String url, @FieldMap Map<String, Object> map);
}
