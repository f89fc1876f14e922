/*
 * Wraps a layout whose only view is an ImageView: bind casts the root and stores it in both
 * fields, so getRoot and imageView return the same object.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import java.util.Objects;

public final class ImageBinding {
    public final ImageView imageView;
    public final ImageView rootImage;

    public ImageBinding(ImageView imageView, ImageView imageView2) {
        this.rootImage = imageView;
        this.imageView = imageView2;
    }

    public ImageView getRoot() {
        return this.rootImage;
    }

    public static ImageBinding bind(View view) {
        Objects.requireNonNull(view, "rootView");
        ImageView imageView = (ImageView) view;
        return new ImageBinding(imageView, imageView);
    }
}
