/*
 * Replaces the normal run of each test method with a second run inside the loader returned by
 * Launch.boot. The method is found by name on a freshly loaded copy of the test class, on a new
 * instance, so the test body sees only that loader's classes.
 */
package uk.garsabex.tensa.aeronautics;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.junit.jupiter.api.extension.ExtensionContext;
import org.junit.jupiter.api.extension.InvocationInterceptor;
import org.junit.jupiter.api.extension.ReflectiveInvocationContext;

/**
 * Runs each test method of a class again inside the stand-in loader, where the mod's mixins are
 * applied and TestHost has started the mod, as the example server does.
 */
public final class WithMixins implements InvocationInterceptor {

    @Override
    public void interceptTestMethod(Invocation<Void> invocation, ReflectiveInvocationContext<Method> context,
                                    ExtensionContext extension) throws Throwable {
        // Skipping the original invocation keeps JUnit from also running the body in the ordinary
        // loader.
        invocation.skip();
        ClassLoader loader = example.launch.Launch.boot("CLIENT");
        // Passing true runs TestHost's static initializer in the new loader, so the host is ready
        // before the test class is loaded there.
        Class.forName(TestHost.class.getName(), true, loader);
        Class<?> type = Class.forName(context.getTargetClass().getName(), true, loader);
        var constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        // The lookup passes no parameter types, so only no-argument test methods can be rerun this
        // way.
        Method method = type.getDeclaredMethod(context.getExecutable().getName());
        method.setAccessible(true);
        try {
            method.invoke(constructor.newInstance());
        } catch (InvocationTargetException exc) {
            // Rethrowing the cause lets JUnit report the test's own assertion failure rather than
            // the reflective wrapper.
            throw exc.getCause();
        }
    }
}
