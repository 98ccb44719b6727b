package common;

import java.util.Locale;

/**
 * The device's locale, as language_COUNTRY (for example en_US).
 */
public final class LocaleHelper {
    public static String getLocale() {
        return Locale.getDefault().toString();
    }
}
