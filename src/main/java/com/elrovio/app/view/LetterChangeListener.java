package com.elrovio.app.view;

/**
 * 滚动观察
 */
public interface LetterChangeListener {
    /**
     * Called with the newly touched letter, once per change of letter.
     */
    public void onLetterChanged(String letter);
}
