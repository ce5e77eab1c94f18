// Stands in for kotlin.Lazy under the R8 name that the app's decompiled Java uses (made by Y0.m_2.l0).
package I6;

public interface n_2<T> extends kotlin.Lazy<T> {
}
