/*
 * Fragment helpers for finding the fragment in a container, casting it to the caller's type, and
 * putting a new fragment into that container.
 */
package com.fenvatia.utility.helper;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public final class FragmentUtils {

    public static <T extends Fragment> T findFragment(final FragmentManager fragmentManager, final int resource) {
        Fragment fragment = fragmentManager.findFragmentById(resource);
        if (fragment != null) {
            return cast(fragment);
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public static <T> T cast(Object value) {
        // Unchecked: a wrong T is not caught here but throws ClassCastException where the caller
        // assigns the result.
        return (T) value;
    }

    public static void replaceFragment(final FragmentManager fragmentManager, final int containerId, Fragment newFragment) {
        Fragment oldFragment = findFragment(fragmentManager, containerId);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // An empty container gets add, and an occupied one gets replace, which removes the
        // fragments already in it.
        if (oldFragment == null) {
            transaction.add(containerId, newFragment);
        } else {
            transaction.replace(containerId, newFragment);
        }
        // commit is scheduled rather than immediate, and it throws IllegalStateException if the
        // activity has already saved its state.
        transaction.commit();
    }
}
