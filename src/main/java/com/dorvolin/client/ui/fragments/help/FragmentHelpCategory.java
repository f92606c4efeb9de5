/*
 * Shows one level of help topics as a vertical list and acts on taps. When a main category is set,
 * its data list is shown, and a tap asks the hosting ActivityHelp to open the sub-level at that
 * position. Otherwise the sub category's codes are shown, and a tap opens ActivityWeb with the
 * code's url plus the ride id and location. The host fills the fields through the setters before
 * the view is created, because the adapter is built once in onViewCreated. The same fields are
 * saved to and restored from the instance-state bundle.
 */
package com.dorvolin.client.ui.fragments.help;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvolin.client.R;
import com.dorvolin.client.ui.activities.help.ActivityHelp;
import com.dorvolin.client.ui.activities.web.ActivityWeb;
import com.ixlanex.common.pojo.help.HelpCategoryItem;
import com.ixlanex.common.pojo.help.HelpCodeItem;
import com.ixlanex.common.pojo.help.HelpResponseData;
import com.ixlanex.common.ui.view.EgoInfoContactView;

import java.io.Serializable;
import java.util.List;

public class FragmentHelpCategory extends Fragment {

    @BindView(R.id.contact_info_view)
    EgoInfoContactView infoContactView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * When non-null, this takes precedence over subCategory for both the list contents and tap
     * handling.
     */
    private HelpResponseData mainCategory;
    private HelpCategoryItem subCategory;
    /**
     * rideId and location are not displayed; they are only forwarded to ActivityWeb.
     */
    private String rideId;
    private double[] location;

    /**
     * Kept empty and public because the framework recreates fragments through it; data then comes
     * from the saved bundle.
     */
    public FragmentHelpCategory() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_help_category, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Restore runs before the list is built, so a recreated fragment shows the same level it
        // had.
        if (savedInstanceState != null) {
            onRestoreData(savedInstanceState);
        }
        setupContactView();
        setupRecyclerView();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in onRestoreData.
        outState.putDoubleArray("location", location);
        outState.putString("rideId", rideId);
        outState.putSerializable("mainCategory", mainCategory);
        outState.putSerializable("subCategory", subCategory);
    }

    private void onRestoreData(Bundle savedInstanceState) {
        // These two are overwritten unconditionally; a missing key leaves them null.
        location = savedInstanceState.getDoubleArray("location");
        rideId = savedInstanceState.getString("rideId");

        Serializable serializableA = savedInstanceState.getSerializable("mainCategory");
        // The instanceof checks skip missing or mismatched entries and leave the field as it was.
        if (serializableA instanceof HelpResponseData)
            mainCategory = (HelpResponseData) serializableA;

        Serializable serializableB = savedInstanceState.getSerializable("subCategory");
        if (serializableB instanceof HelpCategoryItem)
            subCategory = (HelpCategoryItem) serializableB;
    }

    private void setupRecyclerView() {
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        // The adapter captures the lists at this moment, so a later setMainCategory or
        // setSubCategory call does not change what is shown.
        recyclerView.setAdapter(new Adapter(mainCategory == null ? null : mainCategory.data, subCategory == null ? null : subCategory.codes));
    }

    private void setupContactView() {
        // The contact view is shown at every help level.
        infoContactView.setVisibility(View.VISIBLE);
    }

    private void viewItemClick(int position) {
        // Follows the same priority as the adapter: with a main category, the position indexes its
        // data and is handed to ActivityHelp. If the host is not ActivityHelp, the subCategory
        // branch is tried instead.
        if (mainCategory != null && getActivity() instanceof ActivityHelp) {
            ((ActivityHelp) getActivity()).playSubFragment(position);
        } else if (subCategory != null && subCategory.codes != null) {
            // Bounds check: with two codes, a position of 2 or more is ignored rather than
            // throwing.
            if (subCategory.codes.size() > position) {
                HelpCodeItem codeItem = subCategory.codes.get(position);
                Intent intent = new Intent(getContext(), ActivityWeb.class);
                // ActivityWeb receives these three extras; location is null if setData was never
                // called and nothing was restored.
                intent.putExtra("TAG_RIDE_ID", rideId);
                intent.putExtra("TAG_CURRENT_LOCATION", location);
                intent.putExtra("TAG_LINK", codeItem.url);
                startActivity(intent);
            }
        }
    }

    public void setMainCategory(HelpResponseData mainCategory) {
        this.mainCategory = mainCategory;
    }

    public void setSubCategory(HelpCategoryItem subCategory) {
        this.subCategory = subCategory;
    }

    /**
     * Only forwarded to ActivityWeb when a code is tapped.
     */
    public void setData(String rideId, double[] location) {
        this.rideId = rideId;
        this.location = location;
    }

    /**
     * Lists either main-category items or codes, never both; mainCategory wins when both are
     * non-null, so three items and five codes show three rows.
     */
    class Adapter extends RecyclerView.Adapter<Adapter.Holder> {
        private List<HelpCategoryItem> mainCategory;
        public List<HelpCodeItem> codes;

        public Adapter(List<HelpCategoryItem> mainCategory, List<HelpCodeItem> codes) {
            this.mainCategory = mainCategory;
            this.codes = codes;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Holder holder = new Holder(LayoutInflater.from(getContext()).inflate(R.layout.item_help, parent, false));
            // Replaces the inflated params so each row spans the list width and wraps its text
            // height.
            holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            String string = "";
            if (mainCategory != null) {
                // A null entry shows an empty label instead of throwing.
                if (mainCategory.get(position) != null)
                    string = mainCategory.get(position).label;
            } else if (codes != null) {
                if (codes.get(position) != null)
                    string = codes.get(position).label;
            }

            holder.item.setText(string);
            // The position is stored on the row at each bind, so a recycled row reports the
            // position it currently shows when clicked.
            holder.itemView.setTag(R.id.item_position, position);
            holder.itemView.setOnClickListener(view -> viewItemClick((int) view.getTag(R.id.item_position)));
        }

        @Override
        public int getItemCount() {
            // The count follows the same choice as onBindViewHolder; with neither list, the list
            // is empty.
            int size = 0;
            if (mainCategory != null)
                size = mainCategory.size();
            else if (codes != null)
                size = codes.size();
            return size;
        }

        class Holder extends RecyclerView.ViewHolder {

            TextView item;

            public Holder(View itemView) {
                super(itemView);
                item = itemView.findViewById(R.id.item_textview);
            }
        }
    }
}
