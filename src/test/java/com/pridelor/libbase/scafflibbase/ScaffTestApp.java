package com.pridelor.libbase.scafflibbase;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** An app on the scaffold application, as the app's own App is: records its two start-up hooks. */
public class ScaffTestApp extends BaseScaffApplication {
    /**
     * Start-up hooks in call order: "attach" from fAttachBaseContext, then "create" from
     * fOnCreate.
     */
    public final List<String> hooks = new ArrayList<>();

    @Override
    protected void fAttachBaseContext(Context base) {
        hooks.add("attach");
    }

    @Override
    public void fOnCreate() {
        hooks.add("create");
    }
}
