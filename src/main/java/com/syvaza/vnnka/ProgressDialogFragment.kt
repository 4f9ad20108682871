/*
 * Shows a modal progress dialog with one line of text taken from a string resource. show() stores
 * the resource id in messageResId before the framework show() runs, and onViewCreated reads that
 * field once the dialog's view exists. When the field is null, the default string is shown
 * instead.
 */
package com.syvaza.vnnka

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.lq.battery.qssdws.R

class ProgressDialogFragment : DialogFragment() {
    private var messageResId: Int? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.dafyy_uddj, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tv = requireView().findViewById<TextView>(R.id.yybgzth)
        tv.setText(getString(messageResId ?: R.string.otts_wamrvhp))
    }

    /**
     * Sets the message and cancelability first, then calls the framework show(), which commits a
     * transaction. Any exception from that call is printed and swallowed, such as an
     * IllegalStateException after the host has saved its state. By default the dialog cannot be
     * dismissed with back or an outside touch.
     */
    fun show(fragmentManager: FragmentManager, messageResId: Int, isCancelable: Boolean = false) {
        this.messageResId = messageResId
        setCancelable(isCancelable)
        try {
            show(fragmentManager, "progressDialogFragment")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    companion object {
        fun newInstance() = ProgressDialogFragment()
    }
}
