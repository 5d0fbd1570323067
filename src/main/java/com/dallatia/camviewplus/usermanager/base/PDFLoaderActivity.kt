/*
 * Hosts PdfLoaderFragment in fragment_container. onCreate reads the "pdf_url" intent extra and
 * hands it to the fragment as the "loading_url" argument.
 */
package com.dallatia.camviewplus.usermanager.base

import android.content.res.Configuration
import android.os.Bundle
import android.view.Window
import androidx.fragment.app.Fragment
import com.dallatia.camviewplus.R
import com.dallatia.camviewplus.databinding.ActivityPdfloaderBinding

class PDFLoaderActivity : BaseUserManagerActivity() {
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView, so this call has to come before
        // the content is set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        val binding = ActivityPdfloaderBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)
        setStatusBarColor()
        val bundle = Bundle()
        // If the intent has no "pdf_url" extra, the fragment receives null under "loading_url".
        bundle.putString("loading_url", intent.getStringExtra("pdf_url"))
        val loaderFragment: Fragment = PdfLoaderFragment()
        loaderFragment.arguments = bundle
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, loaderFragment)
            .commit()
        setStatusBarColor()
    }
}
