package support.text;

/**
 * Base of StringsJvm; declares no members.
 */
class StringsJvmBase {
}
