/*
 * Handles a catalog download outcome, chosen by kind. A parsed catalog string replaces
 * PackCatalog.catalogCache, inheriting the old cache's listeners and running them, and the raw
 * text is saved to PackBase.json. An unparseable string or a failure reloads the local catalog,
 * and a failure is also recorded with Crashlytics.
 */
package app.billing;



import android.content.Context;

import app.core.ObjectAction;

import app.pack.sync.PackRegistry;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;

import util.EnumUtils;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class ResultHandler implements ObjectAction {
    // 0 handles a downloaded catalog string, anything else a download failure
    public final int kind;
    public final Context context;

    public ResultHandler(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final void accept(Object o) {
        try {
            int kind = this.kind;
            Context context = this.context;
            switch (kind) {
                case 0: {
                    String str = (String) o;
                    Intrinsics.checkNotNullParameter(str, "result");
                    PackCatalog packCatalog = PackCatalog.INSTANCE;
                    PackRegistry syncCatalogNew = packCatalog.parseCatalog(context, str);
                    if (syncCatalogNew == null) {
                        packCatalog.reloadLocal(context);
                    } else {
                        // Listeners move over before the new registry is published, so subscribers
                        // of the old cache hear of the new one.
                        syncCatalogNew.setListeners(PackCatalog.catalogCache.getListeners());
                        PackCatalog.catalogCache = syncCatalogNew;
                        syncCatalogNew.getListeners().run();
                        File catalogFile = new File(context.getFilesDir(), "PackBase.json");
                        // FileWriter replaces any earlier file contents.
                        Writer fw = new FileWriter(catalogFile);
                        try {
                            fw.write(str);
                        } catch (Throwable e) {
                            // On a write error the writer goes to closeFinally with that error
                            // before the error is rethrown.
                            EnumUtils.closeFinally(fw, e);
                            throw e;
                        }
                        EnumUtils.closeFinally(fw, null);
                    }
                    return;
                }
                default: {
                    Throwable e = (Throwable) o;
                    Intrinsics.checkNotNullParameter(e, "result");
                    FirebaseCrashlytics.getInstance().recordException(e);
                    PackCatalog.INSTANCE.reloadLocal(context);
                    return;
                }
            }
        } catch (Throwable thrown) {
            // Any Throwable, including an IOException from the write, escapes unwrapped although
            // accept declares none.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final Object invoke(Object o) {
        Object unit = Unit.INSTANCE;
        switch (kind) {
            case 0:
                // The cast happens here, so a wrong argument type fails before accept runs.
                accept((String) o);
                return unit;
            default:
                accept((Throwable) o);
                return unit;
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic erasure turns the cast into a no-op, so the throw compiles for any Throwable;
        // the declared return is never reached.
        throw (T) thrown;
    }
}
