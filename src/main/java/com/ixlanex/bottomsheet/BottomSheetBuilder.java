/*
 * Static factory methods that each configure one BottomSheet.Builder and return builder.create(),
 * leaving it to the caller to show the sheet. The sheets are two gallery/camera grid pickers, a
 * yes/no question sheet driven by resource ids, a wrapper for a caller-built view, a
 * favourite-place chooser and a card-deletion confirmation. No state is kept between calls. User
 * choices reach the caller through listener interfaces, and every forwarding callback checks its
 * listener for null, so passing null yields a sheet whose actions do nothing.
 */
package com.ixlanex.bottomsheet;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.ixlanex.bottomsheet.interfaces.BottomSheetClientCardListener;
import com.ixlanex.bottomsheet.interfaces.BottomSheetClientFavListener;
import com.ixlanex.bottomsheet.interfaces.BottomSheetListener;
import com.ixlanex.bottomsheet.interfaces.BottomSheetMenuItemsListener;
import com.ixlanex.bottomsheet.interfaces.BottomSheetQuestionListener;
import com.ixlanex.bottomsheet.interfaces.BottomSheetWebMenuItemsListener;
import com.ixlanex.bottomsheet.menu.BottomSheetMenuItem;
import com.ixlanex.common.ui.textview.StarsTextView;

public class BottomSheetBuilder {

    /**
     * Stored as the int "type" extra on each picker item's Intent, so a selection handler can tell
     * the camera item (2) from the gallery item (3).
     */
    public static final int TYPE_PICKER_CAMERA = 2;
    public static final int TYPE_PICKER_GALLERY = 3;

    /**
     * Builds a two-column grid with the gallery item added first, then the camera item. Only item
     * selection is forwarded to the listener, and the shown and dismissed events are ignored.
     */
    public static BottomSheet getPickerBottomSheet(Context context, String sheetTitle, BottomSheetMenuItemsListener bottomSheetMenuItemsListener) {

        BottomSheet.Builder builder = new BottomSheet.Builder(context);

        BottomSheetMenuItem galleryItem = new BottomSheetMenuItem(context, context.getString(R.string.pick_photo), R.mipmap.ic_picker_gallery);
        Intent galleryIntent = new Intent();
        galleryIntent.putExtra("type", TYPE_PICKER_GALLERY);
        galleryItem.setIntent(galleryIntent);
        builder.addMenuItem(galleryItem);

        BottomSheetMenuItem cameraItem = new BottomSheetMenuItem(context, context.getString(R.string.take_photo), R.mipmap.ic_picker_camera);
        Intent cameraIntent = new Intent();
        cameraIntent.putExtra("type", TYPE_PICKER_CAMERA);
        cameraItem.setIntent(cameraIntent);
        builder.addMenuItem(cameraItem);

        builder.setTitle(sheetTitle);
        builder.setColumnCount(2);
        builder.setListener(new BottomSheetListener() {

            @Override
            public void onSheetShown(@NonNull BottomSheet bottomSheet, @Nullable Object object) {

            }

            @Override
            public void onSheetItemSelected(@NonNull BottomSheet bottomSheet, MenuItem menuItem, @Nullable Object object) {

                if(bottomSheetMenuItemsListener != null){
                    bottomSheetMenuItemsListener.onSheetItemSelected(bottomSheet, menuItem, object);
                }
            }

            @Override
            public void onSheetDismissed(@NonNull BottomSheet bottomSheet, @Nullable Object object, int i) {

            }
        });

        builder.grid();

        return builder.create();
    }

    /**
     * Same sheet as the overload above, but for a web listener. This version also forwards
     * dismissal through onSheetDismiss, passing the int argument on unchanged.
     */
    public static BottomSheet getPickerBottomSheet(Context context, String sheetTitle, BottomSheetWebMenuItemsListener bottomSheetMenuItemsListener) {

        BottomSheet.Builder builder = new BottomSheet.Builder(context);

        BottomSheetMenuItem galleryItem = new BottomSheetMenuItem(context, context.getString(R.string.pick_photo), R.mipmap.ic_picker_gallery);
        Intent galleryIntent = new Intent();
        galleryIntent.putExtra("type", TYPE_PICKER_GALLERY);
        galleryItem.setIntent(galleryIntent);
        builder.addMenuItem(galleryItem);

        BottomSheetMenuItem cameraItem = new BottomSheetMenuItem(context, context.getString(R.string.take_photo), R.mipmap.ic_picker_camera);
        Intent cameraIntent = new Intent();
        cameraIntent.putExtra("type", TYPE_PICKER_CAMERA);
        cameraItem.setIntent(cameraIntent);
        builder.addMenuItem(cameraItem);

        builder.setTitle(sheetTitle);
        builder.setColumnCount(2);
        builder.setListener(new BottomSheetListener() {

            @Override
            public void onSheetShown(@NonNull BottomSheet bottomSheet, @Nullable Object object) {

            }

            @Override
            public void onSheetItemSelected(@NonNull BottomSheet bottomSheet, MenuItem menuItem, @Nullable Object object) {

                if(bottomSheetMenuItemsListener != null){
                    bottomSheetMenuItemsListener.onSheetItemSelected(bottomSheet, menuItem, object);
                }
            }

            @Override
            public void onSheetDismissed(@NonNull BottomSheet bottomSheet, @Nullable Object object, int i) {

                if(bottomSheetMenuItemsListener != null){
                    bottomSheetMenuItemsListener.onSheetDismiss(bottomSheet, object, i);
                }
            }
        });

        builder.grid();

        return builder.create();
    }

