package cn.calvarex.party.eightparty.event;

/**
 * Posted when a message has been handled, so the message list reloads.
 */
public class UpdateMessageEvent {
}
