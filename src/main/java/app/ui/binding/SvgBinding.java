/*
 * Wraps a root view that is itself an ImageViewSVG. bind checks it for null, casts it and stores
 * the same instance in both fields, with no child lookups.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.Objects;

import ru.valledex.lkkcomu.view.custom.ImageViewSVG;

public final class SvgBinding {
    @NonNull public final ImageViewSVG primaryImage;

    @NonNull public final ImageViewSVG secondaryImage;

    public SvgBinding(@NonNull ImageViewSVG primaryImageId, @NonNull ImageViewSVG secondaryImageId) {
        this.primaryImage = primaryImageId;
        this.secondaryImage = secondaryImageId;
    }

    @NonNull
    public static SvgBinding bind(@NonNull View rootView) {
        // A null rootView throws NullPointerException with message rootView here, before the cast
        // can run; a non-ImageViewSVG root throws ClassCastException on the next line.
        Objects.requireNonNull(rootView, "rootView");
        ImageViewSVG rootImageViewSvg = (ImageViewSVG) rootView;
        return new SvgBinding(rootImageViewSvg, rootImageViewSvg);
    }
}
