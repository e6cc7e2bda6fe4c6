// Stand-in for the app's shop server: one parsed request (query, form, JSON or multipart body) and its user.
package com.allevo.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Request {

    /** A file part of a multipart body, kept in memory. */
    public static class Upload {
        public final String field;
        public final String filename;
        public final byte[] bytes;

        Upload(String field, String filename, byte[] bytes) {
            this.field = field;
            this.filename = filename;
            this.bytes = bytes;
        }
    }

    public final String method;
    /** lower-cased path below /api/v2/, no trailing slash */
    public final String path;
    /** the last path segment for a "prefix/*" route, else null */
    public final String pathParam;
    public final Map<String, String> params = new LinkedHashMap<>();
    public final List<Upload> uploads = new ArrayList<>();
    /**
     * Whether the caller is one of the app's Volley requests (JSON body, or a GET without the
     * token that the com.frame framework adds to all its requests). Volley screens take only an
     * HTTP 2xx as success; framework beans read the code of an HTTP 200 reply.
     */
    public final boolean volley;
    private final ShopState state;

    private Request(String method, String path, String pathParam, boolean volley, ShopState state) {
        this.method = method;
        this.path = path;
        this.pathParam = pathParam;
        this.volley = volley;
        this.state = state;
    }

    static Request parse(HttpExchange exchange, String path, String pathParam, ShopState state) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        String lowerType = type.toLowerCase(Locale.ROOT);
        byte[] body = readAll(exchange.getRequestBody());
        boolean json = lowerType.startsWith("application/json");
        Map<String, String> query = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), query);
        boolean volley = json || (body.length == 0 && !lowerType.startsWith("multipart/")
                && !lowerType.startsWith("application/x-www-form-urlencoded") && !query.containsKey("token"));
        Request request = new Request(exchange.getRequestMethod(), path, pathParam, volley, state);
        request.params.putAll(query);
        if (json && body.length > 0) {
            JsonElement element = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
            if (element.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : ((JsonObject) element).entrySet()) {
                    JsonElement value = e.getValue();
                    if (!value.isJsonNull()) {
                        request.params.put(e.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
                    }
                }
            }
        } else if (lowerType.startsWith("multipart/form-data")) {
            request.parseMultipart(body, attribute(type, "boundary"));
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), request.params);
        }
        return request;
    }

    public String param(String name) {
        return params.get(name);
    }

    /** The parameter, or a refusal naming it when it is missing or empty. */
    public String required(String name, String msg) {
        String value = params.get(name);
        if (value == null || value.trim().isEmpty()) {
            throw new ApiError(msg);
        }
        return value.trim();
    }

    /** An integer parameter ("3" or "3.0"), or def when absent. */
    public int intParam(String name, int def) {
        String value = params.get(name);
        if (value == null || value.trim().isEmpty()) {
            return def;
        }
        try {
            return (int) Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            throw new ApiError("参数错误：" + name);
        }
    }

    /** The user named by the token parameter, or null. */
    public ShopState.User userOrNull() {
        return state.userByToken(params.get("token"));
    }

    /** The user named by the token parameter; refuses the request when there is none. */
    public ShopState.User user() {
        ShopState.User user = userOrNull();
        if (user == null) {
            throw ApiError.notLoggedIn();
        }
        return user;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String text, Map<String, String> into) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            if (!key.isEmpty()) {
                into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
    }

    /** The value of name="..." or name=... in a header value, or null. */
    private static String attribute(String header, String name) {
        Matcher m = Pattern.compile("(?i)(?:^|[;\\s])" + name + "=(\"([^\"]*)\"|[^;\\s]+)").matcher(header);
        return !m.find() ? null : m.group(2) != null ? m.group(2) : m.group(1);
    }

    private void parseMultipart(byte[] body, String boundary) {
        if (boundary == null) {
            throw new ApiError("multipart 缺少 boundary");
        }
        // ISO-8859-1 maps bytes 1:1 to chars, so string offsets are byte offsets
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int pos = text.indexOf(delimiter);
        while (pos >= 0 && !text.startsWith("--", pos + delimiter.length())) {
            int headerStart = pos + delimiter.length() + 2;
            int headerEnd = text.indexOf("\r\n\r\n", headerStart);
            int next = text.indexOf("\r\n" + delimiter, headerStart);
            if (headerEnd < 0 || next < 0 || headerEnd > next) {
                break;
            }
            String disposition = "";
            for (String line : text.substring(headerStart, headerEnd).split("\r\n")) {
                if (line.toLowerCase(Locale.ROOT).startsWith("content-disposition:")) {
                    disposition = new String(line.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                }
            }
            String field = attribute(disposition, "name");
            String filename = attribute(disposition, "filename");
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, next);
            if (field != null && filename != null) {
                uploads.add(new Upload(field, filename, content));
            } else if (field != null) {
                params.put(field, new String(content, StandardCharsets.UTF_8));
            }
            pos = next + 2;
        }
    }
}
