/*
 * Declares a single method through which an implementer receives a Material shape appearance
 * model.
 */
package app.div.render;

public interface ShapeAppearanceAware {
    void setShapeAppearanceModel(final com.google.android.material.shape.ShapeAppearanceModel shapeAppearanceModel);
}
