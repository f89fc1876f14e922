// Stand-in for the library com.google.android.gms:play-services-maps (BitmapDescriptor), which no registry here serves.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/** The image of a marker; made by {@link BitmapDescriptorFactory}. */
public final class BitmapDescriptor {

    final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
