/*
 * Chooses a locale list backend once per call from Build.VERSION.SDK_INT: a wrapped platform
 * LocaleList on 24 and above, otherwise LocaleListBase. equals, hashCode and toString all delegate
 * to that impl. forLanguageTags splits a comma-separated string, turns each piece into a Locale,
 * and passes the result to forLocales.
 */
package compat;

import android.os.Build;

import java.util.Locale;

public final class LocaleListCompat {
   /**
    * Built with no arguments, so on SDK 24 and above it wraps an empty platform list, and below
    * that it holds LocaleListBase's shared empty array.
    */
   public static final LocaleListCompat EMPTY = forLocales();
   public final LocaleListImpl impl;

   public LocaleListCompat(LocaleListImpl impl) {
      super();
      this.impl = impl;
   }

   public static LocaleListCompat forLocales(Locale... locales) {
      return Build.VERSION.SDK_INT >= 24
         ? new LocaleListCompat(new LocaleListApi24(new android.os.LocaleList(locales)))
         : new LocaleListCompat(new LocaleListBase(locales));
   }

   public static Locale parseLanguageTag(String languageTag) {
      if (languageTag.contains("-")) {
         // A hyphen is checked before an underscore. The third part becomes the Locale variant:
         // "zh-Hans-CN" gives Locale("zh", "Hans", "CN"). Parts past the third are ignored, and
         // "en-" gives Locale("en", "").
         String[] parts = languageTag.split("-", -1);
         if (parts.length > 2) {
            return new Locale(parts[0], parts[1], parts[2]);
         }

         if (parts.length > 1) {
            return new Locale(parts[0], parts[1]);
         }

         if (parts.length == 1) {
            return new Locale(parts[0]);
         }
      } else {
         if (!languageTag.contains("_")) {
            return new Locale(languageTag);
         }

         String[] parts = languageTag.split("_", -1);
         if (parts.length > 2) {
            return new Locale(parts[0], parts[1], parts[2]);
         }

         if (parts.length > 1) {
            return new Locale(parts[0], parts[1]);
         }

         if (parts.length == 1) {
            return new Locale(parts[0]);
         }
      }

      throw new IllegalArgumentException("Can not parse language tag: [" + languageTag + "]");
   }

   public static LocaleListCompat forLanguageTags(String list) {
      if (list != null && !list.isEmpty()) {
         // The limit of -1 keeps empty pieces, so "en,,fr" yields three tags, the middle one
         // empty. A null or empty input returns the shared EMPTY instance.
         String[] tags = list.split(",", -1);
         int length = tags.length;
         Locale[] locales = new Locale[length];

         for (int i = 0; i < length; i++) {
            locales[i] = Build.VERSION.SDK_INT >= 21 ? LocaleUtils.forLanguageTag(tags[i]) : parseLanguageTag(tags[i]);
         }

         return forLocales(locales);
      }

      return EMPTY;
   }

   @Override
   public final boolean equals(Object other) {
      if (other instanceof LocaleListCompat) {
         LocaleListImpl otherImpl = ((LocaleListCompat)other).impl;
         if (this.impl.equals(otherImpl)) {
            return true;
         }
      }

      return false;
   }

   @Override
   public final int hashCode() {
      return this.impl.hashCode();
   }

   @Override
   public final String toString() {
      return this.impl.toString();
   }
}
