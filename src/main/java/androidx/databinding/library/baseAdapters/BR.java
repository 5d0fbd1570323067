package androidx.databinding.library.baseAdapters;

/** The data-binding library's variable ids: only the whole-object id. */
public class BR {
    public static final int _all = 0;
}
