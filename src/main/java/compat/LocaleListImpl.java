/*
 * Common contract for the two locale list backends that LocaleListCompat chooses between.
 */
package compat;

import java.util.Locale;

public interface LocaleListImpl {
   String toLanguageTags();

   Object unwrap();

   Locale get(int index);

   boolean isEmpty();

   int size();
}
