/*
 * Gives a managed service object a Java peer that forwards no methods. The empty method table
 * registers nothing to bind, and the constructor only activates the managed instance through its
 * parameterless constructor.
 */
package pellario;

public class GooglePayService
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods = 
		"";
	static {
		mono.android.Runtime.register ("Smou.Platforms.GooglePayService, Smou", GooglePayService.class, __md_methods);
	}

	public GooglePayService ()
	{
		super ();
		if (getClass () == GooglePayService.class)
			mono.android.TypeManager.Activate ("Smou.Platforms.GooglePayService, Smou", "", this, new java.lang.Object[] {  });
	}

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	@Override
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
