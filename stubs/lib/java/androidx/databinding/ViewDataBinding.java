/* Stand-in for androidx.databinding.ViewDataBinding from the androidx data binding runtime
 * (androidx.databinding:databinding-runtime, not served by Maven Central): the base of the bindings
 * in com.zenlezo.myregis.binding, with the members they call or implement. mapBindings fills the slots from the
 * layout's "layout/NAME_0" and "binding_N" tags, the ids in viewsWithIds and the included layouts;
 * setRootTag links the root view to its binding (weakly) for DataBindingUtil.bind; requestRebind posts executePendingBindings to the main thread, which runs the binding's
 * executeBindings while it has pending bindings. */
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

public abstract class ViewDataBinding {

    private static final Map<View, WeakReference<ViewDataBinding>> sRootBindings = new WeakHashMap<>();

    private final View mRoot;
    private final Handler mUIThreadHandler = new Handler(Looper.getMainLooper());
    private ViewDataBinding mContainingBinding;
    private boolean mPendingRebind;
    private boolean mIsExecutingPendingBindings;

    /**
     * The library, on API 19 and up, defers a posted rebind until the root is attached to a
     * window; this runnable always runs the pending bindings at once.
     */
    private final Runnable mRebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                mPendingRebind = false;
            }
            executePendingBindings();
        }
    };

    /**
     * Ignores the component and the field count. The library keeps the component, allocates one
     * observer slot per local field and throws when the calling thread has no looper.
     */
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mRoot = root;
    }

    protected abstract void executeBindings();

    public abstract boolean hasPendingBindings();

    public abstract void invalidateAll();

    public abstract boolean setVariable(int variableId, Object value);

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    public View getRoot() {
        return mRoot;
    }

    /**
     * The library stores the binding in a tag on the view itself; this keeps it in a static weak
     * map, so the view's tags stay untouched.
     */
    protected void setRootTag(View view) {
        synchronized (sRootBindings) {
            sRootBindings.put(view, new WeakReference<>(this));
        }
    }

    static ViewDataBinding getBinding(View view) {
        synchronized (sRootBindings) {
            WeakReference<ViewDataBinding> binding = sRootBindings.get(view);
            return binding == null ? null : binding.get();
        }
    }

    protected void setContainedBinding(ViewDataBinding included) {
        if (included != null) {
            included.mContainingBinding = this;
        }
    }

    protected void requestRebind() {
        if (mContainingBinding != null) {
            mContainingBinding.requestRebind();
            return;
        }
        synchronized (this) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        // Posts to a handler on the main looper, while the library on API 16 and up posts to the
        // Choreographer's next frame.
        mUIThreadHandler.post(mRebindRunnable);
    }

    public void executePendingBindings() {
        if (mContainingBinding == null) {
            executeBindingsInternal();
        } else {
            mContainingBinding.executePendingBindings();
        }
    }

    private void executeBindingsInternal() {
        if (mIsExecutingPendingBindings) {
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        mIsExecutingPendingBindings = true;
        executeBindings();
        mIsExecutingPendingBindings = false;
    }

    protected static void executeBindingsOn(ViewDataBinding other) {
        other.executeBindingsInternal();
    }

    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root,
            int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(DataBindingComponent bindingComponent, View view,
            Object[] bindings, IncludedLayouts includes, SparseIntArray viewsWithIds,
            boolean isRoot) {
        if (getBinding(view) != null) {
            return;
        }
        Object objTag = view.getTag();
        String tag = (objTag instanceof String) ? (String) objTag : null;
        boolean isBound = false;
        int indexInIncludes = -1;
        if (isRoot && tag != null && tag.startsWith("layout")) {
            int underscoreIndex = tag.lastIndexOf('_');
            if (underscoreIndex > 0 && isNumeric(tag, underscoreIndex + 1)) {
                int index = Integer.parseInt(tag.substring(underscoreIndex + 1));
                if (bindings[index] == null) {
                    bindings[index] = view;
                }
                indexInIncludes = includes == null ? -1 : index;
                isBound = true;
            }
        } else if (tag != null && tag.startsWith("binding_")) {
            int index = Integer.parseInt(tag.substring("binding_".length()));
            if (bindings[index] == null) {
                bindings[index] = view;
            }
            indexInIncludes = includes == null ? -1 : index;
            isBound = true;
        }
        if (!isBound) {
            int id = view.getId();
            if (id > 0 && viewsWithIds != null) {
                int index = viewsWithIds.get(id, -1);
                if (index >= 0 && bindings[index] == null) {
                    bindings[index] = view;
                }
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int minInclude = 0;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                boolean isInclude = false;
                if (indexInIncludes >= 0 && includes.layouts[indexInIncludes] != null
                        && child.getTag() instanceof String) {
                    String childTag = (String) child.getTag();
                    if (childTag.startsWith("layout/") && childTag.endsWith("_0")) {
                        String name = childTag.substring("layout/".length(), childTag.length() - 2);
                        String[] layouts = includes.layouts[indexInIncludes];
                        for (int j = minInclude; j < layouts.length; j++) {
                            if (layouts[j].equals(name)) {
                                isInclude = true;
                                minInclude = j + 1;
                                bindings[includes.indexes[indexInIncludes][j]] = DataBindingUtil.bind(
                                        bindingComponent, child, includes.layoutIds[indexInIncludes][j]);
                                break;
                            }
                        }
                    }
                }
                if (!isInclude) {
                    mapBindings(bindingComponent, child, bindings, includes, viewsWithIds, false);
                }
            }
        }
    }

    private static boolean isNumeric(String tag, int start) {
        if (start >= tag.length()) {
            return false;
        }
        for (int i = start; i < tag.length(); i++) {
            if (!Character.isDigit(tag.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    protected static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }
}
