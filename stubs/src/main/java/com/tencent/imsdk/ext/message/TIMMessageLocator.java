// Stand-in for Tencent IM SDK v4 (com.tencent.imsdk.ext.message): what finds a message on the
// server: its sequence number, random number and timestamp (seconds).
package com.tencent.imsdk.ext.message;

public class TIMMessageLocator {
    private long seq;
    private long rand;
    private long timestamp;

    public long getSeq() {
        return seq;
    }

    public TIMMessageLocator setSeq(long seq) {
        this.seq = seq;
        return this;
    }

    public long getRand() {
        return rand;
    }

    public TIMMessageLocator setRand(long rand) {
        this.rand = rand;
        return this;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public TIMMessageLocator setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }
}
