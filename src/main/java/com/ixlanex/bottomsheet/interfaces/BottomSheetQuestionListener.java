package com.ixlanex.bottomsheet.interfaces;

/**
 * Answer of a question sheet: the text of the button pressed.
 */
public interface BottomSheetQuestionListener {

    void onSheetActionClick(String label);
}
