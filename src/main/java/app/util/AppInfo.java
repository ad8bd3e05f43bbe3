/*
 * Static readers for app identity values: resource strings, the package name, the locale's country
 * and an MD5 digest of the signing certificate.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.smartfast.vpn.R;

public class AppInfo {
    public static String getChannel(Context context) { return context.getString(R.string.channel); }

    public static String getAlias(Context context) { return context.getString(R.string.alias); }

    public static String getPackageName(Context context) { return context.getPackageName(); }

    public static String getSignature(Context context)
    {
        try {
            // Hashes the first signing certificate's bytes; any failure, including a missing
            // signature, yields "".
            return DeviceInfo.md5(DeviceInfo.getPackageInfo(context, PackageManager.GET_SIGNATURES).signatures[0].toByteArray());
        } catch (Exception ex) {
            return "";
        }
    }

    public static String getLocalGeo(Context context)
    {
        // Country code of the current resource locale; it can be empty when the locale has no
        // country.
        return context.getResources().getConfiguration().locale.getCountry();
    }
}
