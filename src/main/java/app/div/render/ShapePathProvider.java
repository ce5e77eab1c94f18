/*
 * Builds a closed outline path for a rectangle from a shape model's four corner and four edge
 * treatments. A first pass fills each side's edge path and computes two transforms per side. One
 * moves the edge from its local frame onto a rectangle corner with a quarter-turn rotation, and
 * the other is anchored at the edge's mapped end for the connector that follows it. A second pass
 * walks the sides clockwise from the top, appending each edge and connector, and when a listener
 * is given it records shadow operations into the listener's owner. Scratch paths, points and
 * matrices are instance fields, so one build must finish before another starts on the same
 * instance.
 */
package app.div.render;

import app.shape.ShapeEdgeTreatment;
import app.events.EventHandler;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.BitSet;

public final class ShapePathProvider {
    /**
     * Per-side slots indexed top, right, bottom, left, refilled on every build.
     */
    public final ShapeEdgePath[] edgeTreatments = new ShapeEdgePath[4];
    public final Matrix[] edgeTransforms = new Matrix[4];
    public final Matrix[] cornerTransforms = new Matrix[4];
    public final PointF tempPoint = new PointF();

    /**
     * Collects connectors that crossed an edge; it is merged into the result only when non-empty.
     */
    public final Path cornerPath = new Path();
    /**
     * Holds the bounds rectangle, which is subtracted from crossing connectors.
     */
    public final Path edgePath = new Path();
    public final ShapeEdgePath tempTreatment = new ShapeEdgePath();
    public final float[] tempPoints = new float[2];
    public final float[] tempPoints2 = new float[2];
    public final Path tempCornerPath = new Path();
    public final Path boundsPath = new Path();
    /**
     * Set true by the only constructor, so edge crossing is always tested.
     */
    public final boolean edgeIntersectionCheck;

    public ShapePathProvider() {
        edgeIntersectionCheck = true;
        for (int i = 0; i < 4; ++i) {
            edgeTreatments[i] = new ShapeEdgePath();
            edgeTransforms[i] = new Matrix();
            cornerTransforms[i] = new Matrix();
        }
    }

