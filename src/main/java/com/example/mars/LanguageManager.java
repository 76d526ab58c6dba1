/*
 * Holds one server-wide display language in a static field, NL by default. Every command reads it
 * through text(dutch, english), passing both strings and getting back the one for the current
 * language. setLanguage changes it for all senders at once.
 */
package com.example.mars;

public final class LanguageManager {
    public enum Language {
        NL,
        EN
    }

    private static Language currentLanguage = Language.NL;

    private LanguageManager() {
    }

    public static Language getCurrentLanguage() {
        return currentLanguage;
    }

    /**
     * Null or unrecognised codes return false and leave the current language unchanged.
     */
    public static boolean setLanguage(String code) {
        if (code == null) {
            return false;
        }

        switch (code.toLowerCase()) {
            case "nl":
            case "nederlands":
            case "dutch":
                currentLanguage = Language.NL;
                return true;
            case "en":
            case "english":
            case "engels":
                currentLanguage = Language.EN;
                return true;
            default:
                return false;
        }
    }

    public static String text(String dutch, String english) {
        return currentLanguage == Language.NL ? dutch : english;
    }
}
