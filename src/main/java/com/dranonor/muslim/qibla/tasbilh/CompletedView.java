/*
 * Draws a circular progress ring. The ring has a filled inner disc, a full-circle track stroked
 * just outside it and, when progress is above zero, a clockwise arc from 12 o'clock that sweeps
 * progress percent of 360 degrees. Sizes and colours are read once from XML attributes in the
 * constructor and set into the paints. After that, setProgress is the only way to change what is
 * drawn.
 */
package com.dranonor.muslim.qibla.tasbilh;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dranonor.muslim.qibla.R;

public class CompletedView extends View {
	private float radius;
	private float strokeWidth;
	private float arcRadius;
	private int fillColor;
	private int progressColor;
	private int trackColor;

	private int progress;

	private Paint progressPaint;
	private Paint fillPaint;
	private Paint trackPaint;

	public CompletedView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
		initPaints();
	}

	private void readAttributes(Context context, AttributeSet attrs) {
		// Attributes are read by their position in the TasksCompletedView styleable array, so
		// indices 0 to 4 must match the order of that array. Missing values fall back to 80 and 10
		// pixels and to white.
		TypedArray attArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TasksCompletedView, 0, 0);
		radius = attArray.getDimension(1, 80);
		strokeWidth = attArray.getDimension(4, 10);
		fillColor = attArray.getColor(0, Color.WHITE);
		progressColor = attArray.getColor(3, Color.WHITE);
		trackColor = attArray.getColor(2, Color.WHITE);
		// The stroke is centred on the arc, so moving the arc out by half a stroke makes the
		// ring's inner edge meet the filled circle. With the defaults 80 and 10, the arc runs at
		// 85 and the ring covers 80 to 90.
		arcRadius = radius + strokeWidth / 2;
	}

	private void initPaints() {
		// internal fill circle paint
		fillPaint = new Paint();
		fillPaint.setAntiAlias(true);
		fillPaint.setColor(fillColor);
		fillPaint.setStyle(Paint.Style.FILL);

		// background of the progress track (circle)
		trackPaint = new Paint();
		trackPaint.setAntiAlias(true);
		trackPaint.setColor(trackColor);
		trackPaint.setStyle(Paint.Style.STROKE);
		trackPaint.setStrokeWidth(strokeWidth);

		// progress paint
		progressPaint = new Paint();
		progressPaint.setAntiAlias(true);
		progressPaint.setColor(progressColor);
		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setStrokeWidth(strokeWidth);

		//percentage circle text

		Paint completedTextPaint = new Paint();
		completedTextPaint.setAntiAlias(true);
		completedTextPaint.setStyle(Paint.Style.FILL);
		completedTextPaint.setColor(progressColor);
		completedTextPaint.setTextSize(radius / 2);

		completedTextPaint.getFontMetrics();

	}

	@Override
	protected void onDraw(Canvas canvas) {

		int halfWidth = getWidth() / 2;
		int halfHeight = getHeight() / 2;

		// inner circle
		canvas.drawCircle(halfWidth, halfHeight, radius, fillPaint);

		// background of progress circle
		RectF rect = new RectF();
		rect.left = halfWidth - arcRadius;
		rect.top = halfHeight - arcRadius;
		// halfWidth - arcRadius + arcRadius * 2 equals halfWidth + arcRadius, so the rectangle is
		// a square of side 2 * arcRadius centred on the view.
		rect.right = halfWidth - arcRadius + arcRadius * 2;
		rect.bottom = halfHeight - arcRadius + arcRadius * 2;
		canvas.drawArc(rect, 0, 360, false, trackPaint);

		// Zero or negative progress draws only the track.
		if (progress > 0) {
			// progress arc, starting from the top
			RectF progressRect = new RectF();
			progressRect.left = halfWidth - arcRadius;
			progressRect.top = halfHeight - arcRadius;
			progressRect.right = halfWidth - arcRadius + arcRadius * 2;
			progressRect.bottom = halfHeight - arcRadius + arcRadius * 2;
			// Canvas angles grow clockwise from 3 o'clock, so -90 starts at the top. Progress 25
			// gives a 90 degree sweep ending at 3 o'clock, and 100 gives a full ring. Values above
			// 100 are not clamped here.
			canvas.drawArc(progressRect, -90, (float) progress / 100 * 360f, false, progressPaint);
		}
	}

	/**
	 * postInvalidate lets this be called off the UI thread; the new value appears on the next
	 * frame.
	 */
	public void setProgress(int progress) {
		this.progress = progress;
		postInvalidate();
	}
}
