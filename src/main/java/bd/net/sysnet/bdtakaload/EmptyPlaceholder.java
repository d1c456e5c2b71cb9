package bd.net.sysnet.bdtakaload;

/**
 * Holds no state; its only constructor takes no arguments and does nothing.
 */
class EmptyPlaceholder {
    EmptyPlaceholder() {
    }
}
