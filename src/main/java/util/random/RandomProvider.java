package util.random;

import U5.Z_2;

import X6.a_2;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class RandomProvider extends a_2 {

    @Override
    public final Random a() {
        ThreadLocalRandom current = ThreadLocalRandom.current();
        Z_2.j(current, "current(...)");
        return current;
    }
}
