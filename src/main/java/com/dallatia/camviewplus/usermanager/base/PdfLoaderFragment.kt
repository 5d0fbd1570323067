/*
 * Shows a downloaded PDF. onViewCreated starts a FileDownloader with this fragment as its
 * DisposableBag callback, the progress callbacks move the bar, and downloadFinish opens the file
 * in showPages. The PdfRenderer opened there is kept in renderer and shared with PageAdapter,
 * which renders each page as a bitmap when its item is bound. PdfPageLayoutManager reports the
 * selected page to the counter. onDestroyView closes the renderer and drops the binding.
 */
package com.dallatia.camviewplus.usermanager.base

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import callback.DisposableBag
import callback.PdfPageListener
import com.blankj.utilcode.util.ToastUtils
import com.dallatia.camviewplus.R
import com.dallatia.camviewplus.databinding.FragmentPdfLoaderBinding
import com.dallatia.common.log.Logger
import com.module.pdfloader.downloadmanager.FileDownloader
import com.module.pdfloader.layoutmanager.PdfPageLayoutManager
import java.io.File

/**
 * Downloads the PDF named by the "loading_url" argument with FileDownloader, showing its progress,
 * then pages it with PdfPageLayoutManager, each page drawn by Android's PdfRenderer.
 */
class PdfLoaderFragment : Fragment(), DisposableBag {
    private val TAG = "PdfLoaderFragment"
    private val mainHandler = Handler(Looper.getMainLooper())
    private var binding: FragmentPdfLoaderBinding? = null
    private var renderer: PdfRenderer? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentPdfLoaderBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val url = arguments?.getString("loading_url")
        // A missing or empty URL goes straight to the failure toast, and nothing is downloaded.
        if (url.isNullOrEmpty()) {
            downloadFail()
            return
        }
        FileDownloader(this).download(requireContext(), url)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        // Closing the renderer also closes the file descriptor it owns.
        renderer?.close()
        renderer = null
    }

    // The downloader calls these on its own thread; the views change on the main thread.
    override fun downloadFileProgress(progress: Int) = onMain { it.pdfProgress.progress = progress }

    override fun writeFileProgress(progress: Int) = onMain { it.pdfProgress.progress = progress }

    override fun downloadFail() = onMain { ToastUtils.showShort(R.string.pdf_download_failed) }

    override fun downloadSuccess(path: String) {}

    /**
     * An empty path leaves the screen as it is. downloadSuccess does nothing, so this call alone
     * opens the file.
     */
    override fun downloadFinish(path: String) = onMain { if (path.isNotEmpty()) showPages(File(path)) }

    private fun onMain(action: (FragmentPdfLoaderBinding) -> Unit) {
        // The binding is checked when the posted action runs, not when it is posted, so a callback
        // that arrives after onDestroyView does nothing.
        mainHandler.post { binding?.let(action) }
    }

    /** Opens the file with PdfRenderer; the list then holds one page per item. */
    private fun showPages(file: File) {
        val binding = binding ?: return
        val pdf = try {
            val fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
            // If PdfRenderer rejects the file, the descriptor is closed here, since only a created
            // renderer takes ownership of it.
            try {
                PdfRenderer(fd)
            } catch (e: Exception) {
                fd.close()
                throw e
            }
        } catch (e: Exception) {
            // An unreadable or non-PDF file is logged and then shown as a failed download.
            Logger.e(TAG, "cannot open %s: %s", file, e.message)
            downloadFail()
            return
        }
        renderer = pdf
        // Fills the bar and shows the page count until a page is selected.
        binding.pdfProgress.progress = binding.pdfProgress.max
        binding.pdfPageCount.text = getString(R.string.pdf_page_count, pdf.pageCount)
        val manager = PdfPageLayoutManager(requireContext(), RecyclerView.VERTICAL)
        manager.setPageListener(object : PdfPageListener {
            override fun onInitComplete() {}
            override fun onPageRelease(isNext: Boolean, position: Int) {}
            override fun onPageSelected(position: Int, isLastPage: Boolean) {
                // Positions start at 0, so the first page shows as 1 / N.
                this@PdfLoaderFragment.binding?.pdfPageCount?.text = "${position + 1} / ${pdf.pageCount}"
            }
        })
        binding.pdfPages.layoutManager = manager
        binding.pdfPages.adapter = PageAdapter(pdf)
    }

    /** One page per item, drawn at the list's width when it is bound. */
    private class PageAdapter(private val pdf: PdfRenderer) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val image = ImageView(parent.context)
            image.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            image.scaleType = ImageView.ScaleType.FIT_CENTER
            return object : RecyclerView.ViewHolder(image) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val page = pdf.openPage(position)
            val width = holder.itemView.resources.displayMetrics.widthPixels.coerceAtLeast(1)
            // The page's aspect ratio is kept at screen width, computed in Long so the product
            // cannot overflow; coerceAtLeast keeps the division and the bitmap size non-zero.
            // Example: a width of 1080 and a 612 x 792 page give 1080 * 792 / 612 = 1397.
            val height = (width.toLong() * page.height.coerceAtLeast(1) / page.width.coerceAtLeast(1)).toInt().coerceAtLeast(1)
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            // Filled white first, so the parts of the page that are not painted show as white
            // rather than transparent.
            bitmap.eraseColor(Color.WHITE)
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
            // PdfRenderer allows one open page at a time, so each page is closed before the next
            // bind opens another.
            page.close()
            (holder.itemView as ImageView).setImageBitmap(bitmap)
        }

        override fun getItemCount(): Int = pdf.pageCount
    }
}
