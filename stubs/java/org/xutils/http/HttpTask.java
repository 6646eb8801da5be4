/*
 * Stand-in for xUtils3 (not served by any registry), written from the project's own calls:
 * one HTTP request over HttpURLConnection; the answer goes to the callback on the main looper
 * as exactly one of onSuccess / onError / onCancelled, then onFinished.
 */
package org.xutils.http;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.annotation.HttpResponse;
import org.xutils.http.app.ResponseParser;
import org.xutils.x;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

final class HttpTask<T> implements Runnable, Callback.Cancelable {

    private static final String TAG = "xutils-http";
    private static final int TIMEOUT = 15 * 1000;
    private static final String JSON_TYPE = "application/json;charset=UTF-8";

    private final String method;
    private final RequestParams params;
    private final Callback.CommonCallback<T> callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile boolean cancelled;
    private volatile HttpURLConnection connection;

    HttpTask(String method, RequestParams params, Callback.CommonCallback<T> callback) {
        this.method = method;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void cancel() {
        cancelled = true;
        HttpURLConnection conn = connection;
        if (conn != null) {
            conn.disconnect();
        }
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void run() {
        Object result = null;
        Throwable error = null;
        try {
            Type type = resultType(callback.getClass(), new HashMap<TypeVariable<?>, Type>());
            if (type == null || rawClass(type) == null) {
                throw new IllegalArgumentException("result type of " + callback.getClass().getName() + " not resolved");
            }
            if (!cancelled) {
                // The request is tried once, whereas xUtils3 retries a failed request up to a
                // configurable count.
                result = parse(type, execute());
            }
        } catch (Throwable ex) {
            error = ex;
            if (x.isDebug()) {
                Log.d(TAG, method + " " + params + " failed", ex);
            }
        }
        deliver(result, error);
    }

    @SuppressWarnings("unchecked")
    private void deliver(final Object result, final Throwable error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (cancelled) {
                        callback.onCancelled(new Callback.CancelledException("cancelled by user"));
                    } else if (error != null) {
                        callback.onError(error, false);
                    } else {
                        try {
                            callback.onSuccess((T) result);
                        } catch (Throwable ex) {
                            callback.onError(ex, true);
                        }
                    }
                } finally {
                    callback.onFinished();
                }
            }
        });
    }

    /** The type bound to CommonCallback's type variable, walking up from the callback's class. */
    private static Type resultType(Type type, Map<TypeVariable<?>, Type> bindings) {
        Class<?> raw;
        Map<TypeVariable<?>, Type> vars = new HashMap<TypeVariable<?>, Type>();
        if (type instanceof ParameterizedType) {
            ParameterizedType pt = (ParameterizedType) type;
            raw = (Class<?>) pt.getRawType();
            TypeVariable<?>[] names = raw.getTypeParameters();
            Type[] args = pt.getActualTypeArguments();
            for (int i = 0; i < names.length; i++) {
                Type arg = args[i];
                vars.put(names[i], bindings.containsKey(arg) ? bindings.get(arg) : arg);
            }
        } else if (type instanceof Class) {
            raw = (Class<?>) type;
        } else {
            return null;
        }
        if (raw == Callback.CommonCallback.class) {
            return vars.get(raw.getTypeParameters()[0]);
        }
        for (Type itf : raw.getGenericInterfaces()) {
            Type found = resultType(itf, vars);
            if (found != null) {
                return found;
            }
        }
        Type superType = raw.getGenericSuperclass();
        return superType == null ? null : resultType(superType, vars);
    }

    private static Class<?> rawClass(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        return null;
    }

    private static Object parse(Type type, String body) throws Throwable {
        Class<?> cls = rawClass(type);
        // Only String results and types carrying @HttpResponse are handled, whereas xUtils3 also
        // yields results such as JSONObject, JSONArray, byte[] and File directly.
        if (cls == String.class) {
            return body;
        }
        HttpResponse response = cls.getAnnotation(HttpResponse.class);
        if (response == null) {
            throw new IllegalArgumentException("no @HttpResponse parser on " + cls.getName());
        }
        Constructor<? extends ResponseParser> constructor = response.parser().getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance().parse(type, cls, body);
    }

    private String execute() throws IOException, HttpException, JSONException {
        boolean get = "GET".equals(method);
        String url = params.getUri();
        if (get) {
            StringBuilder query = new StringBuilder();
            for (String[] param : params.getStringParams()) {
                if (param[1] != null) {
                    query.append(query.length() == 0 ? "" : "&").append(encode(param[0])).append('=').append(encode(param[1]));
                }
            }
            if (query.length() > 0) {
                url = url + (url.indexOf('?') >= 0 ? "&" : "?") + query;
            }
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        connection = conn;
        try {
            conn.setRequestMethod(method);
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            for (Map.Entry<String, String> header : params.getHeaders().entrySet()) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
            if (!get) {
                writeBody(conn);
            }
            int code = conn.getResponseCode();
            if (x.isDebug()) {
                Log.d(TAG, method + " " + url + " -> " + code);
            }
            if (code >= 300) {
                HttpException ex = new HttpException(code, conn.getResponseMessage());
                ex.setResult(read(conn.getErrorStream()));
                throw ex;
            }
            return read(conn.getInputStream());
        } finally {
            conn.disconnect();
        }
    }

    private void writeBody(HttpURLConnection conn) throws IOException, JSONException {
        conn.setDoOutput(true);
        if (!params.getFileParams().isEmpty()) {
            writeMultipart(conn);
            return;
        }
        String body;
        if (params.getBodyContent() != null) {
            body = params.getBodyContent();
            conn.setRequestProperty("Content-Type", JSON_TYPE);
        } else {
            // Every POST of the app's client is JSON (setAsJsonContent(true)).
            JSONObject json = new JSONObject();
            // Plain params always become a JSON object here, whatever the request's content
            // setting, whereas xUtils3 sends them URL-encoded unless JSON content is asked for.
            for (String[] param : params.getStringParams()) {
                json.put(param[0], param[1] == null ? JSONObject.NULL : param[1]);
            }
            body = json.toString();
            conn.setRequestProperty("Content-Type", JSON_TYPE);
        }
        OutputStream out = conn.getOutputStream();
        try {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        } finally {
            out.close();
        }
    }

    private void writeMultipart(HttpURLConnection conn) throws IOException {
        String boundary = "----xutils" + Long.toHexString(System.nanoTime());
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        OutputStream out = conn.getOutputStream();
        try {
            for (String[] param : params.getStringParams()) {
                write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + param[0] + "\"\r\n"
                        + "Content-Type: text/plain; charset=UTF-8\r\n\r\n");
                write(out, (param[1] == null ? "" : param[1]) + "\r\n");
            }
            for (Map.Entry<String, File> param : params.getFileParams().entrySet()) {
                File file = param.getValue();
                String type = URLConnection.guessContentTypeFromName(file.getName());
                write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + param.getKey()
                        + "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: "
                        + (type == null ? "application/octet-stream" : type) + "\r\n\r\n");
                InputStream in = new FileInputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    in.close();
                }
                write(out, "\r\n");
            }
            write(out, "--" + boundary + "--\r\n");
        } finally {
            out.close();
        }
    }

    private static void write(OutputStream out, String text) throws IOException {
        out.write(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String encode(String text) throws IOException {
        return URLEncoder.encode(text, "UTF-8").replace("+", "%20");
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }
}
