package core.module.app.event;

/**
 * Posted when a WeChat sign-in finished.
 */
public class WeiXinLoginEvent {
}
