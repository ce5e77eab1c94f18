/*
 * Exposes one shared PerfLogger, obtained once when the class initializes.
 */
package perf.di;

import perf.api.PerfComponent;

import perf.logging.PerfLogger;

public final class LoggerHolder implements PerfComponent {
    public static final PerfLogger logger = PerfLogger.getInstance();
}
