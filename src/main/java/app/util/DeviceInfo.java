/*
 * Static readers for device identifiers, build fields and this package's version data, plus the
 * MD5 helpers used by AppInfo and makeSecret.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.security.MessageDigest;

public class DeviceInfo {
    public static String getDeviceId(Context context)
    {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getManufacturer() { return Build.MANUFACTURER; }

    public static String getModel() { return Build.MODEL; }

    public static String getDisplay() { return Build.DISPLAY; }

    public static String getSerial() { return Build.SERIAL; }

    public static String getImsi(Context context)
    {
        try {
            // Returns "" when the phone-state permission is missing; otherwise the manager's own
            // result, which can be null, is passed through.
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
        } catch (SecurityException ex) {
            return "";
        }
    }

    /**
     * A lookup failure for the app's own package is rethrown unchecked, so the version getters
     * never fall back to a default.
     */
    static PackageInfo getPackageInfo(Context context, int flags)
    {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), flags);
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }

    public static int getAppVersionCode(Context context) { return getPackageInfo(context, 0).versionCode; }

    public static String getAppVersion(Context context) { return getPackageInfo(context, 0).versionName; }

    public static int getAndroidVersion(Context context) { return Build.VERSION.SDK_INT; }

    public static String makeSecret(String username, String deviceId)
    {
        // A null username counts as empty, so the digest then covers only the device ID; for "u"
        // and "d" it hashes the bytes of "ud" in the platform charset.
        return md5(((username == null ? "" : username) + deviceId).getBytes());
    }

    static String md5(byte[] data)
    {
        try {
            // BigInteger with signum 1 reads the digest as a positive number and %032x pads
            // leading zeros, so the result is always 32 lowercase hex characters.
            return String.format("%032x", new java.math.BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }
}
