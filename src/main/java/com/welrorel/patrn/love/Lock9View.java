/*
 * Turns a touch gesture into the pattern string and paints the grid. Node centers are computed
 * from the view's current size, onTouchEvent appends the nodes it hits to picked, and onDraw reads
 * picked and the last touch point to draw the trail and light the picked nodes.
 */
package com.welrorel.patrn.love;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 3 by 3 pattern grid. The nodes touched are numbered 1 to 9 row by row; when the finger lifts,
 * their numbers in order go to CallBack.onFinish as one string, and the grid clears.
 */
public class Lock9View extends View {
	public interface CallBack {
		void onFinish(String password);
	}

	private CallBack callBack;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final StringBuilder picked = new StringBuilder();
	private float touchX, touchY;

	public Lock9View(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStrokeWidth(8);
	}

	public void setCallBack(CallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * Gives the side of one grid cell in a square centered in the view; on 300 by 300 the cell is
	 * 100 and the centers fall at 50, 150 and 250.
	 */
	private float cell() {
		return Math.min(getWidth(), getHeight()) / 3f;
	}

	private float centerX(int node) {
		return getWidth() / 2f + (node % 3 - 1) * cell();
	}

	private float centerY(int node) {
		return getHeight() / 2f + (node / 3 - 1) * cell();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		paint.setColor(Color.YELLOW);
		for (int i = 0; i < picked.length(); i++) {
			// The digits '1' to '9' map back to node indexes 0 to 8, and the line from the last
			// picked node runs to the finger.
			int node = picked.charAt(i) - '1';
			float x = i + 1 < picked.length() ? centerX(picked.charAt(i + 1) - '1') : touchX;
			float y = i + 1 < picked.length() ? centerY(picked.charAt(i + 1) - '1') : touchY;
			canvas.drawLine(centerX(node), centerY(node), x, y, paint);
		}
		for (int node = 0; node < 9; node++) {
			paint.setColor(picked.indexOf(String.valueOf(node + 1)) < 0 ? Color.GRAY : Color.YELLOW);
			canvas.drawCircle(centerX(node), centerY(node), cell() / 6, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		touchX = event.getX();
		touchY = event.getY();
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// A gesture that picked nothing reports nothing; picked is cleared either way, so the
			// next gesture starts empty.
			if (picked.length() > 0)
				callBack.onFinish(picked.toString());
			picked.setLength(0);
		} else {
			for (int node = 0; node < 9; node++) {
				String number = String.valueOf(node + 1);
				// A node counts when the touch is within a third of a cell of its center, about 33
				// pixels on a 300 pixel grid, and only once per gesture, so crossing it again adds
				// nothing.
				if (Math.hypot(touchX - centerX(node), touchY - centerY(node)) < cell() / 3
						&& picked.indexOf(number) < 0)
					picked.append(number);
			}
		}
		invalidate();
		// Returning true keeps the rest of the gesture coming to this view.
		return true;
	}
}
