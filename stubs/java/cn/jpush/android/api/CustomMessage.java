// Stand-in for the JPush Android SDK and JCore (cn.jpush.android), which no registry serves.
package cn.jpush.android.api;

public class CustomMessage {
    public String message;

    @Override
    public String toString() {
        return "CustomMessage{message=" + message + "}";
    }
}
