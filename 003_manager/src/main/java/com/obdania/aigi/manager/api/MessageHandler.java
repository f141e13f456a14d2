/*
 * Contract for handling one Message on a javax.websocket Session, together with a type string.
 */
package com.obdania.aigi.manager.api;

import javax.websocket.Session;

public interface MessageHandler<T extends Message> {
    void execute(Session session,T message);


    String getType();
}
