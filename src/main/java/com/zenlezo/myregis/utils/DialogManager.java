/*
 * Shows and dismisses dialogs for one Activity: AlertDialog message, confirm and warning prompts,
 * custom layouts filled into a caller's Dialog, an image viewer, a block/blacklist notice and a
 * full-width loading spinner. Only the loading spinner is remembered in the shared dialog field.
 * showCustomDialog, showCustomDialogResponse and showImageDialog dismiss that field first, so a
 * pending spinner closes before new content appears. Every show path checks isFinishing before
 * showing. Methods that post through runOnUiThread may be called from any thread; the others touch
 * views directly and need the UI thread.
 */
package com.zenlezo.myregis.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.zenlezo.myregis.R;
import com.zenlezo.myregis.binding.AbstractIdCardDialogBinding;

import java.util.Objects;

public class DialogManager {
    private final String logTag;
    /**
     * This is the same object as context, cast once in the constructor, so constructing with a
     * non-Activity context throws ClassCastException.
     */
    private final Activity activity;
    public Context context;

    /**
     * Only showLoadingDialog assigns this field, and only after that dialog is actually shown.
     * dismissDialog and the custom show methods dismiss whatever it holds. The reference is kept
     * after dismissal, so it may point to a dialog that is already closed.
     */
    private Dialog dialog;

    public DialogManager(Context context) {
        this.logTag = "myRegis: " + DialogManager.class.getSimpleName();
        this.context = context;
        this.activity = (Activity) context;
    }

