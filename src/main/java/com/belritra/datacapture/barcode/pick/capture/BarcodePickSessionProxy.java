/*
 * Describes the pick session view that is backed by NativeBarcodePickPublicSession. It offers JSON
 * serialization plus four non-null sets for added and tracked entries, two holding strings and two
 * holding TrackedObject values. Each getter names the session property it reads.
 */
package com.belritra.datacapture.barcode.pick.capture;

import com.belritra.datacapture.barcode.batch.data.TrackedObject;
import com.belritra.datacapture.barcode.internal.module.pick.capture.NativeBarcodePickPublicSession;
import com.belritra.datacapture.tools.internal.sdk.ProxyAdapter;
import com.belritra.datacapture.tools.internal.sdk.ProxyFunction;

import java.util.Set;

import org.jetbrains.annotations.NotNull;

@ProxyAdapter(NativeBarcodePickPublicSession.class)
public interface BarcodePickSessionProxy {
    /**
     * Declared with ProxyFunction and no property name, unlike the four getters below.
     */
    @NotNull
    @ProxyFunction
    public String toJson();

    @NotNull
    @ProxyFunction(property = "addedItems")
    public Set<String> getAddedItems();

    @NotNull
    @ProxyFunction(property = "addedObjects")
    public Set<TrackedObject> getAddedObjects();

    @NotNull
    @ProxyFunction(property = "trackedItems")
    public Set<String> getTrackedItems();

    @NotNull
    @ProxyFunction(property = "trackedObjects")
    public Set<TrackedObject> getTrackedObjects();
}
