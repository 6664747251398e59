package com.elrovio.app.view;

/**
 * 滚动观察
 */
public abstract interface LetterChangeListener {
    /**
     * Called with the newly touched letter, once per change of letter.
     */
    public abstract void onLetterChanged(String letter);
}
