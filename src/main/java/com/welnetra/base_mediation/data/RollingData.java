/*
 * Appends queued strings to a work file on a serial background executor and can roll that file
 * into a stash directory, all driven by a state machine. load, write and roll subscribe this
 * object to the EventDispatcher and enter doLoop at a start state. A step that hands work to
 * SERIAL_EXECUTOR returns 1, which pauses the loop until its runnable posts a LoopEvent that
 * resumes it. Subclasses choose the work file on load, decide after each write whether to roll,
 * and act before a roll. Events 5001 (loaded), 5002 (rolled) and 5003 (written, no roll) go to the
 * controller and carry this object under KEY_ROLLING_DATA.
 */
package com.welnetra.base_mediation.data;

import androidx.annotation.Keep;

import com.welnetra.base_mediation.EventDispatcher;
import com.welnetra.base_mediation.MessageHandler;
import com.welnetra.base_mediation.event.LoopEvent;
import com.welnetra.base_mediation.threading.SerialExecutor;
import com.welnetra.base_mediation.message.Extras;
import com.welnetra.base_mediation.android.AppInfo;
import com.welnetra.base_mediation.util.Closer;
import com.welnetra.base_mediation.android.FileUtils;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

@Keep public abstract class RollingData extends ControllerHolder implements MessageHandler {
    /**
     * The prefix selects this instance's files in both directories (see PrefixFilter); the
     * directories are created during load, not here.
     */
    protected RollingData(String fileNamePrefix, String workPath, String stashPath) {
        this.mFileNamePrefix = fileNamePrefix;
        this.mWorkPath = workPath;
        this.mStashPath = stashPath;
    }

    /**
     * Drop workFile.
     */
    protected void drop() {
        AppInfo.isMainThread();

        if (mWorkSink != null) {
            Closer.closeQuietly(mWorkSink);
        }
        if (mWorkFile != null) {
            drop(mWorkFile);
        }
    }

    /**
     * Stash workFile.
     */
    protected void stash() {
        AppInfo.isMainThread();

        if (mWorkSink != null) {
            Closer.closeQuietly(mWorkSink);
        }
        if (mWorkFile != null) {
            stash(mWorkFile);
        }
    }

    /**
     *
     * @return workFile.
     */
    protected File workFile() {
        return mWorkFile;
    }

    /**
     * Consumes only event 5004 whose LoopEvent matches this instance. Returning false otherwise
     * lets the dispatcher offer the message to the next observer, so several RollingData objects
     * can share one controller.
     */
    @Override
    public boolean handleMessage(int event, Extras in, Extras out) {
        if (event == 5004) {
            LoopEvent loopEvent = in.get(EventKeys.KEY_EVENT, (LoopEvent) null);
            if (loopEvent == null) {
                return false;
            }
            if (!loopEvent.matches(this)) {
                return false;
            }
            prepareLoop(loopEvent.nextState, loopEvent.returnValue);
            return true;
        }
        return false;
    }

    public boolean loaded() {
        return mLoaded;
    }

    /**
     * Requires a bound controller. write refuses data until this asynchronous load reaches
     * STATE_LOAD_COMPLETE.
     */
    public void load() {
        serviceController().subscribe(this);

        final int nextState = STATE_LOAD_PREPARE;
        final int returnValue = 0;
        postLooperEvent(new LoopEvent(this, nextState, returnValue));
    }

    public boolean write(String data) {
        return write(data, false);
    }

    /**
     * Returns false before load completes; otherwise it queues the data and returns true.
     * forceRoll is sticky: a true request stays set until handleRollComplete clears it, and a
     * later false call cannot undo it.
     */
    public boolean write(String data, boolean forceRoll) {
        if (!mLoaded) {
            return false;
        }

        mPendingWriteData.add(data);
        if (!mForceRoll) {
            mForceRoll = forceRoll;
        }
        // A cycle still under way (subscribed until handleComplete) takes the queued data when
        // it loops back to STATE_WRITE_PREPARE.
        if (serviceController().isRegistered(this)) {
            return true;
        }
        serviceController().subscribe(this);

        final int nextState = STATE_WRITE_PREPARE;
        final int returnValue = 0;
        postLooperEvent(new LoopEvent(this, nextState, returnValue));
        return true;
    }

    /**
     * Starts at STATE_ROLL_PREPARE whether or not a cycle is already subscribed, and does not
     * check mLoaded.
     */
    public void roll() {
        mForceRoll = true; /* force roll immediately */
        serviceController().subscribe(this);

        final int nextState = STATE_ROLL_PREPARE;
        final int returnValue = 0;
        postLooperEvent(new LoopEvent(this, nextState, returnValue));
    }

