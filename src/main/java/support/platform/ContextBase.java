package support.platform;

/**
 * Base of support.bridge.ContextBridge; declares no members.
 */
public class ContextBase {
}
