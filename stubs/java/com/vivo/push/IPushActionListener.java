// Stand-in for the vivo push SDK 2.x, which no registry serves.
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
