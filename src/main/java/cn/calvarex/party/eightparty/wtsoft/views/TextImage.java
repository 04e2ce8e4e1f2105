/*
 * Styles a TextView as a badge in code, so it needs no drawable or style resources.
 */
package cn.calvarex.party.eightparty.wtsoft.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A count badge: white text on a red round background (a circle for one digit, a pill for more).
 */
public class TextImage extends TextView {

    public TextImage(Context context) {
        this(context, null);
    }

    public TextImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#E84346"));
        // A radius far beyond any badge height makes both ends fully round; at the 18dp minimum
        // size a single digit shows as a circle.
        background.setCornerRadius(1000f);
        setBackground(background);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        // Converts dp to pixels: at density 2.0 the 4dp padding becomes 8px and the 18dp minimums
        // become 36px.
        int padding = (int) (4 * getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        setMinWidth((int) (18 * getResources().getDisplayMetrics().density));
        setMinHeight((int) (18 * getResources().getDisplayMetrics().density));
    }
}
