/*
 * An activity-result contract that takes an array of permission names and launches the standard
 * multiple-permission request. It turns the reply into a map from each permission to whether it
 * was granted. The reply's name array and grant-result array are read by their extra keys and
 * paired index by index.
 */
package result;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class PermissionsResultContract extends ActivityResultContract {
    // The permissions to ask for travel in the request intent, under the extra that the result
    // echoes back.
    @Override
    public final Intent createIntent(Context context, Object input) {
        return new Intent(ActivityResultContracts.RequestMultiplePermissions.ACTION_REQUEST_PERMISSIONS).putExtra(ActivityResultContracts.RequestMultiplePermissions.EXTRA_PERMISSIONS, (String[]) input);
    }

    @Override
    public final Object parseResult(int i, Intent intent) {
        Object obj;
        // A result code other than RESULT_OK (-1), or a missing intent, gives an empty map.
        if (i != -1 || intent == null) {
            obj = MapsKt.emptyMap();
        } else {
            String[] stringArrayExtra = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
            int[] intArrayExtra = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
            if (intArrayExtra == null || stringArrayExtra == null) {
                obj = MapsKt.emptyMap();
            } else {
                List grants = new ArrayList(intArrayExtra.length);
                for (int code : intArrayExtra) {
                    // A code of 0 is PackageManager.PERMISSION_GRANTED and maps to true. Any other
                    // code, such as -1 for denied, maps to false.
                    grants.add(Boolean.valueOf(code == 0));
                }
                List<String> permissions = new ArrayList();
                // Null names are dropped before pairing. Each later name then pairs with the grant
                // result at its position in the filtered list.
                for (String str : stringArrayExtra) {
                    if (str != null) permissions.add(str);
                }
                Iterator permissionIt = permissions.iterator();
                Iterator grantIt = grants.iterator();
                List arrayList = new ArrayList(Math.min(CollectionsKt.collectionSizeOrDefault(permissions, 10), CollectionsKt.collectionSizeOrDefault(grants, 10)));
                // Pairing stops at the shorter list, so 3 names and 2 results give 2 entries. A
                // name that appears twice keeps its later result, because toMap overwrites earlier
                // pairs.
                while (permissionIt.hasNext() && grantIt.hasNext()) {
                    arrayList.add(new Pair(permissionIt.next(), grantIt.next()));
                }
                obj = MapsKt.toMap(arrayList);
            }
        }
        return obj;
    }
}
