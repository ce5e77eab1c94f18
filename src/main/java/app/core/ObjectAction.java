/*
 * A Function1 that also declares a single-argument accept method with no result.
 */
package app.core;

import kotlin.jvm.functions.Function1;

public interface ObjectAction extends Function1 {
   void accept(Object value);
}
