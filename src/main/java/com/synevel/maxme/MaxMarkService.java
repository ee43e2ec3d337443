/*
 * Declares the annotation channel: connecting by url or by room id and sign, locking and
 * unlocking, sending protocol packets to everyone or to one peer, and requesting history sync from
 * a peer. Packets travel as raw byte arrays. Mark events come back through IMarkEventListener, and
 * connection state comes back through IMarkConnectEventListener.
 */
package com.synevel.maxme;

public interface MaxMarkService {

    //连接标注服务器，标注服务器给定
    int connect(String url);

    //通过会议号连接标注服务器
    void setRoomId(String conferenceNumber, String sign);

    //设置用户名
    void setUserId(String userName);

    //重连标注服务器
    void enableReconnect(String url, String userName, String sign);

    int lock();

    int unlock();

    //断开标注服务器
    int disConnect();

    //广播标注协议包
    int broadcast(byte[] data);

    //传递标注协议包到指定的终端
    int unicastToUser(byte[] data, String peerId);

    //向指定的终端请求历史同步
    int requestHistorySync(String peerId);

    void setOnMarkEventListener(IMarkEventListener listener);

    void setOnMarkConnectEventListener(IMarkConnectEventListener listener);

    interface IMarkEventListener {
        void onLock(String s);

        void onUnLock(String s);

        void onUnicast(byte[] bytes, String s);

        void onError(int i);

        void onBroadcast(byte[] bytes, String s);

        void onHistorySyncRequest(byte[] bytes, String s);

        void onReqHistorySyncSucceed(boolean z);
    }

    interface IMarkConnectEventListener {
        void onConnected();

        void onReconnecting();

        void onDisconnected();
    }
}
