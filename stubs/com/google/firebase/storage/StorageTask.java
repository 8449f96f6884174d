package com.google.firebase.storage;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/* Stand-in for Firebase Storage (not served): a transfer that works in steps on the main thread, one
 * step per message, so progress is reported between steps and cancel stops it before the next
 * one. A listener added after the end hears the outcome at once. A cancelled task tells its
 * canceled and complete listeners. */
public abstract class StorageTask<ResultT> extends Task<ResultT> {
    private static final int IN_PROGRESS = 0;
    private static final int SUCCESS = 1;
    private static final int FAILURE = 2;
    private static final int CANCELED = 3;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<OnSuccessListener<? super ResultT>> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();
    private final List<OnProgressListener<? super ResultT>> progressListeners = new ArrayList<>();
    private final List<OnCanceledListener> canceledListeners = new ArrayList<>();
    private final List<OnCompleteListener<ResultT>> completeListeners = new ArrayList<>();
    private int state = IN_PROGRESS;
    private ResultT result;
    private Exception exception;

    /** Does the next step; returns false when the work is done (or has failed). */
    protected abstract boolean step() throws Exception;

    /** The snapshot of the transfer as it stands. */
    protected abstract ResultT snapshot();

    void start() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state != IN_PROGRESS) {
                    return;
                }
                try {
                    boolean more = step();
                    if (state != IN_PROGRESS) {
                        return;
                    }
                    ResultT now = snapshot();
                    for (OnProgressListener<? super ResultT> l : new ArrayList<>(progressListeners)) {
                        l.onProgress(now);
                    }
                    if (more) {
                        handler.post(this);
                    } else {
                        finish(SUCCESS, now, null);
                    }
                } catch (Exception e) {
                    finish(FAILURE, null, e);
                }
            }
        });
    }

    private void finish(int endState, ResultT endResult, Exception endException) {
        state = endState;
        result = endResult;
        exception = endException;
        onEnd();
        if (state == SUCCESS) {
            for (OnSuccessListener<? super ResultT> l : successListeners) {
                l.onSuccess(result);
            }
        } else if (state == FAILURE) {
            for (OnFailureListener l : failureListeners) {
                l.onFailure(exception);
            }
        } else {
            for (OnCanceledListener l : canceledListeners) {
                l.onCanceled();
            }
        }
        for (OnCompleteListener<ResultT> l : completeListeners) {
            l.onComplete(this);
        }
    }

    /** Lets a subclass release what the transfer holds. */
    protected void onEnd() {
    }

    public boolean cancel() {
        if (state != IN_PROGRESS) {
            return false;
        }
        finish(CANCELED, null, new StorageException(StorageException.ERROR_CANCELED, "The operation was cancelled.", null));
        return true;
    }

    public boolean isInProgress() {
        return state == IN_PROGRESS;
    }

    @Override
    public boolean isComplete() {
        return state != IN_PROGRESS;
    }

    @Override
    public boolean isSuccessful() {
        return state == SUCCESS;
    }

    @Override
    public boolean isCanceled() {
        return state == CANCELED;
    }

    @Override
    public ResultT getResult() {
        if (state == IN_PROGRESS) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (exception != null) {
            throw new RuntimeExecutionException(exception);
        }
        return result;
    }

    @Override
    public <X extends Throwable> ResultT getResult(Class<X> type) throws X {
        if (type.isInstance(exception)) {
            throw type.cast(exception);
        }
        return getResult();
    }

    @Override
    public Exception getException() {
        return exception;
    }

    private void later(Runnable r) {
        handler.post(r);
    }

    @Override
    public StorageTask<ResultT> addOnSuccessListener(final OnSuccessListener<? super ResultT> listener) {
        successListeners.add(listener);
        if (state == SUCCESS) {
            later(new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess(result);
                }
            });
        }
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnSuccessListener(Executor executor, OnSuccessListener<? super ResultT> listener) {
        // The executor is ignored and the listener runs on the main thread, unlike Firebase
        // Storage, which calls it on the given executor.
        return addOnSuccessListener(listener);
    }

    @Override
    public StorageTask<ResultT> addOnSuccessListener(Activity activity, OnSuccessListener<? super ResultT> listener) {
        // The activity is ignored, so the listener stays registered after the activity stops,
        // unlike Firebase Storage, which removes an activity-scoped listener then.
        return addOnSuccessListener(listener);
    }

    @Override
    public StorageTask<ResultT> addOnFailureListener(final OnFailureListener listener) {
        failureListeners.add(listener);
        if (state == FAILURE) {
            later(new Runnable() {
                @Override
                public void run() {
                    listener.onFailure(exception);
                }
            });
        }
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnFailureListener(Executor executor, OnFailureListener listener) {
        // The executor is ignored here too, and the listener runs on the main thread.
        return addOnFailureListener(listener);
    }

    @Override
    public StorageTask<ResultT> addOnFailureListener(Activity activity, OnFailureListener listener) {
        // The activity is ignored here too, so the listener is never removed when the activity
        // stops.
        return addOnFailureListener(listener);
    }

    public StorageTask<ResultT> addOnProgressListener(OnProgressListener<? super ResultT> listener) {
        progressListeners.add(listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnCanceledListener(final OnCanceledListener listener) {
        canceledListeners.add(listener);
        if (state == CANCELED) {
            later(new Runnable() {
                @Override
                public void run() {
                    listener.onCanceled();
                }
            });
        }
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnCompleteListener(final OnCompleteListener<ResultT> listener) {
        completeListeners.add(listener);
        if (state != IN_PROGRESS) {
            later(new Runnable() {
                @Override
                public void run() {
                    listener.onComplete(StorageTask.this);
                }
            });
        }
        return this;
    }
}
