/*
 * Routes ID capture and rejection callbacks into a managed redirector object. Loading the class
 * registers both callback entries with the Mono runtime, and the constructor creates the managed
 * peer. Each listener method then calls its native twin with the same arguments, so all handling
 * happens in the managed handler. References the managed side hands over are kept in a lazily
 * created list.
 */
package bratanix;

public class IdCaptureListenerRedirector
	implements
		mono.android.IGCUserPeer,
		com.belritra.datacapture.id.capture.IdCaptureListener
{
/**
 * Lines separate the two registered methods. The last field of each line names the interface
 * invoker type used to find the handler for that interface method.
 */
public static final String __md_methods;
	static {
		__md_methods = 
			"n_onIdCaptured:(Lcom/belritra/datacapture/id/capture/IdCapture;Lcom/belritra/datacapture/id/data/CapturedId;)V:GetOnIdCaptured_Lcom_belritra_datacapture_id_capture_IdCapture_Lcom_belritra_datacapture_id_data_CapturedId_Handler:Belritra.DataCapture.ID.Capture.Platform.Android.IIdCaptureListenerProxyInvoker, BelritraIdCaptureDroid\n" +
			"n_onIdRejected:(Lcom/belritra/datacapture/id/capture/IdCapture;Lcom/belritra/datacapture/id/data/CapturedId;Lcom/belritra/datacapture/id/data/RejectionReason;)V:GetOnIdRejected_Lcom_belritra_datacapture_id_capture_IdCapture_Lcom_belritra_datacapture_id_data_CapturedId_Lcom_belritra_datacapture_id_data_RejectionReason_Handler:Belritra.DataCapture.ID.Capture.Platform.Android.IIdCaptureListenerProxyInvoker, BelritraIdCaptureDroid\n" +
			"";
		mono.android.Runtime.register ("Belritra.DataCapture.ID.Capture.Platform.Android.IdCaptureListenerRedirector, BelritraIdCaptureDroid", IdCaptureListenerRedirector.class, __md_methods);
	}


	public IdCaptureListenerRedirector ()
	{
		super ();
		// An instance of a Java subclass skips this step, so only a direct instance is tied to
		// this managed type.
		if (getClass () == IdCaptureListenerRedirector.class)
			mono.android.TypeManager.Activate ("Belritra.DataCapture.ID.Capture.Platform.Android.IdCaptureListenerRedirector, BelritraIdCaptureDroid", "", this, new java.lang.Object[] {  });
	}


	@Override
	public void onIdCaptured (com.belritra.datacapture.id.capture.IdCapture p0, com.belritra.datacapture.id.data.CapturedId p1)
	{
		n_onIdCaptured (p0, p1);
	}

	private native void n_onIdCaptured (com.belritra.datacapture.id.capture.IdCapture p0, com.belritra.datacapture.id.data.CapturedId p1);


	@Override
	public void onIdRejected (com.belritra.datacapture.id.capture.IdCapture p0, com.belritra.datacapture.id.data.CapturedId p1, com.belritra.datacapture.id.data.RejectionReason p2)
	{
		n_onIdRejected (p0, p1, p2);
	}

	private native void n_onIdRejected (com.belritra.datacapture.id.capture.IdCapture p0, com.belritra.datacapture.id.data.CapturedId p1, com.belritra.datacapture.id.data.RejectionReason p2);

	/**
	 * Objects added here stay reachable from Java for as long as this peer does, until the managed
	 * side clears the list.
	 */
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
