/*
 * Keeps the app's set of ProductPackage objects and links their products to a billing client that
 * is built lazily on first use. Packages added here have their stored products indexed by product
 * id in productsById, so purchase results can reach the matching SavedProduct. startConnection
 * begins client setup only when the network callback reports a connection and setup is neither
 * done nor running. readyFlag and setupStarted are the shared state that other classes check
 * before querying. Purchases from live updates or from queries both go through onPurchasesUpdated
 * into handlePurchase, which records each SKU in ownedSkus and marks the product purchased.
 */
package app;


import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.U_2;

import app.div.binding.RewardedShowTask;
import app.listeners.RunnableSetNotifier;

import callbacks.PurchaseResultCallback;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.b_2;
import com.android.billingclient.api.j_2;
import com.android.billingclient.api.s_2;
import com.android.billingclient.api.t_2;
import com.android.billingclient.api.u_2;
import com.android.billingclient.api.w_2;
import com.google.android.play.core.appupdate.ObservableValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import tasks.MainThreadTask;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Set membership follows ProductBase.equals, so two packages with the same name count as one, and
 * the second add is rejected along with its products.
 */
public abstract class BillingData extends HashSet
        implements t_2, s_2 {
    public static final int STATE_IDLE;

    public final Context context;
    public final String cacheKey;
    /**
     * Built on the first getPrefs call by the Data supplier with selector 0; the billing client
     * holder uses selector 1 in the same way.
     */
    public final Lazy prefs;
    /**
     * Maps a product id to its SavedProduct; filled by addProduct and addAll and read by
     * handlePurchase. A later package holding the same product id replaces the earlier entry.
     */
    public final HashMap<String, SavedProduct> productsById;
    public final Lazy billingClient;
    /**
     * Set to true just before client setup begins, so a second startConnection won't begin another
     * setup while one is running.
     */
    public final ObservableValue setupStarted;
    public int counter;
    public boolean connected;
    /**
     * SKUs seen in purchases, split into subscription and in-app sets, with the set itself holding
     * SKUs whose type was not given.
     */
    public final PurchaseSets ownedSkus;
    /**
     * Starts false; product queries run at once only when it reads true, and otherwise wait for a
     * listener call with true.
     */
    public final ObservableValue readyFlag;
    /**
     * Created with this object and the context; startConnection reads its connected field.
     */
    public final NetworkStateCallback connectivity;

    static {
        STATE_IDLE = 0;
    }

    public BillingData(Context context) {
        this.context = context;
        this.cacheKey = "memo";
        this.prefs = LazyKt.lazy(new Data(this, 0));
        this.productsById = new HashMap<>();
        this.billingClient = LazyKt.lazy(new Data(this, 1));
        Boolean bool = Boolean.FALSE;
        this.setupStarted = new ObservableValue(11, bool);
        this.ownedSkus = new PurchaseSets();
        this.readyFlag = new ObservableValue(11, bool);
        this.connectivity = new NetworkStateCallback(this, context);

        // The task is posted to the main looper, so it runs after the constructor has returned
        // rather than inside it.
        Runnable broadcastTask = new MainThreadTask(29, this);
        Handler handler = new Handler(context.getMainLooper());

        Log.d("BillingData", "Is init");
        handler.post(broadcastTask);
    }

    /**
     * Adds one package. Only a new package has its stored products indexed and is then attached,
     * which queries details at once when readyFlag is true. Returns false for a package whose name
     * is already present.
     */
    public final boolean addProduct(ProductPackage element) {
        Intrinsics.checkNotNullParameter(element, "element");
        boolean isAdded = super.add(element);
        if (isAdded) {
            HashMap<String, SavedProduct> map = this.productsById;
            ArrayList<SavedProduct> products = element.getStoredProducts();
            ArrayList list2Map = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(products, 10));
            for (SavedProduct product : products) {
                list2Map.add(new kotlin.Pair(product.productId, product));
            }
            // toMap with a destination copies the id/product pairs into productsById rather than
            // building a new map.
            kotlin.collections.MapsKt.toMap(list2Map, map);

            ProductBase[] products2 = element.products;
            Intrinsics.checkNotNullParameter(products2, "<this>");
            // Only the first entry is checked, so an empty array or a nested ProductPackage in
            // first place takes the second log message.
            boolean isProduct = (products2.length == 0 ? null : products2[0]) instanceof SavedProduct;

            String str;
            if (isProduct) {
                str = "Added product: " + element.name + ": is Product";
                Log.d("BillingData", str);
            } else {
                str = "Added product " + element.name + ": is not purchases";
                Log.d("BillingData", str);
            }
            element.attach(this);
        }
        return isAdded;
    }

    @Override
    public final boolean add(Object obj) {
        return addProduct((ProductPackage) obj);
    }

    @Override
    public final boolean addAll(Collection collection) {
        Intrinsics.checkNotNullParameter(collection, "elements");
        ArrayList<SavedProduct> uninitiatedProducts = new ArrayList<SavedProduct>();
        for (ProductPackage productPackage : (Iterable<ProductPackage>) collection) {
            boolean isAdded = super.add(productPackage);
            if (isAdded) {
                productPackage.detach(this);
                ArrayList<SavedProduct> products = productPackage.getStoredProducts();
                kotlin.collections.CollectionsKt.addAll(products, uninitiatedProducts);
                HashMap<String, SavedProduct> map = this.productsById;
                ArrayList array = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(products, 10));
                for (SavedProduct product : products) {
                    array.add(new kotlin.Pair(product.productId, product));
                }
                kotlin.collections.MapsKt.toMap(array, map);
                ProductBase[] products2 = productPackage.products;
                Intrinsics.checkNotNullParameter(products2, "<this>");
                boolean isProduct = (products2.length == 0 ? null : products2[0]) instanceof SavedProduct;

                String str;
                if (isProduct) {
                    str = "Added product: " + productPackage.name + ": is Product";
                    Log.d("BillingData", str);
                } else {
                    str = "Added product " + productPackage.name + ": is not purchases";
                    Log.d("BillingData", str);
                }
            }
        }

        ObservableValue readyFlag = this.readyFlag;
        if (((Boolean)readyFlag.k()).booleanValue()) {
            this.initPurchases(uninitiatedProducts);
        } else {
            ((RunnableSetNotifier)readyFlag.d).add((Function1) ready -> { if ((Boolean) ready) initPurchases(uninitiatedProducts); return null; });
        }
        return !uninitiatedProducts.isEmpty();
    }

    /**
     * Records every SKU of the purchase in ownedSkus and marks the matching product purchased. A
     * type of subs or inapp picks that sub-set; null, as passed from onPurchasesUpdated, or any
     * other text puts the SKU in the shared set. SKUs with no entry in productsById are only
     * recorded.
     */
    public final void handlePurchase(Purchase purchase, String type) {
        ArrayList<String> purchaseSkus = (ArrayList<String>) purchase.a();
        for (String sku : purchaseSkus) {
            PurchaseSets availableProducts = this.ownedSkus;

            // Unknown or missing types are recorded in the shared set
            HashSet targetSet = availableProducts;

            if (Intrinsics.areEqual(type, "subs")) {
                targetSet = availableProducts.subscriptionSkus;
            } else if (Intrinsics.areEqual(type, "inapp")) {
                targetSet = availableProducts.inAppSkus;
            }

            targetSet.add(sku);

            SavedProduct baseProduct = productsById.get(sku);
            if (baseProduct != null) {
                baseProduct.onPurchased(purchase);
            }
        }
    }


    /**
     * The first call builds the client through the lazy holder, and every later call returns that
     * same instance.
     */
    public final b_2 getBillingClient() {
        Object value = this.billingClient.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (b_2) value;
    }


    @Override
    public final boolean contains(Object obj) {
        boolean isPackage = obj instanceof ProductPackage;
        if (isPackage) {
            return super.contains((ProductPackage)obj);
        }
        return false;
    }

    public final SharedPreferences getPrefs() {
        Object value = this.prefs.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (SharedPreferences)value;
    }


    /**
     * Begins setup only when connected, not ready, and no setup is running; otherwise it logs the
     * reasons. Example: ready but offline logs "Client is ready and internet not connection" as a
     * warning, while ready and online logs "Client is ready" as info.
     */
    public final void startConnection() {
        boolean connected = this.connectivity.connected;
        Object flag = this.readyFlag.k();
        boolean ready = (Boolean)flag;
        flag = (Boolean)this.setupStarted.k();
        boolean setupRunning = (Boolean)flag;

        boolean issue = true;
        if (!connected || ready || setupRunning) {
            issue = false;
        }

        String[] reasons;
        if (issue) {
            // setupStarted is raised before the client call, so any repeated startConnection sees
            // the setup as running.
            this.setupStarted.o(Boolean.TRUE);
            Log.d("BillingData", "Client start setup");
            b_2 billingClient = this.getBillingClient();
            billingClient.g((ShapeModelState)new ShapeModelState(this));
        } else {
            // Collect why setup is skipped; a missing connection is logged as a warning
            reasons = new String[]{};
            if (ready) {
                reasons = (String[])Arrays.copyOf(reasons, 1);
                reasons[0] = "ready";
            }
            if (setupRunning) {
                int size = reasons.length;
                reasons = (String[])Arrays.copyOf(reasons, size + 1);
                reasons[size] = "already start connected";
            }
            if (!connected) {
                int size = reasons.length;
                reasons = (String[])Arrays.copyOf(reasons, size + 1);
                reasons[size] = "internet not connection";
                issue = true;
            }
            // Reasons are joined with " and " and no limit, in the order ready, already started,
            // offline.
            String logic = "Client is " + kotlin.collections.ArraysKt.joinToString(reasons, " and ", "", "", -1, "...", null);
            if (issue) {
                Log.w("BillingData", logic);
            } else {
                Log.i("BillingData", logic);
            }
        }
    }


    /**
     * From the given products, picks only in-app ones that have no details yet and whose request
     * has not started, marks each as started, and sends one combined details request for them.
     * Products of type subs are never picked here and are left to SavedProduct.queryDetails. An
     * empty selection returns before anything is logged or sent.
     */
    public final void initPurchases(Collection collection) {
        Object obj;
        Iterable iterable = (Iterable)collection;
        ArrayList<Object> arrayList = new ArrayList();
        Iterator iterator = iterable.iterator();
        while (iterator.hasNext()) {
            obj = iterator.next();
            SavedProduct savedProduct = (SavedProduct)obj;
            boolean shouldInit = savedProduct.productDetails.k() != null;
            if (!shouldInit && !(Boolean) savedProduct.initStarted.k() && Intrinsics.areEqual(savedProduct.productType, "inapp")) {
                shouldInit = true;
            } else {
                shouldInit = false;
            }
            if (shouldInit) {
                // Marking before the request means a later call with the same products, or a later
                // queryDetails, skips them.
                savedProduct.initStarted.o(Boolean.TRUE);
            }
            if (!shouldInit) continue;
            arrayList.add(obj);
        }
        if (!(arrayList.isEmpty() ^ true)) return;
        String string = "Purchases list will be init: ".concat(kotlin.collections.CollectionsKt.joinToString(arrayList, ", ", "", "", -1, "...", new ProductFormatter(0)));
        Log.d("BillingData", string);
        U_2 queryProductDetailsParams = new U_2();
        ArrayList arrayList2 = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(arrayList, 10));
        Iterator iterator2 = arrayList.iterator();
        while (iterator2.hasNext()) {
            SavedProduct savedProduct = (SavedProduct)iterator2.next();
            u_2 productQueryBuilder = new u_2();
            // Each query entry carries the product id and its type, for example id p1 with type
            // inapp.
            productQueryBuilder.a = savedProduct.productId;
            productQueryBuilder.b = savedProduct.productType;

            obj = productQueryBuilder.a();
            arrayList2.add(obj);
        }
        queryProductDetailsParams.D(arrayList2);
        w_2 params = queryProductDetailsParams.v();
        b_2 billingClient = getBillingClient();
        // The callback task receives this object and the selected list, and the request goes out
        // through the client's e method.
        RewardedShowTask resTask = new RewardedShowTask(this, 9, arrayList);
        billingClient.e(params, resTask);
    }


    @Override
    public final void onPurchasesUpdated(j_2 billingResult, List purchases) {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        if (billingResult.a == 0 && purchases != null) {
            for (Purchase purchase : (List<Purchase>) purchases) {
                if ((purchase.c.optInt("purchaseState", 1) != 4 ? 1 : 2) == 2) {
                    Toast.makeText(this.context, "Your purchase is pending, it may take some time...", Toast.LENGTH_LONG).show();
                }

                Log.d("BillingData", "onPurchasesUpdated purchase: " + purchase);
                if (purchase.c.optInt("purchaseState", 1) != 4) {
                    if (purchase.c.optBoolean("acknowledged", true)) {
                        handlePurchase(purchase, (String) null);
                    } else {
                        b_2 billingClient = this.getBillingClient();
                        // The token field is read first, with purchaseToken used when token is
                        // absent.
                        String token = purchase.c.optString("token", purchase.c.optString("purchaseToken"));
                        if (token == null) {
                            throw new IllegalArgumentException("Purchase token must be set");
                        }
                        U.u_2 consumeParams = new U.u_2(1, 0);
                        consumeParams.c = token;

                        billingClient.a(consumeParams, new PurchaseResultCallback(this, purchase, null, 10));
                    }
                }
            }
        }
    }

    @Override
    public final void onQueryPurchasesResponse(j_2 billingResult, List list) {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        Intrinsics.checkNotNullParameter(list, "purchases");
        this.onPurchasesUpdated(billingResult, list);
    }

    @Override
    public final boolean remove(Object obj) {
        boolean isPackage = obj instanceof ProductPackage;
        if (isPackage) {
            return super.remove((ProductPackage)obj);
        }
        return false;
    }
}
