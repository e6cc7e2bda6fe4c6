package com.allevo.app.fragment;

import android.support.v4.app.Fragment;

/**
 * Base of the fragments shown as pages of the goods-detail screen; a plain support Fragment.
 */
public abstract class BaseViewPagerFragment extends Fragment {
}
