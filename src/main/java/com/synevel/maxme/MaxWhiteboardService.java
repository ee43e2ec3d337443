package com.synevel.maxme;

/**
 * Whiteboard channel: connection, unicast and broadcast messaging, a lock, and history sync; calls
 * returning int report an error code.
 */
public interface MaxWhiteboardService {
    /**
     * Callbacks carry the sender's uid with each message, lock change and history sync request.
     */
    interface IWhiteboardEventListener {
        // 连接或重连错误
        public void onError(int code);

        // 收到单播消息
        public void onUnicast(byte[] data, String fromUid);

        // 收到广播消息
        public void onBroadcast(byte[] data, String fromUid);

        // 有人锁定
        public void onLock(String uid);

        // 有人解锁
        public void onUnLock(String uid);

        //接收到白板历史同步请求
        public void onHistorySyncRequest(byte[] data, String fromUid);

        //响应已成功/失败
        public void onReqHistorySyncSucceed(boolean result);
    }

    /**
     * 连接白板
     *
     * @param host 入会服务返回
     * @return 错误码
     */
    public int connect(String host);

    /**
     * 设置会议 ID
     *
     * @param uniqueId 会议 ID
     */
    public void setRoomId(String uniqueId, String userId);

    /**
     * 设置用户ID
     */
    public void setUserId(String userId);

    /**
     * 消息单播
     *
     * @param msg 消息内容
     * @param uid 用户 ID
     * @return 错误码
     */
    public int unicastToUser(byte[] msg, String uid);

    /**
     * 消息广播
     *
     * @param msg 消息内容
     * @return 错误码
     */
    public int broadcast(byte[] msg);

    /**
     * All of the events above are delivered only through this listener.
     */
    public void setOnWhiteboardEventListener(IWhiteboardEventListener listener);

    /**
     * 锁定
     *
     * @return 错误码
     */
    public int lock();

    /**
     * 解锁
     *
     * @return 错误码
     */
    public int unlock();

    /**
     * 发送历史同步请求
     *
     * @return 错误码
     */
    public int requestHistorySync(String uid);


}
