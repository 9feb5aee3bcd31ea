/*
 * Groups SparkAction instances so that one runAll call runs every queued action in insertion order
 * and then empties the list. The composite then does nothing until callers add to callbacks again.
 */
package com.belritra.datacapture.barcode.internal.module.spark.internal;

import java.util.ArrayList;

public final class CompositeSparkAction implements SparkAction {
    public final ArrayList<SparkAction> callbacks;

    public CompositeSparkAction() {
        callbacks = new ArrayList<>();
    }

    @Override
    public final void runAll() {
        // Actions added while running are not run in this pass
        int size = callbacks.size();
        for (int i = 0; i < size; i++) {
            callbacks.get(i).runAll();
        }
        // This line is skipped if an action throws, so the list keeps every entry, including the
        // actions that already ran.
        callbacks.clear();
    }
}
