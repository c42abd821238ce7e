/*
 * Writes text records for registered rolling-data names on the main thread and schedules periodic
 * rolls. writeRollingData writes directly once a data object is loaded. Before that it buffers
 * texts in pendingLogs and starts a load, and a later 5001 message for that data flushes the
 * buffer. A 5003 message marks the name dirty and re-arms one alarm whose broadcast rolls every
 * dirty name. A 5002 message clears the dirty mark and forwards a StashRequest (4001). Messages
 * are matched to a name by the identity of the UploadableRollingData instance in rollingDataMap.
 */
package com.welnetra.analytics_mediation;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.welnetra.analytics_mediation.model.UploadableRollingData;
import com.welnetra.base_mediation.EventDispatcher;
import com.welnetra.base_mediation.MainThread;
import com.welnetra.base_mediation.MessageHandler;
import com.welnetra.base_mediation.SharedPrefs;
import com.welnetra.base_mediation.android.CollectionUtils;
import com.welnetra.base_mediation.android.Validator;
import com.welnetra.base_mediation.data.RollingData;
import com.welnetra.base_mediation.message.Extras;
import com.welnetra.base_mediation.receiver.OneShotReceiver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

class RollingDataCollector implements MessageHandler {

    private static final String logTag = "a";
    static String getTag() {
        return logTag;
    }

    /**
     * 定时刷新log数据到磁盘的Tick时间间隔
     */
    private static final long writeIntervalMillis = TimeUnit.MINUTES.toMillis(1);
    /**
     * 定时写入广播的Action
     */
    private static final String writeTickAction = RollingDataCollector.class.getName() + ".WriteTick";

    final EventDispatcher serviceController;
    /**
     * Filled by StatisticManager.register. Names absent from this map are ignored by writes and
     * rolls.
     */
    final Map<String, UploadableRollingData> rollingDataMap;
    /**
     * Concurrent because it is written inside main-thread runnables and removed in handleMessage.
     */
    private final Map<String, List<String>> pendingLogs;
    /**
     * Names that were written since their last roll or stash, waiting for the next tick.
     */
    private final Set<String> dirtyNames;
    /**
     * Names with a buffered text that asked for a roll. Used on the main thread only.
     */
    private final Set<String> forcedNames = new HashSet<>();
    /**
     * 定时写入的广播接收者，滚动所有待写入的数据
     */
    private final OneShotReceiver writeTickReceiver = new OneShotReceiver(writeTickAction) {
        @Override
        public final void onReceived() {
            getTag();
            Object[] args = {dirtyNames.size()};
            // Names no longer registered are skipped, and the whole set is cleared after the pass.
            final Iterator<String> iterator = dirtyNames.iterator();
            while (iterator.hasNext()) {
                String next = iterator.next();
                if (rollingDataMap.containsKey(next)) {
                    final UploadableRollingData uploadableRollingData = rollingDataMap.get(next);
                    uploadableRollingData.roll();
                }
            }
            dirtyNames.clear();
        }
    };
    /**
     * 定时刷新时间
     */
    long writeIntervalCurrent;

    /**
     * @param serviceController 消息分发器
     */
    public RollingDataCollector(EventDispatcher serviceController) {
        this.serviceController = serviceController;
        this.rollingDataMap = new HashMap<>();
        this.pendingLogs = new ConcurrentHashMap<>();
        this.dirtyNames = new HashSet<>();
        // Subscribing here means messages for registered data reach this collector as soon as it
        // exists.
        this.serviceController.subscribe(this);
        this.writeIntervalCurrent = writeIntervalMillis;
    }

