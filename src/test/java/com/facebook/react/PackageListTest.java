/*
 * Checks that the generated PackageList plus the app's WidgetReactPackage register each listed
 * native module in a TestHost. It also checks that the app's own classes are what is found under
 * React Native's PermissionsAndroid module name and AndroidTextInput view manager name.
 */
package com.facebook.react;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evrebex.scorpion.teams.TestHost;
import com.evrebex.scorpion.teams.module.widget.textinput.RNTextInputManager;
import com.evrebex.scorpion.teams.packages.widgets.WidgetReactPackage;
import com.synevel.permissions.RNSynevelPermissionsModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PackageListTest {
    @Test
    public void registersTheLinkedLibrariesAndLetsTheAppReplaceStockParts() {
        List<ReactPackage> packages = new PackageList(null).getPackages();
        packages.add(new WidgetReactPackage());
        TestHost host = new TestHost(packages.toArray(new ReactPackage[0]));

        for (String name : new String[]{"RNSynevelAudiofocus", "RNSynevelCalldetection",
                "RNSynevelCookiesManager", "RNSynevelOrientation", "RNSynevelPhotoLibrary", "ToastWidget"}) {
            assertTrue(name, host.manager.getNativeModuleRegistry().getModule(name) != null);
        }
        // The name lookup returns the app's class, so the stock module registered under the same
        // name is overridden.
        assertEquals(RNSynevelPermissionsModule.class,
                host.manager.getNativeModuleRegistry().getModule("PermissionsAndroid").getClass());
        assertEquals(RNTextInputManager.class,
                host.manager.getUIManager().getViewManagers().get("AndroidTextInput").getClass());
    }
}
