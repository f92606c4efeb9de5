/*
 * An EditText that shows its text cut into fixed-size sections joined by single spaces, while it
 * also keeps the unsplit string. Each setText call goes through the override, which stores the raw
 * string in originalText, builds the spaced form in text and passes that form to the superclass.
 * The constructor first captures any text set during superclass construction, then reapplies it
 * once the section size is set, so that text gets formatted too.
 */
package com.ixlanex.common.ui.edittext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.LinkedList;
import java.util.List;

public class SeparatedLettersEditTextView extends EditText {

    private static final int DEFAULT_SECTION_LETTERS_COUNT = 1;

    private String text;
    private String originalText;

    private int sectionLettersCount;

    public SeparatedLettersEditTextView(Context context) {
        this(context, null);
    }

    public SeparatedLettersEditTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeparatedLettersEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Must run before inflateData, because it sets the section size that setText needs before
        // it can split anything.
        initializeAttr();

        inflateData();
    }

    private void initializeAttr() {
        sectionLettersCount = DEFAULT_SECTION_LETTERS_COUNT;

        originalText = getText().toString();
    }

    private void inflateData() {
        setText(originalText, BufferType.NORMAL);
    }

    // Splits the text into sections of sectionLettersCount letters separated by a space
    @Override
    public void setText(CharSequence text, BufferType type) {
        this.text = text != null ? text.toString() : null;
        originalText = this.text;

        // The section size is still unset while the superclass constructor runs; the text is then
        // kept as is and inflateData reformats it.
        if (this.text != null && sectionLettersCount > 0) {
            StringBuilder sb = new StringBuilder();
            List<CharSequence> sections = new LinkedList<CharSequence>();

            // The loop steps by sectionLettersCount, and the end index is capped at the length so
            // the last section may be shorter; for example, "ABCDE" with a size of 2 gives AB, CD
            // and E.
            for (int i = 0; i < this.text.length(); i += sectionLettersCount) {
                sections.add(this.text.subSequence(i, (i + sectionLettersCount) < this.text.length() ?
                        (i + sectionLettersCount) : this.text.length()));
            }

            for (CharSequence section : sections) {
                sb.append(section).append(" ");
            }

            // Drops the space added after the last section, giving "AB CD E"; the check avoids
            // deleting from an empty builder when the text is zero-length.
            if (sections.size() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }

            this.text = sb.toString();
        }

        // The superclass receives the spaced text, so the displayed text and getText include the
        // separators, while originalText keeps the unspaced string.
        super.setText(this.text, type);
    }

    /**
     * Only later setText calls use the new size, and the current text stays as it is; a value of
     * zero or below turns splitting off.
     */
    public void setSectionLettersCount(int sectionLettersCount) {
        this.sectionLettersCount = sectionLettersCount;
    }

    public String getOriginalText() {
        return originalText;
    }

    public String getFormattedText() {
        return text;
    }
}
