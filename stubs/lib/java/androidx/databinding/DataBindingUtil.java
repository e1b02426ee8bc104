/* Stand-in for androidx.databinding.DataBindingUtil from the androidx data binding runtime
 * (androidx.databinding:databinding-runtime, not served by Maven Central), together with the
 * layout-to-binding table that the data binding compiler would generate (DataBinderMapperImpl):
 * bind(view) returns the binding of the view's layout, read from the root's "layout/NAME_0" tag,
 * for the layouts that have a binding class in com.zenlezo.myregis.binding. */
package androidx.databinding;

import android.util.SparseArray;
import android.view.View;

import com.zenlezo.myregis.R;
import com.zenlezo.myregis.binding.AdsHomeBinding;
import com.zenlezo.myregis.binding.BaListBindingImpl;
import com.zenlezo.myregis.binding.BillingAccountBindingImpl;
import com.zenlezo.myregis.binding.CatShopMapBindingImpl;
import com.zenlezo.myregis.binding.CreateNewBaBindingImpl;
import com.zenlezo.myregis.binding.IdCardDialogBindingImpl;
import com.zenlezo.myregis.binding.TitleBarBinding;

import java.util.HashMap;
import java.util.Map;

public class DataBindingUtil {

    private interface BindingFactory {
        ViewDataBinding create(DataBindingComponent bindingComponent, View root);
    }

    private static final Map<String, Integer> sLayoutIdsByTag = new HashMap<>();
    private static final SparseArray<BindingFactory> sFactories = new SparseArray<>();

    static {
        add("fragment_choose_billing_account", R.layout.fragment_choose_billing_account, BillingAccountBindingImpl::new);
        add("fragment_choose_billing_account_list", R.layout.fragment_choose_billing_account_list, BaListBindingImpl::new);
        add("fragment_choose_billing_account_footer", R.layout.fragment_choose_billing_account_footer, CreateNewBaBindingImpl::new);
        add("custom_dialog_blockblacklist", R.layout.custom_dialog_blockblacklist, IdCardDialogBindingImpl::new);
        add("fragment_cat_shop_map_with_web_view", R.layout.fragment_cat_shop_map_with_web_view, CatShopMapBindingImpl::new);
        add("layout_ads_slider_home", R.layout.layout_ads_slider_home, AdsHomeBinding::new);
        add("layout_title", R.layout.layout_title, TitleBarBinding::new);
    }

    private static void add(String layoutName, int layoutId, BindingFactory factory) {
        sLayoutIdsByTag.put("layout/" + layoutName + "_0", layoutId);
        sFactories.put(layoutId, factory);
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(View root) {
        ViewDataBinding binding = ViewDataBinding.getBinding(root);
        if (binding != null) {
            return (T) binding;
        }
        Object tag = root.getTag();
        Integer layoutId = tag instanceof String ? sLayoutIdsByTag.get(tag) : null;
        if (layoutId == null) {
            throw new IllegalArgumentException("View is not a binding layout. Tag: " + tag);
        }
        return bind(null, root, layoutId);
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent bindingComponent, View root, int layoutId) {
        BindingFactory factory = sFactories.get(layoutId);
        // An unregistered layout id throws here, whereas the library's bind returns null, because
        // its generated mapper gives null for a layout it does not know.
        if (factory == null) {
            throw new IllegalArgumentException("No binding class for layout " + layoutId);
        }
        return (T) factory.create(bindingComponent, root);
    }
}
