package com.allevo.app.util;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;

/**
 * Builds the Volley requests; callers add them to the queue through VolleyController. A 2xx reply
 * reaches onSuccess; anything else reaches onError. A failed reply whose body carries a msg
 * arrives as a plain VolleyError holding that body, so that the screens' requestError shows the
 * server's msg rather than the generic server-error text.
 */
public class RequestUtil {

    /**
     * onSuccess gets the decoded body text.
     */
    public interface OnResponse {
        void onSuccess(String response);

        void onError(VolleyError error);
    }

    public interface OnPostResponse {
        String onSuccess(JSONObject response);

        void onError(VolleyError error);
    }

    /**
     * A request whose reply is read as text; UTF-8 unless the reply names another charset.
     */
    public static StringRequest stringRequest(int method, String url, final OnResponse listener) {
        return new StringRequest(method, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                listener.onSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError(withServerMsg(error));
            }
        }) {
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                try {
                    // The charset comes from Content-Type, else UTF-8. Volley's own StringRequest
                    // defaults to ISO-8859-1, which garbles Chinese text.
                    String text = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
                    return Response.success(text, HttpHeaderParser.parseCacheHeaders(response));
                } catch (UnsupportedEncodingException e) {
                    // Reached only when the reply names a charset the platform lacks; Volley's own
                    // decoding is then used.
                    return super.parseNetworkResponse(response);
                }
            }
        };
    }

    /**
     * POSTs body as JSON (a GET when body is null) and reads the reply as a JSON object.
     */
    public static JsonObjectRequest jsonRequest(String url, JSONObject body, final OnPostResponse listener) {
        return new JsonObjectRequest(url, body, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                listener.onSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError(withServerMsg(error));
            }
        });
    }

    /**
     * Volley reports every non-2xx reply but 401/403 as a ServerError (4xx as its ClientError); when the body is a
     * JSON object with a msg, the error is handed on as a plain VolleyError with that body.
     */
    private static VolleyError withServerMsg(VolleyError error) {
        NetworkResponse response = error.networkResponse;
        // ClientError extends ServerError, so 4xx bodies are checked too. Timeouts, lost
        // connections and 401/403 auth errors pass through unchanged.
        if (error instanceof ServerError && response != null && response.data != null) {
            try {
                // The body is read as UTF-8 whatever its headers say.
                if (new JSONObject(new String(response.data, "UTF-8")).has("msg")) {
                    // A plain VolleyError keeps the response, so the body stays readable, but it
                    // no longer matches ServerError.
                    return new VolleyError(response);
                }
            } catch (JSONException | UnsupportedEncodingException e) {
                // A body that is not a JSON object, such as an HTML error page, keeps the original
                // error.
                return error;
            }
        }
        return error;
    }
}
