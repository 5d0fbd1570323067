package callback;

/**
 * Page events of a paged PDF list.
 */
public interface PdfPageListener {
    void onInitComplete();

    void onPageRelease(boolean isNext, int position);

    void onPageSelected(int position, boolean isLastPage);
}
