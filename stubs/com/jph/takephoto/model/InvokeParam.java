// Stand-in for com.jph.takephoto.model.InvokeParam (TakePhoto picker library): one TakePhoto call
// held for the permission check, so it can be run later.
package com.jph.takephoto.model;

import java.lang.reflect.Method;

public class InvokeParam {
    private final Object target;
    private final Method method;
    private final Object[] args;

    public InvokeParam(Object target, Method method, Object[] args) {
        this.target = target;
        this.method = method;
        this.args = args;
    }

    public Method getMethod() {
        return method;
    }

    /** Runs the held call on the TakePhoto it was made on. */
    public Object run() throws Exception {
        return method.invoke(target, args);
    }
}
