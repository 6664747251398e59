/*
 * Swaps fragments in the R.id.fl_main container as the checked button of a RadioGroup changes. A
 * button's position among the group's children picks the fragment at the same index, so the list
 * order must match the child order. The constructor adds the first fragment at once and registers
 * itself as the group's listener. On each change, the chosen fragment is added if it is not yet
 * added, every fragment is shown or hidden in its own transaction, and an optional
 * TabSelectListener is told the new index.
 */
package com.elrovio.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.elrovio.R;

import java.util.List;

public final class FragmentTabSwitcher
      implements RadioGroup.OnCheckedChangeListener
{
    // The index of current selected tab
    private int selectedIndex;
    // The associated group to manage
    private RadioGroup radioGroup;
    /**
     * Fragment list indexed in the same order as the radio group's children.
     */
    private List<Fragment> fragments;
    private int containerId;
    private TabSelectListener listener;
    private FragmentActivity activity;
    
    public FragmentTabSwitcher(FragmentActivity activity, List<Fragment> fragments, RadioGroup group) {
        this.fragments = fragments;
        this.radioGroup = group;
        this.activity = activity;
        this.containerId = R.id.fl_main;
        FragmentTransaction transaction = beginTransaction(activity);
        // The list must not be empty; get(0) throws otherwise. selectedIndex starts at 0, which
        // matches this first fragment.
        transaction.add(R.id.fl_main, fragments.get(0));
        transaction.commit();
        group.setOnCheckedChangeListener(this);
    }
    
    private FragmentTransaction beginTransaction(FragmentActivity activity) {
        return activity.getSupportFragmentManager().beginTransaction();
    }
    
    public final Fragment getCurrentTab() {
        return fragments.get(selectedIndex);
    }
    
    /**
     * May be null, in which case selection changes are not reported.
     */
    public final void setListener(TabSelectListener listener) {
        this.listener = listener;
    }
    
    /*--------------------------------------------OnCheckedChangeListener--------------------------------------------*/
    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // Turns the checked button id into a child index. For example, checking the third button
        // sets selectedIndex to 2.
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            if (radioGroup.getChildAt(i).getId() == checkedId) {
                selectedIndex = i;
                FragmentTransaction transaction;
                Fragment fragment = fragments.get(selectedIndex);
                transaction = beginTransaction(activity);
                
                Fragment currentFragment = getCurrentTab();
                currentFragment.onPause();
                
                // A fragment is added only once; later selections just show it again.
                if (fragment.isAdded()) {
                	fragment.onResume();
                }
                else {
                	transaction.add(containerId, fragment);
                }
                // 隐藏其他所有fragment，显示当前fragment
                for (int index = 0; index < fragments.size(); index++) {
                	Fragment frag = fragments.get(index);
                	FragmentTransaction itemTransaction = beginTransaction(activity);
                	if (i == index) {
                		itemTransaction.show(frag);
                	}
                	else {
                		itemTransaction.hide(frag);
                	}
                	itemTransaction.commit();
                }
                // 提交事务
                transaction.commit();
                // 通知Tab选取监听接口
                if (null != listener) {
					// Passes the child index, which equals selectedIndex.
					listener.onTabSelected(i);
				}
            }
        }
    }
}
