/*
 * Snaps the wheel forward when ScrollChecker finds it stopped more than half a row past a
 * boundary, then selects and reports that next row.
 */
package com.elrovio.app.view;

final class ScrollToNextItem implements Runnable {

    final ScrollChecker owner;
    private final int remainder;
    private final int divided;

    ScrollToNextItem(ScrollChecker owner, int remainder, int divided) {
        this.owner = owner;
        this.remainder = remainder;
        this.divided = divided;
    }

    @Override
    public final void run() {
        // lastScrollY - remainder is the boundary above and adding itemHeight gives the next one,
        // for example 150 - 30 + 40 = 160.
        owner.owner.smoothScrollTo(0, owner.owner.lastScrollY - remainder + owner.owner.itemHeight);
        owner.owner.selectedIndex = divided + owner.owner.offset + 1;
        if (owner.owner.selectListener != null) {
            owner.owner.selectListener.onItemSelected(owner.owner.selectedIndex, owner.owner.items.get(owner.owner.selectedIndex));
        }
    }
}
