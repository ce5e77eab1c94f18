/*
 * A Function1 whose type decides how the three constructor objects are read. Type 0 expects a
 * Pack, a MenuActivity and a PackPickerDialog; any other type expects a PlaytimeLayout, a
 * SaveAudioFileActivity and a PlayableButton. Objects that do not match the type fail with a
 * ClassCastException when invoke runs. invoke always returns Unit.
 */
package app.ui.handlers;

import android.content.Context;
import android.view.View;

import app.pack.sync.BasePackActivity;
import app.billing.AppFlags;
import app.billing.ForegroundWatcher;
import kotlin.jvm.functions.Function1;
import app.install.InstallTracker;
import kotlin.Unit;
import app.pack.PaidType;
import app.rensatro.PackPickerDialog;
import com.calnebex.jampad.activities.MenuActivity;
import com.calnebex.jampad.activities.SaveAudioFileActivity;
import com.calnebex.jampad.components.PlayableButton;
import com.calnebex.jampad.components.PlaytimeLayout;
import com.calnebex.jampad.ext.Pack;

public final class PackActionCallback implements Function1 {
    public final int type;
    public final Object target;
    public final BasePackActivity activity;
    public final Object extra;

    public PackActionCallback(Object obj, BasePackActivity basePackActivity, Object obj2, int i) {
        this.type = i;
        this.target = obj;
        this.activity = basePackActivity;
        this.extra = obj2;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        int i = this.type;
        Object obj2 = this.extra;
        BasePackActivity basePackActivity = this.activity;
        Object obj3 = this.target;
        switch (i) {
            case 0:
                Pack pack = (Pack) obj3;
                MenuActivity menuActivity = (MenuActivity) basePackActivity;
                PackPickerDialog packPickerDialog = (PackPickerDialog) obj2;
                // The argument is the dialog's Boolean result, and only true unlocks the pack: its
                // paid state becomes FREE, ownership is recorded under the dialog's packName, and
                // the pack is stored as the menu's pendingPack. False leaves everything unchanged.
                if ((Boolean) obj) {
                    pack.paidState.setValue(PaidType.FREE);
                    InstallTracker installTracker = AppFlags.installTracker;
                    Context applicationContext = menuActivity.getApplicationContext();
                    AppFlags.recordPackOwned(applicationContext, packPickerDialog.packName);
                    menuActivity.pendingPack = pack;
                }
                break;
            default:
                PlaytimeLayout playtimeLayout = (PlaytimeLayout) obj3;
                SaveAudioFileActivity saveAudioFileActivity = (SaveAudioFileActivity) basePackActivity;
                PlayableButton playableButton = (PlayableButton) obj2;
                boolean z = SaveAudioFileActivity.saveFlag;
                // Shows the playtime bar and hides the back button while progress updates run. It
                // then registers a PlayableButtonResetAction for the button as ForegroundWatcher's
                // end callback; the invoke argument is ignored here.
                playtimeLayout.setVisibility(View.VISIBLE);
                saveAudioFileActivity.binding.backButton.setVisibility(View.GONE);
                playtimeLayout.startProgressUpdates();
                ForegroundWatcher.INSTANCE.setEndCallback(new PlayableButtonResetAction(playableButton, 0));
                break;
        }
        return unit;
    }
}
