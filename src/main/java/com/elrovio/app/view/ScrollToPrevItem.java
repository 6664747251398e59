/*
 * Snaps the wheel back to the boundary above when ScrollChecker finds it stopped at most half a
 * row past it, then selects and reports that row.
 */
package com.elrovio.app.view;

final class ScrollToPrevItem implements Runnable {

    final ScrollChecker owner;
    private final int remainder;
    private final int divided;

    ScrollToPrevItem(ScrollChecker owner, int remainder, int divided) {
        this.owner = owner;
        this.remainder = remainder;
        this.divided = divided;
    }

    @Override
    public final void run() {
        owner.owner.smoothScrollTo(0, owner.owner.lastScrollY - remainder);
        // The index is taken in the padded list, so the offset blank rows at the top are counted.
        owner.owner.selectedIndex = divided + owner.owner.offset;
        if (owner.owner.selectListener != null) {
            owner.owner.selectListener.onItemSelected(owner.owner.selectedIndex, owner.owner.items.get(owner.owner.selectedIndex));
        }
    }

}
