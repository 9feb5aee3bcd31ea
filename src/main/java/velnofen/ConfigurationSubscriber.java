/*
 * Lets a managed object act as a configuration subscriber for the monitoring agent. Class loading
 * registers two forwarded methods, toString and notify, and the constructor activates the managed
 * peer. Each Java call goes straight to the native method bound to the managed implementation.
 */
package velnofen;

public class ConfigurationSubscriber
	implements
		mono.android.IGCUserPeer,
		com.dynatrace.android.agent.conf.ConfigurationSubscriber
{
public static final String __md_methods;
	static {
		// The toString entry has no invoker field because it overrides a method of Object rather
		// than an interface method.
		__md_methods = 
			"n_toString:()Ljava/lang/String;:GetToStringHandler\n" +
			"n_notify:(Ljava/util/Map;)V:GetNotify_Ljava_util_Map_Handler:Dynatrace.MAUI.Binding.Android.Conf.IConfigurationSubscriberInvoker, Dynatrace.MAUI.Binding.Android\n" +
			"";
		mono.android.Runtime.register ("Dynatrace.MAUI.Android.ConfigurationSubscriber, Dynatrace.MAUI.Android", ConfigurationSubscriber.class, __md_methods);
	}


	public ConfigurationSubscriber ()
	{
		super ();
		if (getClass () == ConfigurationSubscriber.class)
			mono.android.TypeManager.Activate ("Dynatrace.MAUI.Android.ConfigurationSubscriber, Dynatrace.MAUI.Android", "", this, new java.lang.Object[] {  });
	}


	@Override
	public java.lang.String toString ()
	{
		// Java string conversion of this object returns whatever the managed override yields.
		return n_toString ();
	}

	private native java.lang.String n_toString ();


	/**
	 * notify(Map) is an overload, separate from Object's final no-argument notify, which is left
	 * untouched.
	 */
	@Override
	public void notify (java.util.Map p0)
	{
		n_notify (p0);
	}

	private native void n_notify (java.util.Map p0);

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
