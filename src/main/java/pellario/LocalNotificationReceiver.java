/*
 * Passes each broadcast this receiver gets to a managed handler. Loading the class registers the
 * onReceive entry with the Mono runtime, the no-argument constructor activates the managed peer,
 * and onReceive forwards its arguments unchanged.
 */
package pellario;

public class LocalNotificationReceiver
	extends android.content.BroadcastReceiver
	implements
		mono.android.IGCUserPeer
{
public static final String __md_methods;
	static {
		__md_methods = 
			"n_onReceive:(Landroid/content/Context;Landroid/content/Intent;)V:GetOnReceive_Landroid_content_Context_Landroid_content_Intent_Handler\n" +
			"";
		mono.android.Runtime.register ("Smou.Platforms.LocalNotificationReceiver, Smou", LocalNotificationReceiver.class, __md_methods);
	}


	public LocalNotificationReceiver ()
	{
		super ();
		if (getClass () == LocalNotificationReceiver.class)
			mono.android.TypeManager.Activate ("Smou.Platforms.LocalNotificationReceiver, Smou", "", this, new java.lang.Object[] {  });
	}


	@Override
	public void onReceive (android.content.Context p0, android.content.Intent p1)
	{
		// Whatever the managed handler does with the intent happens inside this call; this method
		// does nothing on the Java side before or after it.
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
