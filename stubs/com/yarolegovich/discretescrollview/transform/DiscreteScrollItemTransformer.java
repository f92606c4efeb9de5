// Stand-in for DiscreteScrollView's DiscreteScrollItemTransformer: changes an item view according
// to its offset from the centre of the list, from -1 (one item to the left or further) through 0
// (centred) to 1 (one item to the right or further).
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public interface DiscreteScrollItemTransformer {
    void transformItem(View item, float position);
}
