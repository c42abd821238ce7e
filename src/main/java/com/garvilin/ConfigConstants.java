/*
 * Holds one shared constant, a default flag value of 1.
 */
package com.garvilin;

public final class ConfigConstants {
    public static final Integer defaultFlag = 1;//默认值
}
