package app.api;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;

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
        new Thread(() -> {
            Type type = ApiResponse.class;
            for (Type t : callback.getClass().getGenericInterfaces()) {
                if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == ApiCallback.class)
                    type = TypeToken.getParameterized(type, ((ParameterizedType) t).getActualTypeArguments()[0]).getType();
            }
            ApiResponse<T> response = null;
            for (int i = 0; i < request.getHosts().size() && response == null; i++) {
                try {
                    HttpURLConnection conn = open(request.getHosts().get(i), request);
                    conn.setDoOutput(true);
                    conn.getOutputStream().write(request.getParams().getBytes("UTF-8"));
                    response = new Gson().fromJson(new InputStreamReader(conn.getInputStream(), "UTF-8"), type);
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
