/*
 * Parses an SVG document from a Glide input stream and wraps it in a resource, and
 * SvgDrawableTranscoder then turns that SVG into a PictureDrawable. The requested width, height
 * and options are never read, so the result does not depend on the target size.
 */
package app.imageload.svg;

import com.caverock.androidsvg.SVGParseException;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.caverock.androidsvg.SVG;

import java.io.IOException;
import java.io.InputStream;
import com.bumptech.glide.load.resource.SimpleResource;

public class SvgDecoder implements ResourceDecoder<InputStream, SVG> {

  @Override public Resource<SVG> decode(InputStream source, int width, int height, Options options)
      throws IOException {
    try {
      SVG svg = SVG.getFromInputStream(source);
      return new SimpleResource<>(svg);
    } catch (SVGParseException ex) {
      // Parse errors are rewrapped as IOException, the only checked type decode declares.
      throw new IOException("Cannot load SVG from stream", ex);
    }
  }

  /**
   * Every stream is claimed, so unsuitable input is only found when decode tries to parse it.
   */
  @Override public boolean handles(InputStream source, Options options) {
    return true;
  }
}
