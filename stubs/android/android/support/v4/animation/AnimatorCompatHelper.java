// Stand-in for support-compat 25's AnimatorCompatHelper, which support-compat 26 no longer has:
// recyclerview-v7 25.3.1's item animator calls it when it ends or resets an item animation.
package android.support.v4.animation;

import android.view.View;

public final class AnimatorCompatHelper {

    private AnimatorCompatHelper() {
    }

    public static void clearInterpolator(View view) {
        view.animate().setInterpolator(null);
    }
}
