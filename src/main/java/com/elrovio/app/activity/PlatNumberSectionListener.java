/*
 * Scrolls PlatNumberActivity's brand list to the section for a letter chosen in the index view.
 */
package com.elrovio.app.activity;

import com.elrovio.app.view.LetterChangeListener;

final class PlatNumberSectionListener implements LetterChangeListener {

    final PlatNumberActivity activity;

    PlatNumberSectionListener(PlatNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLetterChanged(String letter) {
        int position = activity.sortAdapter.getPositionForSection(letter
                .charAt(0));
        // Only the first character of letter is used; a position of -1 means the adapter found no
        // section, so the list stays where it is.
        if (position != -1) {
            activity.countryListView.setSelection(position);
        }
    }

}
