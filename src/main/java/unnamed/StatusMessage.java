/*
 * Parcelable holding a title, a description and a status. writeToParcel writes them as fields 2, 3
 * and 4 between jk2.P and jk2.S, and the value returned by P is handed back to S; reading goes
 * through the rn6 CREATOR.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class StatusMessage  extends y0 {
    public String title;
    public String description;
    public int status;

    public static final Parcelable.Creator<StatusMessage> CREATOR = new rn6();

    /**
     * Leaves title and description null and status 0.
     */
    public StatusMessage() {}

    public StatusMessage(String title, String description, int status) {
        this.title = title;
        this.description = description;
        this.status = status;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int beginningOfType = jk2.P(out, 20293);
        jk2.G(out, 2, this.title);
        jk2.G(out, 3, this.description);
        int status = this.status;
        // Only 1, 2 and 3 are written as they are; any other status is written as 0.
        int value = 0;
        if (status == 1 || status == 2 || status == 3) {
            value = status;
        }
        jk2.B(out, 4, value);
        jk2.S(out, beginningOfType);
    }
}
