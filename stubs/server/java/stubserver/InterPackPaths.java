// Part of the stand-in server (stubs/server): the paths of one area of the app.
package stubserver;

final class InterPackPaths {
    static void register(StubServer s) {
    }
}
