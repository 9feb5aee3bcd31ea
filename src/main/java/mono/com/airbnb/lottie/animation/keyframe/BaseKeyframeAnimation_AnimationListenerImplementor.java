/*
 * Bridges Lottie's keyframe animation listener to managed .NET code: the static block registers
 * the native method with the Mono runtime, construction activates the managed peer, and each
 * onValueChanged call is forwarded to it.
 */
package mono.com.airbnb.lottie.animation.keyframe;

public class BaseKeyframeAnimation_AnimationListenerImplementor
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation.AnimationListener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onValueChanged:()V:GetOnValueChangedHandler:Com.Airbnb.Lottie.Animation.Keyframe.BaseKeyframeAnimation+IAnimationListenerInvoker, QotoQot.Bindings.Lottie.Android\n" +
			"";
		mono.android.Runtime.register ("Com.Airbnb.Lottie.Animation.Keyframe.BaseKeyframeAnimation+IAnimationListenerImplementor, QotoQot.Bindings.Lottie.Android", BaseKeyframeAnimation_AnimationListenerImplementor.class, __md_methods);
	}


	public BaseKeyframeAnimation_AnimationListenerImplementor ()
	{
		super ();
		// Activation runs only for this exact class, so a subclass instance skips it here.
		if (getClass () == BaseKeyframeAnimation_AnimationListenerImplementor.class) {
			mono.android.TypeManager.Activate ("Com.Airbnb.Lottie.Animation.Keyframe.BaseKeyframeAnimation+IAnimationListenerImplementor, QotoQot.Bindings.Lottie.Android", "", this, new java.lang.Object[] {  });
		}
	}


	public void onValueChanged ()
	{
		n_onValueChanged ();
	}

	private native void n_onValueChanged ();

	/**
	 * Keeps objects added by the runtime strongly reachable while this peer lives; created lazily
	 * on the first add.
	 */
	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		// Before any add the list is still null, so clearing does nothing.
		if (refList != null)
			refList.clear ();
	}
}
