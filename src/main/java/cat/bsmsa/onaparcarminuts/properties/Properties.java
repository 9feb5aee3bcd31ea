/*
 * Reports build-time mode flags from BuildConfig; both answers are fixed per build and do not
 * depend on the given context.
 */
package cat.bsmsa.onaparcarminuts.properties;

import android.content.Context;

import cat.bsmsa.onaparcarminuts.BuildConfig;

public class Properties {

    final Context context;


    public Properties(Context context) {
        this.context = context;

    }
    public boolean isModeDev(){
        return BuildConfig.IS_MODE_DEV;
    }

    public boolean isModeNexus(){
        return BuildConfig.IS_MODE_NEXUS;
    }

}
