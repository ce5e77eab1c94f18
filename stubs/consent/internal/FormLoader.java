// Stand-in for Google UMP's form loader: `form` is the form to load, build() gives what presents it.
package consent.internal;

public class FormLoader {
    public ConsentForm form;

    public Built build() {
        return new Built(new FormPresenter(form));
    }

    public static final class Built {
        public final LazyProvider presenter;

        Built(FormPresenter presenter) {
            this.presenter = new LazyProvider(presenter);
        }
    }
}
