// Stand-in for Google UMP's ConsentRequestParameters, with the fields app/billing/ConsentManager fills.
package consent;

import debug.DebugSettings;

public class RequestParams {
    public boolean underAgeOfConsent;
    public String appId;
    public DebugSettings debugSettings;
}
