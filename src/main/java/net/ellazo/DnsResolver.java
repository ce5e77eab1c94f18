/*
 * Resolves a hostname for OkHttp once, times a reachability probe for each address, and caches the
 * addresses with their probe times in one list. When any address answered, the list is sorted
 * fastest first. Later lookups return the cached addresses without resolving again. The same list
 * also receives "key=value" strings from the t_2 callback a().
 */
package net.ellazo;

import kotlin.Pair;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;


import android.util.Log;

import com.facebook.t_2;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import okhttp3.Dns;
import kotlin.jvm.internal.Intrinsics;

public final class DnsResolver implements Dns, t_2 {

    /**
     * lookup fills it with Pair(InetAddress, ping in ms) entries and synchronizes on it, while a()
     * appends formatted strings.
     */
    public final ArrayList addresses;

    public DnsResolver() {
        this.addresses = new ArrayList();
    }

    public DnsResolver(ArrayList addresses) {
        this.addresses = addresses;
    }

    @Override
    public void a(String key, String value) {
        try {
            Intrinsics.checkNotNullParameter(value, "value");
            // The value is URL-encoded as UTF-8, so a("k", "a b") appends "k=a+b". A null value
            // fails the check above.
            String format = String.format(Locale.US, "%s=%s", Arrays.copyOf(new Object[]{key, URLEncoder.encode(value, "UTF-8")}, 2));
            this.addresses.add(format);
        } catch (Throwable th) {
            // Rethrows the throwable unwrapped, so the checked encoding exception needs no throws
            // clause.
            throw sneakyThrow(th);
        }
    }

    @Override
    public List lookup(String hostname) {
        List<InetAddress> result = null;
        InetAddress[] inetAddresses = null;
        Intrinsics.checkNotNullParameter(hostname, "hostname");
        synchronized (addresses) {
            // Resolution runs only while the list is empty. Once the list is filled, any hostname
            // gets the cached addresses.
            if (addresses.isEmpty()) {
                try {
                    try {
                        inetAddresses = InetAddress.getAllByName(hostname);

                        Intrinsics.checkNotNullExpressionValue(inetAddresses, "getAllByName(hostname)");
                        result = ArraysKt.toList(inetAddresses);
                    } catch (NullPointerException nullPointerException) {
                        UnknownHostException brokenLookup = new UnknownHostException("Broken system behaviour for dns lookup of " + hostname);
                        brokenLookup.initCause(nullPointerException);
                        throw brokenLookup;
                    }
                } catch (UnknownHostException unknownHostException) {
                    unknownHostException.printStackTrace();
                }
                if (result != null) {
                    boolean foundReachable = false;
                    for (InetAddress address : result) {
                        boolean reachable;
                        try {
                            long startTime = System.currentTimeMillis();
                            // Each probe waits at most 2000 ms, and its time is stored even for an
                            // unreachable address. An IOException leaves that address out of the
                            // list.
                            reachable = address.isReachable(2000);
                            int ping = (int) (System.currentTimeMillis() - startTime);
                            addresses.add(new Pair(address, Integer.valueOf(ping)));
                            if (reachable) {
                                Log.i("Server DNS", address.getHostName() + " : " + address.getHostAddress() + " PING = " + ping);
                                foundReachable = true;
                            } else {
                                Log.w("Server DNS", address.getHostName()+" : "+address.getHostAddress()+" is not Reachable with PING = "+ping);
                            }
                        } catch (IOException ioException) {
                            Log.e("Server DNS", address.getHostAddress() + " failed because " + ioException.getMessage());
                            ioException.printStackTrace();
                        }
                    }
                    if (foundReachable) {
                        ArrayList entries = addresses;
                        if (entries.size() > 1) {
                            // Sorting by ping happens only when at least one address answered. Otherwise the cache keeps probe order.
                            CollectionsKt.sortWith(entries, (a, b) -> Integer.compare((Integer) ((Pair) a).getSecond(), (Integer) ((Pair) b).getSecond()));
                        }
                    }
                }
            }
        }

        // Runs outside the lock and casts each entry to Pair, keeping the cached order.
        ArrayList cached = addresses;
        ArrayList resolved = new ArrayList(CollectionsKt.collectionSizeOrDefault(cached, 10));
        for (Object entry : cached) {
            InetAddress address = (InetAddress) ((Pair) entry).getFirst();
            resolved.add(address);
        }
        return resolved;
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
