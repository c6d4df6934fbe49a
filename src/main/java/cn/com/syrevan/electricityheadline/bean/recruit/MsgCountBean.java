/*
 * Holds five integer message counts for a message list, each read and written through a plain
 * getter and setter pair with no checks or derived values; nothing ties the counts together, so
 * AllCount is never computed from the other four.
 */
package cn.com.syrevan.electricityheadline.bean.recruit;

import java.io.Serializable;

/**
 * Being Serializable, an instance can be written out with Java serialization; every count is 0
 * until its setter runs, so 0 cannot tell an unset count from a real zero.
 */
public class MsgCountBean implements Serializable{
    /**
     * 消息列表总记录数
     */
    private int AllCount;


    /**
     * 大厅消息数
     */
    private int NoCommunicationCount;

    /**
     * 已读消息数
     */
    private int ReadCount;


    /**
     * 面试通知数
     */
    private int InterviewCount;

    /**
     * 不合适消息数
     */
    private int InappropriateCount;

    public int getAllCount() {
        return AllCount;
    }

    public void setAllCount(int allCount) {
        AllCount = allCount;
    }

    public int getNoCommunicationCount() {
        return NoCommunicationCount;
    }

    public void setNoCommunicationCount(int noCommunicationCount) {
        NoCommunicationCount = noCommunicationCount;
    }

    public int getReadCount() {
        return ReadCount;
    }

    public void setReadCount(int readCount) {
        ReadCount = readCount;
    }

    public int getInterviewCount() {
        return InterviewCount;
    }

    public void setInterviewCount(int interviewCount) {
        InterviewCount = interviewCount;
    }

    public int getInappropriateCount() {
        return InappropriateCount;
    }

    public void setInappropriateCount(int inappropriateCount) {
        InappropriateCount = inappropriateCount;
    }
}
