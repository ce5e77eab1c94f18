// Stands in for kotlin.LazyKt.lazy under the R8 name that the app's decompiled Java calls: l0(initializer) hands
// on to LazyKt.lazy (synchronized) and returns it as an I6.n_2.
package Y0;

import I6.n_2;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class m_2 {
    private m_2() {
    }

    public static <T> n_2<T> l0(Function0<? extends T> initializer) {
        Lazy<T> lazy = LazyKt.lazy(initializer);
        return new n_2<T>() {
            @Override
            public T getValue() {
                return lazy.getValue();
            }

            @Override
            public boolean isInitialized() {
                return lazy.isInitialized();
            }
        };
    }
}
