/*
 * Draws a full-size overlay with a status line over a red or green background, chosen each time
 * the overlay is shown. Below the status line it shows either a secondary text line or YES/NO
 * buttons. show() picks a mode: 0 is a plain message, 1 is a percentage fed by updateProgress, and
 * 2 is a YES/NO prompt. Becoming visible starts a Timer that runs a poll task every 25 ms, and
 * hiding cancels that timer; detaching from the window hides the view. onSizeChanged scales the
 * paints and places the buttons from the view height, and onDraw relies on those values.
 */
package com.mideto.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import app.text.TextLabel;
import app.text.TypefaceCache;
import app.touch.ProgressHandler;
import app.usb.UsbPollTask;
import view.ViewUtils;

import com.mideto.cyutils.MainActivity;
import com.mideto.cyutils.R;

import java.io.File;
import java.util.Timer;

public class WarningViewProgress extends FrameLayout {
	public final Paint titlePaint;
	public final Paint secondaryPaint;
	public int centerX;
	public int baselineY;

	// Text bounds
	public final Rect titleBounds;
	public final Rect secondaryBounds;

	/**
	 * Starts empty so onSizeChanged can measure a title before show() is ever called.
	 */
	public volatile String title = "";
	public String secondaryText = "";

	// Progress
	public volatile int progress;
	public volatile int total;

	// Refresh timer
	public Timer animationTimer;
	public long shownTime;
	public long lastUpdateTime;
	public volatile long lastFrameTime;

	// Message / progress
	public volatile String statusText;
	/**
	 * Mode 0 is a plain message, 1 is percentage progress and 2 is a YES/NO prompt. Only mode 2
	 * draws buttons and reacts to touch.
	 */
	public volatile int state;

	public final ProgressHandler frameUpdater = new ProgressHandler(this);

	// Buttons
	public final TextLabel yesButton;
	public final TextLabel noButton;

	public WarningViewProgress(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Text paints
		this.titlePaint = ViewUtils.createPaint(Color.WHITE, Paint.Style.FILL, 180);
		if (!isInEditMode()) {
			this.titlePaint.setTypeface(TypefaceCache.getTypeface(getContext(), "fonts" + File.separator + "bender.ttf"));
		}
		this.titlePaint.setTextSize(14f);
		this.titlePaint.setAntiAlias(true);
		this.titlePaint.setTextAlign(Paint.Align.CENTER);

		this.secondaryPaint = ViewUtils.createPaint(Color.WHITE, Paint.Style.FILL, 180);
		if (!isInEditMode()) {
			this.secondaryPaint.setTypeface(TypefaceCache.getTypeface(getContext(), "fonts" + File.separator + "bender.ttf"));
		}
		this.secondaryPaint.setTextSize(14f);
		this.secondaryPaint.setAntiAlias(true);
		this.secondaryPaint.setTextAlign(Paint.Align.CENTER);

		this.titleBounds = new Rect();
		this.secondaryBounds = new Rect();
		this.progress = 0;
		this.total = 0;

		// Init buttons
		this.yesButton = new TextLabel("YES");
		this.yesButton.textPaint = titlePaint;
		Rect yesButtonBounds = new Rect();
		// Height is measured now, with the title paint still at its starting size of 14.
		yesButton.textPaint.getTextBounds(yesButton.text, 0, yesButton.text.length(), yesButtonBounds);
		yesButton.textHeight = yesButtonBounds.height();
		yesButton.borderPaint = null;

		this.noButton = new TextLabel("NO");
		this.noButton.textPaint = titlePaint;
		Rect noButtonBounds = new Rect();
		noButton.textPaint.getTextBounds(noButton.text, 0, noButton.text.length(), noButtonBounds);
		noButton.textHeight = noButtonBounds.height();
		noButton.borderPaint = null;

		// This goes through the override below. The view starts out VISIBLE, so the equality check
		// passes, no timer exists yet to cancel, and the view ends up GONE.
		this.setVisibility(GONE);
	}

	public final void updateProgress(int progress) {
		// With no total (modes 0 and 2) the call is ignored, which also avoids dividing by zero.
		// For example, title "Copy" with progress 30 of 120 gives "Copy (25%) ...".
		if (total == 0) {
			return;
		}
		this.progress = progress;
		this.statusText = title + " (" + (this.progress * 100 / total) + "%) ...";
	}

