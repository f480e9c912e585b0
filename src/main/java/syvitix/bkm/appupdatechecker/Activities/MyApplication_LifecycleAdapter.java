package syvitix.bkm.appupdatechecker.Activities;

import c.q.e_2;
import c.q.f_2;
import c.q.j_2;
import c.q.o;

public class MyApplication_LifecycleAdapter implements e_2 {
    public final MyApplication app;

    public MyApplication_LifecycleAdapter(MyApplication app) {
        this.app = app;
    }

    @Override
    public void a(j_2 owner, f_2.a_2 event, boolean onAny, o logger) {
        boolean hasLogger = logger != null;
        // Calls for the catch-all event are ignored. Only ON_START triggers the foreground
        // handler.
        if (onAny) {
            return;
        }
        if (event == f_2.a_2.ON_START) {
            if (hasLogger) {
                // The logger records each call so the method runs only once per event
                Integer calls = logger.a.get("onMoveToForeground");
                // Bit 1 marks a previous call. Example: missing gives 0, which is stored as 1 and
                // the call proceeds; a second pass reads 1 and returns. Without a logger every
                // call goes through.
                int callMask = calls != null ? calls : 0;
                boolean alreadyCalled = (callMask & 1) != 0;
                logger.a.put("onMoveToForeground", callMask | 1);
                if (alreadyCalled) {
                    return;
                }
            }
            app.onMoveToForeground();
        }
    }
}
