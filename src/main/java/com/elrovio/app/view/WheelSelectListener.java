/*
 * Override onItemSelected to receive the wheel's padded index and item text.
 */
package com.elrovio.app.view;

public class WheelSelectListener {
    public void onItemSelected(int index, String item) {
    }
}
