package support.text;

/**
 * Base of StringsKt; declares no members.
 */
class StringsBase {
}
