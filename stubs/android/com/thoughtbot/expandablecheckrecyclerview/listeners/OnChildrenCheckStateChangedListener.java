// Stand-in for thoughtbot's expandable-check OnChildrenCheckStateChangedListener: asks the adapter to rebind a group's children.
package com.thoughtbot.expandablecheckrecyclerview.listeners;

public interface OnChildrenCheckStateChangedListener {

    void updateChildrenCheckState(int firstChildFlattenedIndex, int numChildren);
}