    public final void buildShapePath(
        final ErrorState shapeAppearanceModel,
        final float interpolation,
        final RectF bounds,
        final EventHandler pathListener,
        final android.graphics.Path path
    ) {
        // Clears the caller's path, so anything already in it is lost.
        path.rewind();
        cornerPath.rewind();
        edgePath.rewind();
        edgePath.addRect(bounds, Path.Direction.CW);

        for (int i = 0; i < 4; i++) {
            ShapeCornerTreatment corner;
            switch (i) {
                case 0:
                    corner = shapeAppearanceModel.topLeftCorner;
                    break;
                case 1:
                    corner = shapeAppearanceModel.topRightCorner;
                    break;
                case 2:
                    corner = shapeAppearanceModel.bottomRightCorner;
                    break;
                case 3:
                    corner = shapeAppearanceModel.bottomLeftCorner;
                    break;
                default:
                    corner = shapeAppearanceModel.topLeftCorner;
                    break;
            }

            ShapeEdgeTreatment edge;
            switch (i) {
                case 0:
                    edge = shapeAppearanceModel.topEdge;
                    break;
                case 1:
                    edge = shapeAppearanceModel.rightEdge;
                    break;
                case 2:
                    edge = shapeAppearanceModel.bottomEdge;
                    break;
                case 3:
                    edge = shapeAppearanceModel.leftEdge;
                    break;
                default:
                    edge = shapeAppearanceModel.topEdge;
                    break;
            }

            // Side i takes corner i's size: the top edge with the top-left corner, the right edge
            // with the top-right corner, and so on.
            edge.getEdgePath(interpolation, corner.getCornerSize(bounds), this.edgeTreatments[i]);
            // Gives 90 degrees for the top side, 180 for the right, 270 for the bottom and 0 for
            // the left, since (3 + 1) % 4 is 0.
            final float edgeAngle = (float) ((i + 1) % 4) * 90;
            this.edgeTransforms[i].reset();
            final PointF pe = this.tempPoint;
            // Anchors the top side at top-right, the right at bottom-right, the bottom at
            // bottom-left and the left at top-left.
            switch (i) {
                case 0:
                    pe.set(bounds.right, bounds.top);
                    break;
                case 1:
                    pe.set(bounds.right, bounds.bottom);
                    break;
                case 2:
                    pe.set(bounds.left, bounds.bottom);
                    break;
                case 3:
                    pe.set(bounds.left, bounds.top);
                    break;
                default:
                    pe.set(bounds.right, bounds.top);
                    break;
            }

            this.edgeTransforms[i].setTranslate(pe.x, pe.y);
            this.edgeTransforms[i].preRotate(edgeAngle);
            this.tempPoints[0] = this.edgeTreatments[i].endX;
            this.tempPoints[1] = this.edgeTreatments[i].endY;
            this.edgeTransforms[i].mapPoints(this.tempPoints);
            this.cornerTransforms[i].reset();
            // The connector frame starts at the edge's end point, already mapped into view
            // coordinates, and keeps the edge's rotation.
            this.cornerTransforms[i].setTranslate(this.tempPoints[0], this.tempPoints[1]);
            this.cornerTransforms[i].preRotate(edgeAngle);
        }

        int i;
        float distance;
        float angle;

        for (i = 0; i < 4; ++i) {
            this.tempPoints[0] = this.edgeTreatments[i].startX;
            this.tempPoints[1] = this.edgeTreatments[i].startY;
            this.edgeTransforms[i].mapPoints(this.tempPoints);

            // Only the first side starts with moveTo; each later side draws a line from the
            // previous connector's end, keeping the outline one contour.
            if (i == 0) {
                path.moveTo(this.tempPoints[0], this.tempPoints[1]);
            } else {
                path.lineTo(this.tempPoints[0], this.tempPoints[1]);
            }

            this.edgeTreatments[i].applyToPath(this.edgeTransforms[i], path);
            // With a listener, bit i of the owner's incompatible set is cleared and a shadow op is
            // stored with copies of the matrix and the operation list, since the scratch treatment
            // and transform are reused for the next side.
            if (pathListener != null) {
                ShapeEdgePath edgeTreatment = this.edgeTreatments[i];
                Matrix transform = this.edgeTransforms[i];
                BitSet incompatibleShadowOps = ((ShadowOpsHolder) pathListener.owner).incompatibleShadowOps;
                incompatibleShadowOps.set(i, false);
                ShadowOp[] edgeShadowOps = ((ShadowOpsHolder) pathListener.owner).edgeShadowOps;
                edgeTreatment.addConnectingShadow(edgeTreatment.endShadowAngle);
                Matrix transformCopy = new Matrix(transform);
                ArrayList operations = new ArrayList<>(edgeTreatment.shadowOperations);
                edgeShadowOps[i] = new PathShadowOp(operations, transformCopy);
            }

            // Next side clockwise; side 3 wraps to side 0.
            final int j = (i + 1) % 4;
            this.tempPoints[0] = this.edgeTreatments[i].endX;
            this.tempPoints[1] = this.edgeTreatments[i].endY;
            this.edgeTransforms[i].mapPoints(this.tempPoints);
            this.tempPoints2[0] = this.edgeTreatments[j].startX;
            this.tempPoints2[1] = this.edgeTreatments[j].startY;
            this.edgeTransforms[j].mapPoints(this.tempPoints2);
            distance = (float) Math.hypot(
                this.tempPoints[0] - this.tempPoints2[0], this.tempPoints[1] - this.tempPoints2[1]
            );
            // The gap shrinks by 0.001 and never drops below zero: a gap of 0.0005 becomes 0,
            // giving a zero-length connector.
            distance = Math.max(distance - 0.001F, 0.0F);
            this.tempPoints[0] = this.edgeTreatments[i].endX;
            this.tempPoints[1] = this.edgeTreatments[i].endY;
            this.edgeTransforms[i].mapPoints(this.tempPoints);
            if (i != 1 && i != 3) {
                angle = Math.abs(bounds.centerY() - this.tempPoints[1]);
            } else {
                angle = Math.abs(bounds.centerX() - this.tempPoints[0]);
            }

            // The connector is a zero-radius arc followed by a straight line of the gap's length,
            // drawn in the corner frame.
            this.tempTreatment.reset(0.0F, 0.0F);
            this.tempTreatment.addArc(0.0F, 270.0F, 0.0F);
            this.tempTreatment.lineTo(distance, 0.0F);
            this.tempCornerPath.reset();
            this.tempTreatment.applyToPath(this.cornerTransforms[i], this.tempCornerPath);
            // edgeIntersects replaces tempCornerPath with its intersection against the tested
            // edge, so the path's contents change during this test.
            if (this.edgeIntersectionCheck && (this.edgeIntersects(this.tempCornerPath, i) || this.edgeIntersects(
                this.tempCornerPath,
                j
            ))) {
                // A crossing connector goes into cornerPath as its own contour, starting at its
                // mapped start point, instead of being appended to the outline.
                this.tempCornerPath.op(this.tempCornerPath, this.edgePath, Path.Op.DIFFERENCE);
                this.tempPoints[0] = this.tempTreatment.startX;
                this.tempPoints[1] = this.tempTreatment.startY;
                this.cornerTransforms[i].mapPoints(this.tempPoints);
                cornerPath.moveTo(this.tempPoints[0], this.tempPoints[1]);
                this.tempTreatment.applyToPath(this.cornerTransforms[i], cornerPath);
            } else {
                this.tempTreatment.applyToPath(this.cornerTransforms[i], path);
            }

            // Corner shadow ops use bits 4 to 7, after the four edge bits.
            if (pathListener != null) {
                Matrix transform = this.cornerTransforms[i];
                ((ShadowOpsHolder) pathListener.owner).incompatibleShadowOps.set(i + 4, false);
                ShadowOp[] cornerShadowOps = ((ShadowOpsHolder) pathListener.owner).cornerShadowOps;
                this.tempTreatment.addConnectingShadow(this.tempTreatment.endShadowAngle);
                Matrix transformCopy = new Matrix(transform);
                ArrayList operations = new ArrayList<>(this.tempTreatment.shadowOperations);
                cornerShadowOps[i] = new PathShadowOp(operations, transformCopy);
            }
        }

        // cornerPath is merged in only when some connector was routed into it.
        path.close();
        cornerPath.close();
        if (!cornerPath.isEmpty()) {
            path.op(cornerPath, Path.Op.UNION);
        }
    }

    /**
     * Maps side index's edge into the scratch bounds path, replaces the given path with its
     * intersection with that edge, and returns true when the intersection's bounds are non-empty;
     * an intersection with zero height has empty bounds and yields false.
     */
    public final boolean edgeIntersects(final Path acornerPath, final int index) {
        final Path tmp = this.boundsPath;
        tmp.reset();
        this.edgeTreatments[index].applyToPath(this.edgeTransforms[index], tmp);
        final RectF bounds = new RectF();
        acornerPath.computeBounds(bounds, true);
        tmp.computeBounds(bounds, true);
        acornerPath.op(tmp, Path.Op.INTERSECT);
        acornerPath.computeBounds(bounds, true);
        return !bounds.isEmpty() || (bounds.width() > 1.0F && bounds.height() > 1.0F);
    }
}
