/*
 * Immutable id and name of one category tab. It implements Serializable so it can be put in an
 * Intent or Bundle as a serializable extra.
 */
package com.pelribex.ecom.ui.catrgoryScreens;

import java.io.Serializable;

/**
 * A category tab: its id and name.
 */
public class ModelCategoryData implements Serializable {
    private final String id;
    private final String name;

    public ModelCategoryData(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
