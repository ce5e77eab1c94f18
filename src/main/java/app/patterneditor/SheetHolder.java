/*
 * Keeps a single final reference to a pattern editor sheet and has no behaviour of its own.
 */
package app.patterneditor;

import com.calnebex.jampad.components.bottomSheet.PatternEditorSheet;

public final class SheetHolder {
    public final PatternEditorSheet sheet;

    public SheetHolder(PatternEditorSheet sheet) {
        super();
        this.sheet = sheet;
    }
}
