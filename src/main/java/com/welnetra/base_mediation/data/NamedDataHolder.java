/*
 * Base class giving a ControllerHolder an immutable name fixed at construction.
 */
package com.welnetra.base_mediation.data;

import java.util.HashSet;

public abstract class NamedDataHolder  extends ControllerHolder {
    /**
     * @param name The data name.
     */
    protected NamedDataHolder(String name) {
        this.name = name;
    }

    public final String name;

    private static final HashSet<String> sNameSet =new HashSet<>();
}
