/*
 * Persists the registration result in the private "config" preferences, storing each part as a
 * JSON string under its own key and rebuilding it with Gson on read. Every getInstance call
 * returns a new wrapper over the same preferences, so a value written through one wrapper is read
 * through any other. Hosts are not stored; they are read from the string array resource on each
 * call.
 */
package app.model;

import android.content.*;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.smartfast.vpn.R;

import java.lang.reflect.Type;
import java.util.*;

public class AppConfig {
    private final Context context;
    private final SharedPreferences prefs;

    private AppConfig(Context context)
    {
        this.context = context;
        prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    /**
     * The application context keeps no activity reachable from the instance.
     */
    public static AppConfig getInstance(Context context) { return new AppConfig(context.getApplicationContext()); }

    public List<String> getHosts() { return Arrays.asList(context.getResources().getStringArray(R.array.hosts)); }

    public void setRegisterResult(RegisterResult result)
    {
        put("user", result.getUser());
        put("locations", result.getLocations());
        put("products", result.getProducts());
        put("version", result.getVersion());
    }

    public UserAccount getUser() { return get("user", UserAccount.class); }

    public void setUser(UserAccount user) { put("user", user); }

    public VersionInfo getVersionInfo() { return get("version", VersionInfo.class); }

    public List<ServerLocation> getLocations() { return get("locations", new TypeToken<ArrayList<ServerLocation>>() { }.getType()); }

    public List<Product> getProducts() { return get("products", new TypeToken<ArrayList<Product>>() { }.getType()); }

    /**
     * apply() writes to disk in the background, but reads through the same preferences see the new
     * value at once.
     */
    private void put(String key, Object value) { prefs.edit().putString(key, new Gson().toJson(value)).apply(); }

    /**
     * A key that was never written falls back to "null", which Gson turns into a null result.
     */
    private <T> T get(String key, Type type) { return new Gson().fromJson(prefs.getString(key, "null"), type); }
}
