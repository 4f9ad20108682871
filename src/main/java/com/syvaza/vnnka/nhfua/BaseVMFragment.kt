package com.syvaza.vnnka.nhfua

import androidx.lifecycle.ViewModel

/**
 * Fragment with a view model: the first time it becomes visible, the view model is created and
 * observed once, before initView and initData run.
 */
abstract class BaseVMFragment<VM : ViewModel> : BaseFragment() {

    var mViewModel: VM? = null

    abstract fun initVM(): VM
    abstract fun startObserve()

    override fun onFragmentFirstVisible() {
        if (mViewModel == null) {
            mViewModel = initVM()
            startObserve()
        }
        super.onFragmentFirstVisible()
    }
}
