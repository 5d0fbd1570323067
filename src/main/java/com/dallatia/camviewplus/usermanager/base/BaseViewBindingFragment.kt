package com.dallatia.camviewplus.usermanager.base

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBinding
import com.obrora.uikit.dialog.loading.LoadingDialog

/**
 * A fragment over a view binding: subclasses inflate the binding and set their views up in
 * initView, once the view exists. It offers a loading dialog, back handling and navigation.
 */
abstract class BaseViewBindingFragment<VB : ViewBinding> : Fragment() {
    private var _binding: VB? = null
    val binding: VB
        get() = _binding!!

    var loadingDialog: Dialog? = null
        private set

    abstract fun inflateViewBinding(inflater: LayoutInflater): VB

    abstract fun initView()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = inflateViewBinding(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onDestroyView() {
        dismissLoading()
        super.onDestroyView()
        _binding = null
    }

    fun showLoading() {
        val dialog = loadingDialog ?: LoadingDialog(requireContext()).also { loadingDialog = it }
        if (!dialog.isShowing) dialog.show()
    }

    fun dismissLoading() {
        loadingDialog?.takeIf { it.isShowing }?.dismiss()
    }

    /** Runs [action] in place of the default back handling while this fragment is alive. */
    fun handleOnBackPressed(action: () -> Unit) {
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = action()
        })
    }

    fun navigate(@IdRes id: Int) {
        NavHostFragment.findNavController(this).navigate(id)
    }

    fun navigate(@IdRes id: Int, args: Bundle?) {
        NavHostFragment.findNavController(this).navigate(id, args)
    }

    /** Goes back one step in the graph; at its start the host activity finishes. */
    fun navigateUp() {
        if (!NavHostFragment.findNavController(this).navigateUp()) {
            requireActivity().finish()
        }
    }
}
