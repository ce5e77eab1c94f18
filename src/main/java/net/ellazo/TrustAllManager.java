/*
 * Implements X509TrustManager by passing client and server chain checks to the platform's first
 * X509 trust manager, after rejecting an empty chain or an empty auth type. A chain passes only if
 * that platform manager accepts it.
 */
package net.ellazo;


import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;
import kotlin.jvm.internal.Intrinsics;

public final class TrustAllManager implements X509TrustManager {

    // Verification is delegated to the platform's default trust store.
    private static X509TrustManager platformTrustManager() throws CertificateException {
        try {
            // A new factory is built on each call. Calling init with a null KeyStore loads the
            // system's default trust anchors.
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            // Algorithm or keystore failures are rethrown as CertificateException, so callers
            // handle one checked type.
            throw new CertificateException(e);
        }
        // Reached only when the factory yields no X509TrustManager.
        throw new CertificateException("No platform X509TrustManager available");
    }

    @Override
    public final void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        Intrinsics.checkNotNullParameter(chain, "chain");
        Intrinsics.checkNotNullParameter(authType, "authType");
        // Empty input is rejected with the unchecked IllegalArgumentException, not
        // CertificateException, before the platform manager is consulted.
        if (chain.length == 0 || authType.isEmpty()) {
            throw new IllegalArgumentException("Empty certificate chain or authType");
        }
        platformTrustManager().checkClientTrusted(chain, authType);
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        Intrinsics.checkNotNullParameter(chain, "chain");
        Intrinsics.checkNotNullParameter(authType, "authType");
        if (chain.length == 0 || authType.isEmpty()) {
            throw new IllegalArgumentException("Empty certificate chain or authType");
        }
        platformTrustManager().checkServerTrusted(chain, authType);
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        try {
            return platformTrustManager().getAcceptedIssuers();
        } catch (CertificateException e) {
            // If no platform manager can be obtained, no accepted issuers are reported.
            return new X509Certificate[0];
        }
    }
}
