/*
 * Declares no members of its own; all of its behaviour comes from ContextBase.
 */
package support.bridge;

import support.platform.ContextBase;

public class ContextBridge extends ContextBase {
}
