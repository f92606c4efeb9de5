/*
 * Describes an error in several parallel forms: one item, a list, a field-to-flag map, a
 * field-to-message map and a plain message. netWorkError builds them all for a network failure.
 */
package com.ixlanex.common.pojo.error;

import android.content.Context;

import com.google.gson.Gson;
import com.ixlanex.common.R;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ErrorResponse implements Serializable {

    public ErrorItem error;
    public List<ErrorItem> errorsFields;
    public Map<Field , Boolean> errors;
    public Field key;
    public Map<Field , String> errorsWithMessages;
    public int code;

    public String  message;


    /**
     * Local code for a network failure, set only by netWorkError.
     */
    public static final int NETWORK_ERROR_CODE = 110;

    public Field errCode;

    /**
     * Serializes the whole object with Gson, so all of the forms show up in the text.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this, ErrorResponse.class);
    }

    public ErrorResponse() {
    }

    public ErrorResponse(String message) {
        this.message = message;
    }

    /**
     * With a null context, an empty response is returned: code is 0 and every other field is null,
     * because the localized text cannot be read.
     */
    public static ErrorResponse netWorkError(Context context){

        ErrorResponse errorResponse = new ErrorResponse();

        if (context == null) return errorResponse;

        errorResponse.code = NETWORK_ERROR_CODE;

        // Both the English and Arabic slots get the same string resource, as resolved for the
        // device's current locale.
        ErrorItem errorItem = new ErrorItem(Field.network,context.getString(R.string.network_error),context.getString(R.string.network_error));

        errorResponse.error = errorItem;

        // The same item goes into the list, so error and errorsFields[0] are one object.
        errorResponse.errorsFields = new LinkedList<>();
        errorResponse.errorsFields.add(errorItem);

        errorResponse.errors = new HashMap<>();
        errorResponse.errors.put(Field.network, true);

        errorResponse.key = Field.network;
        errorResponse.message = context.getString(R.string.network_error);

        return errorResponse;
    }
}