    private void dismissCurrentDialog() {
        Dialog dialog = this.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * The new image dialog is not written to the dialog field, so dismissDialog cannot close it;
     * only its own button does. Reach this method through showImageDialogOnUiThread so it runs on
     * the UI thread.
     */
    private void showImageDialog(Context context, Bitmap image) {
        Dialog currentDialog = this.dialog;
        if (currentDialog != null) {
            currentDialog.dismiss();
        }
        Dialog dialog = new Dialog(context);
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.custom_show_image, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.image);
        Button btn = (Button) view.findViewById(R.id.btn);
        ViewUtils.applyFont(context, btn);
        imageView.setImageBitmap(image);
        dialog.setContentView(view);
        // The show is skipped while the activity is finishing, and the built dialog is then simply
        // dropped.
        if (!this.activity.isFinishing()) {
            dialog.show();
        }
        btn.setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * Fills the caller-owned customDialog with the custom_dialog_view layout. The dialog is
     * neither created nor stored here, so the caller keeps it and must dismiss it. Any loading
     * spinner is closed first. The layout is inflated from this.context, but styling uses the
     * dialog's own context.
     */
    public void showCustomDialog(Dialog customDialog, String titleMessage, String contentMessage, String btnPositiveText, String btnNegativeText, View.OnClickListener onPositiveClickListener, View.OnClickListener onNegativeClickListener) {
        Log.i(this.logTag, "showCustomDialog()");
        Dialog dialog = this.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        View view = ((Activity) this.context).getLayoutInflater().inflate(R.layout.custom_dialog_view, null);
        TextView tvTitleMessage = (TextView) view.findViewById(R.id.tv_title_message_custom_dialog_view);
        TextView tvContentMessage = (TextView) view.findViewById(R.id.tv_content_message_custom_dialog_view);
        Button btnPositive = (Button) view.findViewById(R.id.btn_positive_custom_dialog_view);
        Button btnNegative = (Button) view.findViewById(R.id.btn_negative_custom_dialog_view);
        tvTitleMessage.setText(titleMessage);
        tvContentMessage.setText(contentMessage);
        btnPositive.setText(btnPositiveText);
        btnPositive.setOnClickListener(onPositiveClickListener);
        btnNegative.setText(btnNegativeText);
        btnNegative.setOnClickListener(onNegativeClickListener);
        // Bold styling is applied to the whole inflated view tree before it becomes the dialog
        // content.
        ViewUtils.applyStyle(customDialog.getContext(), view, Typeface.BOLD);
        customDialog.setContentView(view);
        if (!this.activity.isFinishing()) {
            customDialog.show();
        }
    }

    /**
     * All work is posted to the UI thread, so this may be called from a background callback. The
     * dialog cannot be cancelled, closes only through its OK button, and is not stored in the
     * dialog field.
     */
    public void showBlockBlacklistDialog(final Context context, final String message, final String idCard, final String customerName) {
        final Activity activity = (Activity) context;
        activity.runOnUiThread(() -> {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            Objects.requireNonNull(activity);
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // One fifth of the screen height, of which the layout below uses three. On a display
            // 2000 pixels tall that is 400*3 = 1200 pixels high at full width. Integer division
            // rounds down first: 1999/5 = 399, giving 1197.
            int height = displayMetrics.heightPixels / 5;
            int width = displayMetrics.widthPixels;
            final Dialog dialog = new Dialog(context);
            View view = activity.getLayoutInflater().inflate(R.layout.custom_dialog_blockblacklist, null);
            AbstractIdCardDialogBinding binding = DataBindingUtil.bind(view);
            Objects.requireNonNull(binding);
            binding.tvMsg.setText(message);
            // A null or empty id card hides both its label and its value, rather than showing an
            // empty row; the customer name below follows the same rule.
            if (idCard == null || "".equals(idCard)) {
                binding.tvLabelIdCard.setVisibility(View.GONE);
                binding.tvIdCard.setVisibility(View.GONE);
            } else {
                binding.tvIdCard.setText(idCard);
            }
            if (customerName == null || "".equals(customerName)) {
                binding.tvLabelCustomerName.setVisibility(View.GONE);
                binding.tvCustomerName.setVisibility(View.GONE);
            } else {
                binding.tvCustomerName.setText(customerName);
            }
            binding.btnOk.setOnClickListener(v -> dialog.dismiss());
            dialog.setContentView(view);
            dialog.setCancelable(false);
            Window window = dialog.getWindow();
            Objects.requireNonNull(window);
            // The transparent window background leaves only the inflated layout's own drawing
            // visible.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            dialog.getWindow().setLayout(width, height * 3);
            if (!activity.isFinishing()) {
                dialog.show();
            }
        });
    }

    /**
     * Same rules as showCustomDialog: the caller's Dialog is not stored, this must be called from
     * the UI thread, and the positive listener must dismiss the dialog.
     */
    public void showCustomDialogResponse(Dialog customDialogResponse, Bitmap iconBitmap, String titleMessage, String contentMessage, String btnPositiveText, String btnNegativeText, View.OnClickListener onPositiveClickListener) {
        Log.i(this.logTag, "showCustomDialogResponse()");
        Dialog dialog = this.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        View view = ((Activity) this.context).getLayoutInflater().inflate(R.layout.custom_dialog_response, null);
        ImageView ivIcon = (ImageView) view.findViewById(R.id.iv_icon_custom_dialog_response);
        TextView tvTitleMessage = (TextView) view.findViewById(R.id.tv_title_message_custom_dialog_response);
        TextView tvContentMessage = (TextView) view.findViewById(R.id.tv_content_message_custom_dialog_response);
        Button btnPositive = (Button) view.findViewById(R.id.btn_positive_custom_dialog_response);
        // Without an icon, the ImageView keeps whatever image the layout defines.
        if (iconBitmap != null) {
            ivIcon.setImageBitmap(iconBitmap);
        }
        tvTitleMessage.setText(titleMessage);
        tvContentMessage.setText(contentMessage);
        btnPositive.setText(btnPositiveText);
        btnPositive.setOnClickListener(onPositiveClickListener);
        customDialogResponse.setContentView(view);
        if (!this.activity.isFinishing()) {
            customDialogResponse.show();
        }
    }

    /**
     * Posted to the UI thread, so it can be called from any thread. It closes only the spinner
     * stored by showLoadingDialog.
     */
    public void dismissDialog() {
        ((Activity) this.context).runOnUiThread(this::dismissCurrentDialog);
    }

    /**
     * With a null callback no button is added, and because the dialog also cannot be cancelled,
     * the user has no way to close it.
     */
    public void showOkDialog(String message, DialogCallback callback) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this.context);
        alertDialog.setMessage(message);
        alertDialog.setCancelable(false);
        if (callback != null) {
            alertDialog.setPositiveButton(R.string.close, (dialog, which) -> callback.onPositive());
        }
        showIfNotFinishing(alertDialog);
    }

    public void showOkDialogWithButtonText(String message, String buttonText, DialogCallback callback) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this.context);
        alertDialog.setMessage(message);
        alertDialog.setCancelable(false);
        if (callback != null) {
            alertDialog.setPositiveButton(buttonText, (dialog, which) -> callback.onPositive());
        }
        showIfNotFinishing(alertDialog);
    }

    /**
     * The dialog stays cancelable, so the back key closes it without calling either callback
     * method.
     */
    public void showConfirmDialog(String message, DialogCallback callback) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this.context);
        alertDialog.setMessage(message);
        if (callback != null) {
            alertDialog.setPositiveButton(this.context.getString(R.string.ok), (dialog, which) -> callback.onPositive());
            alertDialog.setNegativeButton(this.context.getString(R.string.cancel), (dialog, which) -> callback.onNegative());
        }
        showIfNotFinishing(alertDialog);
    }

    public void showTwoButtonDialog(String message, String positiveText, String negativeText, DialogCallback callback) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this.context);
        alertDialog.setMessage(message);
        if (callback != null) {
            alertDialog.setPositiveButton(positiveText, (dialog, which) -> callback.onPositive());
            alertDialog.setNegativeButton(negativeText, (dialog, which) -> callback.onNegative());
        }
        showIfNotFinishing(alertDialog);
    }

    /**
     * Wraps showImageDialog in runOnUiThread so that background code can show a decoded bitmap.
     */
    public void showImageDialogOnUiThread(final Context context, final Bitmap imageBitmap) {
        ((Activity) context).runOnUiThread(() -> showImageDialog(context, imageBitmap));
    }

    public void showWarningDialog(String message, DialogCallback callback) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this.context);
        alertDialog.setMessage(message);
        alertDialog.setTitle("พบข้อผิดพลาด");
        alertDialog.setIcon(R.drawable.warning);
        alertDialog.setCancelable(false);
        if (callback != null) {
            alertDialog.setPositiveButton(R.string.ok, (dialog, which) -> callback.onPositive());
        }
        showIfNotFinishing(alertDialog);
    }

    /**
     * The WindowManager is fetched on the calling thread and then used inside the runnable to give
     * the spinner the full display width.
     */
    public void showLoadingDialog() {
        final WindowManager manager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        Activity activity = (Activity) this.context;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (DialogManager.this.dialog != null) {
                    DialogManager.this.dialog.dismiss();
                }
                Dialog dialog = new Dialog(DialogManager.this.context);
                View view = ((Activity) DialogManager.this.context).getLayoutInflater().inflate(R.layout.custom_loading, null);
                ImageView imageView = (ImageView) view.findViewById(R.id.image);
                // Animated loading indicator loaded through Glide
                RequestBuilder<GifDrawable> gifRequest = com.bumptech.glide.Glide.with(DialogManager.this.context).asGif();
                gifRequest.load(R.drawable.loading_gif);
                gifRequest.into(imageView);
                dialog.setContentView(view);
                // ColorDrawable(0) is fully transparent, so only the animated image shows instead
                // of a dialog box.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                params.copyFrom(dialog.getWindow().getAttributes());
                params.width = manager.getDefaultDisplay().getWidth();
                dialog.getWindow().setAttributes(params);
                // The field is updated only when the dialog is shown. While the activity is
                // finishing, the field keeps the reference that was dismissed above.
                if (!DialogManager.this.activity.isFinishing()) {
                    dialog.show();
                    DialogManager.this.dialog = dialog;
                }
            }
        });
    }

    /**
     * Returns whether the dialog was shown, so callers can react when the activity is finishing.
     */
    public boolean showIfNotFinishing(AlertDialog.Builder alertDialog) {
        if (!((Activity) this.context).isFinishing()) {
            alertDialog.show();
            return true;
        }
        return false;
    }

    /**
     * Callers implement both methods, but showOkDialog, showOkDialogWithButtonText and
     * showWarningDialog wire only onPositive and never call onNegative.
     */
    public interface DialogCallback {
        void onNegative();

        void onPositive();
    }

}
