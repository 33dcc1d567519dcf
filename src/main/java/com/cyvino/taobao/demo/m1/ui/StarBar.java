/*
 * Shows a row of star ImageViews for a rating: the first render creates starCount stars with the
 * current size and spacing, and each later render only swaps their backgrounds between filled and
 * empty resources. Because the row is built once, any change to count, size or spacing must come
 * before the first setRating or render. configure keeps that order by setting them before it calls
 * setRating.
 */
package com.cyvino.taobao.demo.m1.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class StarBar extends LinearLayout {

    private int starCount = 0;

    private boolean built;

    private int filledResId;
    private int emptyResId;

    private float rating = 0.0f;

    private int starWidth = LayoutParams.WRAP_CONTENT;
    private int starHeight = LayoutParams.WRAP_CONTENT;
    private int starSpacing = 2;

    /**
     * One params object is shared by every star, so all stars get the same size and right margin.
     */
    private LinearLayout.LayoutParams starParams;


    public StarBar(Context context) {
        super(context);
    }

    public StarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void buildStars() {
        try {
            starParams =
                    new LinearLayout.LayoutParams(starWidth, starHeight);
            starParams.rightMargin = starSpacing;
            int i = 0;
            for (; i < starCount; i++) {
                View star = createStar();
                // Star i is filled only when i + 1 <= rating, so fractions round down: a rating of
                // 3.5 over 5 stars fills indices 0 to 2 and leaves 3 and 4 empty, and a rating of
                // 0 fills none.
                if (i <= rating - 1.0f) {
                    ((ImageView) star).setBackgroundResource(filledResId);
                } else {
                    ((ImageView) star).setBackgroundResource(emptyResId);
                }
                addView(star, starParams);
            }
            // From here on, render only recolours, so a later setStarCount adds or removes no
            // stars.
            built = true;
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }

    private void updateStars() {
        try {
            int count = getChildCount();
            int i = 0;
            while (i < count) {
                View child = getChildAt(i);
                // a recycled row also clears the stars past the new rating
                if (child != null && (child instanceof ImageView)) {
                    ((ImageView) child).setBackgroundResource(i <= rating - 1.0f ? filledResId : emptyResId);
                }
                i++;
            }
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }

    private View createStar() {
        return new ImageView(getContext());
    }

    public void render() {
        if (!built) {
            buildStars();
        } else {
            updateStars();
        }
    }

    public void setRating(float rating) {
        this.rating = rating;
        render();
    }

    public void setStarCount(int count) {
        this.starCount = count;
    }

    public void configure(int filledResId, int starWidth,
                          int starHeight, int count, float rating) {

        setFilledResource(filledResId);
        // Sizes of zero or less keep the earlier value, which is WRAP_CONTENT by default.
        if (starWidth > 0) {
            setStarWidth(starWidth);
        }
        if (starHeight > 0) {
            setStarHeight(starHeight);
        }
        setStarCount(count);
        setRating(rating);
    }

    public void setFilledResource(int filledResID) {
        this.filledResId = filledResID;
    }

    public void setStarSpacing(int starSpacing) {
        this.starSpacing = starSpacing;
    }

    public void setStarWidth(int starWidth) {
        this.starWidth = starWidth;
    }

    public void setStarHeight(int starHeight) {
        this.starHeight = starHeight;
    }

}
