/*
 * Stand-in for OkGo (com.lzy.okgo), which no registry serves here: a small replacement built on
 * OkHttp with only the members this project calls.
 */
package com.lzy.okgo;

import com.lzy.okgo.request.PostRequest;

public class OkGo {

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }
}
