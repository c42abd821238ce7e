/*
 * Holds one name/value pair from a config reply. The value is typed Object so any JSON type fits.
 */
package com.garvilin.android.base.model;

import com.google.gson.annotations.SerializedName;

public final class ConfigItem {
    @SerializedName("name")
    public String name;
    @SerializedName("value")
    public Object value;
}
