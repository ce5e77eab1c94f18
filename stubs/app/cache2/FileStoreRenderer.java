// Stands in for two library classes that R8 merged under the name app.cache2.FileStoreRenderer:
// Firebase Crashlytics' FileStore (the crash-report folders under one root and small file helpers) and DivKit's
// text-range background painter (resolves a range's border and background and paints rounded rectangles).
package app.cache2;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import app.field.parse.BackgroundStyle;
import app.field.parse.BorderStyle;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import values.ExpressionProperty;

public final class FileStoreRenderer {
    public final Object sessionsDir;
    public final Object reportsDir;
    public final Object priorityReportsDir;
    /** Crashlytics: the native-reports folder; DivKit: the eight corner radii in pixels (float[]) or null. */
    public final Object radiiOrNativeReportsDir;
    private final Canvas canvas;
    private final Paint fill;
    private final Paint stroke;

    public FileStoreRenderer(File root) {
        File base = new File(root, ".crashlytics.v3");
        sessionsDir = mkdirs(new File(base, "sessions"));
        reportsDir = mkdirs(new File(base, "reports"));
        priorityReportsDir = mkdirs(new File(base, "priority-reports"));
        radiiOrNativeReportsDir = mkdirs(new File(base, "native-reports"));
        canvas = null;
        fill = null;
        stroke = null;
    }

    private static File mkdirs(File dir) {
        dir.mkdirs();
        return dir;
    }

    /** A mutable list of the files; none for null. */
    public static List asList(File[] files) {
        return files == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(files));
    }

    /** Deletes a file or a folder with everything in it. */
    public static void deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    /** The file in the session's folder, the folder made if needed. */
    public File getSessionFile(String sessionId, String fileName) {
        return new File(mkdirs(new File((File) sessionsDir, sessionId)), fileName);
    }

    public FileStoreRenderer(DisplayMetrics metrics, BorderStyle border, BackgroundStyle background, Canvas canvas,
                             ExpressionProperty resolver) {
        this.sessionsDir = null;
        this.reportsDir = null;
        this.priorityReportsDir = null;
        this.canvas = canvas;
        float[] radii = null;
        Paint strokePaint = null;
        if (border != null && border.cornerRadius != null) {
            radii = new float[8];
            Arrays.fill(radii, dp(border.cornerRadius.resolve(resolver), metrics));
        }
        if (border != null && border.strokeColor != null && border.strokeWidth != null) {
            strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setColor(((Number) border.strokeColor.resolve(resolver)).intValue());
            strokePaint.setStrokeWidth(dp(border.strokeWidth.resolve(resolver), metrics));
        }
        Paint fillPaint = null;
        if (background != null && background.color != null) {
            fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            fillPaint.setColor(((Number) background.color.resolve(resolver)).intValue());
        }
        this.radiiOrNativeReportsDir = radii;
        this.stroke = strokePaint;
        this.fill = fillPaint;
    }

    private static float dp(Object value, DisplayMetrics metrics) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ((Number) value).floatValue(), metrics);
    }

    /** Fills, then strokes, the rectangle with the given corner radii (none when radii is null). */
    public void draw(float[] radii, float left, float top, float right, float bottom) {
        Path path = new Path();
        path.addRoundRect(new RectF(left, top, right, bottom), radii != null ? radii : new float[8], Path.Direction.CW);
        if (fill != null) {
            canvas.drawPath(path, fill);
        }
        if (stroke != null) {
            canvas.drawPath(path, stroke);
        }
    }
}
