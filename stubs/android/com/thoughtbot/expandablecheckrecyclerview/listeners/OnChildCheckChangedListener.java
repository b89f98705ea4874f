// Stand-in for thoughtbot's expandable-check OnChildCheckChangedListener: a child row tells its adapter it was tapped.
package com.thoughtbot.expandablecheckrecyclerview.listeners;

import android.view.View;

public interface OnChildCheckChangedListener {

    void onChildCheckChanged(View view, boolean checked, int flatPos);
}
