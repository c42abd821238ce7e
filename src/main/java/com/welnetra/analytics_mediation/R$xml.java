package com.welnetra.analytics_mediation;

/**
 * The value comes from the same-named field of com.garvilin.R$xml.
 */
public final class R$xml {
    public static final int provider_paths = com.garvilin.R.xml.provider_paths;
}
