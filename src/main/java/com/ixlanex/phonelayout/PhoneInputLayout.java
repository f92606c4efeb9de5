package com.ixlanex.phonelayout;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.Locale;

/**
 * Phone number entry: the country's dial code, then the number. The country starts as the
 * device's and is set with setDefaultCountry or showOnlyCountry (ISO code, e.g. "sa").
 */
public class PhoneInputLayout extends LinearLayout {

    public static class Country {
        public final String iso;
        public final int dialCode;

        Country(String iso, int dialCode) {
            this.iso = iso;
            this.dialCode = dialCode;
        }
    }

    private final TextView dialCodeText;
    private final EditText phoneText;
    private Country mCountry;

    public PhoneInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        dialCodeText = new TextView(context);
        phoneText = new EditText(context);
        phoneText.setInputType(InputType.TYPE_CLASS_PHONE);
        addView(dialCodeText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(phoneText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        setDefaultCountry(Locale.getDefault().getCountry());
    }

    public void setDefaultCountry(String iso) {
        String region = iso.toUpperCase(Locale.US);
        mCountry = new Country(region, PhoneNumberUtil.getInstance().getCountryCodeForRegion(region));
        dialCodeText.setText("+" + mCountry.dialCode);
    }

    /**
     * Sets the country; no other one is offered.
     */
    public void showOnlyCountry(String iso) {
        setDefaultCountry(iso);
    }

    public Country getmCountry() {
        return mCountry;
    }

    /**
     * The number without the dial code, e.g. "0501234567" in Saudi Arabia gives "501234567"; the
     * digits as typed when it is no number of the country.
     */
    public String getNationalPhoneNumber() {
        String typed = phoneText.getText().toString();
        try {
            return String.valueOf(PhoneNumberUtil.getInstance().parse(typed, mCountry.iso).getNationalNumber());
        } catch (NumberParseException e) {
            return typed.replaceAll("[^0-9]", "");
        }
    }
}