    /**
     * All int parameters are resource ids. questionText, positiveText and negativeText are string
     * resources, and the color parameters are color resources resolved through
     * ContextCompat.getColor. The sheet is marked non-cancelable, so the two buttons are the
     * intended way to answer.
     */
    public static BottomSheet getQuestionBottomSheet(Context context, String sheetTitle, int questionText, int questionTextColor, int positiveText, int positiveButtonColor, int negativeText, int negativeButtonColor, int bottomSheetBackground, BottomSheetQuestionListener listener){

        // Starts as null so it is definitely assigned when handed to the builder after the try
        // block.
        View questionLayout = null;

        try{

            questionLayout = LayoutInflater.from(context).inflate(R.layout.layout_question, null, false);

            TextView title = questionLayout.findViewById(R.id.title);

            // TextUtils.isEmpty treats both null and "" as empty, so for example a null title
            // collapses the title row with GONE instead of leaving blank space.
            title.setVisibility(TextUtils.isEmpty(sheetTitle) ? View.GONE : View.VISIBLE);
            title.setText(sheetTitle);

            TextView question = questionLayout.findViewById(R.id.question);
            question.setTextColor(ContextCompat.getColor(context, questionTextColor));
            Button nothingNew = questionLayout.findViewById(R.id.actionNegative);
            nothingNew.setTextColor(ContextCompat.getColor(context, negativeButtonColor));
            Button yesSuggestion = questionLayout.findViewById(R.id.actionPositive);
            yesSuggestion.setTextColor(ContextCompat.getColor(context, positiveButtonColor));

            questionLayout.setBackgroundColor(ContextCompat.getColor(context, bottomSheetBackground));

            question.setText(questionText);
            nothingNew.setText(negativeText);
            yesSuggestion.setText(positiveText);

            nothingNew.setOnClickListener(view -> {
                if(listener != null){
                    // The listener receives the resolved button text rather than an id, so it
                    // tells the buttons apart by comparing strings. If both resources resolve to
                    // the same text, the two clicks cannot be distinguished.
                    listener.onSheetActionClick(context.getString(negativeText));
                }
            });

            yesSuggestion.setOnClickListener(view -> {
                if(listener != null){
                    listener.onSheetActionClick(context.getString(positiveText));
                }
            });

        }
        catch (Resources.NotFoundException ex){

        }

        // If any lookup above throws NotFoundException, the remaining setup steps are skipped. The
        // sheet is then built from whatever questionLayout holds at that point, which is null if
        // inflation itself failed.
        BottomSheet.Builder builder = new BottomSheet.Builder(context);
        builder.setView(questionLayout);
        builder.setCancelable(false);

        return builder.create();
    }

    /**
     * Wraps the caller's view as given and marks it non-cancelable. No listener is attached here,
     * so the view must carry its own click handling.
     */
    public static BottomSheet getRateDriverBottomSheet(Context context, View v){

        BottomSheet.Builder builder = new BottomSheet.Builder(context);
        builder.setView(v);
        builder.setCancelable(false);
        return builder.create();
    }

    /**
     * Each of the four tiles reports its own FavAction together with the same placeId, which is
     * passed through unchanged and may be null. The sheet is cancelable, so it can be dismissed
     * without any callback from these tiles.
     */
    public static BottomSheet getClientPlaceFavBottomSheet(Context context, String placeId, BottomSheetClientFavListener listener){

        View view = LayoutInflater.from(context).inflate(R.layout.layout_add_fav, null, false);

        view.findViewById(R.id.home_layout).setOnClickListener(view1 -> {
            if(listener != null){
                listener.onSheetActionClick(BottomSheetClientFavListener.FavAction.home, placeId);
            }
        });
        view.findViewById(R.id.work_layout).setOnClickListener(view1 -> {
            if(listener != null){
                listener.onSheetActionClick(BottomSheetClientFavListener.FavAction.work, placeId);
            }
        });
        view.findViewById(R.id.market_layout).setOnClickListener(view1 -> {
            if(listener != null){
                listener.onSheetActionClick(BottomSheetClientFavListener.FavAction.market, placeId);
            }
        });
        view.findViewById(R.id.other_layout).setOnClickListener(view1 -> {
            if(listener != null){
                listener.onSheetActionClick(BottomSheetClientFavListener.FavAction.other, placeId);
            }
        });

        BottomSheet.Builder builder = new BottomSheet.Builder(context);
        builder.setView(view);
        builder.setCancelable(true);
        return builder.create();
    }

    /**
     * The card text is both displayed and echoed back with the yes or no action, which lets the
     * listener know which card the answer concerns. The cast requires the visa_text view in this
     * layout to be a StarsTextView, otherwise a ClassCastException is thrown.
     */
    public static BottomSheet getClientDeleteCardBottomSheet(Context context, String text, BottomSheetClientCardListener listener){

        View view = LayoutInflater.from(context).inflate(R.layout.layout_delete_card_question, null, false);

        ((StarsTextView) view.findViewById(R.id.visa_text)).setText(text);

        view.findViewById(R.id.actionPositive).setOnClickListener(view1 -> {
            if(listener != null){
                listener.onSheetActionClick(BottomSheetClientCardListener.Action.yes, text);
            }
        });
        view.findViewById(R.id.actionNegative).setOnClickListener(view1 -> {
            if(listener != null){
                listener.onSheetActionClick(BottomSheetClientCardListener.Action.no, text);
            }
        });

        BottomSheet.Builder builder = new BottomSheet.Builder(context);
        builder.setView(view);
        builder.setCancelable(true);
        return builder.create();
    }
}
