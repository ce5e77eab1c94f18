/*
 * Backs Kotlin's platform random with ThreadLocalRandom, fetched fresh on each getImpl call, so
 * each calling thread uses its own generator.
 */
package util.random;


import kotlin.random.AbstractPlatformRandom;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;
import kotlin.jvm.internal.Intrinsics;

public final class RandomProvider extends AbstractPlatformRandom {

    @Override
    public final Random getImpl() {
        ThreadLocalRandom current = ThreadLocalRandom.current();
        Intrinsics.checkNotNullExpressionValue(current, "current(...)");
        return current;
    }
}
