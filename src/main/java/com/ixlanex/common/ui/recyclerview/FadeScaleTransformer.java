package com.ixlanex.common.ui.recyclerview;

import android.view.View;

import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer;
import com.yarolegovich.discretescrollview.transform.Pivot;

/**
 * Scales and fades carousel items by their distance from the centre: the centred item
 * (position 0) gets the max scale and alpha, items one place away (position -1 or 1) and further
 * the min ones, with linear steps between.
 */
public class FadeScaleTransformer implements DiscreteScrollItemTransformer {

    private Pivot pivotX;
    private Pivot pivotY;
    private float minScale;
    private float maxScale;
    private float minFade;
    private float maxFade;

    private FadeScaleTransformer() {
    }

    @Override
    public void transformItem(View item, float position) {
        pivotX.setOn(item);
        pivotY.setOn(item);
        float closeness = 1f - Math.min(Math.abs(position), 1f);
        float scale = minScale + (maxScale - minScale) * closeness;
        item.setScaleX(scale);
        item.setScaleY(scale);
        item.setAlpha(minFade + (maxFade - minFade) * closeness);
    }

    /**
     * Unset values leave items as they are: scale and alpha 1, pivot in the centre.
     */
    public static class Builder {

        private final FadeScaleTransformer transformer = new FadeScaleTransformer();

        public Builder() {
            transformer.pivotX = Pivot.X.CENTER.create();
            transformer.pivotY = Pivot.Y.CENTER.create();
            transformer.minScale = 1f;
            transformer.maxScale = 1f;
            transformer.minFade = 1f;
            transformer.maxFade = 1f;
        }

        public Builder setMinScale(float scale) {
            transformer.minScale = scale;
            return this;
        }

        public Builder setMaxScale(float scale) {
            transformer.maxScale = scale;
            return this;
        }

        public Builder setMinFade(float alpha) {
            transformer.minFade = alpha;
            return this;
        }

        public Builder setMaxFade(float alpha) {
            transformer.maxFade = alpha;
            return this;
        }

        public Builder setPivotX(Pivot.X pivotX) {
            transformer.pivotX = pivotX.create();
            return this;
        }

        public Builder setPivotY(Pivot.Y pivotY) {
            transformer.pivotY = pivotY.create();
            return this;
        }

        public FadeScaleTransformer build() {
            return transformer;
        }
    }
}
