/*
 * Shows a list of cancellation reasons where at most one can be selected. Each row binds a label
 * and a check icon. Tapping a row stores its position, calls the subclass hook selectReason, then
 * rebinds every row so only the chosen one is checked and bold. getCancellationReason turns the
 * selected position into that reason's code, or its value when the code is null.
 */
package com.dorvolin.client.ui.activities.ride.process;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvolin.client.R;
import com.ixlanex.common.config.preferences.PreferenceDriver;
import com.ixlanex.common.pojo.cancell.CancellationReasons;

abstract class CancellationReasonsAdapter extends RecyclerView.Adapter<CancellationReasonsAdapter.Holder> {

    private Context context;
    private CancellationReasons cancellationReasons;

    /**
     * -1 means nothing is selected, and getCancellationReason returns null until a row is tapped.
     */
    private int selectedPosition = -1;
    private String defaultLang;

    public CancellationReasonsAdapter(Context context, CancellationReasons cancellationReasons) {
        this.context = context;
        this.cancellationReasons = cancellationReasons;
        // The language is read once here, so a later change only shows up in a newly built
        // adapter.
        defaultLang = PreferenceDriver.open(context).getDefaultLanguage();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_choose_cancellation, parent, false);
        Holder holder = new Holder(v);
        holder.itemView.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return holder;
    }

    @Override
    public void onBindViewHolder(CancellationReasonsAdapter.Holder holder, int position) {
        // The position is stored on the row view and read back in the click listener, so a click
        // uses the position from the row's latest bind.
        holder.itemView.setTag(R.id.item_position, position);
        holder.itemView.setOnClickListener(v -> {
            selectedPosition = (int) v.getTag(R.id.item_position);
            selectReason();
            // Rebinding every row clears the check and the bold style from the previously selected
            // row.
            notifyDataSetChanged();
        });

        setCheckedIcon(holder.itemCheck, position == selectedPosition);
        String label = cancellationReasons.data.get(position).label;

        // A non-null label wins. Without one, "ar" picks the Arabic text and any other language
        // picks the English text.
        if (label == null) {
            if (defaultLang.equals("ar")) {
                label = cancellationReasons.data.get(position).ar;
            } else {
                label = cancellationReasons.data.get(position).en;
            }
        }

        if (label != null) {
            holder.itemText.setText(label);
        } else {
            holder.itemText.setText(null);
        }
        holder.itemText.setTextAppearance(position == selectedPosition ? R.style.font_bold : R.style.font_medium);
    }

    @Override
    public int getItemCount() {
        // Null reasons or null data count as an empty list.
        return cancellationReasons != null && cancellationReasons.data != null ? cancellationReasons.data.size() : 0;
    }


    public abstract void selectReason();

    public String getCancellationReason() {
        // With selectedPosition at -1 or past the end of the list, no reason is returned.
        if (cancellationReasons != null && cancellationReasons.data != null
                && cancellationReasons.data.size() > selectedPosition && selectedPosition >= 0) {
            String code = cancellationReasons.data.get(selectedPosition).code;
            return code == null ? cancellationReasons.data.get(selectedPosition).value : code;
        }
        return null;
    }

    private void setCheckedIcon(ImageView icon, boolean checked) {
        // A selected row gets the checked drawable in one tint, and any other row gets a plain
        // circle in another.
        icon.setImageTintList(ColorStateList.valueOf(checked ? Color.parseColor("#07aecc") : Color.parseColor("#efefef")));
        icon.setImageDrawable(ContextCompat.getDrawable(context, checked ? R.drawable.ic_checked_2 : R.drawable.bg_circle));
    }

    public class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_textview)
        TextView itemText;
        @BindView(R.id.item_checkbox)
        ImageView itemCheck;


        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

}
