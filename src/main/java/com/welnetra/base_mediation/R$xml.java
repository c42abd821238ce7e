/*
 * Re-exports one XML resource id from the referenced R.xml class.
 */
package com.welnetra.base_mediation;

public final class R$xml {
    public static final int provider_paths = com.garvilin.R.xml.provider_paths;
}
