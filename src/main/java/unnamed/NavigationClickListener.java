/*
 * Click listener whose behavior is chosen by an integer kind, with one shared static instance per
 * kind: 0 for the driver management dialog, 1 for the developer screen, and 2 or any other value
 * for invited friends.
 */
package unnamed;

import android.view.View;

import com.calrarex.driver_management.DriverManagementAddToListDialog;
import com.calrarex.main.for_developers.ForDevelopersFragment;
import com.calrarex.promo_actions.invited_friends.InvitedFriendsFragment;

public final class NavigationClickListener implements View.OnClickListener {
    public final int kind;
    public static final NavigationClickListener invitedFriendsClick = new NavigationClickListener(2);
    public static final NavigationClickListener driverManagementClick = new NavigationClickListener(0);
    public static final NavigationClickListener forDevelopersClick = new NavigationClickListener(1);

    public NavigationClickListener(int i) {
        this.kind = i;
    }

    // Each variant only reads a static member of its screen class and takes no further action.
    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        // Reading these static members makes the JVM initialize each screen class on first click
        // if that has not already happened.
        switch (this.kind) {
            case 0:
                DriverManagementAddToListDialog.ArgsBuilder argsBuilder = DriverManagementAddToListDialog.argsBuilder;
                return;
            case 1:
                p92<Object>[] properties = ForDevelopersFragment.propertyDelegates;
                return;
            default:
                InvitedFriendsFragment.Companion companion = InvitedFriendsFragment.COMPANION;
                return;
        }
    }
}
