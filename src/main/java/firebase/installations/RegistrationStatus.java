/*
 * Registration states of an installation entry, from ATTEMPT_MIGRATION through REGISTER_ERROR.
 */
package firebase.installations;

public enum RegistrationStatus {
    ATTEMPT_MIGRATION,
    NOT_GENERATED,
    UNREGISTERED,
    REGISTERED,
    REGISTER_ERROR
}
