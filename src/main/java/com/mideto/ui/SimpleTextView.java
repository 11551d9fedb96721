/*
 * Sets up a TextView whose font and style come from two integer layout attributes read once at
 * construction. A family value of 1, 2 or 3 loads one bundled asset font through the typeface
 * cache. A style value then picks bold, italic or the font's own style. Any other family value
 * keeps the platform typeface.
 */
package com.mideto.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import java.io.File;

import app.text.TypefaceCache;
import app.ui.StyleableAttrs;

// TextView with an optional bundled font and style
public class SimpleTextView extends TextView {

	public final int fontFamily;
	public final int styleBold = 1;
	public final int styleItalic = 2;
	public final int fontStyle;

	public SimpleTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Read font family and style attributes
		final TypedArray types = this.getContext().obtainStyledAttributes(attrs, StyleableAttrs.SIMPLE_TEXT_VIEW, 0, 0);
		// Index 0 holds the family and index 1 the style. Both default to 0, which applies no
		// custom font.
		this.fontFamily = types.getInt(0, 0);
		this.fontStyle = types.getInt(1, 0);
		types.recycle();
		// Apply custom font if needed
		if(this.fontFamily == 1) {
			applyTypeface(TypefaceCache.getTypeface(getContext(), "fonts" + File.separator + "bender.ttf"));
		} else if(this.fontFamily == 2) {
			applyTypeface(TypefaceCache.getTypeface(getContext(), "fonts" + File.separator + "bender_light.otf"));
		} else if(this.fontFamily == 3) {
			applyTypeface(TypefaceCache.getTypeface(getContext(), "fonts" + File.separator + "orbitron_regular.ttf"));
		}
	}

	/**
	 * A style of 1 gives bold and 2 gives italic; any other value gives the plain typeface. Font
	 * padding is dropped in every case.
	 */
	public final void applyTypeface(Typeface typeface) {
		if(this.fontStyle == styleBold) {
			setTypeface(typeface, Typeface.BOLD);
		} else if(this.fontStyle == styleItalic) {
			setTypeface(typeface, Typeface.ITALIC);
		} else {
			setTypeface(typeface);
		}
		setIncludeFontPadding(false);
	}
}
