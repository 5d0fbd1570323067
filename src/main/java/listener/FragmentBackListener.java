package listener;

/**
 * A fragment that wants the back press first; returning true consumes it.
 */
public interface FragmentBackListener {
  boolean onInterceptBack();

  /** Handles a back press this fragment consumed (see backhandler.FragmentBackHelper). */
  default void onBackForward() {
  }
}
