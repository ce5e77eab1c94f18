/*
 * Immutable record of a stored installation entry: id, registration status, auth and refresh
 * tokens, token lifetime and creation time in seconds, and an error string. toBuilder passes this
 * entry to a new EntryBuilder for making changed copies. equals and hashCode cover the same seven
 * fields, treating null strings as equal only to null and hashing them as 0, so equal entries hash
 * alike. toString prints every field.
 */
package firebase.installations;

import builder.EntryBuilder;

import text.StringBuilders;

public final class PersistedInstallation {
    public static final int DEFAULT_VALUE = 0;
    public final String authToken;
    public final long expiresInSecs;
    public final String fisError;
    public final String firebaseInstallationId;
    public final String refreshToken;
    public final RegistrationStatus registrationStatus;
    public final long tokenCreationEpochInSecs;

    static {
        EntryBuilder builder = new EntryBuilder(13);
        builder.tokenCreationEpochInSecs = 0L;
        builder.setRegistrationStatus(RegistrationStatus.ATTEMPT_MIGRATION);
        builder.expiresInSecs = 0L;
        builder.build();
    }

    /**
     * registrationStatus must be non-null, since equals and hashCode call methods on it without a
     * check; the strings may be null.
     */
    public PersistedInstallation(String str, RegistrationStatus registrationStatus, String str2, String str3, long j, long j2, String str4) {
        this.firebaseInstallationId = str;
        this.registrationStatus = registrationStatus;
        this.authToken = str2;
        this.refreshToken = str3;
        this.expiresInSecs = j;
        this.tokenCreationEpochInSecs = j2;
        this.fisError = str4;
    }

    public final EntryBuilder toBuilder() {
        return new EntryBuilder(this, 0);
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof PersistedInstallation)) {
            return false;
        }
        PersistedInstallation other = (PersistedInstallation) obj;
        String str = this.firebaseInstallationId;
        if (str == null) {
            if (other.firebaseInstallationId != null) {
                return false;
            }
        } else if (!str.equals(other.firebaseInstallationId)) {
            return false;
        }
        // registrationStatus is compared with its own equals; enum constants compare by identity.
        if (!this.registrationStatus.equals(other.registrationStatus)) {
            return false;
        }
        String str2 = this.authToken;
        if (str2 == null) {
            if (other.authToken != null) {
                return false;
            }
        } else if (!str2.equals(other.authToken)) {
            return false;
        }
        String str3 = this.refreshToken;
        if (str3 == null) {
            if (other.refreshToken != null) {
                return false;
            }
        } else if (!str3.equals(other.refreshToken)) {
            return false;
        }
        // The two long fields are compared by exact value.
        if (this.expiresInSecs != other.expiresInSecs || this.tokenCreationEpochInSecs != other.tokenCreationEpochInSecs) {
            return false;
        }
        String str4 = this.fisError;
        if (str4 == null) {
            if (other.fisError != null) {
                return false;
            }
        } else if (!str4.equals(other.fisError)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        String str = this.firebaseInstallationId;
        // Each step XORs the next field's hash into the running value and multiplies by 1000003,
        // wrapping on overflow; for example, a null id starts the chain at 1000003 * 1000003
        // truncated to int.
        int hashCode = ((str == null ? 0 : str.hashCode()) ^ 1000003) * 1000003;
        int hashCode2 = (hashCode ^ this.registrationStatus.hashCode()) * 1000003;
        String str2 = this.authToken;
        int hashCode3 = (hashCode2 ^ (str2 == null ? 0 : str2.hashCode())) * 1000003;
        String str3 = this.refreshToken;
        int hashCode4 = (hashCode3 ^ (str3 == null ? 0 : str3.hashCode())) * 1000003;
        long j = this.expiresInSecs;
        long j2 = this.tokenCreationEpochInSecs;
        String str4 = this.fisError;
        // Longs fold to int as x ^ (x >>> 32), the same as Long.hashCode, and fisError is XORed in
        // last with no multiply after it.
        return (str4 != null ? str4.hashCode() : 0) ^ (((hashCode4 ^ (int) (j ^ (j >>> 32))) * 1000003 ^ (int) (j2 ^ (j2 >>> 32))) * 1000003);
    }

    public final String toString() {
        // The printed type name is PersistedInstallationEntry, not this class's name.
        StringBuilder sb = new StringBuilder("PersistedInstallationEntry{firebaseInstallationId=");
        sb.append(this.firebaseInstallationId);
        sb.append(", registrationStatus=");
        sb.append(this.registrationStatus);
        sb.append(", authToken=");
        sb.append(this.authToken);
        sb.append(", refreshToken=");
        sb.append(this.refreshToken);
        sb.append(", expiresInSecs=");
        sb.append(this.expiresInSecs);
        sb.append(", tokenCreationEpochInSecs=");
        sb.append(this.tokenCreationEpochInSecs);
        sb.append(", fisError=");
        return StringBuilders.finish(sb, this.fisError, "}");
    }
}
