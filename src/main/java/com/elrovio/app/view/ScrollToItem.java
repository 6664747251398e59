/*
 * Posted by WheelView.scrollToItem to smooth-scroll to y = index × itemHeight.
 */
package com.elrovio.app.view;

final class ScrollToItem implements Runnable {

    final WheelView owner;

    private final int index;

    ScrollToItem(WheelView owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void run() {
        owner.smoothScrollTo(0, index * owner.itemHeight);
    }

}
