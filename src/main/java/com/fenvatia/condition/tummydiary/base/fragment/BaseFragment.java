/*
 * Empty abstract Fragment base from the support library; it adds no members or behaviour.
 */
package com.fenvatia.condition.tummydiary.base.fragment;

import android.support.v4.app.Fragment;

public abstract class BaseFragment extends Fragment {
}
