/*
 * Holds an IM custom message in two layers: the outer type numbers and id, with the payload kept
 * as raw JSON text in msg_data, and MessageDataBean with its nested ExtraMessageBean and
 * MessageListBean for that payload once decoded. Nothing here parses or builds JSON; a reader
 * decodes msg_data and stores the result with setMessageDataBean. Every getter returns its field
 * unchanged, so a key absent from the data shows as null for objects and 0 or false for numbers
 * and flags, and a 0 cannot be told apart from a missing value.
 */
package com.tencent.qcloud.tim.uikit.bean;

import java.io.Serializable;
import java.util.List;

/**
 * An IM custom message: msg_type/msg_type_desc say what it is, msg_data holds its data as a JSON
 * string, which readers decode into messageDataBean.
 */
public class CustomMsgStringBean {

    /**
     * Same names and int types as the fields of CustomMsgBaseBean, so one message's JSON fills
     * both classes alike.
     */
    public int msg_type;
    public int msg_type_desc;
    /**
     * msg_id has a getter but no setter, so code that builds a message assigns the public field.
     */
    public String msg_id;
    /**
     * Replacing this text does not refresh or clear messageDataBean; the two stay in step only if
     * whoever changes one also sets the other.
     */
    public String msg_data;
    /**
     * Null until setMessageDataBean is called, so readers must check it before use.
     */
    public MessageDataBean messageDataBean;

    public int getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(int msg_type) {
        this.msg_type = msg_type;
    }

    public int getMsg_type_desc() {
        return msg_type_desc;
    }

