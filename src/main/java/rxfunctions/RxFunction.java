package rxfunctions;

import io.reactivex.functions.Function;

/**
 * An Rx mapping function, passed to flatMap, onErrorResumeNext and retryWhen.
 */
public interface RxFunction<T, R> extends Function<T, R> {
}
