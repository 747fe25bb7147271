package it.zalravex.realmeteo.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.ButterKnife;

import it.zalravex.realmeteo.R;

/**
 * A WeatherTextView with a light sans-serif font, a text shadow and an optional
 * custom text color.
 */
public class WeatherTextView extends TextView {

    /* Custom text color to apply for this TextView */
    private int mTextColor = 0;

    public WeatherTextView(Context context) {
        super(context);
        init(context, null);
    }

    public WeatherTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public WeatherTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * attrs is null only from the code-only constructor, which then uses the primary text color.
     */
    private void init(Context context, AttributeSet attrs) {

        if (attrs != null) {
            /* Parse the XML attributes */
            TypedArray a = context.getTheme()
                    .obtainStyledAttributes(attrs, R.styleable.WeatherTextView, 0, 0);

            try {
                //Extract custom textColor attribute from the XML
                mTextColor = a.getInteger(R.styleable.WeatherTextView_customTextColor, 0);
            } finally {
                //Sanity cleanup
                a.recycle();
            }
        }
        //Common initialization included custom font
        setTypeface(Typeface.create("sans-serif-light",Typeface.NORMAL));
        // Shadow radius 1, offset 0 horizontally and 2 pixels down.
        setShadowLayer(1, 0, 2, context.getResources().getColor(R.color.textShadowColor));
        if(mTextColor != 0){
            setTextColor(mTextColor);
        }else{
            setTextColor(context.getResources().getColor(R.color.textColorPrimary));
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Initialize Butterknife
        ButterKnife.bind(this);
    }
}
