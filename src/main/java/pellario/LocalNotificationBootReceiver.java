/*
 * Hands broadcasts delivered to this receiver to a managed handler. The class registers its single
 * onReceive entry on load, and construction activates the paired managed object. onReceive then
 * passes the context and intent straight to the native method bound to that handler.
 */
package pellario;

public class LocalNotificationBootReceiver
	extends android.content.BroadcastReceiver
	implements
		mono.android.IGCUserPeer
{
public static final String __md_methods;
	static {
		__md_methods = 
			"n_onReceive:(Landroid/content/Context;Landroid/content/Intent;)V:GetOnReceive_Landroid_content_Context_Landroid_content_Intent_Handler\n" +
			"";
		mono.android.Runtime.register ("Smou.Platforms.LocalNotificationBootReceiver, Smou", LocalNotificationBootReceiver.class, __md_methods);
	}


	public LocalNotificationBootReceiver ()
	{
		super ();
		// The empty signature string selects the managed parameterless constructor, which matches
		// the empty argument array.
		if (getClass () == LocalNotificationBootReceiver.class)
			mono.android.TypeManager.Activate ("Smou.Platforms.LocalNotificationBootReceiver, Smou", "", this, new java.lang.Object[] {  });
	}


	@Override
	public void onReceive (android.content.Context p0, android.content.Intent p1)
	{
		n_onReceive (p0, p1);
	}

	private native void n_onReceive (android.content.Context p0, android.content.Intent p1);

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
