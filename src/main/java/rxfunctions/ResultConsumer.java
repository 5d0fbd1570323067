package rxfunctions;

import io.reactivex.functions.Consumer;

/** An Rx consumer of results or errors, passed to subscribe. */
public interface ResultConsumer<T> extends Consumer<T> {
}
