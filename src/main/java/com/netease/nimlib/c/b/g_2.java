/*
 * Fills a class-to-handler mapping for a shared g_2 instance by calling the inherited a(Class,
 * a_2) once per class. The calls run inside a Runnable passed to the executor from the c-package
 * e_2.a().b(), so a() does not itself wait for them. Several classes share one handler object, a
 * few are registered with null, and pairs from the plugin map are added after all built-in ones
 * before a completion line is logged.
 */
package com.netease.nimlib.c.b;

import com.netease.nimlib.c.b.g.h;
import com.netease.nimlib.c.b.g.i;
import com.netease.nimlib.c.b.g.j;
import com.netease.nimlib.c.d.g.k;
import com.netease.nimlib.c.d.h.o;

import java.util.Map;

final class g_2 extends e_2 {
    /**
     * Holder for the shared instance; its static field is initialized when this nested class is
     * first used, not when g_2 itself is loaded.
     */
    public static final class a {
        static g_2 a = new g_2();
    }

    // Registers the response handlers on a background executor.
    @Override
    protected final void a() {
        // a() returns without waiting on this task, so a lookup made right after a() may run
        // before these registrations have happened.
        com.netease.nimlib.c.e_2.a().b().execute(new Runnable() {
            @Override
            public final void run() {
                // Captures the enclosing instance so every registration below lands in this
                // object, not in a new one.
                final g_2 factory = g_2.this;
                // Each cast to a_2 only fixes the static type of the second argument for the
                // inherited a(Class, a_2).
                factory.a(com.netease.nimlib.m.a.c.b.class, (a_2) new com.netease.nimlib.m.a.a.b(false));
                factory.a(com.netease.nimlib.c.d.e.g.class, (a_2) new com.netease.nimlib.c.b.d.a());
                factory.a(com.netease.nimlib.c.d.f.b.class, (a_2) new com.netease.nimlib.c.b.f.a());
                factory.a(com.netease.nimlib.m.a.c.f.class, (a_2) new com.netease.nimlib.m.a.a.e(false));
                factory.a(com.netease.nimlib.m.a.c.d.class, (a_2) new com.netease.nimlib.m.a.a.d(false));
                factory.a(com.netease.nimlib.c.d.g.c.class, (a_2) new com.netease.nimlib.c.b.g.c());
                // The single instance made here is registered under six classes below, so all six
                // share its state; giving one class its own behaviour means registering a separate
                // instance for it.
                Class<com.netease.nimlib.c.d.a.c> cls = com.netease.nimlib.c.d.a.c.class;
                com.netease.nimlib.c.b.a.a handler = new com.netease.nimlib.c.b.a.a();
                factory.a(cls, (a_2) handler);
                factory.a(com.netease.nimlib.c.d.a.d.class, (a_2) handler);
                factory.a(com.netease.nimlib.c.d.a.a.class, (a_2) handler);
                factory.a(com.netease.nimlib.c.d.a.f.class, (a_2) handler);
                factory.a(com.netease.nimlib.c.d.a.b.class, (a_2) handler);
                factory.a(com.netease.nimlib.c.d.a.e.class, (a_2) handler);
                Class<com.netease.nimlib.c.d.e.e> cls2 = com.netease.nimlib.c.d.e.e.class;
                com.netease.nimlib.c.b.g.f handler2 = new com.netease.nimlib.c.b.g.f();
                factory.a(cls2, (a_2) handler2);
                factory.a(com.netease.nimlib.c.d.g.a.class, (a_2) handler2);
                factory.a(com.netease.nimlib.c.d.g.f.class, (a_2) handler2);
                Class<com.netease.nimlib.c.d.g.n> cls3 = com.netease.nimlib.c.d.g.n.class;
                // i, h and j here are the classes imported from the c.b.g package, not the c.d
                // classes used as keys.
                i handler3 = new i();
                factory.a(cls3, (a_2) handler3);
                factory.a(com.netease.nimlib.c.d.h.q.class, (a_2) handler3);
                factory.a(com.netease.nimlib.c.d.g.m.class, (a_2) new h());
                Class<com.netease.nimlib.c.d.g.l> cls4 = com.netease.nimlib.c.d.g.l.class;
                com.netease.nimlib.c.b.g.g handler4 = new com.netease.nimlib.c.b.g.g();
                factory.a(cls4, (a_2) handler4);
                factory.a(com.netease.nimlib.c.d.e.f.class, (a_2) handler4);
                factory.a(com.netease.nimlib.c.d.h.n.class, (a_2) new j());
                // These three pass null instead of an instance; how a null entry is treated rests
                // with the inherited a(Class, a_2).
                factory.a(com.netease.nimlib.c.d.h.a.class, null);
                factory.a(com.netease.nimlib.c.d.h.l.class, null);
                factory.a(com.netease.nimlib.c.d.h.m.class, null);
                Class<com.netease.nimlib.c.d.g.b> cls5 = com.netease.nimlib.c.d.g.b.class;
                com.netease.nimlib.c.b.g.a handler5 = new com.netease.nimlib.c.b.g.a();
                factory.a(cls5, (a_2) handler5);
                factory.a(com.netease.nimlib.c.d.e.a.class, (a_2) handler5);
                Class<com.netease.nimlib.c.d.g.i> cls6 = com.netease.nimlib.c.d.g.i.class;
                com.netease.nimlib.c.b.g.d handler6 = new com.netease.nimlib.c.b.g.d();
                factory.a(cls6, (a_2) handler6);
                factory.a(com.netease.nimlib.c.d.g.e.class, (a_2) handler6);
                factory.a(com.netease.nimlib.c.d.g.j.class, (a_2) handler6);
                Class<com.netease.nimlib.c.d.g.h> cls7 = com.netease.nimlib.c.d.g.h.class;
                com.netease.nimlib.c.b.g.e handler7 = new com.netease.nimlib.c.b.g.e();
                factory.a(cls7, (a_2) handler7);
                factory.a(com.netease.nimlib.c.d.g.g.class, (a_2) handler7);
                // k is the imported c.d.g.k key, mapped to the same instance as the two lines
                // above.
                factory.a(k.class, (a_2) handler7);
                factory.a(com.netease.nimlib.c.d.h.b.class, (a_2) new com.netease.nimlib.c.b.h.a());
                factory.a(com.netease.nimlib.c.d.h.r.class, (a_2) new com.netease.nimlib.c.b.h.j());
                factory.a(com.netease.nimlib.c.d.h.j.class, (a_2) new com.netease.nimlib.c.b.h.g());
                factory.a(com.netease.nimlib.c.d.h.i.class, (a_2) new com.netease.nimlib.c.b.h.f());
                factory.a(com.netease.nimlib.c.d.h.d.class, (a_2) new com.netease.nimlib.c.b.h.c());
                factory.a(com.netease.nimlib.c.d.h.c.class, (a_2) new com.netease.nimlib.c.b.h.b());
                factory.a(com.netease.nimlib.c.d.h.g.class, null);
                factory.a(com.netease.nimlib.c.d.h.f.class, (a_2) new com.netease.nimlib.c.b.h.d());
                Class<com.netease.nimlib.c.d.h.p> cls8 = com.netease.nimlib.c.d.h.p.class;
                com.netease.nimlib.c.b.h.i handler8 = new com.netease.nimlib.c.b.h.i();
                factory.a(cls8, (a_2) handler8);
                // o is the imported c.d.h.o key, sharing handler8 with the class above.
                factory.a(o.class, (a_2) handler8);
                factory.a(com.netease.nimlib.c.d.h.s.class, (a_2) new com.netease.nimlib.c.b.h.k());
                factory.a(com.netease.nimlib.c.d.h.k.class, (a_2) new com.netease.nimlib.c.b.h.h());
                factory.a(com.netease.nimlib.c.d.h.h.class, (a_2) new com.netease.nimlib.c.b.h.e());
                Class<com.netease.nimlib.c.d.g.d> cls9 = com.netease.nimlib.c.d.g.d.class;
                com.netease.nimlib.c.b.g.b handler9 = new com.netease.nimlib.c.b.g.b();
                factory.a(cls9, (a_2) handler9);
                factory.a(com.netease.nimlib.c.d.h.e.class, (a_2) handler9);
                factory.a(com.netease.nimlib.c.d.c.a.class, (a_2) new com.netease.nimlib.c.b.c.a());
                factory.a(com.netease.nimlib.c.d.c.f.class, (a_2) new com.netease.nimlib.c.b.c.f());
                factory.a(com.netease.nimlib.c.d.c.e.class, (a_2) new com.netease.nimlib.c.b.c.e());
                factory.a(com.netease.nimlib.c.d.c.b.class, (a_2) new com.netease.nimlib.c.b.c.b());
                Class<com.netease.nimlib.c.d.b.b> cls10 = com.netease.nimlib.c.d.b.b.class;
                com.netease.nimlib.c.b.b.b handler10 = new com.netease.nimlib.c.b.b.b();
                factory.a(cls10, (a_2) handler10);
                factory.a(com.netease.nimlib.c.d.b.c.class, (a_2) handler10);
                factory.a(com.netease.nimlib.c.d.b.d.class, (a_2) handler10);
                factory.a(com.netease.nimlib.c.d.b.e.class, (a_2) handler10);
                // c.d.b.a gets its own instance rather than sharing handler10 with the four c.d.b
                // keys above.
                factory.a(com.netease.nimlib.c.d.b.a.class, (a_2) new com.netease.nimlib.c.b.b.a());
                Class<com.netease.nimlib.c.d.i.k> cls11 = com.netease.nimlib.c.d.i.k.class;
                com.netease.nimlib.c.b.i.c handler11 = new com.netease.nimlib.c.b.i.c();
                factory.a(cls11, (a_2) handler11);
                factory.a(com.netease.nimlib.c.d.i.b.class, (a_2) handler11);
                factory.a(com.netease.nimlib.c.d.i.j.class, (a_2) handler11);
                factory.a(com.netease.nimlib.c.d.i.i.class, (a_2) handler11);
                // The largest shared group: this one instance is registered for six c.d.i classes
                // and two c.d.e classes.
                Class<com.netease.nimlib.c.d.i.c> cls12 = com.netease.nimlib.c.d.i.c.class;
                com.netease.nimlib.c.b.i.b handler12 = new com.netease.nimlib.c.b.i.b();
                factory.a(cls12, (a_2) handler12);
                factory.a(com.netease.nimlib.c.d.i.d.class, (a_2) handler12);
                factory.a(com.netease.nimlib.c.d.i.e.class, (a_2) handler12);
                factory.a(com.netease.nimlib.c.d.i.f.class, (a_2) handler12);
                factory.a(com.netease.nimlib.c.d.i.h.class, (a_2) handler12);
                factory.a(com.netease.nimlib.c.d.i.g.class, (a_2) handler12);
                factory.a(com.netease.nimlib.c.d.e.c.class, (a_2) handler12);
                factory.a(com.netease.nimlib.c.d.e.b.class, (a_2) handler12);
                factory.a(com.netease.nimlib.m.a.c.e.class, null);
                factory.a(com.netease.nimlib.c.d.d.a.class, null);
                factory.a(com.netease.nimlib.c.d.e.d.class, (a_2) new com.netease.nimlib.c.b.e.a());
                factory.a(com.netease.nimlib.c.d.c.c.class, (a_2) new com.netease.nimlib.c.b.c.c());
                factory.a(com.netease.nimlib.c.d.i.a.class, (a_2) new com.netease.nimlib.c.b.i.a());
                factory.a(com.netease.nimlib.c.d.c.d.class, (a_2) new com.netease.nimlib.c.b.c.d());
                // Plugin pairs come after every built-in call; raw keys are cast to Class and
                // values to a_2, so an entry of another type throws ClassCastException here and
                // ends the task before the remaining pairs.
                for (Map.Entry next : com.netease.nimlib.plugin.b.a().b().entrySet()) {
                    factory.a((Class) next.getKey(), (a_2) next.getValue());
                }
                // Reached only when every registration above finished without throwing, so a
                // missing log line points to a failure inside this task.
                com.netease.nimlib.j.b_2.A("ResponseFactoryUI register handlers done");
            }
        });
    }
}
