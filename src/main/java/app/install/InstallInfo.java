package app.install;

/** The {@link app.billing.AppFlags} holder under the name some callers read it by ({@code AppFlags.installInfo}); it carries no state. */
public final class InstallInfo {
}
