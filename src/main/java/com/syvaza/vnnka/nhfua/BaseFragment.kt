/*
 * Base for fragments that put off setup until they are first shown. onCreateView only inflates the
 * layout, and the first onResume while not hidden runs initView and then initData. isLoded is
 * cleared in onDestroyView, so a recreated view is set up again. It also offers the same progress
 * dialog helpers as BaseActivity, shown through the host activity's fragment manager.
 */
package com.syvaza.vnnka.nhfua

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.syvaza.vnnka.ProgressDialogFragment

abstract class BaseFragment : Fragment() {

    private var isLoded = false
    private  var wsProgressDialogFragment: ProgressDialogFragment? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(setLayoutResId(), container, false)
    }

    override fun onResume() {
        super.onResume()
        // A resume while hidden is skipped; setup waits for a later resume when the fragment is
        // not hidden.
        if (!isLoded && !isHidden) {
            onFragmentFirstVisible()
            isLoded = true
        }
    }

    abstract fun setLayoutResId(): Int


    protected open fun onFragmentFirstVisible() {
        initView()
        initData()
    }


    abstract fun initView()
    abstract fun initData()


    override fun onDestroyView() {
        super.onDestroyView()
        isLoded = false
    }

    public fun showProgressDialog(message: Int) {
        if (wsProgressDialogFragment == null) {
            wsProgressDialogFragment = ProgressDialogFragment.newInstance()
        }
        if (!wsProgressDialogFragment!!.isAdded) {
            // With no host activity, nothing is shown and the dialog instance is kept for later.
            val fg : FragmentActivity? = getActivity()
            if(fg != null){
                val fkFrom = fg.supportFragmentManager
                if(fkFrom != null){
                    wsProgressDialogFragment!!.show(
                        fkFrom,
                        message,
                        false
                    )
                }

            }

        }
    }

    public fun dismissProgressDialog() {
        if (wsProgressDialogFragment != null) {
            if (wsProgressDialogFragment!!.isVisible) {
                wsProgressDialogFragment!!.dismissAllowingStateLoss()
            }
        }
    }
}
