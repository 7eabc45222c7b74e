// Test host's stand-in for the account server (see AccountServer): the endpoints of P6's sign-in
// and sign-up screens beside the SRP sign-in: the email checks before an account is signed in.
package accountserver;

import java.util.Map;

final class SignInRoutes {

    private final AccountServer server;

    SignInRoutes(AccountServer server) {
        this.server = server;
        server.route("POST", "api/v1/signup/check-email/", false, this::checkEmail);
        server.route("GET", "api/v1/sso/check-email/", false, this::checkEnterpriseSso);
    }

    /** Whether no account uses the email yet (EmailAvailabilityChecker's request). */
    private AccountServer.Reply checkEmail(AccountServer.Call call) {
        String email = call.body(Map.class).get("email").toString();
        return server.json(200, Map.of("is_available", server.account(email) == null));
    }

    /** Whether the email's account signs in through enterprise SSO (SignUpRemoteDataSource's request). */
    private AccountServer.Reply checkEnterpriseSso(AccountServer.Call call) {
        Account account = server.account(call.query.getOrDefault("email", ""));
        return server.json(200, Map.of("has_enterprise_sso", account != null && account.hasSso));
    }
}
