/*
 * Sends form-encoded POST requests on a background thread and hands the Gson-parsed ApiResponse
 * back on the main thread. execute tries the request's hosts in list order and stops at the first
 * one that yields a parsed body. openStream opens a plain connection to the first host only. Both
 * build the URL from a host and the request path through open.
 */
package app.api;

import android.os.*;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.*;
import java.lang.reflect.*;
import java.net.*;

public class ApiClient {
    private static HttpURLConnection open(String host, ApiRequest request) throws Exception
    {
        return (HttpURLConnection) new URL("http://" + host + request.path).openConnection();
    }

    // Posts to each host in turn until one answers
    public static <T> void execute(final ApiRequest request, final ApiCallback<T> callback)
    {
        // Reads T from the callback's first implemented interface, so the callback must be a class
        // that directly implements ApiCallback with a concrete type argument, as LocationCallback
        // does with LocationListResult; otherwise the cast or the index fails on the calling
        // thread.
        Type type = ((ParameterizedType) callback.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];
        new Thread(() -> {
            ApiResponse<T> response = null;
            // Any exception, or a body that Gson parses to null, leaves response null and moves on
            // to the next host; with an empty host list the loop never runs and onError follows.
            for (int i = 0; i < request.hosts.size() && response == null; i++) {
                try {
                    HttpURLConnection conn = open(request.hosts.get(i), request);
                    conn.setDoOutput(true);
                    // Writing to the output stream makes the request a POST whose body is the
                    // joined params.
                    conn.getOutputStream().write(request.params.getBytes("UTF-8"));
                    response = new Gson().fromJson(new InputStreamReader(conn.getInputStream(), "UTF-8"),
                            TypeToken.getParameterized(ApiResponse.class, type).getType());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            final ApiResponse<T> result = response;
            // Callbacks touch views, so they are posted to the main looper rather than run on this
            // worker thread.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (result == null)
                    callback.onError();
                else
                    callback.onResponse(result);
            });
        }).start();
    }

    public static InputStream openStream(ApiRequest request)
    {
        try {
            // Returns null on any failure, so callers must check before reading.
            return open(request.hosts.get(0), request).getInputStream();
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
