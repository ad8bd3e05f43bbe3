package app.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.smartfast.vpn.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// Keeps what registration returned, as JSON in the app's preferences
public class AppConfig {
    private final Context context;
    private final SharedPreferences prefs;
    private final Gson gson = new Gson();

    private AppConfig(Context context)
    {
        this.context = context;
        prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static AppConfig getInstance(Context context)
    {
        return new AppConfig(context.getApplicationContext());
    }

    public List<String> getHosts()
    {
        return Arrays.asList(context.getResources().getStringArray(R.array.hosts));
    }

    public void setRegisterResult(RegisterResult result)
    {
        setUser(result.getUser());
        put("locations", result.getLocations());
        put("products", result.getProducts());
        put("version", result.getVersion());
    }

    public UserAccount getUser() { return get("user", UserAccount.class); }

    public void setUser(UserAccount user) { put("user", user); }

    public VersionInfo getVersionInfo() { return get("version", VersionInfo.class); }

    public List<ServerLocation> getLocations() { return getList("locations", ServerLocation.class); }

    public List<Product> getProducts() { return getList("products", Product.class); }

    private void put(String key, Object value)
    {
        prefs.edit().putString(key, gson.toJson(value)).apply();
    }

    private <T> T get(String key, Type type)
    {
        return gson.fromJson(prefs.getString(key, "null"), type);
    }

    private <T> List<T> getList(String key, Class<T> type)
    {
        List<T> list = get(key, TypeToken.getParameterized(List.class, type).getType());
        return list == null ? new ArrayList<T>() : list;
    }
}