	public final void show(int state, int color, String title, int total) {
		if (color == Color.RED) {
			this.setBackgroundResource(R.drawable.overlay_red);
		} else {
			this.setBackgroundResource(R.drawable.overlay_green);
		}
		this.title = title;
		this.state = state;
		// Mode 1 stores total before calling updateProgress, which would otherwise return early on
		// a zero total. Any other state value leaves statusText and total as they were.
		switch (state) {
			case 0:
				statusText = this.title + " ...";
				this.total = 0;
				break;
			case 1:
				this.statusText = this.title + " (0%) ...";
				this.total = total;
				updateProgress(0);
				break;
			case 2:
				statusText = this.title;
				this.total = 0;
		}
		requestLayout();
		invalidate();
		this.setVisibility(VISIBLE);
	}

	@Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The status baseline is half the height, plus 3% of the height, plus one title height.
		// For example, height 400 with a 20 px title gives 200 + 12 + 20 = 232.
		baselineY = (int) (getHeight() / 2 + getHeight() * 0.03f + titleBounds.height());
		canvas.drawText(statusText, centerX, baselineY, titlePaint);
		if (state == 2) {
			yesButton.draw(canvas);
			noButton.draw(canvas);
		} else {
			// The secondary line drops a further secondary-text height plus 90% of a title height.
			baselineY = (int) (baselineY + secondaryBounds.height() + titleBounds.height() * 0.9f);
			canvas.drawText(secondaryText, centerX, baselineY, secondaryPaint);
		}
	}

	@Override
	public final void onSizeChanged(int w, int h, int oldW, int oldH) {
		super.onSizeChanged(w, h, oldW, oldH);
		if (getWidth() > 0) {
			centerX = getWidth()/2;
			// Title bounds
			String title = this.title + " (99%) ...";
			// The target size is 11.2% of the height, for example 44 px for a 400 px view.
			int paintSize = (int) (getHeight() * 0.112f);
			ViewUtils.fitTextSize(titlePaint, paintSize, title);
			titlePaint.getTextBounds(title, 0, title.length(), titleBounds);
			// Secondary bounds
			paintSize = (int) (getHeight() * 0.14f);
			ViewUtils.fitTextSize(secondaryPaint, paintSize, "00 / 00");
			secondaryPaint.getTextBounds("00 / 00", 0, 7, secondaryBounds);

			// Buttons bounds
			baselineY = (int) (getHeight() / 2 + getHeight() * 0.03f + titleBounds.height());
			yesButton.setBounds(centerX, baselineY, getWidth(), getHeight());
			noButton.setBounds(0, baselineY, centerX, getHeight());
		}
		requestLayout();
		invalidate();
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		boolean selfAction = super.onTouchEvent(event);
		switch (state) {
			case 2:
				switch (event.getActionMasked()) {
					case MotionEvent.ACTION_POINTER_DOWN:
					case MotionEvent.ACTION_DOWN:
						// In the prompt state, any press outside a visible, selected YES hides the
						// overlay, including a press on NO.
						if (yesButton.visible && yesButton.selected && yesButton.bounds.contains(event.getX(), event.getY())) {
							// Command 1000 is handed to the main activity, and the overlay stays
							// visible.
							MainActivity.instance.handleCommand(1000);
						} else {
							this.setVisibility(GONE);
						}
						break;
				}
		}
		// Returns the FrameLayout result, so handling the prompt does not by itself mark the event
		// as consumed.
		return selfAction;
	}

	@Override
	public final void setVisibility(int visibility) {
		// Repeated calls with the same value are ignored, so a second VISIBLE does not start a
		// second timer.
		if (getVisibility() == visibility) {
			return;
		}
		if (visibility == VISIBLE) {
			shownTime = System.currentTimeMillis();
			animationTimer = new Timer();
			// Runs the poll task at once and then every 25 ms on the Timer's own thread, not the
			// UI thread.
			animationTimer.scheduleAtFixedRate(new UsbPollTask(1, this), 0, 25L);
		} else if (animationTimer != null) {
			animationTimer.cancel();
			// A cancelled Timer cannot be reused, so the next show creates a new one.
			animationTimer.purge();
		}
		super.setVisibility(visibility);
	}

	@Override
	public final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Hidden when the screen goes away, so the refresh timer does not outlive it.
		setVisibility(GONE);
	}
}
