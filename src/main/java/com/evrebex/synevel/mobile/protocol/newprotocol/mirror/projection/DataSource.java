/*
 * Holds a lazily created singleton for the whole process. It hands every caller the same
 * DataController and advertises h264 as the only encoder.
 */
package com.evrebex.synevel.mobile.protocol.newprotocol.mirror.projection;

import com.evrebex.synevel.crcp.video.sender.IDataController;
import com.evrebex.synevel.crcp.video.sender.IDataSource;

public class DataSource implements IDataSource {

    private static final String ENCODE_LIST = "{\"codec\": [\"h264\"]}";

    /**
     * volatile is needed for the double-checked locking in getInstance, so no thread sees a partly
     * built instance.
     */
    private static volatile DataSource sInstance;
    private DataController mDataController;

    public static DataSource getInstance() {
        if (sInstance == null) {
            synchronized (DataSource.class) {
                if (sInstance == null) {
                    sInstance = new DataSource();
                }
            }
        }
        return sInstance;
    }

    private DataSource(){
        mDataController = new DataController();
    }

    /**
     * The argument is ignored and the one controller built in the constructor is returned. All
     * callers therefore share its started flag, sender and listener.
     */
    @Override
    public IDataController createDataController(String s) {
        return mDataController;
    }

    @Override
    public String getEncoderList() {
        return ENCODE_LIST;
    }

    public DataController getDataController() {
        return mDataController;
    }

    /**
     * The controller holds a single listener, so this replaces any listener set earlier.
     */
    public void setDataControllerListener(DataController.OnDataControlerListener listener) {
        this.mDataController.setOnDataControlerListener(listener);
    }

}
