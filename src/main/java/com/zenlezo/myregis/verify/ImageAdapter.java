/*
 * Shows a list with one row per entry of the texts array, pairing each caption with the Bitmap at
 * the same index of the bitmaps array. Rows are inflated from one item layout, and the holder
 * applies the app font to the caption. Tapping a row opens that row's bitmap in a dialog through
 * the adapter's single DialogManager.
 */
package com.zenlezo.myregis.verify;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlezo.myregis.R;
import com.zenlezo.myregis.utils.DialogManager;
import com.zenlezo.myregis.utils.ViewUtils;

import org.json.JSONArray;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {
    Context context;
    JSONArray texts;
    JSONArray bitmaps;
    DialogManager dialogHelper;

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        public ImageView imageView;

        public ImageViewHolder(View itemView) {

            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image);
            textView = (TextView) itemView.findViewById(R.id.textview);
            // context is the enclosing adapter's field, reachable here because the holder is an
            // inner class; the font is applied once per holder, not on every bind.
            ViewUtils.applyFont(context, textView);
        }
    }

    public ImageAdapter(Context context, JSONArray texts, JSONArray bitmaps) {
        this.context = context;
        this.texts = texts;
        this.bitmaps = bitmaps;
        dialogHelper = new DialogManager(context);
    }

    @Override
    public int getItemCount() {
        // The row count comes from texts alone, so bitmaps is expected to hold an entry at each of
        // those indices.
        return texts.length();
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        try {
            String text = texts.getString(position);
            // JSONArray.get returns Object, so the entries of bitmaps must be Bitmap objects
            // rather than JSON values for this cast to succeed.
            final Bitmap bitmap = (Bitmap) bitmaps.get(position);
            holder.textView.setText(text);
            holder.imageView.setImageBitmap(bitmap);
            // The listener captures this bind's bitmap and replaces the one from any earlier bind,
            // so a recycled row opens the image it currently shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogHelper.showImageDialogOnUiThread(context, bitmap);
                }
            });
        } catch (Exception e) {
            // Any failure, such as a missing index or a wrong entry type, is only logged, and the
            // holder keeps whatever it showed before.
            e.printStackTrace();
        }
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.custom_item_image, parent, false);
        return new ImageViewHolder(view);
    }

}
