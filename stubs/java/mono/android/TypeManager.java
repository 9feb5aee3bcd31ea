package mono.android;

/**
 * Stand-in for the .NET runtime's type manager, a host that is not here. A wrapper's constructor
 * asks it to create the managed peer of the new Java object; with no managed side, none is made.
 */
public final class TypeManager {

    private TypeManager() {
    }

    /**
     * Takes the managed type, the managed signature of the constructor, the new object and the
     * constructor's arguments.
     */
    public static void Activate(String managedType, String signature, Object instance, Object[] args) {
    }
}
