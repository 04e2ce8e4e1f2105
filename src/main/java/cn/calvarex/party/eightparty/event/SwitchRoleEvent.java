package cn.calvarex.party.eightparty.event;

/**
 * Posted when the user has switched to another role.
 */
public class SwitchRoleEvent {
}
