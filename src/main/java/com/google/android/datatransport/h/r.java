package com.google.android.datatransport.h;

import android.content.Context;

import java.util.Collections;
import java.util.Set;

public class r implements q {
	private static volatile s e = null;
	private final com.google.android.datatransport.h.y.a_2 a;
	private final com.google.android.datatransport.h.y.a_2 b;
	private final com.google.android.datatransport.h.x.e_2 c;
	private final com.google.android.datatransport.runtime.scheduling.jobscheduling.l d;

	r(com.google.android.datatransport.h.y.a_2 wallClock,
			com.google.android.datatransport.h.y.a_2 clock,
			com.google.android.datatransport.h.x.e_2 scheduler,
			com.google.android.datatransport.runtime.scheduling.jobscheduling.l uploader,
			com.google.android.datatransport.runtime.scheduling.jobscheduling.p _initializer) {
		a = wallClock;
		b = clock;
		c = scheduler;
		d = uploader;
		_initializer.a();
	}

	public static void f(Context applicationContext) {
		if (e == null) {
			synchronized (r.class) {
				if (e == null) {
					s.a_2 builder = d_2.e();
					builder.a(applicationContext);
					e = builder.c();
				}
			}
		}
	}

	public static r c() {
		s instance = e;
		if (instance != null) {
			return instance.c();
		}
		throw new IllegalStateException("Not initialized!");
	}

	public com.google.android.datatransport.f_2 g(e_2 filter) {
		Set<com.google.android.datatransport.b_2> supported = d(filter);
		m.a_2 contextBuilder = m.a();
		contextBuilder.b(filter.b());
		contextBuilder.c(filter.c());
		m transportContext = contextBuilder.a();
		return new n(supported, transportContext, this);
	}

	@Override
	public void a(l _event, com.google.android.datatransport.g_2 callback) {
		c.a(_event.f().e(_event.c().c()), b(_event), callback);
	}

	public com.google.android.datatransport.runtime.scheduling.jobscheduling.l e() {
		return d;
	}

	private h_2 b(l _event) {
		h_2.a_2 builder = h_2.a();
		builder.i(a.a());
		builder.k(b.a());
		builder.j(_event.g());
		builder.h(new g_2(_event.b(), _event.d()));
		builder.g(_event.c().a());
		return builder.d();
	}

	private static Set<com.google.android.datatransport.b_2> d(e_2 filter) {
		if (filter instanceof f_2) {
			return Collections.unmodifiableSet(((f_2) filter).a());
		} else {
			return Collections.singleton(com.google.android.datatransport.b_2.b("proto"));
		}
	}
}
