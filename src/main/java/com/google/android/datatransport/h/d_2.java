package com.google.android.datatransport.h;

import android.content.Context;

import com.google.android.datatransport.h.x.j.b0;
import com.google.android.datatransport.h.x.j.c0;
import com.google.android.datatransport.h.x.j.i0;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;

import java.util.concurrent.Executor;

/**
 * Wires the objects behind s once per instance. a() and c() hand out pieces of this graph.
 */
final class d_2 extends s {
  private e.a.a_2<r> n;

  private e.a.a_2<Executor> c;

  private e.a.a_2<Context> d;

  private e.a.a_2 e;

  private e.a.a_2 f;

  private e.a.a_2 g;

  private e.a.a_2<b0> h;

  private e.a.a_2<SchedulerConfig> i_2;

  private e.a.a_2<com.google.android.datatransport.runtime.scheduling.jobscheduling.r>
      j_2;

  private e.a.a_2<com.google.android.datatransport.h.x.c_2> k_2;

  private e.a.a_2<com.google.android.datatransport.runtime.scheduling.jobscheduling.l>
      l;

  private e.a.a_2<com.google.android.datatransport.runtime.scheduling.jobscheduling.p>
      m_2;

  /**
   * The constructor is private, so instances come only through e() and the builder b_2.
   */
  private d_2(Context context) {
    f(context);
  }

  public static s.a_2 e() {
    return new b_2();
  }

  @SuppressWarnings("unchecked")
  private void f(final Context context) {
    // Fields are assigned in dependency order. Each call below takes earlier fields, so moving a
    // line up would pass a null field.
    this.c = com.google.android.datatransport.h.u.a.a_2.a(j.a());
    this.d = com.google.android.datatransport.h.u.a.c_2.a(context);
    com.google.android.datatransport.runtime.backends.i backendFactory =
        com.google.android.datatransport.runtime.backends.i.a(
            this.d,
            com.google.android.datatransport.h.y.c_2.a(),
            com.google.android.datatransport.h.y.d_2.a());
    this.e = backendFactory;
    this.f =
        com.google.android.datatransport.h.u.a.a_2.a(
            com.google.android.datatransport.runtime.backends.k.a(this.d, backendFactory));
    this.g =
        i0.a(
            this.d,
            com.google.android.datatransport.h.x.j.f_2.a(),
            com.google.android.datatransport.h.x.j.g_2.a());
    // The same h is passed to k_2, l and m_2 (some twice) and is returned by a().
    this.h =
        com.google.android.datatransport.h.u.a.a_2.a(
            c0.a(
                com.google.android.datatransport.h.y.c_2.a(),
                com.google.android.datatransport.h.y.d_2.a(),
                com.google.android.datatransport.h.x.j.h_2.a(),
                this.g));
    com.google.android.datatransport.h.x.g_2 schedulerConfigFactory =
        com.google.android.datatransport.h.x.g_2.b(
            com.google.android.datatransport.h.y.c_2.a());
    this.i_2 = schedulerConfigFactory;
    // This needs d, h and the scheduler config from just above.
    com.google.android.datatransport.h.x.i schedulerFactory =
        com.google.android.datatransport.h.x.i.a(
            this.d,
            (e.a.a_2) this.h,
            schedulerConfigFactory,
            com.google.android.datatransport.h.y.d_2.a());
    this.j_2 = schedulerFactory;
    this.k_2 =
        com.google.android.datatransport.h.x.d_2.a(
            this.c, this.f, schedulerFactory, (e.a.a_2) this.h, (e.a.a_2) this.h);
    this.l =
        com.google.android.datatransport.runtime.scheduling.jobscheduling.m.a(
            this.d,
            this.f,
            (e.a.a_2) this.h,
            this.j_2,
            this.c,
            (e.a.a_2) this.h,
            com.google.android.datatransport.h.y.c_2.a());
    this.m_2 =
        com.google.android.datatransport.runtime.scheduling.jobscheduling.q.a(
            this.c, (e.a.a_2) this.h, this.j_2, (e.a.a_2) this.h);
    // n depends on k_2, l and m_2, so it must be built last. c() reads it.
    this.n =
        com.google.android.datatransport.h.u.a.a_2.a(
            t.a(
                com.google.android.datatransport.h.y.c_2.a(),
                com.google.android.datatransport.h.y.d_2.a(),
                (e.a.a_2) this.k_2,
                this.l,
                this.m_2));
  }

  @Override
  com.google.android.datatransport.h.x.j.c_2 a() {
    // Each call goes through get() on the stored field. Nothing is cached in this class.
    return h.get();
  }

  @Override
  r c() {
    return n.get();
  }

  /**
   * Builder for d_2. a() records the context and c() builds the instance.
   */
  private static final class b_2 implements s.a_2 {
    private Context a;

    @Override
    public s.a_2 a(Context context) {
      b(context);
      return this;
    }

    public b_2 b(Context context) {
      com.google.android.datatransport.h.u.a.d_2.b(context);
      this.a = context;
      return this;
    }

    @Override
    public s c() {
      com.google.android.datatransport.h.u.a.d_2.a(this.a, Context.class);
      return new d_2(this.a);
    }
  }
}
