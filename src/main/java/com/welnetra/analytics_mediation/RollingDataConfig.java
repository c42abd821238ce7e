/*
 * Packs an upload interval, a stashed-file count and a per-file size limit into an Extras object
 * keyed by the Keys constants. The fluent Builder gathers the values, and build() hands the
 * builder to the private constructor, which copies them in.
 */
package com.welnetra.analytics_mediation;

import androidx.annotation.Keep;
import com.welnetra.base_mediation.message.Extras;

@Keep
public class RollingDataConfig {
    private Extras config;

    private RollingDataConfig(Builder builder) {
        // Builder fields left unset are still passed, as null, under their keys.
        final Extras extras = Extras.of(
                Keys.KEY_UPLOAD_INTERVAL, builder.uploadInterval
        );
        extras.put(Keys.KEY_KEEP_STASHED_FILE_COUNT, builder.keepStashedFileCount);
        extras.put(Keys.KEY_MAX_PER_FILE_SIZE, builder.maxPerFileSize);
        config = extras;
    }

    public Extras getConfig() {
        return config;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Keep
    public static final class Builder {
        Long uploadInterval;
        Integer keepStashedFileCount;
        Long maxPerFileSize;

        private Builder() {
        }

        public final Builder uploadInterval(Long uploadInterval) {
            this.uploadInterval = uploadInterval;
            return this;
        }

        public final Builder keepStashedFileCount(Integer keepStashedFileCount) {
            this.keepStashedFileCount = keepStashedFileCount;
            return this;
        }

        public final Builder maxPerFileSize(Long maxPerFileSize) {
            this.maxPerFileSize = maxPerFileSize;
            return this;
        }

        /**
         * Each call builds a new object from the builder's current values, so one builder can
         * yield several configs.
         */
        public final RollingDataConfig build() {
            return new RollingDataConfig(this);
        }

    }
}
