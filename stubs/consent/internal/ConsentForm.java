// Stand-in for Google UMP's ConsentForm under the name app/billing/ConsentManager uses (see t2.k_2: the form
// opens and closes at once).
package consent.internal;

public class ConsentForm extends t2.k_2 {
}
