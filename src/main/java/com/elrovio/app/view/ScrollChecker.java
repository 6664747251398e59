/*
 * Polls WheelView after a touch ends until scrolling stops, then snaps to the nearest row. Each
 * run compares getScrollY with lastScrollY; while they differ, it stores the new position and
 * reposts itself after scrollDelay ms.
 */
package com.elrovio.app.view;

final class ScrollChecker implements Runnable {


    final WheelView owner;
    ScrollChecker(WheelView owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        int scrollY = owner.getScrollY();
        if (owner.lastScrollY - scrollY == 0) {
            // Example with itemHeight 40: at lastScrollY 130, divided is 3 and remainder 10, which
            // is not over 20, so it snaps back to 120. At 150 the remainder 30 snaps forward to
            // 160. An exact half goes back.
            int remainder = owner.lastScrollY % owner.itemHeight;
            int divided = owner.lastScrollY / owner.itemHeight;

            if (remainder == 0) {
                owner.selectedIndex = divided + owner.offset;
                if (owner.selectListener != null) {
                    owner.selectListener.onItemSelected(owner.selectedIndex, owner.items.get(owner.selectedIndex));
                }
            } else {
                if (remainder > owner.itemHeight / 2) {
                    owner.post(new ScrollToNextItem(this, remainder, divided));
                } else {
                    owner.post(new ScrollToPrevItem(this, remainder, divided));
                }
            }
        } else {
            owner.lastScrollY = owner.getScrollY();
            owner.postDelayed(owner.scrollChecker, owner.scrollDelay);
        }
    }
}
