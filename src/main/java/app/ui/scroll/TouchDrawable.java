/*
 * Contract for elements a DrawableView hosts: drawing, sizing in pixels, and touch input.
 */
package app.ui.scroll;

import android.graphics.Canvas;
import android.view.MotionEvent;

public interface TouchDrawable {

	void draw(Canvas canvas);

	void setSize(float width, float height);

	void onTouchEvent(MotionEvent event);

}
