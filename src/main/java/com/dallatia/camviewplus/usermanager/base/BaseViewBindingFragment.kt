package com.dallatia.camviewplus.usermanager.base

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding

/**
 * A fragment whose view is a view binding: subclasses inflate the binding and set up the view in
 * initView. It also gives navigation through the host's navigation graph, a back-press handler and
 * a loading dialog.
 */
abstract class BaseViewBindingFragment<T : ViewBinding> : Fragment() {

    private var _binding: T? = null

    /** The binding of the current view; valid between onCreateView and onDestroyView. */
    protected val binding: T
        get() = _binding!!

    protected var loadingDialog: Dialog? = null

    abstract fun inflateViewBinding(inflater: LayoutInflater): T

    abstract fun initView()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = inflateViewBinding(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        dismissLoading()
        _binding = null
    }

    protected fun navigate(actionId: Int) {
        findNavController().navigate(actionId)
    }

    protected fun navigate(actionId: Int, args: Bundle?) {
        findNavController().navigate(actionId, args)
    }

    /** Goes back one step in the graph; at its start the host activity finishes. */
    protected fun navigateUp() {
        if (!findNavController().navigateUp()) {
            requireActivity().finish()
        }
    }

    /** Back presses go to onBack while this fragment is alive. */
    protected fun handleOnBackPressed(onBack: () -> Unit) {
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBack()
            }
        })
    }

    protected fun showLoading() {
        if (loadingDialog == null) {
            loadingDialog = Dialog(requireContext()).apply {
                setContentView(ProgressBar(context))
                setCancelable(false)
            }
        }
        loadingDialog?.show()
    }

    protected fun dismissLoading() {
        loadingDialog?.dismiss()
    }
}
