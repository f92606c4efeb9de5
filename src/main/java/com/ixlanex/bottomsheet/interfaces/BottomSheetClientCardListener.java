package com.ixlanex.bottomsheet.interfaces;

/**
 * Answer of the "delete this card?" sheet, with the card text the sheet showed.
 */
public interface BottomSheetClientCardListener {

    void onSheetActionClick(Action action, String text);

    enum Action {
        yes, no
    }
}
