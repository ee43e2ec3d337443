package com.evrebex.synevel.crcp;

import java.util.LinkedList;

/**
 * @class ServiceManager
 * @brief Service management, accessible to client applications
 */
public class ServiceManager extends NativeObject {

    static {
        System.loadLibrary("crcp-android");
    }

    /**
     * Constructer
     */
    public ServiceManager() {
        super();
    }

    /**
     * Services added to this manager
     */
    private LinkedList<Service> mServices;

    /**
     * @param service Service instances do not need to be deleted.
     *                Their life cycle is the same as ServiceManager.
     */
    public void addService(Service service) {
        // The Java list holds a reference to each service, so services stay reachable as long as
        // this manager does.
        mServices.add(service);
        addServiceToNative(service);
    }

    @Override
    protected long createNativeInstance(Object... args) {
        // Set here, not at the declaration: this runs inside the superclass constructor, and a
        // field initializer would run afterwards and replace the list.
        mServices = new LinkedList<>();
        return createNativeInstance();
    }

    /**
     * Create Native
     *
     * @return Objects
     */
    private native long createNativeInstance();

    /**
     * @param service is inserted into the native-layer manager
     */
    private native void addServiceToNative(Service service);  // NOLINT

    /**
     * return All Services
     *
     * @return String
     */
    public native String[] getAllServices();

    /**
     * Destroy native
     */
    @Override
    protected native void releaseNativeInstance();
}
