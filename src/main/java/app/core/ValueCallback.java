package app.core;

/** A listener that takes its value both as a Kotlin function and as a ValueReceiver. */
public interface ValueCallback extends ValueReceiver, kotlin.jvm.functions.Function1<Object, Object> {
}
