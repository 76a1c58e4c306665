package result;

import android.content.Intent;

import result.a_2;

public final class SimpleIntentContract extends a_2 {
    @Override
    public final Object a(Intent intent, int i) {
        // The intent and result code are passed through unparsed. A null intent is kept.
        return new c.b_2(intent, i);
    }
}
