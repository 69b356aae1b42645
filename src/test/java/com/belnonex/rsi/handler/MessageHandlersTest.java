/*
 * Tests how reply handlers pass replies on. SyncMessageHandler.read waits a number of
 * milliseconds, then gives null or rethrows the failure given to doException. AsyncMessageHandler
 * hands accepted replies to an AsyncReceiver, which gives them back in order and tells when the
 * last has come. reply builds a Ret_value with the SDK helpers and round-trips it through a SOAP
 * envelope string, so the handlers see it as if parsed from the wire.
 */
package com.belnonex.rsi.handler;

import static org.junit.jupiter.api.Assertions.*;

import com.belnonex.rsi.client.ServiceClient;
import com.belnonex.rsi.client.content.MessageContents;
import com.belnonex.rsi.exception.InnerException;
import com.belnonex.rsi.helper.ProfileHelper;
import com.belnonex.rsi.util.RSiElementUtil;

import java.time.Duration;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.alvetra.v02.AsyncReceiver;
import org.alvetra.v02.profile.common.Ret_value;
import org.junit.jupiter.api.Test;

/** How replies to the robot's own requests reach the waiting caller. */
class MessageHandlersTest {

    /** A reply as the SDK writes one, a Ret_value with its detail and robo_header items, read back as it arrives. */
    static MessageContents reply(String detail, String lastReply) throws Exception {
        Ret_value ret = new Ret_value();
        new ProfileHelper(ret).setDetail(detail);
        RSiElementUtil util = new RSiElementUtil(ret);
        // Every reply is a distributed one; last_reply is set only when given, so reply("first",
        // null) is not marked last.
        util.setHeaderItem("message_type", "distribute");
        if (lastReply != null) {
            util.setHeaderItem("last_reply", lastReply);
        }
        // The Body holds the RSi element's string form; the Header is empty.
        return new MessageContents(ServiceClient.stringToElement(
                "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Header/><soapenv:Body>"
                + ServiceClient.elementToString(util.getMessageContents().getRSiElement()) + "</soapenv:Body></soapenv:Envelope>"));
    }

    @Test
    void syncReadGivesNullWhenNoReplyComesInTime() throws Exception {
        long start = System.currentTimeMillis();
        // An elapsed time of at least 200 ms shows read waited the full timeout rather than
        // returning null at once.
        assertNull(new SyncMessageHandler().read(200));
        assertTrue(System.currentTimeMillis() - start >= 200);
    }

    @Test
    void syncReadThrowsTheDispatchersFailure() {
        SyncMessageHandler handler = new SyncMessageHandler();
        InnerException failure = new InnerException("dispatcher stopped");
        // The failure is reported before read is called; read is expected to throw that same
        // instance instead of waiting 10000 ms.
        handler.doException(failure);
        assertSame(failure, assertThrows(InnerException.class, () -> handler.read(10000)));
    }

    @Test
    void distributedRepliesReachTheCallbackInOrderUntilTheLast() throws Exception {
        AsyncReceiver receiver = new AsyncReceiver();
        AsyncMessageHandler handler = new AsyncMessageHandler(receiver);
        handler.doAccept(reply("first", null));
        handler.doAccept(reply("second", "1"));
        assertEquals("first", receiver.read().get_detail_info().get_detail());
        assertEquals("second", receiver.read().get_detail_info().get_detail());
        // Once the reply with last_reply "1" has been read, isLast is true and a further read
        // gives null instead of blocking.
        assertTrue(receiver.isLast());
        assertNull(receiver.read());
    }

    @Test
    void distributionFailureReachesTheCallback() throws Exception {
        AsyncReceiver receiver = new AsyncReceiver();
        InnerException failure = new InnerException("dispatcher stopped");
        // The read runs on its own thread so the failure can arrive while it is blocked.
        FutureTask<Ret_value> read = new FutureTask<>(receiver::read);
        Thread reader = new Thread(read);
        reader.start();
        // Polling until the thread is WAITING makes sure the failure reaches a read that is
        // already blocked, not one not yet started.
        while (reader.getState() != Thread.State.WAITING) {
            Thread.sleep(10);
        }
        new AsyncMessageHandler(receiver).doException(failure);
        ExecutionException e = assertThrows(ExecutionException.class, () -> read.get(5, TimeUnit.SECONDS));
        // The blocked read ends with InterruptedException, while the receiver keeps the
        // dispatcher's failure itself.
        assertInstanceOf(InterruptedException.class, e.getCause());
        assertSame(failure, receiver.getInterruptCauseException());

        AsyncReceiver failedBeforeRead = new AsyncReceiver();
        new AsyncMessageHandler(failedBeforeRead).doException(failure);
        // A failure reported before any read must make read throw at once; the 5 s preemptive
        // timeout turns a hang into a failure.
        assertTimeoutPreemptively(Duration.ofSeconds(5), () -> assertThrows(InterruptedException.class, failedBeforeRead::read));
    }
}
