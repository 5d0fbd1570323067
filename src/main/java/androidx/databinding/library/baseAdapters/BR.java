package androidx.databinding.library.baseAdapters;

/** The data-binding library's variable ids, as the data-binding compiler generates them. */
public class BR {
    public static final int _all = 0;
}
