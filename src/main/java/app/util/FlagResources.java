/*
 * Keeps two process-wide lookup tables keyed by the same short location codes: one holds loaded
 * flag drawables and the other holds drawable resource ids. loadFlags fills both tables from the
 * given context's resources. It must run before getFlagDrawable can return anything, because that
 * method only reads its table, while getFlagResourceId falls back to a compiled-in id. An unknown
 * code falls back to the "default" entry in both lookups. All three methods synchronize on the
 * class, so a lookup never overlaps a load.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.smartfast.vpn.R;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FlagResources {
    /**
     * Holds shared Drawable instances, so every caller that asks for the same code receives the
     * same object.
     */
    private static Map<String, Drawable> flagDrawables = new ConcurrentHashMap<String, Drawable>();
    private static Map<String, Integer> flagResourceIds = new ConcurrentHashMap<String, Integer>();

    public synchronized static Drawable getFlagDrawable(String countryCode)
    {
        final Drawable draw = flagDrawables.get(countryCode);
        // An unknown code such as "xx" returns the "default" drawable. Before loadFlags has run
        // the map is empty, so even that fallback returns null. A null code makes
        // ConcurrentHashMap.get throw NullPointerException.
        if (draw == null) {
            return flagDrawables.get("default");
        }
        return draw;
    }

    public static synchronized void loadFlags(Context context)
    {
        Resources res = context.getResources();
        // Calling loadFlags again replaces every entry with drawables fetched from the new
        // context's resources.
        flagDrawables.put("auto", res.getDrawable(R.drawable.flag_auto));
        flagDrawables.put("us", res.getDrawable(R.drawable.flag_us));
        flagDrawables.put("ca", res.getDrawable(R.drawable.flag_ca));
        flagDrawables.put("jp", res.getDrawable(R.drawable.flag_jp));
        flagDrawables.put("hk", res.getDrawable(R.drawable.flag_hk));
        flagDrawables.put("cn", res.getDrawable(R.drawable.flag_cn));
        flagDrawables.put("de", res.getDrawable(R.drawable.flag_de));
        flagDrawables.put("fr", res.getDrawable(R.drawable.flag_fr));
        flagDrawables.put("uk", res.getDrawable(R.drawable.flag_uk));
        flagDrawables.put("au", res.getDrawable(R.drawable.flag_au));
        flagDrawables.put("nl", res.getDrawable(R.drawable.flag_nl));
        flagDrawables.put("ro", res.getDrawable(R.drawable.flag_ro));
        flagDrawables.put("in", res.getDrawable(R.drawable.flag_in));
        flagDrawables.put("br", res.getDrawable(R.drawable.flag_br));
        flagDrawables.put("sgp", res.getDrawable(R.drawable.flag_sgp));
        flagDrawables.put("kr", res.getDrawable(R.drawable.flag_kr));
        flagDrawables.put("tw", res.getDrawable(R.drawable.flag_tw));
        flagDrawables.put("default", res.getDrawable(R.drawable.flag_default));

        // Uses the same keys as the drawable table, so both lookups agree on which codes are
        // known.
        flagResourceIds.put("auto", R.drawable.flag_auto);
        flagResourceIds.put("us", R.drawable.flag_us);
        flagResourceIds.put("ca", R.drawable.flag_ca);
        flagResourceIds.put("jp", R.drawable.flag_jp);
        flagResourceIds.put("hk", R.drawable.flag_hk);
        flagResourceIds.put("cn", R.drawable.flag_cn);
        flagResourceIds.put("de", R.drawable.flag_de);
        flagResourceIds.put("fr", R.drawable.flag_fr);
        flagResourceIds.put("uk", R.drawable.flag_uk);
        flagResourceIds.put("au", R.drawable.flag_au);
        flagResourceIds.put("nl", R.drawable.flag_nl);
        flagResourceIds.put("ro", R.drawable.flag_ro);
        flagResourceIds.put("in", R.drawable.flag_in);
        flagResourceIds.put("br", R.drawable.flag_br);
        flagResourceIds.put("sgp", R.drawable.flag_sgp);
        flagResourceIds.put("kr", R.drawable.flag_kr);
        flagResourceIds.put("tw", R.drawable.flag_tw);
        flagResourceIds.put("default", R.drawable.flag_default);
    }

    public synchronized static int getFlagResourceId(String countryCode)
    {
        final Integer res = flagResourceIds.get(countryCode);
        // Unlike getFlagDrawable, this fallback does not depend on loadFlags having run: with an
        // empty map, every code maps to flag_default.
        if (res == null) {
            return R.drawable.flag_default;
        }
        return res;
    }
}