    public void setMsg_type_desc(int msg_type_desc) {
        this.msg_type_desc = msg_type_desc;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public String getMsg_data() {
        return msg_data;
    }

    public void setMsg_data(String msg_data) {
        this.msg_data = msg_data;
    }

    public MessageDataBean getMessageDataBean() {
        return messageDataBean;
    }

    public void setMessageDataBean(MessageDataBean messageDataBean) {
        this.messageDataBean = messageDataBean;
    }

    /**
     * The decoded msg_data. Which fields are set depends on the message type.
     */
    public static class MessageDataBean implements Serializable {

        /**
         * As this class is Serializable, each field added here must be Serializable itself, as
         * ExtraMessageBean is, or transient, or writing the object to an ObjectOutputStream throws
         * NotSerializableException. orderId also appears in ExtraMessageBean and MessageListBean
         * as separate fields that nothing copies between levels.
         */
        public String messageId;
        public String orderId;
        /**
         * The chat peer, set by the chat's draw listener; not part of the message.
         */
        public String fromUid;
        /**
         * from_uid and f_uid have no setters and come from the payload, while fromUid above is set
         * through its setter, so the three may hold different values.
         */
        public String from_uid;
        public String f_uid;
        public String f_avatar;
        public String f_nickname;
        /**
         * text exists at three levels, in CustomMsgBaseBean, here and in ExtraMessageBean; each is
         * read separately.
         */
        public String text;
        /**
         * A voice message's VoiceBean as a JSON string; empty for text.
         */
        public String voice;
        public String tips;
        /**
         * Both gift ids are long; gift_log_id has the name and type of MsgBean.ResBean.gift_log_id
         * in the gift-send answer.
         */
        public long gift_id;
        public long gift_log_id;
        public int gift_type;
        public int gift_free_type;
        public String gift_name;
        public String gift_picture;
        public String gift_animation;
        public String gift_text;
        /**
         * In tenths of the shown amount.
         */
        public int gift_price;
        public int gift_state;
        public int number;
        public int if_friend;
        /**
         * Null unless the payload carries it; the game and order fields live only in this nested
         * object.
         */
        public ExtraMessageBean extraMessage;

        public String getMessageId() {
            return messageId;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setFromUid(String fromUid) {
            this.fromUid = fromUid;
        }

        public String getFrom_uid() {
            return from_uid;
        }

        public String getF_uid() {
            return f_uid;
        }

        public String getF_avatar() {
            return f_avatar;
        }

        public String getF_nickname() {
            return f_nickname;
        }

        public String getText() {
            return text;
        }

        public String getVoice() {
            return voice;
        }

        public String getTips() {
            return tips;
        }

        public long getGift_id() {
            return gift_id;
        }

        public long getGift_log_id() {
            return gift_log_id;
        }

        public int getGift_type() {
            return gift_type;
        }

        public int getGift_free_type() {
            return gift_free_type;
        }

        public String getGift_name() {
            return gift_name;
        }

        public String getGift_picture() {
            return gift_picture;
        }

        public String getGift_animation() {
            return gift_animation;
        }

        public String getGift_text() {
            return gift_text;
        }

        public int getGift_price() {
            return gift_price;
        }

        public int getGift_state() {
            return gift_state;
        }

        public int getNumber() {
            return number;
        }

        public int getIf_friend() {
            return if_friend;
        }

        public ExtraMessageBean getExtraMessage() {
            return extraMessage;
        }

        /**
         * The order or game data of game and order messages.
         */
        public static class ExtraMessageBean implements Serializable {

            public String orderId;
            public int orderType;
            public int gameType;
            public int gameInviteType;
            public String text;
            /**
             * price, num and godReceiveBeanNum are text, unlike the int gift_price, so arithmetic
             * needs parsing, and Integer.parseInt throws NumberFormatException on null or
             * non-numeric text.
             */
            public String price;
            public String num;
            public String godReceiveBeanNum;
            public String avatar;
            public String userName;
            public String city;
            public String customerUserId;
            public String serviceTime;
            public String serviceStartTime;
            /**
             * serviceStartTimeMillis and serverCurrentTime are longs, so values past the int limit
             * of 2,147,483,647 still fit.
             */
            public long serviceStartTimeMillis;
            public long serverCurrentTime;
            /**
             * The fields ending in 1 and in 2 form two parallel sets of user id, avatar and
             * nickname.
             */
            public String userId1;
            public String userId2;
            public String userAvatar1;
            public String userAvatar2;
            public String userNickName1;
            public String userNickName2;
            public String godUserId;
            public String opponentNickName;
            /**
             * Null when the payload has no list; the getter hands out the list itself, so changes
             * to it change this object, and under Java serialization its runtime List class must
             * be serializable too.
             */
            public List<MessageListBean> orderCreateMessageList;

            public String getOrderId() {
                return orderId;
            }

            public int getOrderType() {
                return orderType;
            }

            public int getGameType() {
                return gameType;
            }

            public int getGameInviteType() {
                return gameInviteType;
            }

            public String getText() {
                return text;
            }

            public String getPrice() {
                return price;
            }

            public String getNum() {
                return num;
            }

            public String getGodReceiveBeanNum() {
                return godReceiveBeanNum;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getUserName() {
                return userName;
            }

            public String getCity() {
                return city;
            }

            public String getCustomerUserId() {
                return customerUserId;
            }

            public String getServiceTime() {
                return serviceTime;
            }

            public String getServiceStartTime() {
                return serviceStartTime;
            }

            public long getServiceStartTimeMillis() {
                return serviceStartTimeMillis;
            }

            public long getServerCurrentTime() {
                return serverCurrentTime;
            }

            public String getUserId1() {
                return userId1;
            }

            public String getUserId2() {
                return userId2;
            }

            public String getUserAvatar1() {
                return userAvatar1;
            }

            public String getUserAvatar2() {
                return userAvatar2;
            }

            public String getUserNickName1() {
                return userNickName1;
            }

            public String getUserNickName2() {
                return userNickName2;
            }

            public String getGodUserId() {
                return godUserId;
            }

            public String getOpponentNickName() {
                return opponentNickName;
            }

            public List<MessageListBean> getOrderCreateMessageList() {
                return orderCreateMessageList;
            }

            /**
             * One order of an order-invite list.
             */
            public static class MessageListBean implements Serializable {

                public String messageId;
                public String orderId;
                public String userId;
                public String userName;
                public String userHeadImage;
                public int gameType;
                /**
                 * orderTotal is text like price above, and gameType is an int like
                 * ExtraMessageBean.gameType.
                 */
                public String orderTotal;
                public int godFrom;

                public String getMessageId() {
                    return messageId;
                }

                public String getOrderId() {
                    return orderId;
                }

                public String getUserId() {
                    return userId;
                }

                public String getUserName() {
                    return userName;
                }

                public String getUserHeadImage() {
                    return userHeadImage;
                }

                public int getGameType() {
                    return gameType;
                }

                public String getOrderTotal() {
                    return orderTotal;
                }

                public int getGodFrom() {
                    return godFrom;
                }
            }
        }

        /**
         * A voice message's audio.
         */
        public static class VoiceBean implements Serializable {

            /**
             * No field of MessageDataBean has this type; it is what the voice string decodes to,
             * so fields added here must match the JSON put into voice.
             */
            public int duration;
            public String voicePath;
            public long length;
            public String url;

            public int getDuration() {
                return duration;
            }

            public String getVoicePath() {
                return voicePath;
            }

            public long getLength() {
                return length;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
