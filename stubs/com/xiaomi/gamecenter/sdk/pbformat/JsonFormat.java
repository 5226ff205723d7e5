/*
 * Stand-in for the game-service SDK (no registry serves it): prints a message as JSON through protobuf-java-util. See README.
 */
package com.xiaomi.gamecenter.sdk.pbformat;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageOrBuilder;

public class JsonFormat {

    public String printToString(MessageOrBuilder message) {
        try {
            return com.google.protobuf.util.JsonFormat.printer().print(message);
        } catch (InvalidProtocolBufferException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
