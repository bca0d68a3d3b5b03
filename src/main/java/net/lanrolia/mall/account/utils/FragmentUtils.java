/*
 * Static helpers that run one fragment transaction per call on a caller-supplied FragmentManager,
 * plus a one-button alert dialog. Each helper begins a transaction, applies a single add or
 * replace into a container id, and commits at once. Only addFragment records the step on the back
 * stack, so backStack pops only those additions; the other helpers leave nothing to pop. The
 * container id must name a view already present in the hosting layout.
 */
package net.lanrolia.mall.account.utils;

import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.briraria.android.frameworkbase.dialog.AlertDialogFragment;

public class FragmentUtils {

    public static void backStack(FragmentActivity activity){
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // popBackStack is asynchronous and does nothing when the back stack is empty, so it is
        // harmless to call with no entries.
        fragmentManager.popBackStack();
    }

    /**
     * 添加Fragment,适用于back键能够跳转到前一个Fragment
     * @param fragmentManager
     * @param containerId
     * @param fragment
     */
    public static void addFragment(FragmentManager fragmentManager, @IdRes int containerId, Fragment fragment){
        // The entry is named after the fragment's class name, so two fragments of the same class
        // get back-stack entries with equal names.
        fragmentManager.beginTransaction().add(containerId, fragment).addToBackStack(fragment.getClass().getName()).commit();
    }
    public static void addFirstFragment(FragmentManager fragmentManager, @IdRes int containerId, Fragment fragment){
        // Nothing is pushed on the back stack here, so Back will not remove this fragment; use it
        // for the first fragment in a container.
        fragmentManager.beginTransaction().add(containerId, fragment).commit();
    }

    /**
     * 替换Fragment
     * @param fragmentManager
     * @param containerId
     * @param fragment
     */
    public static void replaceFragment(FragmentManager fragmentManager, @IdRes int containerId, Fragment fragment){
        fragmentManager.beginTransaction().replace(containerId, fragment).commit();
    }

    /**
     * 替换Fragment
     * @param fragmentManager
     * @param containerId
     * @param fragment
     */
    public static void replaceFragmentNoAnimation(FragmentManager fragmentManager, @IdRes int containerId, Fragment fragment){
        // This builds exactly the same transaction as replaceFragment; neither method sets any
        // animation.
        fragmentManager.beginTransaction().replace(containerId, fragment).commit();
    }
    public static void showWarnDialog(String msg, FragmentManager fragmentManager) {
        final AlertDialogFragment alertDialogFrag = new AlertDialogFragment();
        alertDialogFrag
                .setMessage(msg)
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener reaches the dialog through the final local, which is why
                        // alertDialogFrag is declared final.
                        alertDialogFrag.dismiss();
                    }
                }).show(fragmentManager);
    }
}
