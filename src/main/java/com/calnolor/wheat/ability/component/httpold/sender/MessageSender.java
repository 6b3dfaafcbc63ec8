/*
 * Base sender that owns one converter, fixed at construction and reached by subclasses through
 * getMessageConvertor. The type parameters tie inner events and responses to the outer request and
 * response types that the converter maps between.
 */
package com.calnolor.wheat.ability.component.httpold.sender;

import com.calnolor.wheat.ability.component.httpold.IMessageConverter;
import com.calnolor.wheat.ability.component.httpold.IMessageSender;
import com.calnolor.wheat.ability.component.httpold.InnerEvent;
import com.calnolor.wheat.ability.component.httpold.InnerResponse;

public abstract class MessageSender<iE extends InnerEvent, iR extends InnerResponse, oQ, oR> implements IMessageSender {

    private final IMessageConverter<iE, iR, oQ, oR> messageConvertor;

    public MessageSender(IMessageConverter<iE, iR, oQ, oR> convert) {
        messageConvertor = convert;
    }

    public IMessageConverter<iE, iR, oQ, oR> getMessageConvertor() {
        return messageConvertor;
    }

}
