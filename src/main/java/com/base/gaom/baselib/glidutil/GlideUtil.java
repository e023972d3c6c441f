package com.base.gaom.baselib.glidutil;

import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * Image loading (Picasso underneath).
 */
public class GlideUtil {

    private static final GlideUtil instance = new GlideUtil();

    public static GlideUtil getInstance() {
        return instance;
    }

    public void loadImage(ImageView imageView, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Picasso.with(imageView.getContext()).load(url).into(imageView);
    }

    /**
     * Loads base + path (path alone when it is a full http url); an empty path shows placeholderRes.
     */
    public void with(ImageView imageView, String base, String path, int placeholderRes) {
        if (TextUtils.isEmpty(path)) {
            imageView.setImageResource(placeholderRes);
            return;
        }
        String url = path.startsWith("http") ? path : base + path;
        Picasso.with(imageView.getContext()).load(url).placeholder(placeholderRes).error(placeholderRes).into(imageView);
    }
}
