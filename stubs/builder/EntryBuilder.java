// Stand-in for Firebase Installations' PersistedInstallationEntry.Builder (AutoValue builder, R8-renamed):
// collects the seven fields and builds a firebase.installations.PersistedInstallation.
package builder;

import firebase.installations.PersistedInstallation;
import firebase.installations.RegistrationStatus;

public final class EntryBuilder {
    public String firebaseInstallationId;
    public RegistrationStatus registrationStatus;
    public String authToken;
    public String refreshToken;
    public Long expiresInSecs;
    public Long tokenCreationEpochInSecs;
    public String fisError;

    public EntryBuilder(int kind) {
    }

    /** Starts from an existing entry, so a changed copy can be built. */
    public EntryBuilder(PersistedInstallation entry, int kind) {
        firebaseInstallationId = entry.firebaseInstallationId;
        registrationStatus = entry.registrationStatus;
        authToken = entry.authToken;
        refreshToken = entry.refreshToken;
        expiresInSecs = entry.expiresInSecs;
        tokenCreationEpochInSecs = entry.tokenCreationEpochInSecs;
        fisError = entry.fisError;
    }

    public EntryBuilder setRegistrationStatus(RegistrationStatus status) {
        if (status == null) {
            throw new NullPointerException("Null registrationStatus");
        }
        registrationStatus = status;
        return this;
    }

    public PersistedInstallation build() {
        // The message names all three fields whichever are null, unlike the AutoValue builder,
        // which names only the missing ones.
        if (registrationStatus == null || expiresInSecs == null || tokenCreationEpochInSecs == null) {
            throw new IllegalStateException("Missing required properties: registrationStatus, expiresInSecs, tokenCreationEpochInSecs");
        }
        return new PersistedInstallation(firebaseInstallationId, registrationStatus, authToken, refreshToken,
                expiresInSecs, tokenCreationEpochInSecs, fisError);
    }
}
