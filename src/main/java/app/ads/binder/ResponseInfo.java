/*
 * Read-only getters for response data passed over binder: three strings, a Bundle of extras, and
 * either a single zzw or a list of them.
 */
package app.ads.binder;

import android.os.Bundle;
import android.os.IInterface;

import com.google.android.gms.ads.internal.client.zzw;

import java.util.List;

public interface ResponseInfo extends IInterface {
    zzw getAdapterResponse();

    String getResponseId();

    Bundle getExtras();

    List getAdapterResponses();

    String getRequestId();

    String getMediationId();
}
