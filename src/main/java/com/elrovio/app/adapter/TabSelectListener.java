/*
 * Base tab-selection callback whose default onTabSelected ignores the index; subclasses override
 * it.
 */
package com.elrovio.app.adapter;

public class TabSelectListener {
	
    public void onTabSelected(int index) {}
    
}
