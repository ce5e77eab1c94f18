/*
 * A stateless State with one shared INSTANCE; any two EmptyState objects are equal, and hashCode
 * returns the same value each time, computed from a constant array.
 */
package app.state;

import java.util.Arrays;

import base.State;
import compare.Equality;

public final class EmptyState implements State {
    public static final EmptyState INSTANCE = new EmptyState();

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof EmptyState)) {
            return false;
        }
        EmptyState emptyState = (EmptyState) o;
        emptyState.getClass();
        // every compared property of this state is null
        return Equality.equal(null, null) && Equality.equal(null, null) && Equality.equal(null, null) && Equality.equal(null, null) && Equality.equal(null, null);
    }

    @Override
    public final int hashCode() {
        // The array holds only constants, so every instance has this same hash, which keeps it
        // consistent with equals.
        return Arrays.hashCode(new Object[]{Boolean.FALSE, Boolean.FALSE, null, Boolean.FALSE, Boolean.FALSE, null, null, null, null});
    }
}
