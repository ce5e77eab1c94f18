/*
 * Collects the distinct values of a k11's items, optionally limited to one zz type. The private a
 * flattens the item lists of every d00 group returned by c() into one list, drops items of other
 * types, maps each yz to its a() value and returns them as a set. The public a accepts every type,
 * b keeps only BLOCK and c only BLOCK_INNER_AD. When c() returns null the result is an empty set.
 */
package com.yandex.mobile.ads.impl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptySet;

import kotlin.jvm.internal.Intrinsics;

public final class l11 {
    private static Set a(k11 nativeAdPrivate, zz filterType) {
        Iterable<d00> assetGroups = nativeAdPrivate.c();
        if (assetGroups != null) {
            ArrayList items = new ArrayList();
            for (d00 assetGroup : assetGroups) {
                CollectionsKt.addAll(items, assetGroup.a());
            }
            // Keep only the items of the requested type, or all of them when no type is given
            ArrayList filtered = new ArrayList();
            Iterator it = items.iterator();
            while (it.hasNext()) {
                yz item = (yz) it.next();
                zz type = item.b();
                // A null filter skips this test, so every item is kept.
                if (filterType != null && type != filterType) {
                    continue;
                }
                filtered.add(item);
            }
            // Presized to the filtered count; collectionSizeOrDefault falls back to 10 only for a
            // non-collection.
            ArrayList values = new ArrayList(CollectionsKt.collectionSizeOrDefault(filtered, 10));
            Iterator it2 = filtered.iterator();
            while (it2.hasNext()) {
                values.add(((yz) it2.next()).a());
            }
            // toSet removes duplicate values and keeps the order of first occurrence.
            return CollectionsKt.toSet(values);
        }
        return EmptySet.INSTANCE;
    }

    public static Set a(k11 nativeAdPrivate) {
        Intrinsics.checkNotNullParameter(nativeAdPrivate, "nativeAdPrivate");
        return a(nativeAdPrivate, null);
    }

    public static Set b(k11 nativeAdPrivate) {
        Intrinsics.checkNotNullParameter(nativeAdPrivate, "nativeAdPrivate");
        return a(nativeAdPrivate, zz.BLOCK);
    }

    public static Set c(k11 nativeAdPrivate) {
        Intrinsics.checkNotNullParameter(nativeAdPrivate, "nativeAdPrivate");
        return a(nativeAdPrivate, zz.BLOCK_INNER_AD);
    }
}
