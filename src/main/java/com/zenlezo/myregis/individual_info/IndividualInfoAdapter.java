/*
 * Shows a list of billing accounts followed by one extra footer row, and sends the user either to
 * pick an account or to open the individual-info screen. Each account row shows name, number,
 * group and, when there are two, its addresses. Its select button opens a confirm dialog built
 * from that account's addresses. Confirming stores both addresses through MyRegisApplication's
 * static setters and adds SearchPackageFragment to R.id.frame. The footer instead replaces the
 * current screen through MainTab.
 */
package com.zenlezo.myregis.individual_info;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlezo.myregis.R;
import com.zenlezo.myregis.binding.AbstractBillingAccountBinding;
import com.zenlezo.myregis.binding.AbstractCreateNewBaBinding;
import com.zenlezo.myregis.card.ContactInfo;
import com.zenlezo.myregis.individual_info.billing.Address;
import com.zenlezo.myregis.individual_info.billing.BillingAccount;
import com.zenlezo.myregis.search_package.SearchPackageFragment;
import com.zenlezo.myregis.tab.MainTab;
import com.zenlezo.myregis.utils.DialogManager;
import com.zenlezo.myregis.utils.MyRegisApplication;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class IndividualInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * Accounts in display order. This may be null, in which case the list shows only the footer.
     */
    private final List<BillingAccount> items;
    private final DialogManager dialogHelper;

    public IndividualInfoAdapter(Context context, List<BillingAccount> items, DialogManager dialogHelper) {
        this.context = context;
        this.items = items;
        this.dialogHelper = dialogHelper;
    }

    /**
     * The two ContactInfo objects are filled before the dialog opens and are captured by the
     * confirm listener, so confirm stores the same objects whose text the message showed.
     */
    private void showBillingDialog(BillingAccount billingAccount, View v) {
        final Dialog dialog = new Dialog(context);
        ContactInfo address1 = new ContactInfo();
        ContactInfo address2 = new ContactInfo();
        View.OnClickListener confirmListener = view -> {
            MyRegisApplication.setFrontScanResult(address1);
            MyRegisApplication.setBackScanResult(address2);
            // The fragment manager comes from the clicked view's context, which must be a
            // FragmentActivity or the cast throws ClassCastException. The fragment is added over
            // R.id.frame, not swapped in, and the "tab" back-stack entry lets Back pop it off
            // again.
            FragmentTransaction transaction = ((FragmentActivity) v.getContext()).getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.frame, new SearchPackageFragment());
            transaction.addToBackStack("tab");
            transaction.commit();
            dialog.dismiss();
        };
        View.OnClickListener cancelListener = view -> dialog.dismiss();

        // Address type "1" is the billing address, "2" the tax invoice address
        for (Address address : billingAccount.getAddresses() == null ? Collections.<Address>emptyList() : billingAccount.getAddresses()) {
            // Only types "1" and "2" are read here, and any other type is skipped. If two
            // addresses share a type, the later one's values overwrite the earlier one's in the
            // same ContactInfo. With a null list, both objects stay as freshly constructed.
            if ("1".equals(address.getAddressType())) {
                address1.setLastName(address.getVillage());
                address1.postcode = address.getZipCode();
                address1.setPlaceholder(address.getMoo());
                address1.setPhone(address.getAlley());
                address1.setProvince(address.getRoad());
                address1.setFirstName(address.getHouseNumber());
                address1.setAddress(address.getSubdistrict());
                address1.setLastName(address.getVillage());
                address1.setPrefix(address.getDistrict());
                address1.setMiddleName(address.getProvince());
                address1.setReserved(address.getAddressType());

            } else if ("2".equals(address.getAddressType())) {
                address2.setLastName(address.getVillage());
                address2.postcode = address.getZipCode();
                address2.setPlaceholder(address.getMoo());
                address2.setPhone(address.getAlley());
                address2.setProvince(address.getRoad());
                address2.setFirstName(address.getHouseNumber());
                address2.setAddress(address.getSubdistrict());
                address2.setLastName(address.getVillage());
                address2.setPrefix(address.getDistrict());
                address2.setMiddleName(address.getProvince());
                address2.setReserved(address.getAddressType());
            }
        }
        // The label resource runs straight into the account number, then each ContactInfo's
        // toString follows on its own line. A missing type is still printed, using an unfilled
        // object's toString.
        String message = context.getString(R.string.label_ba_summary) + billingAccount.getBillingAccountNumber() + "\n ที่อยู่ใบแจ้งค่าบริการ: " + address1.toString() + "\n  ที่อยู่ออกใบกำกับภาษี:" + address2.toString();
        dialogHelper.showCustomDialog(dialog, "ยืนยันการเลือก", message, "ยืนยัน", "ยกเลิก", confirmListener, cancelListener);
        // This is stored as soon as the dialog opens, not on confirm, so cancelling leaves the
        // BA number set.
        MyRegisApplication.setBaNumber(billingAccount.getBillingAccountNumber());
    }

    /**
     * The adapter's context must be a non-null MainTab, otherwise requireNonNull or the cast
     * throws.
     */
    private void openIndividualInfo(View v) {
        ((MainTab) Objects.requireNonNull(context)).replaceFragmentWithTag(new IndividualInfoBFragment(), "tab");
    }

    /**
     * Adds one row for the footer, so 3 accounts give 4 rows, and a null list gives only the
     * footer.
     */
    @Override
    public int getItemCount() {
        return items == null ? 1 : items.size() + 1;
    }

    /**
     * Type 1 marks the footer at index items.size(), and other positions get
     * RecyclerView.Adapter's default type 0. With 3 accounts, positions 0 to 2 are type 0 and
     * position 3 is type 1.
     */
    @Override
    public int getItemViewType(int position) {
        if (items == null) return 1;
        if (position == items.size()) {
            return 1;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Checks the type again by position, so each holder is cast to the class
        // onCreateViewHolder built for that type.
        if (getItemViewType(position) == 1) {
            ((FooterViewHolder) holder).binding.textView.setOnClickListener(view -> openIndividualInfo(view));
        } else {
            // The listeners below capture this item and this holder at bind time.
            BillingAccount item = items.get(position);
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            viewHolder.binding.tvAccountName.setText(item.getFullName());
            viewHolder.binding.tvBaNumber.setText(item.getBillingAccountNumber());
            viewHolder.binding.tvDescription.setText(item.getBillingGroup());

            // Addresses are shown only when there are exactly two. Type "1" fills the billing
            // line, and any other type, including null, fills the tax line. Both are emptied
            // first, so a reused row keeps no address of the account it showed before.
            viewHolder.binding.tvBillingAddress.setText("");
            viewHolder.binding.tvTaxAddress.setText("");
            if (item.getAddresses() != null && item.getAddresses().size() == 2) {
                for (Address address : item.getAddresses()) {
                    if ("1".equals(address.getAddressType())) {
                        viewHolder.binding.tvBillingAddress.setText(address.toString());
                    } else {
                        viewHolder.binding.tvTaxAddress.setText(address.toString());
                    }
                }
            }

            // Tapping the header flips the address block between VISIBLE and GONE, based on its
            // current visibility.
            viewHolder.binding.layoutHeader.setOnClickListener(view -> {
                int addressVisibility = viewHolder.binding.layoutAddress.getVisibility();

                viewHolder.binding.layoutAddress.setVisibility(addressVisibility == View.VISIBLE ? View.GONE : View.VISIBLE);
            });

            // Passes the button view along, because its context later supplies the fragment
            // manager.
            viewHolder.binding.btnSelect.setOnClickListener(view -> showBillingDialog(item, view));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 1 inflates the footer layout, and any other type inflates an account row. Passing
        // parent with false gives the view RecyclerView's layout params without attaching it,
        // which RecyclerView requires.
        if (viewType == 1) {
            @NonNull AbstractCreateNewBaBinding footerBinding = androidx.databinding.DataBindingUtil.bind(LayoutInflater.from(context).inflate(R.layout.fragment_choose_billing_account_footer, parent, false));
            return new FooterViewHolder(footerBinding);
        } else {
            // requireNonNull makes a layout without data binding fail here with
            // NullPointerException.
            @NonNull AbstractBillingAccountBinding binding = Objects.requireNonNull(androidx.databinding.DataBindingUtil.bind(LayoutInflater.from(context).inflate(R.layout.fragment_choose_billing_account, parent, false)));
            return new ItemViewHolder(binding);
        }
    }

    /**
     * Holds the footer binding, whose root view is the row's itemView.
     */
    static public class FooterViewHolder extends RecyclerView.ViewHolder {
        AbstractCreateNewBaBinding binding;

        public FooterViewHolder(@NonNull AbstractCreateNewBaBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Holds an account row's binding, whose root view is the row's itemView.
     */
    static public class ItemViewHolder extends RecyclerView.ViewHolder {
        AbstractBillingAccountBinding binding;

        public ItemViewHolder(@NonNull AbstractBillingAccountBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

}
