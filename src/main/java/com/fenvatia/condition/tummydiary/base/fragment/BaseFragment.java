package com.fenvatia.condition.tummydiary.base.fragment;

import android.support.v4.b.m;

public abstract class BaseFragment extends m {
}
