/*
 * Request body nesting a MessageSimple under the field message.
 */
package org.beltavio.wanmenuni.models;

public class SendMessageRequest {
    public MessageSimple message;

    public SendMessageRequest(MessageSimple messageSimple) {
        message = messageSimple;
    }
}
