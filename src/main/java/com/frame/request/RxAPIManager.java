/*
 * Process-wide registry of running RxJava subscriptions, grouped under arbitrary keys, so every
 * request under one key can be disposed at once. BaseModel adds each request's observer under its
 * view and, when given, its tag, and removes it in doFinally. cancel(tag) takes the key's whole
 * list out of the map and disposes each entry.
 */
package com.frame.request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;

/**
 * @description :按tag管理请求，cancel(tag)取消该tag下所有请求
 */
public class RxAPIManager {

    /**
     * volatile, so the double-checked creation in get() publishes a fully built instance.
     */
    private static volatile RxAPIManager instance;

    private final Map<Object, List<Disposable>> map = new HashMap<>();

    public static RxAPIManager get() {
        if (instance == null) {
            synchronized (RxAPIManager.class) {
                if (instance == null) {
                    instance = new RxAPIManager();
                }
            }
        }
        return instance;
    }

    public synchronized void add(Object tag, Disposable disposable) {
        List<Disposable> list = map.get(tag);
        if (list == null) {
            list = new ArrayList<>();
            map.put(tag, list);
        }
        list.add(disposable);
    }

    /**
     * forget a finished request
     */
    public synchronized void remove(Object tag, Disposable disposable) {
        List<Disposable> list = map.get(tag);
        if (list != null) {
            list.remove(disposable);
            if (list.isEmpty()) {
                map.remove(tag);
            }
        }
    }

    /**
     * dispose every request kept under the tag; their callbacks will not run
     */
    public void cancel(Object tag) {
        List<Disposable> list;
        // Disposing runs each request's doFinally, which calls remove; because the list is already
        // out of the map, that remove cannot change the list being iterated here.
        synchronized (this) {
            list = map.remove(tag);
        }
        if (list != null) {
            for (Disposable disposable : list) {
                disposable.dispose();
            }
        }
    }
}
