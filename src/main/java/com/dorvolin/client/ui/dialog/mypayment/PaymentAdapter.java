/*
 * Shows payment methods as rows with a name, an icon and a selection mark, and lets a subclass
 * react when a row or its edit button is tapped. The selected method is kept in currentPayment.
 * Binding a row compares the row's id with that selection to set the check and the edit button. A
 * row tap replaces the selection, calls onClick, then redraws every row. Callers may seed the
 * selection with setCurrentPayment before the list is shown.
 */
package com.dorvolin.client.ui.dialog.mypayment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvolin.client.R;
import com.ixlanex.common.enums.PaymentMethod;
import com.ixlanex.common.pojo.payment.PaymentData;
import com.squareup.picasso.Picasso;

import java.util.List;

public abstract class PaymentAdapter extends RecyclerView.Adapter<PaymentAdapter.Holder> {

    private Context context;
    private List<PaymentData> array;
    private PaymentData currentPayment;
    /**
     * When false, onBindViewHolder does not change the edit button of non-cash rows.
     */
    public boolean enableEditMethod = true;

    public PaymentAdapter(Context context, List<PaymentData> array) {
        this.context = context;
        this.array = array;
    }

    public void setCurrentPayment(PaymentData currentPayment) {
        this.currentPayment = currentPayment;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        android.view.View view = LayoutInflater.from(context)
                .inflate(R.layout.item_payment_method, parent, false);

        Holder holder = new Holder(view);
        // Replaces the inflated row's layout params so each row spans the list width and is only
        // as tall as its content.
        holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, @SuppressLint("RecyclerView") int position) {
        PaymentData payment = array.get(position);
        holder.paymentDisplay.setText(payment.display);
        if(!TextUtils.isEmpty(payment.imgUrl)){
            Picasso.with(context).load(payment.imgUrl).into(holder.icon);
        } else {
            // A recycled row may still have a Picasso load pending; cancelling it stops that image
            // from replacing the placeholder set next.
            Picasso.with(context).cancelRequest(holder.icon);
            holder.icon.setImageResource(R.drawable.ic_circle_payment_method_background);
        }
        holder.check.setVisibility(
                (currentPayment != null && currentPayment.id.equals(payment.id)) ?
                        android.view.View.VISIBLE : android.view.View.GONE);

        // The position is stored on the row and read back at tap time, so both listeners use the
        // position from the latest bind.
        holder.itemView.setTag(R.id.holder_position, position);
        holder.itemView.setOnClickListener(view -> {
            int p = (int) view.getTag(R.id.holder_position);
            currentPayment = array.get(p);
            onClick(currentPayment);
            // Every row is redrawn so the check mark and the edit buttons follow the new
            // selection.
            notifyDataSetChanged();
        });

        if (payment.type == PaymentMethod.cash) {
            holder.edit.setVisibility(android.view.View.GONE);
        } else if (enableEditMethod) {
            holder.edit.setVisibility(
                    (currentPayment == null || currentPayment.id.equals(payment.id)) ?
                            android.view.View.GONE : android.view.View.VISIBLE);
            holder.edit.setOnClickListener(view -> {
                int p = (int) holder.itemView.getTag(R.id.holder_position);
                onEdit(array.get(p));
            });
        }
    }

    public abstract void onClick(PaymentData res);
    public abstract void onEdit(PaymentData res);

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is ever bound.
        return (array == null) ? 0 : array.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.payment_method_display)
        TextView paymentDisplay;
        @BindView(R.id.payment_method_icon)
        ImageView icon;
        @BindView(R.id.payment_method_check)
        ImageView check;
        @BindView(R.id.payment_method_edit)
        AppCompatImageButton edit;

        public Holder(@NonNull android.view.View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
