/*
 * Runs a state machine that uploads stashed data one queued delegate at a time. For each delegate
 * it lists stashed files on a background executor, reads them into batches capped by an estimated
 * byte size, posts each batch over HTTP and, once the delegate is finished, posts a completion
 * mark. Each step reports its next state as a LoopEvent. handleEvent runs a step at once when the
 * event is not flagged handled; otherwise it posts the event as 3001 through the dispatcher, and
 * handleMessage picks it up there. The background tasks and the HTTP callback share
 * currentDelegate, pendingFiles and uploadingFiles. The loop ends in state 5, which unsubscribes
 * the uploader, and StatisticManager subscribes it again when a new delegate is queued.
 */
package com.welnetra.analytics_mediation;

import android.text.TextUtils;
import android.util.Log;

import com.welnetra.analytics_mediation.impl.UploadDelegate;
import com.welnetra.base_mediation.EventDispatcher;
import com.welnetra.base_mediation.MessageHandler;
import com.welnetra.base_mediation.android.CollectionUtils;
import com.welnetra.base_mediation.event.LoopEvent;
import com.welnetra.base_mediation.message.Extras;
import com.welnetra.base_mediation.http.WrappingInterceptor;
import com.welnetra.base_mediation.threading.SerialExecutor;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.File;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

class DataUploader implements MessageHandler {

    private static final String logTag = "b";

    static String getTag() {
        return logTag;
    }

    static final String KEY_CHANNEL = "channel";
    static final String KEY_DEVICE = "deviceId";
    private static final String KEY_APPID = "appId";
    private static final String KEY_SECRET = "secret";
    private static final String DEFAULT_URL = "https://collector.example";

    private String secret;
    private String appId;
    String serverUrl;

    /**
     * 每次上传的最大数据量，默认512KB
     */
    long maxBatchBytes = 512 * 1024L;

    final EventDispatcher dispatcher;
    private final OkHttpClient httpClient;
    /**
     * Concurrent because StatisticManager offers delegates from its own message handling while
     * state 1 polls them.
     */
    final Queue<UploadDelegate> delegateQueue;
    /**
     * Filled by listStashedTask, drained by uploadTask, and checked by the HTTP callback to decide
     * whether another batch round is needed.
     */
    private final Queue<File> pendingFiles = new ArrayDeque<>();
    /**
     * Maps a rolling-data name to the delegate class that StatisticManager builds reflectively.
     * Entries are written by register.
     */
    final Map<String, Class<? extends UploadDelegate>> delegateClasses;
    /**
     * Holds the files whose lines went into the current request, so that they can be deleted after
     * the response.
     */
    private List<File> uploadingFiles;
    /**
     * Volatile because it is set by the state machine and read on the executor thread and the HTTP
     * callback thread.
     */
    private volatile UploadDelegate currentDelegate;

    /**
     * 状态机当前状态
     */
    private int state;

    /**
     * 请求参数
     */
    final Map<String, String> requestParams;

    /**
     * @param appId       产品应用id
     * @param secret      密钥
     * @param dispatcher  广播控制器
     */
    public DataUploader(EventDispatcher dispatcher, String appId, String secret) {
        this.dispatcher = dispatcher;
        final OkHttpClient.Builder okhttpBuilder = new OkHttpClient.Builder();
        okhttpBuilder.connectTimeout(5L, TimeUnit.SECONDS);
        okhttpBuilder.readTimeout(10L, TimeUnit.SECONDS);
        // 拦截器
        okhttpBuilder.addInterceptor(new WrappingInterceptor());
        // Allowing CLEARTEXT next to MODERN_TLS lets the configured upload URL be plain http as
        // well as https.
        okhttpBuilder.connectionSpecs(Arrays.asList(new ConnectionSpec[]{ConnectionSpec.MODERN_TLS, ConnectionSpec.CLEARTEXT}));
        this.httpClient = okhttpBuilder.build();
        delegateQueue = new ConcurrentLinkedQueue<>();
        delegateClasses = new HashMap<>();
        requestParams = new HashMap<>();
        this.appId = appId;
        this.secret = secret;
        // Needs appId and secret assigned first, because it copies both into requestParams.
        putCredentials();
        serverUrl = DEFAULT_URL;
    }

