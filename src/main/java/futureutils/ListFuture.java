package futureutils;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import app.wrap.Delegate;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.Uninterruptibles;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A future of the values of several futures, in their order, done once every one of them is done.
 * With allMustSucceed the first failed or cancelled input fails it; otherwise such an input
 * contributes null. The inputs' listeners run on the given executor.
 */
public final class ListFuture<V> implements ListenableFuture<List<V>> {
    /** Completes the result; it is attached once, when the result is created. */
    public CallbackToFutureAdapter.Completer<List<V>> completer;
    private final ListenableFuture<List<V>> result;
    private final boolean allMustSucceed;
    private final List<V> values;
    private final AtomicInteger pending;

    public ListFuture(List<? extends ListenableFuture<? extends V>> futures, boolean allMustSucceed, Executor executor) {
        this.allMustSucceed = allMustSucceed;
        this.values = new ArrayList<>(Collections.<V>nCopies(futures.size(), null));
        this.pending = new AtomicInteger(futures.size());
        // The Delegate attaches the result's completer to this future's completer field.
        this.result = CallbackToFutureAdapter.getFuture(new Delegate(0, this));
        if (futures.isEmpty()) {
            completer.set(new ArrayList<>(values));
            return;
        }
        for (int i = 0; i < futures.size(); i++) {
            int index = i;
            ListenableFuture<? extends V> future = futures.get(i);
            future.addListener(() -> collect(index, future), executor);
        }
    }

    private void collect(int index, Future<? extends V> future) {
        try {
            values.set(index, Uninterruptibles.getUninterruptibly(future));
        } catch (ExecutionException e) {
            if (allMustSucceed) {
                completer.setException(e.getCause());
            }
        } catch (CancellationException e) {
            if (allMustSucceed) {
                completer.setCancelled();
            }
        }
        // Once failed or cancelled, the result ignores this set.
        if (pending.decrementAndGet() == 0) {
            completer.set(new ArrayList<>(values));
        }
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        result.addListener(listener, executor);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return result.cancel(mayInterruptIfRunning);
    }

    @Override
    public boolean isCancelled() {
        return result.isCancelled();
    }

    @Override
    public boolean isDone() {
        return result.isDone();
    }

    @Override
    public List<V> get() throws InterruptedException, ExecutionException {
        return result.get();
    }

    @Override
    public List<V> get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return result.get(timeout, unit);
    }
}
