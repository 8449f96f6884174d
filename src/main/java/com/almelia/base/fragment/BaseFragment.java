package com.almelia.base.fragment;

import com.caltezo.CommonBaseFragment;

/**
 * 功能说明:基础fragment
 */
public abstract class BaseFragment extends CommonBaseFragment {

}
