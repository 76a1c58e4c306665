package result;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import result.a_2;

public final class PermissionsResultContract extends a_2 {
    @Override
    public final Object a(Intent intent, int i) {
        Object obj;
        // A result code other than RESULT_OK (-1), or a missing intent, gives n1.m_2.c.
        if (i != -1 || intent == null) {
            obj = n1.m_2.c;
        } else {
            String[] stringArrayExtra = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
            int[] intArrayExtra = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
            if (intArrayExtra == null || stringArrayExtra == null) {
                obj = n1.m_2.c;
            } else {
                List grants = new ArrayList(intArrayExtra.length);
                for (int code : intArrayExtra) {
                    // Code 0 is PERMISSION_GRANTED. Every other code counts as denied.
                    grants.add(Boolean.valueOf(code == 0));
                }
                List<String> permissions = new ArrayList();
                for (String str : stringArrayExtra) {
                    // Null names are dropped, which shifts later names against their grant codes.
                    if (str != null) permissions.add(str);
                }
                Iterator permissionIt = permissions.iterator();
                Iterator grantIt = grants.iterator();
                List arrayList = new ArrayList(Math.min(n1.g_2.h0(permissions), n1.g_2.h0(grants)));
                // Pairs are matched by position and stop at the shorter list, so any surplus names
                // or codes are ignored.
                while (permissionIt.hasNext() && grantIt.hasNext()) {
                    arrayList.add(new m1.a_2(permissionIt.next(), grantIt.next()));
                }
                obj = n1.g_2.l0(arrayList);
            }
        }
        return obj;
    }
}
