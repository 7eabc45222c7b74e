// Test host's stand-in for the account server (see AccountServer): the endpoints of P6's account
// screen: logging a device out, after which the server has forgotten the device and its API key (a
// call with that key gets 401).
package accountserver;

final class AccountScreenRoutes {

    AccountScreenRoutes(AccountServer server) {
        server.route("POST", "api/v1/account/logout/", true, call -> {
            call.account().devices.remove(call.device);
            return AccountServer.Reply.status(204);
        });
    }
}
