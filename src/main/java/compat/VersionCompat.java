/*
 * isTiramisuOrLater reports SDK 33 or later. It also reports true on an SDK 32 pre-release build
 * whose codename sorts at or after "TIRAMISU". The static block queries SDK extension versions on
 * 30 and above and discards the results.
 */
package compat;

import android.os.Build;

import java.util.Locale;

import android.os.ext.SdkExtensions;

import kotlin.jvm.internal.Intrinsics;

public abstract class VersionCompat {
   static {
      int sdk = Build.VERSION.SDK_INT;
      if (sdk >= 30) {
         SdkExtensions.getExtensionVersion(30);
      }

      if (sdk >= 30) {
         SdkExtensions.getExtensionVersion(31);
      }

      if (sdk >= 30) {
         SdkExtensions.getExtensionVersion(33);
      }

      if (sdk >= 30) {
         SdkExtensions.getExtensionVersion(1000000);
      }

   }

   public static final boolean isTiramisuOrLater() {
      int sdk = Build.VERSION.SDK_INT;
      if (sdk < 33) {
         // На предварительных сборках API 32 сравниваем CODENAME с «Tiramisu».
         if (sdk >= 32) {
            String codename = Build.VERSION.CODENAME;
            Intrinsics.checkNotNullExpressionValue(codename, "CODENAME");
            // A release build of SDK 32 has codename "REL" and so returns false here.
            if (!Intrinsics.areEqual("REL", codename)) {
               Locale root = Locale.ROOT;
               String upperCodename = codename.toUpperCase(root);
               Intrinsics.checkNotNullExpressionValue(upperCodename, "this as java.lang.String).toUpperCase(Locale.ROOT)");
               String upperTiramisu = "Tiramisu".toUpperCase(root);
               Intrinsics.checkNotNullExpressionValue(upperTiramisu, "this as java.lang.String).toUpperCase(Locale.ROOT)");
               // The comparison is lexicographic on upper-cased text. "Tiramisu" compares equal
               // and gives true, and any codename sorting after it also gives true, while "S"
               // sorts before it and gives false.
               if (upperCodename.compareTo(upperTiramisu) >= 0) {
                  return true;
               }
            }
         }

         return false;
      }

      return true;
   }
}
