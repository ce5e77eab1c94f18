/*
 * An abstract class with no members, holding neither state nor behaviour.
 */
package app.pack.sync;

public abstract class PackTypeSwitchMap {
}
