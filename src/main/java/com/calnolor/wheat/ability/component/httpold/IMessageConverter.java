/*
 * Translates events out and responses in between inner and wire types, and checks a response
 * against its event.
 */
package com.calnolor.wheat.ability.component.httpold;

import java.io.IOException;

/**
 * 转换，检查Event,Resp
 */
public interface IMessageConverter<E extends InnerEvent, R extends InnerResponse, OE, OR> {

    OE convertEvent(E e) throws IOException;

    R convertResp(OR r) throws IOException;

    void checkResp(E event, R resp);
}
