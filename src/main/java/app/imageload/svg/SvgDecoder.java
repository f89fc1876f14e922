package app.imageload.svg;

import com.caverock.androidsvg.SVGParseException;

import d.c.a.p.i_2;
import d.c.a.p.k_2;
import d.c.a.p.o.u;
import d.d.a.h_2;

import java.io.IOException;
import java.io.InputStream;

public class SvgDecoder implements k_2<InputStream, h_2> {

  @Override public u<h_2> b(InputStream source, int width, int height, i_2 options)
      throws IOException {
    try {
      h_2 svg = h_2.h(source);
      return new d.c.a.p.q.b_2<>(svg);
    } catch (SVGParseException ex) {
      throw new IOException("Cannot load SVG from stream", ex);
    }
  }

  /**
   * Every stream is claimed, so unsuitable input is only found when b tries to parse it.
   */
  @Override public boolean a(InputStream source, i_2 options) {
    return true;
  }
}
