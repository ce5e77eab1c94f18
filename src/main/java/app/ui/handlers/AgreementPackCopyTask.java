/*
 * Copies the asset files of the catalog's last-chance pack into that pack's directory on device
 * storage, as a coroutine body that runs to completion in one call without suspending. invoke
 * builds a fresh instance through create and then runs invokeSuspend. That body lists the asset
 * folder, copies each missing file through AgreementActivity.copyAssetToFile, and reports any
 * IOException to Crashlytics instead of throwing it.
 */
package app.ui.handlers;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.calnebex.jampad.activities.AgreementActivity;

import java.io.File;
import java.io.IOException;

import com.calnebex.jampad.ext.Pack;
import app.billing.PackCatalog;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class AgreementPackCopyTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AgreementActivity activity;

    public AgreementPackCopyTask(AgreementActivity agreementActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = agreementActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new AgreementPackCopyTask(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((AgreementPackCopyTask) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        PackCatalog.INSTANCE.getClass();
        Pack pack2 = PackCatalog.lastChancePack;
        int i = AgreementActivity.ZERO;
        AgreementActivity agreementActivity = this.activity;
        agreementActivity.getClass();
        try {
            // The asset folder name comes from the pack's string form. For a pack whose toString
            // is X, files are read from packs/X and copied under the same names into this
            // directory.
            File fDir = pack2.packDir.getFile(agreementActivity);
            String[] listFiles = agreementActivity.getAssets().list("packs/" + pack2);
            if (listFiles != null) {
                for (String str : listFiles) {
                    File fileCreateFile = new File(fDir, str);
                    // Files that already exist are left untouched, so running the task again only
                    // fills gaps. An IOException on one file ends the loop: files already copied
                    // are kept and the remaining ones are skipped.
                    if (!fileCreateFile.exists()) {
                        AgreementActivity.copyAssetToFile(agreementActivity, "packs/" + pack2 + "/" + str, fileCreateFile);
                    }
                }
            }
        } catch (IOException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return Unit.INSTANCE;
    }
}
