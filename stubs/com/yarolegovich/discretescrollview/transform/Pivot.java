// Stand-in for DiscreteScrollView's Pivot: a pivot point on one axis of a view (its centre, or
// its bottom), applied with setOn(View) before a transformer scales the view.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public class Pivot {

    private final boolean xAxis;
    /** Where on the axis, as a fraction of the view's size. */
    private final float fraction;

    private Pivot(boolean xAxis, float fraction) {
        this.xAxis = xAxis;
        this.fraction = fraction;
    }

    public void setOn(View view) {
        if (xAxis) {
            view.setPivotX(view.getWidth() * fraction);
        } else {
            view.setPivotY(view.getHeight() * fraction);
        }
    }

    public enum X {
        CENTER(0.5f);

        private final float fraction;

        X(float fraction) {
            this.fraction = fraction;
        }

        public Pivot create() {
            return new Pivot(true, fraction);
        }
    }

    public enum Y {
        CENTER(0.5f), BOTTOM(1f);

        private final float fraction;

        Y(float fraction) {
            this.fraction = fraction;
        }

        public Pivot create() {
            return new Pivot(false, fraction);
        }
    }
}
