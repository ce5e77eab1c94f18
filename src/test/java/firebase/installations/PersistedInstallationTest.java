package firebase.installations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class PersistedInstallationTest {
    @Test
    public void copyWithNewStatusDiffersOnlyThere() {
        PersistedInstallation entry = new PersistedInstallation("fid", RegistrationStatus.UNREGISTERED, null, "rt", 3600L, 10L, null);
        assertEquals(entry, entry.toBuilder().build());
        assertEquals(entry.hashCode(), entry.toBuilder().build().hashCode());
        PersistedInstallation registered = entry.toBuilder().setRegistrationStatus(RegistrationStatus.REGISTERED).build();
        assertNotEquals(entry, registered);
        assertEquals("PersistedInstallationEntry{firebaseInstallationId=fid, registrationStatus=REGISTERED, authToken=null, "
                + "refreshToken=rt, expiresInSecs=3600, tokenCreationEpochInSecs=10, fisError=null}", registered.toString());
    }
}
