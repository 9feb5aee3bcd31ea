package mono.android;

/**
 * Stand-in for the Java side of the .NET (Mono) Android runtime, a host that is not here. The
 * Java callable wrappers register their managed type and native method table with it when they
 * load; with no managed side, there is nothing to bind them to.
 */
public final class Runtime {

    private Runtime() {
    }

    /**
     * Takes the managed type name, the wrapper class and its native method table.
     */
    public static void register(String managedType, Class<?> javaClass, String methodTable) {
    }
}
