/*
 * Stand-in for Google Play services' Task (not served by any registry here): a result or a
 * failure that listeners and continuations receive once it is set. Listeners run on the thread
 * that completes the task, or at once when it is already complete.
 */
package com.google.android.gms.tasks;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The real Task is abstract and its forResult and forException factories belong to Tasks; this
 * concrete one has no cancellation, so a complete task is only ever successful or failed.
 */
public class Task<T> {
    private boolean complete;
    private T result;
    private Exception exception;
    private final List<OnCompleteListener<T>> listeners = new ArrayList<>();

    public static <T> Task<T> forResult(T result) {
        Task<T> task = new Task<>();
        task.finish(result, null);
        return task;
    }

    public static <T> Task<T> forException(Exception exception) {
        Task<T> task = new Task<>();
        task.finish(null, exception);
        return task;
    }

    void finish(T result, Exception exception) {
        List<OnCompleteListener<T>> pending;
        synchronized (this) {
            if (complete) throw new IllegalStateException("Task is already complete");
            complete = true;
            this.result = result;
            this.exception = exception;
            pending = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (OnCompleteListener<T> listener : pending) listener.onComplete(this);
    }

    public synchronized boolean isComplete() {
        return complete;
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    public synchronized Exception getException() {
        return exception;
    }

    public synchronized T getResult() {
        if (!complete) throw new IllegalStateException("Task is not yet complete");
        if (exception != null) throw new RuntimeExecutionException(exception);
        return result;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        synchronized (this) {
            if (!complete) {
                listeners.add(listener);
                return this;
            }
        }
        listener.onComplete(this);
        return this;
    }

    /**
     * The activity is ignored, so this listener is never removed when the activity stops, unlike
     * the real activity-scoped listener, which is.
     */
    public Task<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener) {
        return addOnCompleteListener(listener);
    }

    public Task<T> addOnSuccessListener(final OnSuccessListener<? super T> listener) {
        return addOnCompleteListener(new OnCompleteListener<T>() {
            @Override
            public void onComplete(Task<T> task) {
                if (task.isSuccessful()) listener.onSuccess(task.getResult());
            }
        });
    }

    public Task<T> addOnFailureListener(final OnFailureListener listener) {
        return addOnCompleteListener(new OnCompleteListener<T>() {
            @Override
            public void onComplete(Task<T> task) {
                if (!task.isSuccessful()) listener.onFailure(task.getException());
            }
        });
    }

    /**
     * The continuation runs on completion, failed or not; the returned task follows the task it
     * returns, or fails with what it throws.
     */
    public <R> Task<R> continueWithTask(final Continuation<T, Task<R>> continuation) {
        final Task<R> next = new Task<>();
        addOnCompleteListener(new OnCompleteListener<T>() {
            @Override
            public void onComplete(Task<T> task) {
                Task<R> inner;
                try {
                    inner = continuation.then(task);
                } catch (Exception e) {
                    next.finish(null, e);
                    return;
                }
                inner.addOnCompleteListener(new OnCompleteListener<R>() {
                    @Override
                    public void onComplete(Task<R> done) {
                        next.finish(done.isSuccessful() ? done.getResult() : null, done.getException());
                    }
                });
            }
        });
        return next;
    }

    /**
     * Thrown by getResult when the task failed; the cause is the failure.
     */
    public static class RuntimeExecutionException extends RuntimeException {
        public RuntimeExecutionException(Throwable cause) {
            super(cause);
        }
    }
}
