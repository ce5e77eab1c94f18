// Stand-in for an R8-merged file-name filter (Crashlytics' report filters): kind 8 keeps a session's ordinary
// event files ("event..." not marked high-priority with a trailing "_"); other kinds keep visible files.
package com.facebook.internal;

import java.io.File;
import java.io.FilenameFilter;

public final class C_2 implements FilenameFilter {
    private final int kind;

    public C_2(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean accept(File dir, String name) {
        if (kind == 8) {
            return name.startsWith("event") && !name.endsWith("_");
        }
        return !name.startsWith(".");
    }
}
