/*
 * Performs one blocking exchange; PooledAccessor treats a null result as error -2 and maps thrown
 * exceptions to codes.
 */
package com.calnolor.wheat.ability.component.httpold;

import java.io.IOException;

/**
 * 发送消息
 */
public interface IMessageSender<E extends InnerEvent, R extends InnerResponse> {

    R send(E e) throws IOException;
}
