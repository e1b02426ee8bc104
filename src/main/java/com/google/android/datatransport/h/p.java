package com.google.android.datatransport.h;

/**
 * Holds a fixed context, name, encoding and transformer. Every event is sent with these through
 * uploader e.
 */
final class p<T> implements com.google.android.datatransport.e_2<T> {
  private final m a;
  private final String b;
  private final com.google.android.datatransport.b_2 c;
  private final com.google.android.datatransport.d_2<T,byte[]> d;
  private final q e;

  p(
          m transportContext,
          String transportName,
          com.google.android.datatransport.b_2 encoding,
          com.google.android.datatransport.d_2<T,byte[]> transformer,
          q uploader) {
    this.a = transportContext;
    this.b = transportName;
    this.c = encoding;
    this.d = transformer;
    this.e = uploader;
  }

  @Override
  public void a(com.google.android.datatransport.c_2<T> event) {
    b(event, o.b());
  }

  @Override
  public void b(com.google.android.datatransport.c_2<T> event, com.google.android.datatransport.g_2 callback) {
    l.a_2 builder = l.a();
    builder.e(a);
    builder.c(event);
    builder.f(b);
    builder.d(d);
    builder.b(c);
    // The assembled event goes to the uploader together with the caller's callback.
    e.a(builder.a(), callback);
  }
}
