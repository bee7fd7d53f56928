/*
 * Base for component initializers: subclasses implement preInitialize, which may throw
 * ComponentNotAvailableException, and postInitialize, and may override getSubComponents.
 */
package ir.tapsell.core.internal.init;

import android.content.Context;


import java.util.List;

public abstract class TapsellComponentInitializer {
    public abstract void postInitialize(Context context);

    public abstract void preInitialize(Context context) throws ComponentNotAvailableException;

    public List<ComponentDescriptor> getSubComponents() {
        return java.util.Collections.emptyList();
    }
}
