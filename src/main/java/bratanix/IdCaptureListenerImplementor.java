/*
 * Lets a managed object receive ID capture listener callbacks through a Java peer. When the class
 * loads, it registers its method table with the Mono runtime. The constructor creates the paired
 * managed instance. Each callback then passes its arguments unchanged to a native method that is
 * bound to the managed handler. A reference list keeps Java objects alive on behalf of the managed
 * side.
 */
package bratanix;

public class IdCaptureListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.belritra.datacapture.id.capture.IdCaptureListener
{
/**
 * Each line is a method name, JNI signature, handler getter and invoker type joined by colons. For
 * example, n_onIdRejected takes IdCapture, CapturedId and RejectionReason and returns void (V).
 */
public static final String __md_methods;
	static {
		__md_methods = 
			"n_onIdCaptured:(Lcom/belritra/datacapture/id/capture/IdCapture;Lcom/belritra/datacapture/id/data/CapturedId;)V:GetOnIdCaptured_Lcom_belritra_datacapture_id_capture_IdCapture_Lcom_belritra_datacapture_id_data_CapturedId_Handler:Belritra.DataCapture.ID.Capture.Platform.Android.IIdCaptureListenerProxyInvoker, BelritraIdCaptureDroid\n" +
			"n_onIdRejected:(Lcom/belritra/datacapture/id/capture/IdCapture;Lcom/belritra/datacapture/id/data/CapturedId;Lcom/belritra/datacapture/id/data/RejectionReason;)V:GetOnIdRejected_Lcom_belritra_datacapture_id_capture_IdCapture_Lcom_belritra_datacapture_id_data_CapturedId_Lcom_belritra_datacapture_id_data_RejectionReason_Handler:Belritra.DataCapture.ID.Capture.Platform.Android.IIdCaptureListenerProxyInvoker, BelritraIdCaptureDroid\n" +
			"";
		mono.android.Runtime.register ("Belritra.DataCapture.ID.Capture.Platform.Android.IdCaptureListenerImplementor, BelritraIdCaptureDroid", IdCaptureListenerImplementor.class, __md_methods);
	}


	public IdCaptureListenerImplementor ()
	{
		super ();
		// Activation runs only when this exact class is instantiated, so a subclass instance is
		// not bound to this managed type.
		if (getClass () == IdCaptureListenerImplementor.class)
			mono.android.TypeManager.Activate ("Belritra.DataCapture.ID.Capture.Platform.Android.IdCaptureListenerImplementor, BelritraIdCaptureDroid", "", this, new java.lang.Object[] {  });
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
	 * Holds strong references for the managed side, so the Java collector keeps those objects
	 * while this peer lives. The list is created on the first add and emptied, not dropped, on
	 * clear.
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
