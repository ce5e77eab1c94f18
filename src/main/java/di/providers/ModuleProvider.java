/*
 * A provider whose output depends on id: id 0 returns the string from the wrapped ConfigOptions,
 * and any other id builds a new Data.
 */
package di.providers;

import options.ConfigOptions;

import java.util.HashMap;

import provision.ValueProvider;

public final class ModuleProvider implements ValueProvider {
    public final int id;
    public final ValueProvider provider;

    public ModuleProvider(ValueProvider provider, int id) {
        this.id = id;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        switch (id) {
            case 0:
                String str = ((ConfigOptions) provider.get()).stringValue;
                if (str != null) {
                    return str;
                }
                // Id 0 never returns null; a missing string throws with the standard
                // provides-method message instead.
                throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
            default:
                DataModule module = (DataModule) provider.get();
                Data data = new Data();
                new HashMap<>();
                return data;
        }
    }
}
