// Stand-in for the app's shop server: a refused request, answered as {code, msg}.
package com.allevo.stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

public class ApiError extends RuntimeException {

    public static final int NOT_LOGGED_IN = 401;
    public static final int FAILED = 400;

    public final int code;

    public ApiError(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public ApiError(String msg) {
        this(FAILED, msg);
    }

    public static ApiError notLoggedIn() {
        return new ApiError(NOT_LOGGED_IN, "请登录");
    }

    /**
     * HTTP status for a Volley caller. Volley turns 401/403 into AuthFailureError, whose
     * body the screens parse for msg; any other 4xx/5xx becomes a ServerError with a fixed toast.
     */
    public int httpStatus() {
        return code == NOT_LOGGED_IN ? 401 : 403;
    }

    public Map<String, Object> body() {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("msg", getMessage());
        return body;
    }
}
