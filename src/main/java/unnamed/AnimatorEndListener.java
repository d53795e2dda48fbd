/*
 * Passes an animator's end on to the AnimationController that owns it. The controller's
 * finishAnimation runs first, and then its callback, if one is set, is told that the animation
 * finished.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimatorEndListener extends AnimatorListenerAdapter {
    public final AnimationController owner;

    public AnimatorEndListener(AnimationController owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        owner.finishAnimation();
        AnimationCallback callback = owner.callback;
        if (callback != null) {
            callback.onAnimationFinished();
        }
    }
}
