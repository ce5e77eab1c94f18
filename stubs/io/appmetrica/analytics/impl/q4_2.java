// Stand-in for an AppMetrica internal payload type (io.appmetrica.analytics.impl.q4_2, obfuscated), only passed
// through app/tasks/ActionRunnable to the logging stand-ins beside it.
package io.appmetrica.analytics.impl;

public class q4_2 {
}
