// Stand-in for Google UMP's form presenter: load(onLoaded, onFailure) hands the loaded form on, or the error
// when there is no form.
package consent.internal;

import callbacks.ShowFormCallback;
import views.TextViewHolder;

public class FormPresenter {
    private final ConsentForm form;

    public FormPresenter(ConsentForm form) {
        this.form = form;
    }

    public void load(ShowFormCallback onLoaded, TextViewHolder onFailure) {
        if (form == null) {
            onFailure.accept(new ConsentError(3, "No available form can be built.").toFormError());
        } else {
            onLoaded.accept(form);
        }
    }
}
