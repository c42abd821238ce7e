/*
 * Collects upload settings in a Builder and freezes them into an Extras map that
 * StatisticManager.onConfigRefresh reads. The map holds request headers, the write interval, the
 * batch size cap, per-name rolling-data configs and the upload host. setChannel and setDeviceId
 * are shorthand for headers under fixed keys.
 */
package com.welnetra.analytics_mediation;

import androidx.annotation.Keep;

import com.welnetra.base_mediation.message.Extras;

import java.util.HashMap;
import java.util.Map;

/**
 * 数据管家配置
 */
@Keep
public class StatisticManagerConfig {

    /**
     * 构建者模式
     *
     * @see StatisticManagerConfig
     */
    @Keep
    public static final class Builder {
        /**
         * Becomes the uploader's extra request params, replacing headers from any earlier config
         * on refresh.
         */
        final Map<String, String> header = new HashMap<>(8);
        String host;
        /**
         * Stays null unless set, and the setters ignore null input, so a null argument keeps the
         * previous value.
         */
        Long scheduleInterval;
        Long maxSizePerUpload;
        final Map<String, Extras> rollingDataConfigs = new HashMap<>(8);

        public Builder() {
        }

        /**
         * 添加请求参数
         */
        public final Builder addRequestHeader(String key, String value) {
            header.put(key, value);
            return this;
        }

        /**
         * @param name               存储简称
         * @param rollingDataConfigs 存储配置
         */
        public final Builder addRollingDataConfig(String name, RollingDataConfig rollingDataConfigs) {
            // Stores the RollingDataConfig's Extras under the name. On refresh it is applied only
            // if that name is registered.
            this.rollingDataConfigs.put(name, rollingDataConfigs.getConfig());
            return this;
        }

        /**
         * 构建配置
         */
        public final StatisticManagerConfig build() {
            return new StatisticManagerConfig(this);
        }

        /**
         * 渠道号
         */
        public final Builder setChannel(String channel) {
            addRequestHeader(DataUploader.KEY_CHANNEL, channel);
            return this;
        }

        /**
         * 设备号
         */
        public final Builder setDeviceId(String deviceId) {
            addRequestHeader(DataUploader.KEY_DEVICE, deviceId);
            return this;
        }

        /**
         * host
         */
        public final Builder setHost(String host) {
            this.host = host;
            return this;
        }

        /**
         * @param maxSize 每次上传的最大数据量
         */
        public final Builder setMaxSizePerUpload(Long maxSize) {
            if (maxSize == null) return this;
            maxSizePerUpload = maxSize;
            return this;
        }

        /**
         * @param intervals 定时写入数据的间隔
         */
        public final Builder setScheduleInterval(Long intervals) {
            if (intervals == null) return this;
            scheduleInterval = intervals;
            return this;
        }
    }

    /**
     * 构建者模式
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    private Extras config;

    /**
     * 配置参数
     */
    public Extras getConfig() {
        return config;
    }

    /**
     * 建造者模式私有化构造函数
     *
     * @param builder 构建者模式
     */
    private StatisticManagerConfig(Builder builder) {
        // Every key is written, even for fields that were never set.
        Extras config = Extras.of(Keys.KEY_REQUEST_HEADER, builder.header);
        config.put(Keys.KEY_SCHEDULE_INTERVAL, builder.scheduleInterval);
        config.put(Keys.KEY_MAX_SIZE_PER_UPLOAD, builder.maxSizePerUpload);
        config.put(Keys.KEY_ROLLING_DATA_CONFIGS, builder.rollingDataConfigs);
        config.put(Keys.KEY_UPLOAD_HOST, builder.host);
        this.config = config;
    }
}
