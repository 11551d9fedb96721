/*
 * Frame layout drawn as a rounded, bordered panel whose corner radius and padding scale with a
 * size attribute. The constructor maps that attribute to a scale factor. It then builds a
 * GradientDrawable background from resource colors and dimensions.
 */
package com.mideto.OLD_FileChooser.gfx;

import styleable.StyleableAttrs;

import sizing.SizeMapper;

import resutil.ResourceHelper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BootstrapWell extends FrameLayout {
    private float scale;

    public BootstrapWell(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, StyleableAttrs.bootstrapWell);
        // Starting at 2 lets attribute code 1 keep this value through its empty case.
        int size = 2;
        try {
            int size_key = typedArray.getInt(2, -1);
            // Код размера из атрибута переводится в внутреннее значение (1..5, по умолчанию 3)
            switch (size_key) {
                case 0:  size = 1; break;
                case 1:  break;
                case 3:  size = 4; break;
                case 4:  size = 5; break;
                default: size = 3; break;
            }
            // Only indices 0, 1, 3 and 4 change the scale; any other index keeps 1.0.
            int sizeIndex = SizeMapper.toIndex(size);
            switch (sizeIndex) {
                case 0:  scale = 0.7F; break;
                case 1:  scale = 0.85F; break;
                case 3:  scale = 1.3F; break;
                case 4:  scale = 1.6F; break;
                default: scale = 1.0F; break;
            }
        } finally {
            // Recycled in finally so the typed array is released even if reading fails.
            typedArray.recycle();
        }

        int bootstrapColor = ResourceHelper.getColor(R.color.bootstrap_well_default_bg, getContext());
        // Half the scaled radius, truncated: a 10 px dimension at scale 1.3 gives 13 / 2 = 6.5, so
        // 6.
        int radius = (int) (ResourceHelper.getDimension(getContext(), R.dimen.bootstrap_well_default_round_radius) * scale / 2.0F);
        // The border width is not scaled.
        int borderWidth = (int) ResourceHelper.getDimension(getContext(), R.dimen.bootstrap_well_default_border);
        int borderColor = ResourceHelper.getColor(R.color.bootstrap_well_default_border, getContext());

        GradientDrawable background = new GradientDrawable();
        background.setColor(bootstrapColor);
        background.setCornerRadius(radius);
        background.setStroke(borderWidth, borderColor);
        setBackground(background);

        double padding = ResourceHelper.getDimension(getContext(), R.dimen.bt_padding) * scale;
        // The same padding goes on all four sides, truncated: 10 px at scale 0.85 gives 8.5 * 2.5
        // = 21.25, so 21.
        padding = padding * 2.5;
        setPadding((int) padding, (int) padding, (int) padding, (int) padding);
    }
}
