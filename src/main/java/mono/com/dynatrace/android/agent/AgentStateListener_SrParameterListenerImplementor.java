/*
 * Connects a Java callback interface to a managed .NET type: the static block registers the native
 * method mapping with the Mono runtime, the constructor activates the managed peer, and
 * onSrParameterReady forwards to native code.
 */
package mono.com.dynatrace.android.agent;

public class AgentStateListener_SrParameterListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.dynatrace.android.agent.AgentStateListener.SrParameterListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// Each newline-terminated entry gives the native method, its JNI signature and the managed
		// handler.
		__md_methods = 
			"n_onSrParameterReady:(Lcom/dynatrace/android/agent/data/Session;Ljava/lang/String;)V:GetOnSrParameterReady_Lcom_dynatrace_android_agent_data_Session_Ljava_lang_String_Handler:Dynatrace.MAUI.Binding.Android.IAgentStateListener+ISrParameterListenerInvoker, Dynatrace.MAUI.Binding.Android\n" +
			"";
		mono.android.Runtime.register ("Dynatrace.MAUI.Binding.Android.IAgentStateListener+ISrParameterListenerImplementor, Dynatrace.MAUI.Binding.Android", AgentStateListener_SrParameterListenerImplementor.class, __md_methods);
	}


	public AgentStateListener_SrParameterListenerImplementor ()
	{
		super ();
		// Only the exact class activates its managed peer here, with no constructor arguments;
		// subclasses skip it.
		if (getClass () == AgentStateListener_SrParameterListenerImplementor.class)
			mono.android.TypeManager.Activate ("Dynatrace.MAUI.Binding.Android.IAgentStateListener+ISrParameterListenerImplementor, Dynatrace.MAUI.Binding.Android", "", this, new java.lang.Object[] {  });
	}


	public void onSrParameterReady (com.dynatrace.android.agent.data.Session p0, java.lang.String p1)
	{
		n_onSrParameterReady (p0, p1);
	}

	private native void n_onSrParameterReady (com.dynatrace.android.agent.data.Session p0, java.lang.String p1);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is created on the first add, and clearing it keeps it allocated.
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
