/*
 * Converts between the language codes the app stores and their localized display names, in both
 * directions, over the same sixteen languages. Empty or unrecognised input on either side falls
 * back to English. A code returned by getLanguageCode therefore maps back to the same display
 * name.
 */
package com.velrobex.yunocalendar.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.velrobex.ukcalendar.hijri.R;

import java.util.Locale;

public class LanguageUtil {

    /**
     * Comparisons are case-sensitive against lowercase codes, because Locale lowercases the
     * language it is given: "de" yields German but "DE" falls through to English.
     */
    public static String getLanguageDisplayName(Context context, String languageCode) {
        // TextUtils.isEmpty treats null and "" alike.
        if (TextUtils.isEmpty(languageCode)) {
            return context.getString(R.string.english);
        }

        // Each branch builds a Locale only to read the code back; the result is the lowercase form
        // of the literal.
        if (languageCode.equals(new Locale("en").getLanguage())) {
            return context.getString(R.string.english);
        }
        if (languageCode.equals(new Locale("da").getLanguage())) {
            return context.getString(R.string.danish);
        }
        if (languageCode.equals(new Locale("de").getLanguage())) {
            return context.getString(R.string.german);
        } else if (languageCode.equals(new Locale("es").getLanguage())) {
            return context.getString(R.string.spanish);
        } else if (languageCode.equals(new Locale("fr").getLanguage())) {
            return context.getString(R.string.french);
        } else if (languageCode.equals("in")) { // as getLanguageCode stores it; newer JDKs turn Locale("in") into "id"
            return context.getString(R.string.indonesian);
        } else if (languageCode.equals(new Locale("it").getLanguage())) {
            return context.getString(R.string.italian);
        } else if (languageCode.equals(new Locale("ja").getLanguage())) {
            return context.getString(R.string.japanese);
        } else if (languageCode.equals(new Locale("ko").getLanguage())) {
            return context.getString(R.string.korean);
        } else if (languageCode.equals(new Locale("ms").getLanguage())) {
            return context.getString(R.string.malay);
        } else if (languageCode.equals(new Locale("nl").getLanguage())) {
            return context.getString(R.string.dutch);
        } else if (languageCode.equals(new Locale("pt").getLanguage())) {
            return context.getString(R.string.portuguese);
        } else if (languageCode.equals(new Locale("ro").getLanguage())) {
            return context.getString(R.string.romanian);
        }

        else if (languageCode.equals(new Locale("ru").getLanguage())) {
            return context.getString(R.string.russian);
        } else if (languageCode.equals(new Locale("zh_cn").getLanguage())) {
            // zh_cn and zh_tw are kept whole as the language, matching the strings getLanguageCode
            // returns.
            return context.getString(R.string.chinese_simplified);
        } else if (languageCode.equals(new Locale("zh_tw").getLanguage())) {
            return context.getString(R.string.chinese_traditional);
        }

        // Unknown codes, such as "sv", also show as English.
        return context.getString(R.string.english);
    }

    /**
     * Display names are compared, ignoring case, against strings resolved from the current
     * context. A name produced under another UI language therefore falls through to "en".
     */
    public static String getLanguageCode (Context context, String languageDisplayName) {
        if (TextUtils.isEmpty(languageDisplayName)) {
            return "en";
        }

        if (languageDisplayName.equalsIgnoreCase(context.getString(R.string.english))) {
            return "en";
        }
        if (languageDisplayName.equalsIgnoreCase(context.getString(R.string.danish))) {
            return "da";
        } else if (languageDisplayName.equalsIgnoreCase(context.getString(R.string.german))) {
            return "de";
        } else if (languageDisplayName.equalsIgnoreCase(context.getString(R.string.spanish))) {
            return "es";
        } else if (languageDisplayName.equalsIgnoreCase(context.getString(R.string.french))) {
            return "fr";
        } else if (languageDisplayName.equalsIgnoreCase(context.getString(R.string.indonesian))) {
            // Returns "in", not "id", which is the form getLanguageDisplayName matches.
            return "in";
        } else if (languageDisplayName.equalsIgnoreCase(context.getString(R.string.italian))) {
            return "it";
        } else if (languageDisplayName.equalsIgnoreCase(context.getString(R.string.japanese))) {
            return "ja";
        } else if (languageDisplayName.equalsIgnoreCase(context.getString(R.string.korean))) {
            return "ko";
        } else if (languageDisplayName.equalsIgnoreCase(context.getString(R.string.malay))) {
            return "ms";
        } else if (languageDisplayName.equalsIgnoreCase(context.getString(R.string.dutch))) {
            return "nl";
        } else if (languageDisplayName.equalsIgnoreCase(context.getString(R.string.portuguese))) {
            return "pt";
        } else if (languageDisplayName.equalsIgnoreCase(context.getString(R.string.romanian))) {
            return "ro";
        }

        else if (languageDisplayName.equalsIgnoreCase(context.getString(R.string.russian))) {
            return "ru";
        } else if (languageDisplayName.equalsIgnoreCase(context.getString(R.string.chinese_simplified))) {
            // Underscore forms are returned as-is; getLanguageDisplayName compares them whole.
            return "zh_cn";
        } else if (languageDisplayName.equalsIgnoreCase(context.getString(R.string.chinese_traditional))) {
            return "zh_tw";
        }

        // Unmatched names yield "en", the same default as for empty input.
        return "en";
    }
}
