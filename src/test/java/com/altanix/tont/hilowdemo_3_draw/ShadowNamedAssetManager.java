package com.altanix.tont.hilowdemo_3_draw;

import android.content.res.AssetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager14;

/**
 * Test-only shadow, not part of the app. On Android, getIdentifier("@drawable/number5", null, pkg)
 * drops the leading '@' of the name; Robolectric's Java port of that lookup keeps it and returns 0,
 * so PlayActivity would fail with "Resource ID #0x0". This strips the '@' as Android does.
 */
@Implements(AssetManager.class)
public class ShadowNamedAssetManager extends ShadowArscAssetManager14 {

    @Implementation
    protected static int nativeGetResourceIdentifier(long ptr, String name, String type, String pkg) {
        return ShadowArscAssetManager14.nativeGetResourceIdentifier(ptr,
                name.startsWith("@") ? name.substring(1) : name, type, pkg);
    }
}
