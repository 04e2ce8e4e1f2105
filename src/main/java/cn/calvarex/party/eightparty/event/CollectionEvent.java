package cn.calvarex.party.eightparty.event;

/**
 * Posted when an article is saved or un-saved, so the saved-article list reloads.
 */
public class CollectionEvent {
}
