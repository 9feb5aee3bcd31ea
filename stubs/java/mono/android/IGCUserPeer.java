package mono.android;

/**
 * Stand-in for the .NET runtime's peer interface (not here): a Java object with a managed peer
 * keeps the objects the managed side hands it reachable.
 */
public interface IGCUserPeer {

    void monodroidAddReference(Object obj);

    void monodroidClearReferences();
}
