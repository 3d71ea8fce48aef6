package support.math;

/**
 * Base of IntMath; declares no members.
 */
class MathBase {
}
