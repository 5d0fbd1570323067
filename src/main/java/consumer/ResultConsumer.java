package consumer;

import io.reactivex.functions.Consumer;

/** An Rx consumer of results, written as an anonymous class by the callers. */
public abstract class ResultConsumer<T> implements Consumer<T> {
}
