package functions;

import io.reactivex.functions.BiFunction;

/** Zips two answers into one result (RxJava's BiFunction). */
public interface ZipFunction<T1, T2, R> extends BiFunction<T1, T2, R> {
}