    @Override
    public boolean handleMessage(int eventType, Extras data, Extras eventSource) {
        // Only event 3001 carries loop events for this state machine.
        if (eventType != 3001) return false;
        LoopEvent event = data.get(Keys.KEY_EVENT, null);
        if (event == null) return false;
        // Events for another loop owner return false so that other handlers can take them.
        if (!event.matches(this)) return false;
        setStateAndRun(event.nextState, event.returnValue);
        return true;
    }

    /**
     * 运行在后台线程中
     */
    private final Runnable uploadTask = new Runnable() {
        @Override
        public final void run() {
            currentDelegate.getDataProcessor().onStart();
            uploadingFiles = new ArrayList<>();
            List<String> lines = new ArrayList<>(pendingFiles.size());
            long logVolume = 0;
            while (!pendingFiles.isEmpty()) {
                File currentFile = pendingFiles.poll();
                // Missing or unreadable files are polled and dropped for this round. They are not
                // added to uploadingFiles, so they are never deleted here.
                if (!currentFile.exists() || !currentFile.canRead()) continue;
                List<String> processed = currentDelegate.getDataProcessor().readLines(currentFile);
                if (CollectionUtils.isEmpty(processed)) continue;
                lines.addAll(processed);
                uploadingFiles.add(currentFile);
                // 计算volume
                Iterator<String> it = processed.iterator();
                while (it.hasNext()) {
                    String next = it.next();
                    // Size is estimated as 2 bytes per char. For example, 1000 lines of 300 chars
                    // give 600,000, which exceeds the default 524,288 and stops the batch. The
                    // check runs after a whole file is added, so a batch can pass the cap by one
                    // file. Files not yet read stay in pendingFiles for the next state-3 round.
                    logVolume += next.length() * 2;
                }
                if (logVolume > maxBatchBytes) {
                    break;
                }
            }
            // 批量上传
            if (!uploadingFiles.isEmpty()) {
                final String url = currentDelegate.getRequestUrl();
                // An empty URL jumps to state 5 with -1. That ends the loop without a mark, and
                // any queued delegates stay queued.
                if (TextUtils.isEmpty(url)) {
                    handleEvent(new LoopEvent(DataUploader.this, 5, -1));
                    return;
                }
                final String tag = getTag();
                Object[] args = {url};
                if (Log.isLoggable("TRACKING", Log.DEBUG)) {
                    Log.d("TRACKING", String.format("[" + tag + "]Final logging url[%s]", args));
                }
                RequestBody body = currentDelegate.getDataProcessor().buildRequestBody(lines);
                if (body == null) {
                    handleEvent(new LoopEvent(DataUploader.this, 5, -1));
                    return;
                }
                OkHttpClient client = httpClient;
                final Request.Builder builder = new Request.Builder();
                builder.url(url);
                builder.post(body);
                // The call is asynchronous, and uploadCallback chooses the next state.
                client.newCall(builder.build()).enqueue(uploadCallback);
                return;
            }
            // When no file yielded lines, the loop jumps to state 5 with 0, which skips the
            // state-4 mark.
            handleEvent(new LoopEvent(DataUploader.this, 5, 0));
        }
    };

    private void setStateAndRun(int nextState, int retVal) {
        state = nextState;
        runStateMachine(retVal);
    }

