/*
 * Chooses what a view shows, camera video, desktop share or whiteboard, each with an int code from
 * 0 to 2.
 */
package com.synevel.maxme;

public enum MaxViewState {
    //Show Camera video stream.
    MAX_VIEW_STATE_VIDEO(0),
    //Show Desktop Share.
    MAX_VIEW_STATE_DESKTOP(1),
    //Show WhiteBoard.
    MAX_VIEW_STATE_WHITEBOARD(2);

    private int value;

    private MaxViewState(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    //用于灵活转化
    public static MaxViewState getEnumFromValue(int value) {
        // Only 0 and 1 match exactly; every other number, for example 5 or -1, maps to
        // MAX_VIEW_STATE_WHITEBOARD, not only 2.
        switch(value) {
            case 0:
                return MAX_VIEW_STATE_VIDEO;
            case 1:
                return MAX_VIEW_STATE_DESKTOP;
            default:
                return MAX_VIEW_STATE_WHITEBOARD;
        }
    }
}
