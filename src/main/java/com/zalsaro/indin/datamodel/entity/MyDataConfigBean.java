/*
 * Groups the configuration into six nested sections, each a plain field holder reached through one
 * getter, so a caller must null-check a section before reading its fields. None of these classes
 * is Serializable. Unset numeric fields read as Java's 0, 0.0 or false.
 */
package com.zalsaro.indin.datamodel.entity;

/**
 * The signed-in user's configuration: balances, VIP, channel switches, greeting, gift and call
 * settings. A section the server leaves out is null.
 */
public class MyDataConfigBean extends BaseBean {
    public FinanceBean finance;
    public UserinfoBean userinfo;
    public ChannelDataBean channel_data;
    public HelloConfigBean hello_config;
    public PresentConfigBean present_config;
    public TalkConfigBean talk_config;

    public FinanceBean getFinance() {
        return finance;
    }

    public UserinfoBean getUserinfo() {
        return userinfo;
    }

    public ChannelDataBean getChannel_data() {
        return channel_data;
    }

    public HelloConfigBean getHello_config() {
        return hello_config;
    }

    public PresentConfigBean getPresent_config() {
        return present_config;
    }

    public TalkConfigBean getTalk_config() {
        return talk_config;
    }

    /**
     * coin and fcoin are doubles and stamp is an int. MoneyBean holds fcoin and stamp both as
     * doubles, so convert types when comparing the two classes.
     */
    public static class FinanceBean {
        public double coin;
        public double fcoin;
        public int stamp;

        public double getCoin() {
            return coin;
        }

        public double getFcoin() {
            return fcoin;
        }

        public int getStamp() {
            return stamp;
        }
    }

    public static class UserinfoBean {
        public int worth_level;
        public int vip_level;
        /**
         * vip_endtime is the string as received, not a parsed date. Parse it before comparing
         * times.
         */
        public String vip_endtime;
        /**
         * worth is a long and worth_level a separate int. This class does not derive the level
         * from worth.
         */
        public long worth;

        public int getWorth_level() {
            return worth_level;
        }

        public int getVip_level() {
            return vip_level;
        }

        public String getVip_endtime() {
            return vip_endtime;
        }

        public long getWorth() {
            return worth;
        }
    }

    /**
     * Four boolean switches and five int settings. A key the server leaves out reads as false or
     * 0, so a missing switch behaves as off.
     */
    public static class ChannelDataBean {
        public boolean hidden_vipservice_entrance;
        public boolean newplan_recall_strategy;
        public boolean voice_novipservice_strategy;
        public boolean content_audit;
        /**
         * The limit and the num are two separate counts. Nothing here compares them, so any check
         * of num against limit happens where they are read.
         */
        public int handwrite_relationship_limit;
        public int handwrite_relationship_num;
        public int usestamp_chat;
        public int stamp_unitprice;
        public int stamp_enter;

        public boolean isHidden_vipservice_entrance() {
            return hidden_vipservice_entrance;
        }

        public boolean isNewplan_recall_strategy() {
            return newplan_recall_strategy;
        }

        public boolean isVoice_novipservice_strategy() {
            return voice_novipservice_strategy;
        }

        public boolean isContent_audit() {
            return content_audit;
        }

        public int getHandwrite_relationship_limit() {
            return handwrite_relationship_limit;
        }

        public int getHandwrite_relationship_num() {
            return handwrite_relationship_num;
        }

        public int getUsestamp_chat() {
            return usestamp_chat;
        }

        public int getStamp_unitprice() {
            return stamp_unitprice;
        }

        public int getStamp_enter() {
            return stamp_enter;
        }
    }

    public static class HelloConfigBean {
        /**
         * Kept as a string, not a number or boolean, so compare its text as received.
         */
        public String hello_charge_vip;

        public String getHello_charge_vip() {
            return hello_charge_vip;
        }
    }

    public static class PresentConfigBean {
        /**
         * An int flag. A missing key reads as 0.
         */
        public int present_is_close;

        public int getPresent_is_close() {
            return present_is_close;
        }
    }

    public static class TalkConfigBean {
        /**
         * agora_account is a string, while the fee is a double and the time unit an int. A missing
         * unit reads as 0, so guard any division by it.
         */
        public String agora_account;
        public double audio_talk_pay_fcoin;
        public int audio_talk_pay_timeunit;

        public String getAgora_account() {
            return agora_account;
        }

        public double getAudio_talk_pay_fcoin() {
            return audio_talk_pay_fcoin;
        }

        public int getAudio_talk_pay_timeunit() {
            return audio_talk_pay_timeunit;
        }
    }
}
