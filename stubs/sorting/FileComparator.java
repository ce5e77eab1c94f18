// Stand-in for Crashlytics' file orderings: kind 6 puts the most recently modified first, others order by name.
package sorting;

import java.io.File;
import java.util.Comparator;

public final class FileComparator implements Comparator<File> {
    private final int kind;

    public FileComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(File a, File b) {
        return kind == 6 ? Long.compare(b.lastModified(), a.lastModified()) : a.getName().compareTo(b.getName());
    }
}