    /**
     * 状态：1 取出下一个委托，2 列出暂存文件，3 上传，4 委托处理完毕，5 解除订阅
     */
    private int runStateMachine(int retVal) {
        // Steps chain synchronously until a step hands work to a background thread (retVal 1) or
        // no next state is set (state 0).
        do {
            final int currentState = state;
            // Resetting to 0 first means a case that sets no next state, such as 5, ends the loop.
            state = 0;
            switch (currentState) {
                case 1:
                    // 读取下一个委托
                    currentDelegate = delegateQueue.poll();
                    state = 2;
                    retVal = 0;
                    break;
                case 2:
                    // 在后台线程中列出本地暂存文件，放入 pendingFiles
                    pendingFiles.clear();
                    SerialExecutor.INSTANCE.execute(listStashedTask);
                    // Returning 1 leaves the loop, and listStashedTask resumes it through
                    // handleEvent.
                    retVal = 1;
                    break;
                case 3:
                    SerialExecutor.INSTANCE.execute(uploadTask);
                    retVal = 1;
                    break;
                case 4: {
                    // 上传成功则记录上传时间，并检查是否有下一个委托
                    int nextState = 5;
                    // Only a 0 result counts as a finished delegate. In that case an UploadMark
                    // (event 3002) is posted, which StatisticManager uses to store the upload
                    // time, and the next delegate is tried. Any other result goes to state 5.
                    if (retVal == 0) {
                        UploadDelegate doneJob = currentDelegate;
                        UploadMark mark = new UploadMark(doneJob.getName(), doneJob);
                        dispatcher.put(mark.eventType, Extras.of(Keys.KEY_EVENT, mark));
                        if (!delegateQueue.isEmpty()) {
                            nextState = 1;
                        }
                    }
                    currentDelegate = null;
                    state = nextState;
                    break;
                }
                case 5:
                    // The uploader is unsubscribed here, and StatisticManager subscribes it again
                    // when it queues the next delegate.
                    dispatcher.unsubscribe(this);
                    break;
                default:
                    break;
            }
        } while (retVal != 1 && state != 0);
        return retVal;
    }

    final void handleEvent(LoopEvent event) {
        if (!event.handled) {
            setStateAndRun(event.nextState, event.returnValue);
            return;
        }
        dispatcher.put(3001, Extras.of(Keys.KEY_EVENT, event));
    }

    /**
     * 运行在后台线程中
     */
    private final Runnable listStashedTask = new Runnable() {
        @Override
        public final void run() {
            // Runs on SerialExecutor. The result is 3 when files exist, and 4 otherwise, which
            // counts as a finished delegate.
            List<File> files = currentDelegate.getPendingData().listStashedFiles();
            // 放入待上传文件，等待上传
            boolean hasFiles = files != null && !files.isEmpty();
            if (hasFiles) pendingFiles.addAll(files);
            handleEvent(new LoopEvent(DataUploader.this, hasFiles ? 3 : 4, 0));
        }
    };

    private final Callback uploadCallback = new Callback() {

        // The response is null when the call failed, and the delegate receives that null.
        private void handleResponse(Response resp) {
            getTag();
            Object[] args = {resp != null ? resp.code() : -1, resp != null ? resp.message() : "null resp"};
            boolean abort = currentDelegate.handleUploadResponse(resp);
            // Files are deleted only when the delegate's handler returns true. Otherwise they stay
            // on disk.
            if (abort) {
                // 上传成功后删除已上传的文件
                for (File f : uploadingFiles) {
                    if (f.delete()) {
                        getTag();
                        Object[] objs = {f.getAbsolutePath()};
                    }
                }
            }
            // Files left behind by the size cap trigger another state-3 batch. Otherwise the
            // delegate moves to state 4.
            boolean hasMore = !pendingFiles.isEmpty();
            handleEvent(new LoopEvent(DataUploader.this, hasMore ? 3 : 4, 0));
        }

        @Override
        public final void onFailure(Call call, IOException e) {
            handleResponse(null);
        }

        @Override
        public final void onResponse(Call call, Response response) throws IOException {
            handleResponse(response);
        }
    };

    /**
     * Called from the constructor, and again by onConfigRefresh after it clears the params so that
     * configured headers are laid over the credentials.
     */
    final void putCredentials() {
        requestParams.put(KEY_APPID, appId);
        requestParams.put(KEY_SECRET, secret);
    }
}
