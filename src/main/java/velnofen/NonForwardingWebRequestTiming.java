/*
 * Extends the agent's WebRequestTiming with a managed peer while forwarding no methods, so all
 * timing behaviour is inherited. Each of the three constructors first lets the superclass
 * initialize with the same arguments. Then, for this exact class, it activates the managed
 * instance through the constructor whose signature matches.
 */
package velnofen;

public class NonForwardingWebRequestTiming
	extends com.dynatrace.android.agent.WebRequestTiming
	implements
		mono.android.IGCUserPeer
{
public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Dynatrace.MAUI.Android.NonForwardingWebRequestTiming, Dynatrace.MAUI.Android", NonForwardingWebRequestTiming.class, __md_methods);
	}


	public NonForwardingWebRequestTiming (java.lang.String p0)
	{
		super (p0);
		if (getClass () == NonForwardingWebRequestTiming.class)
			mono.android.TypeManager.Activate ("Dynatrace.MAUI.Android.NonForwardingWebRequestTiming, Dynatrace.MAUI.Android", "System.String, System.Private.CoreLib", this, new java.lang.Object[] { p0 });
	}


	public NonForwardingWebRequestTiming (java.lang.String p0, boolean p1)
	{
		super (p0, p1);
		// The signature lists one managed type per argument, separated by a colon. So (String,
		// boolean) maps to the two-type string, and the array passes p0 then p1 in that order.
		if (getClass () == NonForwardingWebRequestTiming.class)
			mono.android.TypeManager.Activate ("Dynatrace.MAUI.Android.NonForwardingWebRequestTiming, Dynatrace.MAUI.Android", "System.String, System.Private.CoreLib:System.Boolean, System.Private.CoreLib", this, new java.lang.Object[] { p0, p1 });
	}


	public NonForwardingWebRequestTiming (java.net.HttpURLConnection p0)
	{
		super (p0);
		// The connection is handed to the managed constructor as its Java.Net.HttpURLConnection
		// wrapper type.
		if (getClass () == NonForwardingWebRequestTiming.class)
			mono.android.TypeManager.Activate ("Dynatrace.MAUI.Android.NonForwardingWebRequestTiming, Dynatrace.MAUI.Android", "Java.Net.HttpURLConnection, Mono.Android", this, new java.lang.Object[] { p0 });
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
