/*
 * Locale helpers: forLanguageTag defers to Locale.forLanguageTag, and isSameLocale decides whether
 * two locales match by language, likely script and country.
 */
package compat;

import java.util.Locale;

import androidx.core.text.ICUCompat;

public abstract class LocaleUtils {
   public static Locale forLanguageTag(String tag) {
      return Locale.forLanguageTag(tag);
   }

   /**
    * Different languages never match, and a pseudo locale (en-XA or ar-XB) matches only itself.
    * When ICU finds no script for the first locale, an empty country on the first matches any
    * country; otherwise the countries must be equal.
    */
   public static boolean isSameLocale(Locale first, Locale second) {
      if (first.equals(second)) {
         return true;
      } else if (!first.getLanguage().equals(second.getLanguage())) {
         return false;
      } else {
         Locale[] pseudoLocales = PSEUDO_LOCALES;

         for (Locale pseudo : pseudoLocales) {
            if (pseudo.equals(first)) {
               return false;
            }
         }

         for (Locale pseudo : pseudoLocales) {
            if (pseudo.equals(second)) {
               return false;
            }
         }

         String script = ICUCompat.maximizeAndGetScript(first);
         if (script.isEmpty()) {
            String country = first.getCountry();
            if (country.isEmpty() || country.equals(second.getCountry())) {
               return true;
            }

            return false;
         } else {
            return script.equals(ICUCompat.maximizeAndGetScript(second));
         }
      }
   }

   public static final Locale[] PSEUDO_LOCALES = new Locale[]{new Locale("en", "XA"), new Locale("ar", "XB")};
}
