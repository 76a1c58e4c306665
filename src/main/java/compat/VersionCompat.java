package compat;

import android.os.Build;

import java.util.Locale;

import runtime.KotlinIntrinsics;

public abstract class VersionCompat {
   static {
      int sdk = Build.VERSION.SDK_INT;
      SdkExtensionsHelper extensions = SdkExtensionsHelper.INSTANCE;
      if (sdk >= 30) {
         extensions.getExtensionVersion(30);
      }

      if (sdk >= 30) {
         extensions.getExtensionVersion(31);
      }

      if (sdk >= 30) {
         extensions.getExtensionVersion(33);
      }

      if (sdk >= 30) {
         extensions.getExtensionVersion(1000000);
      }

   }

   /**
    * True on API 33 and above, or on an API 32 preview build whose uppercased codename sorts at or
    * after "TIRAMISU".
    */
   public static final boolean isTiramisuOrLater() {
      int sdk = Build.VERSION.SDK_INT;
      if (sdk < 33) {
         // На предварительных сборках API 32 сравниваем CODENAME с «Tiramisu».
         if (sdk >= 32) {
            String codename = Build.VERSION.CODENAME;
            KotlinIntrinsics.checkNotNullExpressionValue("CODENAME", codename);
            // "REL" marks a release build, so its codename must never count as a preview.
            if (!KotlinIntrinsics.areEqual("REL", codename)) {
               // Locale.ROOT keeps the uppercasing independent of the device locale.
               Locale root = Locale.ROOT;
               String upperCodename = codename.toUpperCase(root);
               KotlinIntrinsics.checkNotNullExpressionValue("this as java.lang.String).toUpperCase(Locale.ROOT)", upperCodename);
               String upperTiramisu = "Tiramisu".toUpperCase(root);
               KotlinIntrinsics.checkNotNullExpressionValue("this as java.lang.String).toUpperCase(Locale.ROOT)", upperTiramisu);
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
