/*
 * Backs LocaleListImpl with a platform LocaleList and forwards every query, equality and hashing
 * to it. The constructor casts its Object argument, so anything other than a LocaleList fails with
 * ClassCastException when the object is built.
 */
package compat;

import android.os.LocaleList;

import java.util.Locale;

public final class LocaleListApi24 implements LocaleListImpl {
   public final LocaleList list;

   public LocaleListApi24(Object localeList) {
      super();
      this.list = (LocaleList)localeList;
   }

   @Override
   public String toLanguageTags() {
      return this.list.toLanguageTags();
   }

   @Override
   public Object unwrap() {
      return this.list;
   }

   @Override
   public boolean equals(Object other) {
      // Equality compares the other side's unwrap() with the held list. A LocaleListBase unwraps
      // to null, so it never equals an instance of this class.
      return java.util.Objects.equals(((LocaleListImpl)other).unwrap(), this.list);
   }

   @Override
   public Locale get(int index) {
      return this.list.get(index);
   }

   @Override
   public int hashCode() {
      return this.list.hashCode();
   }

   @Override
   public boolean isEmpty() {
      return this.list.isEmpty();
   }

   @Override
   public int size() {
      return this.list.size();
   }

   @Override
   public String toString() {
      return this.list.toString();
   }
}
