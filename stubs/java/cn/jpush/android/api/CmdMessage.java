// Stand-in for the JPush Android SDK and JCore (cn.jpush.android), which no registry serves.
package cn.jpush.android.api;

public class CmdMessage {
    public int cmd;
    public String msg;

    @Override
    public String toString() {
        return "CmdMessage{cmd=" + cmd + ", msg=" + msg + "}";
    }
}
