package di.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import options.ConfigOptions;

import org.junit.Test;

public class ModuleProviderTest {
    @Test
    public void providesTheOptionsStringAndRejectsNull() {
        assertEquals("id", new ModuleProvider(() -> new ConfigOptions("id"), 0).get());
        NullPointerException e = assertThrows(NullPointerException.class, () -> new ModuleProvider(() -> new ConfigOptions(null), 0).get());
        assertEquals("Cannot return null from a non-@Nullable @Provides method", e.getMessage());
    }
}
