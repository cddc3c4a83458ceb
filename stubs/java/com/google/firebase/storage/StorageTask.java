// Stand-in for Firebase Cloud Storage's StorageTask: a transfer between a local file and an object
// file (see FirebaseStorage). The copy runs on one background thread shared by all transfers, in
// the order they were started; progress, success, failure and cancel are reported on the main
// thread. A task is a real play-services Task (TaskCompletionSource), so its success, failure,
// complete and canceled listeners behave as usual.
//
// Waiting in a Robolectric test: Tasks.await cannot be used on the main thread, and the main
// looper must run for the results to be delivered, so a test loops until the task is complete:
//     while (!task.isComplete()) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10); }
//     shadowOf(Looper.getMainLooper()).idle();   // then the listeners have run
//
// The copy is written to "<destination>.part" and renamed to the destination when it completes;
// a failed or cancelled transfer leaves no file behind.
package com.google.firebase.storage;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * This stub has no pause(), resume() or getSnapshot(), which Firebase's StorageTask offers.
 */
public abstract class StorageTask<ResultT> extends Task<ResultT> {
    private static final int CHUNK = 64 * 1024;
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "storage-stand-in");
        thread.setDaemon(true);
        return thread;
    });

    private final CancellationTokenSource cancelSource = new CancellationTokenSource();
    private final TaskCompletionSource<ResultT> source = new TaskCompletionSource<>(cancelSource.getToken());
    private final List<OnProgressListener<? super ResultT>> progressListeners = new CopyOnWriteArrayList<>();
    private volatile boolean cancelRequested;

    StorageTask() {
    }

    abstract ResultT snapshot(long bytesTransferred, long totalByteCount);

    // ---- the transfer ----

    /** Copies from into to on the worker thread; a missing source is a missing object when download. */
    void start(StorageReference reference, File from, File to, boolean download) {
        WORKER.execute(() -> {
            Handler main = new Handler(Looper.getMainLooper());
            File part = new File(to.getPath() + ".part");
            try {
                if (from == null || !from.isFile()) {
                    throw download ? StorageException.notFound(reference)
                            : new StorageException(StorageException.ERROR_UNKNOWN, "No file to upload to " + reference,
                            new FileNotFoundException(String.valueOf(from)));
                }
                File parent = part.getAbsoluteFile().getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                long total = from.length();
                long done = 0;
                try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[CHUNK];
                    int read;
                    while (!cancelRequested && (read = in.read(buffer)) > 0) {
                        out.write(buffer, 0, read);
                        done += read;
                        ResultT progress = snapshot(done, total);
                        main.post(() -> reportProgress(progress));
                    }
                }
                if (total == 0) {
                    ResultT progress = snapshot(0, 0);
                    main.post(() -> reportProgress(progress));
                }
                ResultT result = snapshot(done, total);
                main.post(() -> finish(part, to, result, null));
            } catch (StorageException e) {
                main.post(() -> finish(part, to, null, e));
            } catch (IOException e) {
                StorageException error = new StorageException(StorageException.ERROR_UNKNOWN, e.getMessage(), e);
                main.post(() -> finish(part, to, null, error));
            }
        });
    }

    private void reportProgress(ResultT progress) {
        if (!cancelRequested && !isComplete()) {
            for (OnProgressListener<? super ResultT> listener : progressListeners) {
                listener.onProgress(progress);
            }
        }
    }

    /** On the main thread: a cancel asked for before this point wins over the outcome. */
    private void finish(File part, File to, ResultT result, Exception error) {
        if (cancelRequested || error != null) {
            part.delete();
            if (cancelRequested) {
                cancelSource.cancel();
            } else {
                source.setException(error);
            }
        } else if ((to.exists() && !to.delete()) || !part.renameTo(to)) {
            part.delete();
            source.setException(new StorageException(StorageException.ERROR_UNKNOWN, "Could not write " + to, null));
        } else {
            source.setResult(result);
        }
    }

    interface Work<T> {
        T run() throws StorageException;
    }

    /** Runs the work on the worker thread (after the transfers started before) and completes on main. */
    static <T> Task<T> onWorker(Work<T> work) {
        TaskCompletionSource<T> completion = new TaskCompletionSource<>();
        WORKER.execute(() -> {
            Handler main = new Handler(Looper.getMainLooper());
            try {
                T result = work.run();
                main.post(() -> completion.setResult(result));
            } catch (StorageException e) {
                main.post(() -> completion.setException(e));
            }
        });
        return completion.getTask();
    }

    // ---- the StorageTask members ----

    /** Asks the transfer to stop; false if it already completed or a cancel was already asked for. */
    public boolean cancel() {
        if (cancelRequested || isComplete()) {
            return false;
        }
        cancelRequested = true;
        return true;
    }

    /**
     * Only the plain overload exists here; Firebase also takes an Executor or an Activity for
     * progress listeners.
     */
    public StorageTask<ResultT> addOnProgressListener(OnProgressListener<? super ResultT> listener) {
        progressListeners.add(listener);
        return this;
    }

    // ---- Task, answered by the underlying play-services task ----

    @Override
    public boolean isComplete() {
        return source.getTask().isComplete();
    }

    @Override
    public boolean isSuccessful() {
        return source.getTask().isSuccessful();
    }

    @Override
    public boolean isCanceled() {
        return source.getTask().isCanceled();
    }

    @Override
    public ResultT getResult() {
        return source.getTask().getResult();
    }

    @Override
    public <X extends Throwable> ResultT getResult(Class<X> type) throws X {
        return source.getTask().getResult(type);
    }

    @Override
    public Exception getException() {
        return source.getTask().getException();
    }

    @Override
    public StorageTask<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> listener) {
        source.getTask().addOnSuccessListener(listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnSuccessListener(Executor executor, OnSuccessListener<? super ResultT> listener) {
        source.getTask().addOnSuccessListener(executor, listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnSuccessListener(Activity activity, OnSuccessListener<? super ResultT> listener) {
        source.getTask().addOnSuccessListener(activity, listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnFailureListener(OnFailureListener listener) {
        source.getTask().addOnFailureListener(listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnFailureListener(Executor executor, OnFailureListener listener) {
        source.getTask().addOnFailureListener(executor, listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnFailureListener(Activity activity, OnFailureListener listener) {
        source.getTask().addOnFailureListener(activity, listener);
        return this;
    }

    /**
     * Only this overload is passed on. The Executor and Activity forms, and continueWith, fall to
     * Task's defaults, which throw UnsupportedOperationException. Firebase's StorageTask supports
     * them.
     */
    @Override
    public StorageTask<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> listener) {
        source.getTask().addOnCompleteListener(listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnCanceledListener(OnCanceledListener listener) {
        source.getTask().addOnCanceledListener(listener);
        return this;
    }
}
