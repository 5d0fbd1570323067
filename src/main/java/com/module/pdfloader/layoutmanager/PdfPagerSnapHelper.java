package com.module.pdfloader.layoutmanager;

import androidx.recyclerview.widget.PagerSnapHelper;

/**
 * Snaps a PDF list one page at a time.
 */
public class PdfPagerSnapHelper extends PagerSnapHelper {
}
