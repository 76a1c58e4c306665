/*
 * An activity-result contract that launches the given Intent unchanged. It wraps the raw result
 * code and data Intent in an ActivityResult without interpreting either.
 */
package result;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContract;

public final class SimpleIntentContract extends ActivityResultContract {
    // The input is the intent to start, as it is.
    @Override
    public final Intent createIntent(Context context, Object input) {
        return (Intent) input;
    }

    @Override
    public final Object parseResult(int i, Intent intent) {
        return new ActivityResult(i, intent);
    }
}