    @Override
    public boolean handleMessage(int eventType, Extras data, Extras eventSource) {
        UploadableRollingData instance = data.get(Keys.KEY_ROLLING_DATA, null);
        if (instance == null) return false;
        String rollingDataName = null;
        // Linear scan by reference equality. An instance that was never registered yields no name
        // and returns false.
        Set<Map.Entry<String, UploadableRollingData>> entries = rollingDataMap.entrySet();
        for (Map.Entry<String, UploadableRollingData> entry : entries) {
            if (entry.getValue() == instance) {
                rollingDataName = entry.getKey();
                break;
            }
        }
        if (Validator.isNullOrEmpty(rollingDataName)) return false;
        switch (eventType) {
            case 5002:
                // Removing the dirty mark keeps the next tick from rolling data that is already
                // being stashed.
                dirtyNames.remove(rollingDataName);
                StashRequest req = new StashRequest(rollingDataName, instance);
                serviceController.put(req.eventType, Extras.of(Keys.KEY_EVENT, req));
                return true;
            case 5001:
                // Buffered texts are joined with no separator and written with mayUpload true when
                // one of them asked for a roll. If the data is still not loaded, they are buffered
                // again as one entry.
                List<String> logToFlush = pendingLogs.remove(rollingDataName);
                if (!CollectionUtils.isEmpty(logToFlush)) {
                    StringBuilder builder = new StringBuilder();
                    for (String s : logToFlush) {
                        builder.append(s);
                    }
                    // remove both reads and clears the roll flag for this name.
                    writeRollingData(rollingDataName, builder.toString(), forcedNames.remove(rollingDataName));
                }
                return true;
            // 数据刷新触发
            case 5003:
                Object[] args = {rollingDataName};
                dirtyNames.add(rollingDataName);
                // Read on every 5003, so a refreshed interval applies from the next schedule.
                long interval = writeIntervalCurrent;
                Intent tick = new Intent();
                tick.setAction(writeTickAction);
                OneShotReceiver buffer = writeTickReceiver;
                Context ctx = SharedPrefs.context;
                // The same request code and action give the same PendingIntent each time, so
                // cancel drops the previously armed alarm. With a 60s interval, 5003 messages at
                // 0s and 40s leave a single tick at 100s.
                PendingIntent scheduledIntent = PendingIntent.getBroadcast(ctx, 0, tick, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                // Android 33 and newer require an explicit export flag on runtime receivers.
                if (Build.VERSION.SDK_INT >= 33) ctx.registerReceiver(buffer, buffer.filter, Context.RECEIVER_NOT_EXPORTED);
                else ctx.registerReceiver(buffer, buffer.filter);
                AlarmManager service = (AlarmManager) SharedPrefs.context.getSystemService(Context.ALARM_SERVICE);
                service.cancel(scheduledIntent);
                long triggerElapsed = SystemClock.elapsedRealtime() + interval;
                // ELAPSED_REALTIME does not wake the device, so a tick due during sleep fires at
                // the next wake.
                service.set(AlarmManager.ELAPSED_REALTIME, triggerElapsed, scheduledIntent);
                return true;
            default:
                return false;
        }
    }

    /**
     * 写入数据
     *
     * @param rollingDataName 存储简称
     * @param text            数据
     * @param mayUpload       是否强制滚动
     */
    public final void writeRollingData(final String rollingDataName, final String text, final boolean mayUpload) {
        // Names that were never registered are dropped silently.
        if (!rollingDataMap.containsKey(rollingDataName)) {
            return;
        }
        // Runs on the main thread, so forcedNames and the loaded check are not raced.
        MainThread.post(new Runnable() {
            @Override
            public final void run() {
                RollingData data = rollingDataMap.get(rollingDataName);
                if (data.loaded()) {
                    data.write(text, mayUpload);
                    return;
                }
                // 尚未加载完成时先缓存，加载完成后再写入
                if (!TextUtils.isEmpty(text)) {
                    List<String> pendingLog = pendingLogs.get(rollingDataName);
                    // load is called only when the first buffered entry is created, so repeated
                    // writes before loading finishes do not reload.
                    if (pendingLog == null) {
                        pendingLog = new ArrayList<>();
                        pendingLogs.put(rollingDataName, pendingLog);
                        data.load();
                    }
                    pendingLog.add(text);
                    if (mayUpload) forcedNames.add(rollingDataName);
                }
            }
        });
    }
}
