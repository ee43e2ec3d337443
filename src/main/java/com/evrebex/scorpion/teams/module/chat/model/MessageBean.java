/*
 * Holds one chat message decoded from JS, with nested beans for the sender, the content body and
 * the mentioned users. MessageBean is identified by id alone and AtListBean by staffId alone.
 * hashCode follows the same field, so both work as keys in sets and maps. The toString methods
 * give short log lines.
 */
package com.evrebex.scorpion.teams.module.chat.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One chat message as JS sends it in the messageList prop; Gson fills the fields by name.
 * Two beans are the same message when their ids are equal.
 */
public class MessageBean {
    /**
     * This is the only field that equals and hashCode use. A bean with a null id equals no bean,
     * not even itself, and hashes to 0.
     */
    private String id;
    private int chatType;
    // 0 system notice, 1 user message
    private int msgType;
    // 1 sending, 2 failed, other values sent
    private int msgStatus;
    private long timestamp;
    // 0 while not withdrawn
    private long withdrawTime;
    /**
     * Gson matches this field to a JSON key spelled isSender, which is also what the getter
     * isSender() returns.
     */
    private boolean isSender;
    private UserBean fromUser;
    private BodyBean body;
    /**
     * Starts as an empty list, so a bean made without mentions reads as empty rather than null.
     */
    private List<AtListBean> atList = new ArrayList<>();

    public String getId() {
        return id;
    }

    public int getChatType() {
        return chatType;
    }

    public int getMsgType() {
        return msgType;
    }

    public int getMsgStatus() {
        return msgStatus;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getWithdrawTime() {
        return withdrawTime;
    }

    public boolean isSender() {
        return isSender;
    }

    public UserBean getFromUser() {
        return fromUser;
    }

    public BodyBean getBody() {
        return body;
    }

    public List<AtListBean> getAtList() {
        return atList;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MessageBean && id != null && id.equals(((MessageBean) o).id);
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public String toString() {
        // Leaves out fromUser, the timestamps and atList. body prints through BodyBean.toString,
        // which shows only type, content and name.
        return "MessageBean{id=" + id + ", msgType=" + msgType + ", msgStatus=" + msgStatus + ", body=" + body + "}";
    }

    public static class UserBean {
        private String name;
        private String staffId;
        private String avatar;

        public String getName() {
            return name;
        }

        public String getStaffId() {
            return staffId;
        }

        public String getAvatar() {
            return avatar;
        }
    }

    /**
     * type: 1 text, 2 image, 3 file; for system notices 100 to 105. data is the JSON text of a
     * group attribute change (type 105).
     */
    public static class BodyBean {
        private int type;
        private String content;
        private String url;
        private String filePath;
        private String name;
        private String format;
        private int totalSize;
        /**
         * Starts empty rather than null, like atList.
         */
        private List<UserBean> targetUsers = new ArrayList<>();
        private String data;

        public int getType() {
            return type;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }

        public String getFilePath() {
            return filePath;
        }

        public String getName() {
            return name;
        }

        public String getFormat() {
            return format;
        }

        public int getTotalSize() {
            return totalSize;
        }

        public List<UserBean> getTargetUsers() {
            return targetUsers;
        }

        public String getData() {
            return data;
        }

        @Override
        public String toString() {
            return "BodyBean{type=" + type + ", content=" + content + ", name=" + name + "}";
        }
    }

    /**
     * Unlike the other beans it has setters, so Java code can build a mention as well as read one.
     */
    public static class AtListBean {
        private String name;
        private String staffId;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getStaffId() {
            return staffId;
        }

        public void setStaffId(String staffId) {
            this.staffId = staffId;
        }

        /**
         * The same person, by staffId, so a mention added twice is sent once.
         */
        @Override
        public boolean equals(Object o) {
            return o instanceof AtListBean && staffId != null && staffId.equals(((AtListBean) o).staffId);
        }

        @Override
        public int hashCode() {
            // Follows staffId like equals, so in a HashSet two mentions with staffId s1 and
            // different names collapse to one entry.
            return staffId != null ? staffId.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "@" + name + "(" + staffId + ")";
        }
    }
}
