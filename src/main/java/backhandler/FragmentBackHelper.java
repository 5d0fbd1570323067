package backhandler;

import androidx.fragment.app.Fragment;

import listener.FragmentBackListener;

/**
 * Back-press routing for fragments that register as the activity's {@link FragmentBackListener}.
 */
public final class FragmentBackHelper {
    private FragmentBackHelper() {
    }

    /** The listener consumes the back press and handles it in its onBackForward. */
    public static boolean shouldInterceptBack(FragmentBackListener listener) {
        listener.onBackForward();
        return true;
    }

    /**
     * Hands a back press on to the fragment's visible child fragments that listen for it; true when
     * one of them consumed it.
     */
    public static boolean dispatchBackForward(Fragment fragment) {
        if (!fragment.isAdded()) {
            return false;
        }
        for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
            if (child instanceof FragmentBackListener && child.isVisible()
                    && ((FragmentBackListener) child).onInterceptBack()) {
                return true;
            }
        }
        return false;
    }
}
