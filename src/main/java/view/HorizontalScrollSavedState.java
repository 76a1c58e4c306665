/*
 * Carries a horizontal scroll offset through view state saving. writeToParcel writes the parent
 * state and then the int, and the Parcel constructor reads them back in that same order, which the
 * two must keep. CREATOR rebuilds instances from a parcel, and the Parcelable constructor wraps
 * the parent state when saving.
 */
package view;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public final class HorizontalScrollSavedState extends View.BaseSavedState {
    /**
     * The saved offset. It stays 0 unless set after the Parcelable constructor.
     */
    public int scrollPosition;

    public static final Parcelable.Creator<HorizontalScrollSavedState> CREATOR = new Parcelable.Creator<HorizontalScrollSavedState>() {
        @Override
        public HorizontalScrollSavedState createFromParcel(Parcel source) {
            return new HorizontalScrollSavedState(source);
        }

        @Override
        public HorizontalScrollSavedState[] newArray(int size) {
            return new HorizontalScrollSavedState[size];
        }
    };

    @Override
    public final String toString() {
        // The label always says HorizontalScrollView.SavedState and is followed by the identity
        // hash in hex.
        StringBuilder sb = new StringBuilder("HorizontalScrollView.SavedState{");
        sb.append(Integer.toHexString(System.identityHashCode(this)));
        sb.append(" scrollPosition=");
        sb.append(this.scrollPosition);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(this.scrollPosition);
    }

    public HorizontalScrollSavedState(Parcelable superState) {
        super(superState);
    }

    public HorizontalScrollSavedState(Parcel source) {
        super(source);
        this.scrollPosition = source.readInt();
    }
}
