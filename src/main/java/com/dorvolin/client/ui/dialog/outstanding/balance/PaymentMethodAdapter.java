/*
 * Lists saved payment cards for paying an outstanding balance and tracks which one the user
 * picked. Binding a row writes a prefixed label, tints and loads the brand icon, and marks the row
 * checked when its id matches currentPayment. A tap asks the subclass through onClick, and the
 * selection moves and the list redraws only when onClick returns true. getCurrentPayment then
 * exposes the choice, which stays null until such a tap.
 */
package com.dorvolin.client.ui.dialog.outstanding.balance;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvolin.client.R;
import com.ixlanex.common.pojo.payment.PaymentData;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Objects;

public abstract class PaymentMethodAdapter extends RecyclerView.Adapter<PaymentMethodAdapter.Holder> {

    private Context context;
    private List<PaymentData> array;
    private PaymentData currentPayment;
    public boolean enableEditMethod = true;

    public PaymentMethodAdapter(Context context, List<PaymentData> array) {
        this.context = context;
        this.array = array;
    }

    public PaymentData getCurrentPayment() {
        return currentPayment;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        android.view.View view = LayoutInflater.from(context)
                .inflate(R.layout.layout_adapter_payment_cards, parent, false);

        Holder holder = new Holder(view);
        holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, @SuppressLint("RecyclerView") int position) {
        PaymentData payment = array.get(position);
        // The label is the localized pay_by_card text, a space, then the method's display text.
        holder.paymentDisplay.setText(context.getString(R.string.pay_by_card) + " " + payment.display);

        // Objects.equals sends a null brand to the default tint. Brands other than these two exact
        // lowercase strings get the default tint too.
        if (Objects.equals(payment.brand, "visa")) {
            holder.icon.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#EEF2F8")));
        }
        else if (Objects.equals(payment.brand, "master")) {
            holder.icon.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#FFF5EB")));
        }
        else {
            holder.icon.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#edeff1")));
        }

        if(!TextUtils.isEmpty(payment.imgUrl)){
            Picasso.with(context).load(payment.imgUrl).into(holder.icon);
        } else {
            // Cancelling first stops a load started for an earlier row from overwriting the
            // placeholder.
            Picasso.with(context).cancelRequest(holder.icon);
            holder.icon.setImageResource(R.drawable.ic_circle_payment_method_background);
        }
        // Checked rows show ic_checked; all other rows show circle_shape.
        holder.check.setImageResource((currentPayment != null && currentPayment.id.equals(payment.id)) ?
                R.drawable.ic_checked : R.drawable.circle_shape);

        // The position is read back from the tag when the row is tapped, so the listener follows
        // the latest bind.
        holder.itemView.setTag(R.id.holder_position, position);
        holder.itemView.setOnClickListener(view -> {
            int p = (int) view.getTag(R.id.holder_position);
            PaymentData paymentTemp = array.get(p);
            // Example: if onClick returns false for row 2, the previous selection and every check
            // mark stay unchanged.
            if(onClick(paymentTemp)) {
                currentPayment = paymentTemp;
                notifyDataSetChanged();
            }
        });
    }

    public abstract boolean onClick(PaymentData res);
    public abstract void onEdit(PaymentData res);

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return (array == null) ? 0 : array.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.payment_method_display)
        TextView paymentDisplay;
        @BindView(R.id.payment_method_icon)
        ImageView icon;
        @BindView(R.id.payment_method_check)
        ImageView check;

        public Holder(@NonNull android.view.View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
