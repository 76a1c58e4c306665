/*
 * A LocaleListImpl over a plain array, used by LocaleListCompat below SDK 24. The constructor does
 * all the work: it drops repeated locales, keeping the first occurrence and its order, clones each
 * kept one, and builds the comma-joined tag string. Later calls only read these two final fields.
 * Equality and hashing follow the array order.
 */
package compat;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;

public final class LocaleListBase implements LocaleListImpl {
   public static final Locale[] EMPTY_LOCALES = new Locale[0];
	public final Locale[] locales;
	public final String languageTags;

   static {
      // The created locales and the parsed tag are discarded. The call also triggers
      // LocaleListCompat's class initialization, which builds its EMPTY list.
      new java.util.Locale("en", "XA");
      new java.util.Locale("ar", "XB");
      LocaleListCompat.parseLanguageTag("en-Latn");
   }

   public LocaleListBase(Locale... input) {
      super();
      // With no input, every instance shares the one zero-length array and an empty tag string.
      if (input.length == 0) {
         this.locales = EMPTY_LOCALES;
         this.languageTags = "";
      } else {
         ArrayList<Locale> list = new ArrayList<>();
         HashSet<Locale> seen = new HashSet<>();
         java.lang.StringBuilder builder = new java.lang.StringBuilder();

         for (int i = 0; i < input.length; ++i) {
            Locale locale = input[i];
            // The null check runs before the repeat check, so (en, null) throws with the message
            // "list[1] is null".
            if (locale == null) {
               throw new NullPointerException("list[" + i + "] is null");
            }

            // Repeats are found by Locale equality. For example, en_US, fr, en_US yields the
            // locales [en_US, fr] and the tags "en-US,fr".
            if (!seen.contains(locale)) {
               Locale copy = (Locale)locale.clone();
               list.add(copy);
               // The separator goes before every kept locale after the first, so a repeat at the
               // end leaves no trailing comma.
               if (list.size() > 1) {
                  builder.append(',');
               }
               // Only language and country go into the tag, so a variant is dropped: de_DE_x gives
               // "de-DE".
               builder.append(copy.getLanguage());
               String country = copy.getCountry();
               if (country != null && !country.isEmpty()) {
                  builder.append('-');
                  builder.append(copy.getCountry());
               }

               seen.add(copy);
            }
         }

         this.locales = list.toArray(new Locale[0]);
         this.languageTags = builder.toString();
      }
   }

   @Override
   public String toLanguageTags() {
      return this.languageTags;
   }

   @Override
   public Object unwrap() {
      // There is no platform object to expose, so null is returned. LocaleListApi24.equals then
      // compares against null.
      return null;
   }

   @Override
   public boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (!(other instanceof LocaleListBase)) {
         return false;
      } else {
         Locale[] otherLocales = ((LocaleListBase)other).locales;
         Locale[] ownLocales = this.locales;
         if (ownLocales.length != otherLocales.length) {
            return false;
         }

         for (int i = 0; i < ownLocales.length; i++) {
            if (!ownLocales[i].equals(otherLocales[i])) {
               return false;
            }
         }

         return true;
      }
   }

   @Override
   public Locale get(int index) {
      if (index >= 0) {
         Locale[] all = this.locales;
         if (index < all.length) {
            return all[index];
         }
      }

      // An index below zero or at or past size() gives null instead of throwing.
      return null;
   }

   @Override
   public int hashCode() {
      // Uses the 31-multiplier fold over the array, so an empty list hashes to 1. Equal lists in
      // the same order hash alike.
      int result = 1;
      Locale[] all = this.locales;
      int length = all.length;

      for (int i = 0; i < length; ++i) {
         result = result * 31 + all[i].hashCode();
      }

      return result;
   }

   @Override
   public boolean isEmpty() {
      return this.locales.length == 0;
   }

   @Override
   public int size() {
      return this.locales.length;
   }

   @Override
   public String toString() {
      java.lang.StringBuilder builder = new java.lang.StringBuilder("[");

      for (int i = 0; i < this.locales.length; ++i) {
         builder.append(this.locales[i]);
         if (i < this.locales.length - 1) {
            builder.append(',');
         }
      }

      StringBuilder result = builder.append("]");
      return result.toString();
   }
}
