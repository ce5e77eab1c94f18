package actions;

import android.view.View;

import com.calnebex.core.activities.ModActivity;
import com.calnebex.jampad.R;
import com.calnebex.jampad.activities.AgreementActivity;

import kotlin.jvm.functions.Function0;

/**
 * Small actions by kind. Made with a ModActivity it is a lazy view lookup: 0 the action button,
 * 1 the title, 2 the subtitle. Made with an AgreementActivity it runs when the agree button's
 * entrance animation ends (kind 2): the button starts pulsing unless it already does.
 */
public final class ObjectAction implements Runnable, Function0<Object> {
    public final int kind;
    public final ModActivity modActivity;
    public final AgreementActivity agreementActivity;

    public ObjectAction(ModActivity modActivity, int kind) {
        this.kind = kind;
        this.modActivity = modActivity;
        this.agreementActivity = null;
    }

    public ObjectAction(int kind, AgreementActivity agreementActivity) {
        this.kind = kind;
        this.modActivity = null;
        this.agreementActivity = agreementActivity;
    }

    @Override
    public Object invoke() {
        int id = kind == 0 ? R.id.mod_action_button : kind == 1 ? R.id.mod_title : R.id.mod_subtitle;
        View view = modActivity.findViewById(id);
        return view;
    }

    @Override
    public void run() {
        if (agreementActivity.pulseJob == null && !agreementActivity.isFinishing()) {
            agreementActivity.startButtonPulse();
        }
    }
}
