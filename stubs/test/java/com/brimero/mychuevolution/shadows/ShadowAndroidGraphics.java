/*
 * Stand-in for the device's GPU under Robolectric, which has no EGL: libGDX's Android backend asks
 * whether OpenGL ES 2.0 is there, and this answers yes. Named in robolectric.properties.
 */
package com.brimero.mychuevolution.shadows;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = AndroidGraphics.class, isInAndroidSdk = false)
public class ShadowAndroidGraphics {
    @Implementation
    protected boolean checkGL20() {
        return true;
    }
}
