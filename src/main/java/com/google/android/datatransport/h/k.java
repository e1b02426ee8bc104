package com.google.android.datatransport.h;

import java.util.concurrent.Executor;

/**
 * Wraps another executor so an exception thrown by a task is logged, not passed to the worker
 * thread.
 */
class k implements Executor {
  private final Executor a;

  k(Executor executor) {
    this.a = executor;
  }

  @Override
  public void execute(Runnable command) {
    a.execute(new a_2(command));
  }

  static class a_2 implements Runnable {
    private final Runnable c;

    a_2(Runnable command) {
      this.c = command;
    }

    @Override
    public void run() {
      // Only Exception is caught. Errors still propagate.
      try {
        this.c.run();
      } catch (Exception inner) {
        com.google.android.datatransport.h.v.a_2.c("Executor", "Background execution failure.", inner);
      }
    }
  }
}
