// Stand-in for the vendor WebRTC build's Loggable (see README): a sink for WebRTC log messages.
package org.webrtc;

public interface Loggable {
    void onLogMessage(String message, Logging.Severity severity, String tag);
}
