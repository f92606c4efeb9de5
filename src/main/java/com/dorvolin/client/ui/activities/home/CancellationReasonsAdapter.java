/*
 * Shows a single-choice list of cancellation reasons in a RecyclerView. Rows are inflated from one
 * layout and bound through the Holder's ButterKnife fields. Only the row at selectedPosition shows
 * its check icon, and a tap stores that row's position and rebinds the whole list to move the
 * check. Row text comes from the reason's label or, failing that, from the language read from
 * preferences at construction.
 */
package com.dorvolin.client.ui.activities.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvolin.client.R;
import com.ixlanex.common.config.preferences.PreferenceDriver;
import com.ixlanex.common.pojo.cancell.CancellationReasons;

class CancellationReasonsAdapter extends RecyclerView.Adapter<CancellationReasonsAdapter.Holder> {
    private Context context;
    private CancellationReasons cancellationReasons;
    private String defaultLang;
    /**
     * Index of the checked row. It starts at 0, so the first reason shows as chosen before any
     * tap.
     */
    private int selectedPosition = 0;

    public CancellationReasonsAdapter(Context context, CancellationReasons cancellationReasons) {
        this.context = context;
        this.cancellationReasons = cancellationReasons;
        final PreferenceDriver preferences = PreferenceDriver.open(context);
        // Read once here, so a language change reaches only adapters created afterwards.
        defaultLang = preferences.getDefaultLanguage();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View mView;
        Holder holder;
        mView = LayoutInflater.from(context).inflate(R.layout.item_choose_cancellation, parent, false);
        holder = new Holder(mView);
        // Replaces the inflated layout params with full-width, content-height ones.
        holder.itemView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // The position is stored on the view and read back on click, so the listener always uses
        // the tag from the latest bind.
        holder.itemView.setTag(R.id.item_position, position);
        holder.itemView.setOnClickListener(view -> {
            selectedPosition = (int) view.getTag(R.id.item_position);
            // Rebinds every row so the old check hides and the new one shows. For example, tapping
            // row 2 while row 0 is checked sets selectedPosition to 2, and then only row 2 shows
            // its icon.
            notifyDataSetChanged();
        });
        holder.itemCheck.setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);
        // The label wins; without it, Arabic when the default language is "ar", otherwise English.
        // If all are null the text is cleared, so a recycled row does not keep its old text.
        String currentStr = cancellationReasons.data.get(position).label;
        if (currentStr == null)
            currentStr = defaultLang.equals("ar") ? cancellationReasons.data.get(position).ar : cancellationReasons.data.get(position).en;
        if (currentStr != null) {
            holder.itemText.setText(currentStr);
        } else {
            holder.itemText.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // A null reasons object or a null data list gives zero rows instead of failing.
        if (cancellationReasons != null && cancellationReasons.data != null)
            return cancellationReasons.data.size();
        return 0;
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
