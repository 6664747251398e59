package com.elrovio.app.activity;

/**
 * Runs loadCachedAreas on a new thread instead of the caller's.
 */
final class ApplayLoadThread extends Thread {
    final ApplayActivity activity;

    ApplayLoadThread(ApplayActivity activity) {
        this.activity = activity;

    }

    @Override
    public void run() {
        ApplayActivity.loadCachedAreas(activity);
    }
}
