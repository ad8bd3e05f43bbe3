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
        HttpURLConnection conn = (HttpURLConnection) new URL("http://" + host + request.getPath()).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(30000);
        return conn;
    }

    // Posts to each host in turn until one answers; the data's type is the callback's ApiCallback type argument
    public static <T> void execute(final ApiRequest request, final ApiCallback<T> callback)
    {
        Type type = ((ParameterizedType) callback.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];
        new Thread(() -> {
            ApiResponse<T> response = null;
            for (int i = 0; i < request.getHosts().size() && response == null; i++) {
                try {
                    HttpURLConnection conn = open(request.getHosts().get(i), request);
                    conn.setDoOutput(true);
                    conn.getOutputStream().write(request.getParams().getBytes("UTF-8"));
                    response = new Gson().fromJson(new InputStreamReader(conn.getInputStream(), "UTF-8"),
                            TypeToken.getParameterized(ApiResponse.class, type).getType());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            final ApiResponse<T> result = response;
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
            return open(request.getHosts().get(0), request).getInputStream();
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
