package com.fenvatia.utility.helper;

import android.support.v4.b.m;
import android.support.v4.b.r;
import android.support.v4.b.w;

public final class FragmentUtils {

    public static <T extends m> T findFragment(final r fragmentManager, final int resource) {
        m fragment = fragmentManager.a(resource);
        if (fragment != null) {
            return cast(fragment);
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public static <T> T cast(Object value) {
        // Unchecked: a wrong T fails with ClassCastException at the caller's assignment, not here.
        return (T) value;
    }

    public static void replaceFragment(final r fragmentManager, final int containerId, m newFragment) {
        m oldFragment = findFragment(fragmentManager, containerId);
        w transaction = fragmentManager.a();
        // Branches on whether findFragment returned anything for this container id.
        if (oldFragment == null) {
            transaction.a(containerId, newFragment);
        } else {
            transaction.b(containerId, newFragment);
        }
        transaction.a();
    }
}
