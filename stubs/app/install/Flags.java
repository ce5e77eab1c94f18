// Stand-in for GMS measurement's flag list (zzbn): the flags the upload and parameter tasks read.
package app.install;

public final class Flags {
    public static final Flag<Boolean> CLEAR_EMPTY_PARAMS = new Flag<>("clear_empty_params", true);
    public static final Flag<Boolean> BACKFILL_PARAMS = new Flag<>("backfill_params", true);
    public static final Flag<Boolean> BATCH_UPLOAD = new Flag<>("batch_upload", true);
    public static final Flag<Boolean> UPLOAD_BY_AGE = new Flag<>("upload_by_age", false);
    public static final Flag<Boolean> SCHEDULE_AFTER_UPLOAD = new Flag<>("schedule_after_upload", true);
    public static final Flag<Integer> MAX_UPLOAD_BATCHES = new Flag<>("max_upload_batches", 10);
    public static final Flag<Integer> MAX_APP_UPLOAD_BATCHES = new Flag<>("max_app_upload_batches", 5);
    /** 28 days in milliseconds. */
    public static final Flag<Long> UPLOAD_MAX_AGE = new Flag<>("upload_max_age", 2419200000L);

    private Flags() {
    }
}
