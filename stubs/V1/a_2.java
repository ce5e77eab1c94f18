// Stand-in for Google UMP's retry-request success callback (an R8-merged lambda class; kind 6 with the consent
// information, as app/ui/handlers/SettingsClickListener builds it): the retry is over.
package V1;

public final class a_2 implements Z2.c_2 {
    private final t2.Y_2 info;

    public a_2(int kind, t2.Y_2 info) {
        this.info = info;
    }

    @Override
    public void b() {
        info.b(false);
    }
}
