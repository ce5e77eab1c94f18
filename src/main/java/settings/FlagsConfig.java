package settings;

/** The {@link app.billing.AppFlags} holder as PaidPack reads it ({@code AppFlags.config}); it carries no state. */
public final class FlagsConfig {
}
