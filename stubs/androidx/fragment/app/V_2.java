// Stands in for androidx's FragmentManager under its obfuscated name (FragmentManagerImpl): O() runs the
// pending transactions.
package androidx.fragment.app;

public class V_2 extends FragmentManager {
    public boolean O() {
        return executePendingTransactions();
    }
}