    /**
     * Returns the prefixed files in the stash directory as a fixed-size list, or null when
     * File.listFiles cannot list the directory.
     */
    public List<File> listStashedFiles() {
        AppInfo.isMainThread();

        File dir = new File(mStashPath);
        final File files[] = dir.listFiles(new PrefixFilter(mFileNamePrefix));
        return files != null ? Arrays.asList(files) : null;
    }

    /**
     * Runs on the executor with the work directory's prefixed files, which may be null; a returned
     * file is reopened in append mode as the current work file.
     */
    protected abstract File onWorkFilesLoaded(File[] files);
    /**
     * Runs on the executor after each flush with the size in bytes; returning true rolls the file
     * right after the write.
     */
    protected abstract boolean onWorkFileWrote(long fileSize);
    /**
     * Runs on the executor just before stash closes the sink and moves the work file.
     */
    protected abstract void onWorkFileRoll();

    protected void drop(File file) {
        AppInfo.isMainThread();

        if (!file.delete()) {
            // a failed deletion is ignored
        }
    }

    /**
     * Moves the file into the stash directory under the same name.
     */
    protected void stash(File file) {
        AppInfo.isMainThread();

        if (!file.renameTo(new File(mStashPath, file.getName()))) {
            // a failed move is ignored
        }
    }

    private static final HashSet<String> sFileNamePrefixSet = new HashSet<String>();

