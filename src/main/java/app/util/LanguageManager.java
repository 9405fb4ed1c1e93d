/*
 * Offers 37 selectable app languages as parallel arrays of display names and flag resources, where
 * position is the language index. getLocaleAt turns an index into a Locale, and the chosen index
 * is stored in default shared preferences. getLanguages reads the stored index, resolves its
 * locale, and returns every language ordered by how closely its locale matches that one. The saved
 * index and the array positions must stay aligned with the switch cases in getLocaleAt.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import core.AppContextHolder;

import findphone.clap.findmyphone.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LanguageManager {

    /**
     * One entry for a language picker; index is the position to pass to saveLanguageIndex and
     * getLocaleAt.
     */
    public static class LanguageItem {
        public final int index;
        public final String name;
        public final int flagRes;

        private LanguageItem(int index, String name, int flagRes) {
            this.index = index;
            this.name = name;
            this.flagRes = flagRes;
        }
    }

    /**
     * Order defines each language's index: entry i must match case i in getLocaleAt and
     * languageFlags[i].
     */
    public static final String[] languageNames = {
            "English", "Indonesia", "Español", "Français", "Deutsch", "Русский", "Português",
            "العربية", "हिन्दी", "ಕನ್ನಡ", "मराठी", "മലയാളം", "தமிழ்", "తెలుగు", "ਪੰਜਾਬੀ",
            "اُردُو", "한국어", "日本語", "ไทย", "Türkçe", "فارسی", "Tiếng Việt", "Čeština",
            "Italiano", "Polski", "Ελληνικά", "Magyar", "Nederlands", "Українська", "Svenska",
            "Bahasa Melayu", "Dansk", "Română", "Slovenčina", "Suomi", "简体中文", "繁體中文"
    };

    /**
     * Same length and order as languageNames. Indices 8 to 15 share one flag resource.
     */
    private static int[] languageFlags = new int[]{
            R.mipmap.e, R.mipmap.a3, R.mipmap.a0, R.mipmap.a2, R.mipmap.p, R.mipmap.a5,
            R.mipmap.a4, R.mipmap.a6, R.mipmap.n, R.mipmap.n, R.mipmap.n, R.mipmap.n,
            R.mipmap.n, R.mipmap.n, R.mipmap.n, R.mipmap.n, R.mipmap.h, R.mipmap.g,
            R.mipmap.r, R.mipmap.s, R.mipmap.m, R.mipmap.w, R.mipmap.a7, R.mipmap.f,
            R.mipmap.i, R.mipmap.l, R.mipmap.o, R.mipmap.q, R.mipmap.t, R.mipmap.u,
            R.mipmap.v, R.mipmap.x, R.mipmap.y, R.mipmap.z, R.mipmap.a1, R.mipmap.j, R.mipmap.k
    };

    // Orders languages: same language and country first, then partial matches, then the rest
    public static List<LanguageItem> getLanguages() {
        // The index is -1 when nothing is saved, and that falls to the default case, so the system
        // locale is used for ranking.
        int currentIndex = getSavedLanguageIndex(AppContextHolder.getContext());
        Locale currentLocale = getLocaleAt(AppContextHolder.getContext(), currentIndex);

        List<LanguageItem> exact = new ArrayList<>(languageFlags.length);
        List<LanguageItem> lang = new ArrayList<>(languageFlags.length);
        List<LanguageItem> other = new ArrayList<>(languageFlags.length);

        // Loops over the flag array's length, so languageNames must be at least as long.
        for (int i = 0; i < languageFlags.length; i++) {
            LanguageItem item = new LanguageItem(i, languageNames[i], languageFlags[i]);
            Locale loc = getLocaleAt(AppContextHolder.getContext(), i);
            if (currentLocale != null) {
                // A match on an empty country never counts. For example, a saved index of 3
                // (French, no country) gives no exact matches, puts only index 3 in the partial
                // bucket, and puts all other entries in the rest.
                boolean countryMatch = !currentLocale.getCountry().isEmpty() && currentLocale.getCountry().equals(loc.getCountry());
                boolean languageMatch = currentLocale.getLanguage().equals(loc.getLanguage());

                // Saved index 8 (Hindi, India): index 8 matches both fields, indices 9 to 15 share
                // only the country, and the rest follow. Index order is kept within each bucket.
                if (countryMatch && languageMatch) {
                    exact.add(item);
                } else if (countryMatch || languageMatch) {
                    lang.add(item);
                } else {
                    other.add(item);
                }
            } else {
                // With no current locale, the list keeps plain index order.
                other.add(item);
            }
        }

        List<LanguageItem> finalList = new ArrayList<>(exact);
        finalList.addAll(lang);
        finalList.addAll(other);

        return finalList;
    }

    /**
     * Returns -1 when no language has been saved; the key is shared with saveLanguageIndex.
     */
    public static int getSavedLanguageIndex(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("iP9Xx0vB", -1);
    }

    public static Locale getLocaleAt(Context context, int index) {
        Locale locale;
        switch (index) {
            case 2:
                locale = new Locale("es");
                break;
            case 3:
                locale = Locale.FRENCH;
                break;
            case 4:
                // Unlike most entries, Germany carries a country, so it can match the country of
                // other German-region locales.
                locale = Locale.GERMANY;
                break;
            case 5:
                locale = new Locale("ru");
                break;
            case 6:
                locale = new Locale("pt");
                break;
            case 7:
                locale = new Locale("ar");
                break;
            case 8:
                locale = new Locale("hi", "IN");
                break;
            case 9:
                locale = new Locale("kn", "IN");
                break;
            case 10:
                locale = new Locale("mr", "IN");
                break;
            case 11:
                locale = new Locale("ml", "IN");
                break;
            case 12:
                locale = new Locale("ta", "IN");
                break;
            case 13:
                locale = new Locale("te", "IN");
                break;
            case 14:
                locale = new Locale("pa", "IN");
                break;
            case 15:
                locale = new Locale("ur", "IN");
                break;
            case 16:
                locale = Locale.KOREAN;
                break;
            case 17:
                locale = Locale.JAPANESE;
                break;
            case 18:
                locale = new Locale("th", "TH");
                break;
            case 19:
                locale = new Locale("tr");
                break;
            case 20:
                locale = new Locale("fa");
                break;
            case 21:
                locale = new Locale("vi");
                break;
            case 22:
                locale = new Locale("cs");
                break;
            case 23:
                locale = new Locale("it");
                break;
            case 24:
                locale = new Locale("pl");
                break;
            case 25:
                locale = new Locale("el");
                break;
            case 26:
                locale = new Locale("hu");
                break;
            case 27:
                locale = new Locale("nl");
                break;
            case 28:
                locale = new Locale("uk");
                break;
            case 29:
                locale = new Locale("sv");
                break;
            case 30:
                locale = new Locale("ms");
                break;
            case 31:
                locale = new Locale("da");
                break;
            case 32:
                locale = new Locale("ro");
                break;
            case 33:
                locale = new Locale("sk");
                break;
            case 34:
                locale = new Locale("fi");
                break;
            case 35:
                locale = Locale.SIMPLIFIED_CHINESE;
                break;
            case 36:
                locale = Locale.TRADITIONAL_CHINESE;
                break;
            case 1:
                // "in" is the legacy ISO code that Java's Locale uses for Indonesian.
                locale = new Locale("in");
                break;
            case 0:
                locale = Locale.ENGLISH;
                break;
            default:
                // Any index outside 0 to 36, including the unsaved -1, falls back to the system
                // configuration's locale.
                locale = Resources.getSystem().getConfiguration().locale;
                break;
        }
        return locale;
    }

    public static void saveLanguageIndex(Context context, int value) {
        // No range check is made: an out-of-range value later resolves to the system locale.
        // apply() updates memory at once and writes to disk asynchronously.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("iP9Xx0vB", value).apply();
    }
}
