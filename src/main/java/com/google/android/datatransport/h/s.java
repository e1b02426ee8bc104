package com.google.android.datatransport.h;

import android.content.Context;

import java.io.Closeable;
import java.io.IOException;

/**
 * Subclasses supply a() and c(). Closing this delegates to a().
 */
abstract class s implements Closeable {
	abstract com.google.android.datatransport.h.x.j.c_2 a();

	abstract r c();

	@Override
	public void close() throws IOException {
		a().close();
	}

	interface a_2 {
		a_2 a(Context applicationContext);

		s c();
	}
}