    /**
     * Opens in append mode, so a reopened work file keeps its earlier bytes; a null file or a
     * FileNotFoundException yields null.
     */
    private static BufferedSink createSink(File file) {
        if (file == null) {
            return null;
        }
        try {
            return Okio.buffer(Okio.sink(new FileOutputStream(file, true)));
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    /**
     * Does nothing when no controller is bound.
     */
    private void postDataEvent(final int key) {
        EventDispatcher controller = mServiceController;
        if (controller != null) {
            controller.put(key, Extras.of(EventKeys.KEY_ROLLING_DATA, RollingData.this));
        }
    }

    /**
     * When the event's handled flag is false, the loop resumes at once on the calling thread,
     * which for the runnables is the executor thread. Otherwise the event is put to the controller
     * as event 5004, and handleMessage resumes the loop.
     */
    private void postLooperEvent(final LoopEvent loopEvent) {
        if (!loopEvent.handled) {
            prepareLoop(loopEvent.nextState, loopEvent.returnValue);
            return;
        }

        final EventDispatcher controller = mServiceController;
        if (controller != null) {
            controller.put(5004, Extras.of(EventKeys.KEY_EVENT, loopEvent));
        }
    }

    private void prepareLoop(int nextState, int in) {
        mNextState = nextState;
        doLoop(in);
    }

    /**
     * Runs states back to back: each handler sets mNextState and returns a code that becomes the
     * next handler's in. The codes are 0 to proceed, -1 for nothing to do, 1 for waiting on the
     * executor, and 2 for a roll right after a write. The loop stops on 1, or when a handler
     * leaves mNextState at STATE_NONE, as handleComplete does.
     */
    private int doLoop(int in) {
        do {
            final int curState = mNextState;
            // Reset first so that a handler which sets no next state ends the loop.
            mNextState = STATE_NONE;
            switch (curState) {
                case STATE_LOAD_PREPARE:
                    in = handleLoadPrepare(); /* => STATE_DO_LOAD */
                    break;
                case STATE_DO_LOAD:
                    in = handleDoLoad(); /* => STATE_LOAD_COMPLETE */
                    break;
                case STATE_LOAD_COMPLETE:
                    in = handleLoadComplete(in); /* => STATE_COMPLETE */
                    break;
                case STATE_WRITE_PREPARE:
                    in = handleWritePrepare(); /* => STATE_DO_WRITE, STATE_WRITE_COMPLETE */
                    break;
                case STATE_DO_WRITE:
                    in = handleDoWrite(); /* => STATE_ROLL_AFTER_WRITE, STATE_WRITE_COMPLETE */
                    break;
                case STATE_ROLL_AFTER_WRITE:
                    in = handleRollAfterWrite(); /* => STATE_WRITE_COMPLETE */
                    break;
                case STATE_WRITE_COMPLETE:
                    in = handleWriteComplete(in); /* => STATE_WRITE_PREPARE, STATE_ROLL_PREPARE, STATE_COMPLETE */
                    break;
                case STATE_ROLL_PREPARE:
                    in = handleRollPrepare(); /* => STATE_DO_ROLL, STATE_ROLL_COMPLETE */
                    break;
                case STATE_DO_ROLL:
                    in = handleDoRoll(); /* => STATE_ROLL_COMPLETE */
                    break;
                case STATE_ROLL_COMPLETE:
                    in = handleRollComplete(in); /* => STATE_WRITE_PREPARE, STATE_COMPLETE */
                    break;
                case STATE_COMPLETE:
                    in = handleComplete(in);
                    break;
                default:
                    /* ignore */
            }
        } while (in != 1 && mNextState != STATE_NONE);
        return in;
    }

    private int handleLoadPrepare() {
        // Forgets any current file and sink, because the executor picks the work file again.
        mWorkSink = null;
        mWorkFile = null;
        mNextState = STATE_DO_LOAD;
        return 0;
    }

    private int handleDoLoad() {
        SERIAL_EXECUTOR.execute(mDoLoadRunnable);
        return 1; /* waiting */
    }

    private int handleLoadComplete(int in) {
        // From here on, write accepts data.
        mLoaded = true;

        postDataEvent(5001);

        mNextState = STATE_COMPLETE;
        return in;
    }

    private final Runnable mDoLoadRunnable = new Runnable() {
        @Override
        public final void run() {
            // Both directories are ensured before listing and before any later stash rename into
            // mStashPath.
            FileUtils.ensureDirectory(mWorkPath);
            FileUtils.ensureDirectory(mStashPath);

            final PrefixFilter filter = new PrefixFilter(mFileNamePrefix);
            File dir = new File(mWorkPath);
            File[] files = dir.listFiles(filter);

            mWorkFile = onWorkFilesLoaded(files);
            // A null work file leaves the sink null, so the first write creates a new file.
            mWorkSink = createSink(mWorkFile);

            postLooperEvent(new LoopEvent(RollingData.this, STATE_LOAD_COMPLETE, 0));
        }
    };

    private int handleWritePrepare() {
        final boolean hasPendingData = !mPendingWriteData.isEmpty();
        mNextState = hasPendingData ? STATE_DO_WRITE : STATE_WRITE_COMPLETE;
        // The -1 code tells handleWriteComplete that the queue was empty.
        return hasPendingData ? 0 : -1;
    }

    private int handleDoWrite() {
        SERIAL_EXECUTOR.execute(mDoWriteRunnable);
        return 1; /* waiting */
    }

    /**
     * Does not stash. It only forgets the file and sink and posts 5002, so the next write opens a
     * new file, and its return of 2 keeps handleWriteComplete from also posting 5003.
     */
    private int handleRollAfterWrite() {
        onDataRolled();

        mNextState = STATE_WRITE_COMPLETE;
        return 2;
    }

    /**
     * Example: write("a") with no roll requested goes through WRITE_PREPARE (0) and DO_WRITE (1,
     * pause), then the runnable resumes here with 0; with an empty queue and no forced roll, this
     * posts 5003 and completes. If onWorkFileWrote returned true, the path passes through
     * ROLL_AFTER_WRITE and arrives with 2, so only 5002 is posted.
     */
    private int handleWriteComplete(int in) {
        if (in == 0 || in == 2) {
            if (!mPendingWriteData.isEmpty()) {
                // Loops back to write data queued by write calls while this cycle ran.
                mNextState = STATE_WRITE_PREPARE;
            }
            else if (mForceRoll) {
                in = 0;
                mNextState = STATE_ROLL_PREPARE;
            }
            else if (in == 0) {
                postDataEvent(5003);
                mNextState = STATE_COMPLETE;
            }
            else {
                mNextState = STATE_COMPLETE;
            }
        }
        else {
            // Reached only with -1, meaning WRITE_PREPARE found the queue empty.
            mPendingWriteData.clear();
            mNextState = STATE_COMPLETE;
        }
        return in;
    }

    private final Runnable mDoWriteRunnable = new Runnable() {
        @Override
        public final void run() {
            boolean done = false;
            if (mWorkSink == null) {
                // The name joins prefix, process id and current millis: prefix "ev" in process
                // 1234 gives ev-1234-<millis>, which PrefixFilter later matches.
                mWorkFile = new File(mWorkPath, mFileNamePrefix + "-" + AppInfo.getPid() + "-" + System.currentTimeMillis());
                mWorkSink = createSink(mWorkFile);
            }
            // If no sink could be opened, nothing is written and the data stays queued.
            if (mWorkSink != null) {
                while (!mPendingWriteData.isEmpty()) {
                    try {
                        // poll removes the entry before it is written, so an entry that throws is
                        // lost; the loop also drains entries added by write during this pass.
                        mWorkSink.writeUtf8(mPendingWriteData.poll());
                    } catch (Exception e) {
                        /* skip the failed entry */
                    }
                }
                try {
                    mWorkSink.flush();
                } catch (Exception e) {
                    /* ignore */
                }
                // The size counts flushed bytes plus anything still buffered: 4096 bytes on disk
                // and 0 buffered gives 4096.
                long fileSize = mWorkFile.length();
                Buffer buf = mWorkSink.buffer();
                done = onWorkFileWrote(fileSize + buf.size());
            }
            postLooperEvent(new LoopEvent(RollingData.this, done ? STATE_ROLL_AFTER_WRITE : STATE_WRITE_COMPLETE, 0));
        }
    };

    /**
     * Without a work file this returns -1 and skips the executor, so handleRollComplete posts no
     * 5002.
     */
    private int handleRollPrepare() {
        mForceRoll = true;
        boolean hasWorkFile = mWorkFile != null;
        mNextState = hasWorkFile ? STATE_DO_ROLL : STATE_ROLL_COMPLETE;
        return hasWorkFile ? 0 : -1;
    }

    private int handleDoRoll() {
        SERIAL_EXECUTOR.execute(mDoRollRunnable);
        return 1; /* waiting */
    }

    private int handleRollComplete(int in) {
        // Clears the sticky force flag. Only a roll that actually ran (in 0) posts 5002, and
        // queued data then starts a new write pass.
        mForceRoll = false;
        if (in == 0) {
            onDataRolled();
        }

        mNextState = !mPendingWriteData.isEmpty()
                ? STATE_WRITE_PREPARE : STATE_COMPLETE;
        return in;
    }

    private final Runnable mDoRollRunnable = new Runnable() {
        @Override
        public final void run() {
            onWorkFileRoll();
            stash();
            postLooperEvent(new LoopEvent(RollingData.this, STATE_ROLL_COMPLETE, 0));
        }
    };

    private void onDataRolled() {
        mWorkFile = null;
        mWorkSink = null;

        postDataEvent(5002);
    }

    /**
     * Leaving the dispatcher ends the cycle; a later write sees it unregistered, subscribes again
     * and starts a new one.
     */
    private int handleComplete(int in) {
        serviceController().unsubscribe(this);
        return in;
    }

    /**
     * Uses a plain startsWith, so prefix "ev" accepts both "ev-1234-5" and "events".
     */
    static final class PrefixFilter implements FilenameFilter {
        private final String prefix;

        public PrefixFilter(String prefix) {
            this.prefix = prefix;
        }

        @Override
        public final boolean accept(File dir, String filename) {
            return filename.startsWith(prefix);
        }
    }

    protected static final SerialExecutor SERIAL_EXECUTOR = SerialExecutor.INSTANCE;
    private static final String TAG = RollingData.class.getSimpleName();
    private final String mFileNamePrefix;
    private final String mWorkPath;
    private final String mStashPath;
    private boolean mLoaded;
    /**
     * A concurrent queue, because write adds entries from callers while the executor drains it.
     */
    private final ConcurrentLinkedQueue<String> mPendingWriteData = new ConcurrentLinkedQueue<String>();
    /**
     * Volatile because write and roll set it from callers while loop steps read and clear it.
     */
    private volatile boolean mForceRoll;

    private int mNextState;

    /**
     * State ids for doLoop; STATE_NONE stops the loop.
     */
    private final int STATE_NONE = 0x0;
    private final int STATE_LOAD_PREPARE = 0x1;
    private final int STATE_DO_LOAD = 0x2;
    private final int STATE_LOAD_COMPLETE = 0x3;

    private final int STATE_WRITE_PREPARE = 0x4;
    private final int STATE_DO_WRITE = 0x5;
    private final int STATE_ROLL_AFTER_WRITE = 0x6;
    private final int STATE_WRITE_COMPLETE = 0x7;

    private final int STATE_ROLL_PREPARE = 0x8;
    private final int STATE_DO_ROLL = 0x9;
    private final int STATE_ROLL_COMPLETE = 0xa;
    private final int STATE_COMPLETE = 0xb;
    /**
     * The sink and file are assigned on the executor and read by loop steps.
     */
    private BufferedSink mWorkSink;
    private File mWorkFile;
}
