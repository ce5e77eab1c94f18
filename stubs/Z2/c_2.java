// Stand-in for Google UMP's ConsentInformation.OnConsentInfoUpdateSuccessListener (obfuscated Z2.c_2, method b()).
package Z2;

public interface c_2 {
    void b();
}
