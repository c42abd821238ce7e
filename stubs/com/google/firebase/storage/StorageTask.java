// Stand-in for com.google.firebase:firebase-storage (not served here): StorageTask, a Task whose
// outcome is set by the stand-in's upload or download; listeners run on the main thread.
package com.google.firebase.storage;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Executor;

/**
 * Unlike the real StorageTask, this one has no pause, resume, cancel or progress listeners. Its
 * outcome is set once, by finish() called from the subclass constructor, so it is complete before
 * the caller can add any listener.
 */
public abstract class StorageTask<TResult> extends Task<TResult> {

    private final TaskCompletionSource<TResult> source = new TaskCompletionSource<>();

    void finish(TResult result, Exception error) {
        if (error != null) {
            source.setException(error);
        } else {
            source.setResult(result);
        }
    }

    private Task<TResult> task() {
        return source.getTask();
    }

    @Override
    public boolean isComplete() {
        return task().isComplete();
    }

    @Override
    public boolean isSuccessful() {
        return task().isSuccessful();
    }

    @Override
    public boolean isCanceled() {
        return task().isCanceled();
    }

    @Override
    public TResult getResult() {
        return task().getResult();
    }

    @Override
    public <X extends Throwable> TResult getResult(Class<X> type) throws X {
        return task().getResult(type);
    }

    @Override
    public Exception getException() {
        return task().getException();
    }

    @Override
    public StorageTask<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        task().addOnSuccessListener(listener);
        return this;
    }

    @Override
    public StorageTask<TResult> addOnSuccessListener(Executor executor, OnSuccessListener<? super TResult> listener) {
        task().addOnSuccessListener(executor, listener);
        return this;
    }

    @Override
    public StorageTask<TResult> addOnSuccessListener(Activity activity, OnSuccessListener<? super TResult> listener) {
        task().addOnSuccessListener(activity, listener);
        return this;
    }

    @Override
    public StorageTask<TResult> addOnFailureListener(OnFailureListener listener) {
        task().addOnFailureListener(listener);
        return this;
    }

    @Override
    public StorageTask<TResult> addOnFailureListener(Executor executor, OnFailureListener listener) {
        task().addOnFailureListener(executor, listener);
        return this;
    }

    @Override
    public StorageTask<TResult> addOnFailureListener(Activity activity, OnFailureListener listener) {
        task().addOnFailureListener(activity, listener);
        return this;
    }

    @Override
    public StorageTask<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        task().addOnCompleteListener(listener);
        return this;
    }
}
